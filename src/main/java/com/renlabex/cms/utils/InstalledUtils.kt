/*
 * Collects package and install-result pairs in a shared list held by this object.
 */
package com.renlabex.cms.utils

import android.text.TextUtils
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.InstalledEntity

object InstalledUtils {
    /**
     * CopyOnWriteArrayList lets readers iterate while other threads add.
     */
    @JvmField val mData: MutableList<InstalledEntity> = java.util.concurrent.CopyOnWriteArrayList()
    fun getMData() = mData
    fun addData(data: NewsEntity) {
        // A null or empty pkg is skipped. Duplicates are kept.
        if (!TextUtils.isEmpty(data.pkg)) {
            mData.add(InstalledEntity(data.pkg ?: "", data.installSucc))
        }
    }
}
