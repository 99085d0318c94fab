/*
 * Presenter tied to a NovelContract view; its initNovel call does nothing.
 */
package com.ym.ddcy.page.main.presenter

import com.ym.ddcy.page.main.contract.NovelContract

class NovelPresenter(private val mView: NovelContract.View):NovelContract.Presenter {

    override fun initNovel() {
    }
}
