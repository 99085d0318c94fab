/*
 * Opens ShowNovelActivity for a given novel with an explicit intent that carries only the novel's
 * url, as the "url" extra.
 */
package com.ym.ddcy.utils

import android.content.Context
import android.content.Intent

import com.ym.ddcy.page.bookshelf.view.ShowNovelActivity
import com.renlabex.cms.net.model.data.NovelEntity

class NIntentUtils {

    companion object {
        fun bannerViewIntent(context: Context, data: NovelEntity){
            val intent = Intent()
            intent.setClass(context,ShowNovelActivity::class.java)
            intent.putExtra("url",data.url)
            context.startActivity(intent)
        }
    }
}
