/*
 * Declares the main screen's view and presenter interfaces. The presenter covers the exit dialog,
 * ads, login, user info, coins, member data, the dialog image, sign-in and the doubled reward, and
 * the view receives their success and failure callbacks.
 */
package com.ym.ddcy.page.main.contract

import android.app.Activity
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DialogImgEntity
import com.renlabex.cms.net.model.data.NovelEntity

class MainContract {

    interface View {

        fun showLoginDialog(result: DialogImgEntity)

        fun showLoginCoinsDialog(url: String)

        fun loginSuc()

        fun loginFaild(msg: String)

        fun updateAdsSuc(data: NovelEntity)

        fun updateAdsFail()

        /**
         * The ad is nullable, so a sign-in can succeed without an ad.
         */
        fun onSignInSuc(data: CoinEntity, ad: NewsEntity?)

        /**
         * Unlike the home contract's version, this result is non-null.
         */
        fun onDateDoubleCoinsSuc(result: CoinEntity)

        fun onDateDoubleCoinsFail()
    }

    interface Presenter {
        /**
         * 请求退出 dialog
         */
        fun queryExit(mActivity: Activity)

        fun getAds(place: String)

        fun wxLogin(code: String, openId: String)

        fun getUserInfo()

        fun updataCoins()

        fun updataMember()

        fun getDialogImg()

        fun doublingAward(sessionId: String)

        fun signin()

        fun addCoins(url: String, place: Int?)

        fun getDateCoins()
    }
}
