/*
 * Binds the banner row by replacing the contents of its parent layout with a newly built
 * BannerView that has a fixed height.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.BannerView
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

class CategoryBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mParentLayout = itemView.findViewById<RelativeLayout>(R.id.id_item_home_center_layout)

    fun setData(result: List<NovelEntity>?) {
        if (result == null) {
            return
        }
        // Clearing first stops repeated binds from stacking banners inside the layout.
        mParentLayout?.removeAllViews()
        var banner = BannerView(itemView.context,"asdasd")

        val params = mParentLayout?.layoutParams
        // The height is 125 dp converted to pixels, and the params are assigned back so the layout
        // applies the change.
        params?.height = Utils.dip2px(125)
        banner.setBannerData(result,0)
        mParentLayout?.layoutParams = params
        mParentLayout?.addView(banner)
    }
}
