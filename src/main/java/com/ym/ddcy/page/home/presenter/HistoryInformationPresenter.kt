/*
 * Reads the stored novel list from SettingPreference on the UI thread and hands it to the view
 * with false, null or not; nothing runs when context is null.
 */
package com.ym.ddcy.page.home.presenter

import android.content.Context

import com.ym.ddcy.page.home.contract.HistoryInformationContact
import com.renlabex.cms.utils.SettingPreference

import org.jetbrains.anko.runOnUiThread

class HistoryInformationPresenter(var context: Context?, var mView: HistoryInformationContact.View) : HistoryInformationContact.Presenter {
    override fun getNewsData(status: Int) {
        context?.runOnUiThread {
            val novelEntityListData = SettingPreference.getNovelEntityListData()
            if (novelEntityListData == null) {
                mView.updateNewsList(novelEntityListData, false)
            } else {
                mView.updateNewsList(novelEntityListData, false)
            }
        }
    }

}
