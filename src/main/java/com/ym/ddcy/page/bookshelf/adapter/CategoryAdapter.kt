/*
 * Drives a category list where row 0 is a banner and the remaining rows are novels from the base
 * adapter's list, shifted by one. Banner data and section titles are supplied separately through
 * setBannerData and setTitles. Titles should be set before content rows bind, because every fourth
 * content row reads one. Content rows are grouped in fours: each group opens with a title header
 * and closes with a divider line. Collection state is toggled in place, and the refresh applies
 * the banner offset.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

class CategoryAdapter(val listener: OnRecycleItemClickListener<NovelEntity>) : BaseRecyclerAdapter<NovelEntity>() {
    /**
     * View type returned for position 0; any type other than this or TYPE_CONTENT gets an empty
     * holder.
     */
    private var TYPE_BANNER = 1113
    private var mTitles: List<String>? = null
    private var mBannerData: List<NovelEntity>? = null

    override fun getViewHolder(viewGroup: ViewGroup?, i: Int): RecyclerView.ViewHolder? {
        return if (TYPE_BANNER == i) {
            val view = LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.item_home_banner, viewGroup, false)
            CategoryBannerHolder(view)
        } else if (TYPE_CONTENT == i) {
            val view = LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.item_category_content, viewGroup, false)
            CategoryContentHolder(view,listener)
        } else {
            val view = LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.item_empty, viewGroup, false)
            EmptyHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CategoryBannerHolder) {
            // An empty list leaves the banner as it was last bound; a null list still reaches
            // setData, which ignores it.
            if (mBannerData?.size == 0) {
                return
            }
            viewHolder.setData(mBannerData)
        } else if (viewHolder is CategoryContentHolder) {
            // position 0 is the banner, content items start at 1
            val contentPos = position- 1
            System.out.println("CategoryContentHolder ="+contentPos)
            if (mList == null || mList.size == 0) {
                return
            }
            val entity = mList[contentPos]
            viewHolder.idItemAuthor?.text = entity?.author
            viewHolder.idItemName?.text = entity?.title
            var desc = entity?.description?.trim()
            // Descriptions longer than 34 characters are cut to 33 plus an ellipsis, so 40
            // characters show 33 and then "..."; exactly 34 characters show in full.
            if ((desc?.length ?: 0) > 34) {
                viewHolder.idItemDesc?.text = desc?.substring(0, 33) + "..."
            } else {
                viewHolder.idItemDesc?.text = desc
            }
            if (viewHolder.image != null) {
                Glide.with(AppliContext.get())
                    .load(entity.images?.getOrNull(0))
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))))
                    .into(viewHolder.image!!)
            }

            // every group of four items starts with a section title
            if (contentPos == 0 || contentPos %4 == 0) {
                val index = contentPos/4
                viewHolder.idItemTitleLayout?.visibility = View.VISIBLE
                viewHolder.idItemTitle?.text = mTitles?.get(index)
            } else {
                viewHolder.idItemTitleLayout?.visibility = View.GONE
            }

            // The divider shows under the last item of each group, at contentPos 3, 7, 11 and so
            // on.
            if (contentPos != 0 && (contentPos+1) %4 == 0) {
                viewHolder.mLine?.visibility = View.VISIBLE
            } else {
                viewHolder.mLine?.visibility = View.GONE
            }
        }
    }

    fun setBannerData(result: List<NovelEntity>?) {
        mBannerData = result
        notifyItemChanged(0)
    }

    /**
     * The banner row is counted even when no banner data has been set.
     */
    override fun getItemCount(): Int {
        return list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_BANNER else TYPE_CONTENT
    }


    /**
     * position is an index into mList, not an adapter position. A value of 1 becomes 0 and any
     * other value becomes 1; the +1 skips the banner row.
     */
    fun refreshItem(position: Int) {
        if (mList[position].isCollected==1) {
            mList[position].isCollected = 0
        }else{
            mList[position].isCollected = 1
        }
        notifyItemChanged(position+1)
    }

    fun setTitles(mTitles: List<String>) {
        this.mTitles = mTitles
    }

}
