/*
 * Drives the home screen list. It puts three fixed rows (search, banner, tab) in front of the
 * novels in mList, plus one horizontal row after them when mHorData has entries. getItemCount and
 * getItemViewType must agree on this row layout, and onBindViewHolder depends on it through its
 * position - 3 offset. The setters store the banner, tab and horizontal data, and only the banner
 * and tab setters refresh their rows. refreshItem toggles the bookshelf flag of one novel and
 * redraws that novel's row.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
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

/**
 * listener is shared by the search, tab, horizontal and content holders, so every click reaches
 * the same callback, and index is passed only to the tab holder.
 */
class HomeAdapter(var listener: OnRecycleItemClickListener<NovelEntity>, var index: Int) : BaseRecyclerAdapter<NovelEntity>() {
    /**
     * Decides whether the extra horizontal row is counted in getItemCount.
     */
    var mHorData: List<NovelEntity>? = null
    /**
     * TYPE_TAB and TYPE_HOR are matched against viewType in getViewHolder and returned by
     * getItemViewType.
     */
    private var TYPE_TAB = 1111
    private var TYPE_HOR = 1222
    var bannerResult: List<NovelEntity>? = null

    /**
     * Only the first element of this list reaches the tab row.
     */
    var result: List<NovelEntity>? = null
    /**
     * Each type gets its own layout, and any type not matched here falls through to an empty
     * holder.
     */
    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val holder: RecyclerView.ViewHolder = if (TYPE_HEAD == viewType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_search, viewGroup, false)
            HomeSearchHolder(view,listener)
        } else if (TYPE_CENTER == viewType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_banner, viewGroup, false)
            HomeBannerHolder(view)
        } else if (TYPE_TAB == viewType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_tab, viewGroup, false)
            HomeTabHolder(view, listener, index)
        } else if (TYPE_HOR == viewType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_hor_novel, viewGroup, false)
            HomeNovelHorItemHolder(view, listener)
        } else if (TYPE_CONTENT == viewType) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_home_content, viewGroup, false)
            HomeNovelVerItemHolder(view, listener)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_empty, viewGroup, false)
            EmptyHolder(view)
        }
        return holder
    }

    /**
     * Position 2 is the tab row, the only row that reads result.
     */
    fun setHistoryData(result: List<NovelEntity>?) {
        this.result = result
        this.notifyItemChanged(2)
    }

    /**
     * Position 1 is the banner row.
     */
    fun setBannerData(result: List<NovelEntity>?) {
        bannerResult = result
        this.notifyItemChanged(1)
    }

    /**
     * There is no notify call here, so the extra row appears only after the caller refreshes the
     * list.
     */
    fun setHorData(result: List<NovelEntity>?) {
        this.mHorData = result
    }

    /**
     * Swaps in an empty list instead of null, so getItemCount falls back to mList.size + 3, and
     * nothing is notified.
     */
    fun clearhorData() {
        if (mHorData != null) {
            var mutableList = mHorData!!.toMutableList()
            mutableList.clear()
            mHorData = mutableList
        }
    }

    /**
     * For example, 10 novels give 14 rows with horizontal data and 13 without.
     */
    override fun getItemCount(): Int {
        return if (mHorData != null && mHorData!!.size > 0) {
            mList.size + 4
        } else {
            mList.size + 3
        }
    }

    /**
     * Row layout: 0 is search, 1 is banner, 2 is tab, rows from 3 on are content, read
     * from mList at position - 3, and the row after them is horizontal when mHorData has entries.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEAD
        } else if (position == 1) {
            TYPE_CENTER
        } else if (position == 2) {
            TYPE_TAB
        } else if (position == mList.size + 3) {
            TYPE_HOR
        } else {
            TYPE_CONTENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty list and a null list both give the tab null; otherwise it gets the first entry.
        if (holder is HomeTabHolder) {
            if (result != null && result!!.size == 0) {
                holder.setData(null)
            } else {
                holder.setData(if (result != null) result!!.get(0) else null)
            }

        }else if (holder is HomeNovelHorItemHolder) {
            if (mHorData != null) {
                    holder.setData(mHorData!!)
            }
        } else if (holder is HomeBannerHolder) {
            // A null list is passed on, and HomeBannerHolder ignores it; an empty list skips the
            // call.
            if (!(bannerResult != null && bannerResult!!.size==0)) {
                holder.setData(bannerResult)
            }
        } else if (holder is HomeNovelVerItemHolder) {
            // The first three rows are search, banner and tab
            var p = position - 3
            // p indexes mList, so row 3 shows mList[0].
            var item = mList.get(p)
            holder.mContentTitle?.setText(item?.category)
            holder.mContentStatus?.setText("完本 | " + item.channels?.get(0))
            holder.mScore?.setText(item.hd?.grade + "分")
             // isCollected equal to 1 means collected, and null or any other value shows the green
             // add label.
             if (item.isCollected == null||item.isCollected!=1) {
                 holder.mContentStatus?.setText("加入书架")
                 holder.mContentStatus?.setTextColor(Color.parseColor("#00c98d"))
             } else {
                 holder.mContentStatus?.setText("已加入")
                 holder.mContentStatus?.setTextColor(Color.parseColor("#999999"))
             }
            holder.mContentStatus?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // position is the row index, which is 3 more than the mList index.
                    listener.onItemClick(holder.mContentStatus!!,position, item)
                }
            })

            holder.mAuthor?.setText(item.author)
            holder.mName?.setText(item.title)
            holder.mDesc?.setText(item.description?.trim())
            val zipName: String? = item.description?.trim()
            // Text longer than 34 chars is cut to 33 plus "...", so 40 chars show as 36, and
            // exactly 34 stay whole.
            if (zipName?.length ?: 0 > 34) {
                holder.mDesc?.setText(zipName?.substring(0, 33) + "...")
            } else {
                holder.mDesc?.setText(zipName)
            }
            // The hot icon marks every novel in the same category as the first novel.
            var entity = mList[0]
            if (TextUtils.equals(entity.category, item.category)) {
                holder.mNovelHotImg?.visibility = View.VISIBLE
            } else {
                holder.mNovelHotImg?.visibility = View.GONE
            }
            // The header shows at the start of each category run, which relies on mList being
            // grouped by category.
            if (p == 0) {
                holder.mTitleLayout?.visibility = View.VISIBLE
            } else if (mList[p - 1].category != item.category) {
                holder.mTitleLayout?.visibility = View.VISIBLE
            } else {
                holder.mTitleLayout?.visibility = View.GONE
            }
            if (holder.mContentIcon != null) {
                // Loads the first image, or null if there are no images, center-cropped with 2dp
                // rounded corners.
                Glide.with(AppliContext.get()).load(item.images?.getOrNull(0))
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2)))).into(holder.mContentIcon)
            }
            // The bottom line closes each category run, including the last one in the list.
            if (p + 1 == mList.size) {
                holder.mBottomLine?.visibility = View.VISIBLE
            } else if (mList[p + 1].category != item.category) {
                holder.mBottomLine?.visibility = View.VISIBLE
            } else {
                holder.mBottomLine?.visibility = View.GONE
            }
        }
    }

     /**
      * position is an mList index, not a row; index 0 toggles and redraws row 3.
      */
     fun refreshItem(position: Int) {
        if(mList[position].isCollected==null||mList[position].isCollected!=1) {
            mList[position].isCollected = 1
        }else{
            mList[position].isCollected =0
        }
        notifyItemChanged(position + 3)
    }
}
