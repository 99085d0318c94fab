/*
 * Requests history data from the API client, applies the RxSchedulers.observableIO2Main
 * transformer, and subscribes the caller's observer to the result.
 */
package com.renlabex.cms.net.model.data

import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver

object NovelUtils {

      fun getNovelData(list:BaseObserver<List<NovelEntity>?>) {
          ApiClient.getHistoryDataApi().getHistoryData()
              .compose(RxSchedulers.observableIO2Main())
              .subscribe(list)

    }

}
