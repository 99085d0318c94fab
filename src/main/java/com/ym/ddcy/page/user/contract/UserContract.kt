/*
 * Pairs a user-page view with its presenter: the presenter requests user info, invite-code binding
 * and ads, and results return through the view callbacks.
 */
package com.ym.ddcy.page.user.contract

import com.renlabex.cms.ad.upload.model.NewsEntity

class UserContract {

    interface View {
        fun bindInviteCodeSuc()
        fun updataUserInfoFaild()
        fun updataUserInfoSuc()
        fun upDataAds(entity:NewsEntity?)
    }

    interface Presenter {
        fun requestUserInfo()
        fun bindInviteCode(code:String)
        fun destory()
        fun getAds()

    }
}
