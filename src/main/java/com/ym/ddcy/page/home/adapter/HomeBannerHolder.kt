/*
 * Fills the banner row of the home list. Each non-null setData call throws away the previous
 * banner and adds a new BannerView sized to 125dp, and isVisible forwards to whichever banner was
 * built last.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.BannerView
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

class HomeBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Is null-checked at each use below.
     */
    val mParentLayout = itemView.findViewById<RelativeLayout>(R.id.id_item_home_center_layout)
    var banner: BannerView? = null
    /**
     * Null input leaves the current banner in place.
     */
    fun setData(result: List<NovelEntity>?) {

        if (result != null) {
            // Clearing first keeps only one banner in the layout across repeated binds.
            mParentLayout?.removeAllViews()
            banner = BannerView(itemView.context, "asdasd")
            var layoutParams = mParentLayout?.layoutParams
            if (layoutParams != null) {
                layoutParams!!.height = Utils.dip2px(125)
            }
            banner?.setBannerData(result, 0)
            mParentLayout?.layoutParams = layoutParams
            mParentLayout?.addView(banner)
        }
    }
    /**
     * Does nothing until setData has built a banner.
     */
    fun isVisible(isVisible: Boolean?) {
        banner?.isVisible(isVisible)
    }
}
