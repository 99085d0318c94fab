/*
 * Pairs a novel-initialisation request with callbacks for success, which carries an init entity,
 * and for failure.
 */
package com.ym.ddcy.page.main.contract

import com.renlabex.cms.net.model.data.NovelInitEntity

class NovelContract {
    interface View {
        fun callbackSuc(isInitSuc: NovelInitEntity)

        fun callbackFail()
    }

    interface Presenter {
        fun initNovel()
    }
}
