/*
 * Backs a channel editor in which header rows (tabType not 0) split the tabs into a "my channels"
 * block and a "more channels" block that starts at mRecommendPosition. Index 0 is the first header
 * and index 1 a fixed first channel. Clicks in edit mode move a tab between the blocks, and onMove
 * reorders tabs inside the first block. After each change, updateTabList sends the listener the
 * joined ids of the first block.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.TabEntity
import com.renlabex.cms.utils.PhoneUtils

/***
 * 新闻频道列表
 *
 */
class NewsTabEditAdapter(var listener: OnRecycleItemClickListener<String>) : BaseRecyclerAdapter<TabEntity>() {
    companion object {
        private val ITEM_VIEW_TYPE_HEADER = 0
        private var ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_TITLE = 3
    }

    var isEditing = true
    /**
     * Set it through setmRecommendPosition once the list is loaded, because the adapter recomputes
     * it only after a click moves a tab, and it starts at 0.
     */
    private var mRecommendPosition = 0

    fun getmRecommendPosition() = mRecommendPosition

    fun setmRecommendPosition(position: Int) {
        mRecommendPosition = position
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_title, parent, false)
            holder = TitleViewHolder(view)
        } else if (viewType == ITEM_VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_content, parent, false)
            holder = TabViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TitleViewHolder) {
                // Only the header at index 0 gets the usage hint; every other header is titled
                // "more channels".
                if (position == 0) {
                    holder.tabDesTv.text = "(单击增删频道，长按拖拽排序)"
                    holder.tabTitleTv.text = "我的频道"
                } else {
                    holder.tabDesTv.text = ""
                    holder.tabTitleTv.text = "更多频道"
                }
            } else if (holder is TabViewHolder) {
                val entity = mList[position]
                if (position < mRecommendPosition) {
                    holder.tabNameTv.text = entity.name
                } else {
                    holder.tabNameTv.text = entity.name
                }
                // Index 1 is the fixed channel, so its name is greyed.
                if (position == 1) {
                    holder.tabNameTv.setTextColor(Color.parseColor("#a6a6a6"))
                } else {
                    holder.tabNameTv.setTextColor(Color.BLACK)
                }
            }
    }


    /**
     * 数据交换
     *
     * @param fromPosition
     * @param toPosition
     */
    fun onMove(fromPosition: Int, toPosition: Int) {
        // Removing and then inserting at toPosition shifts the tabs in between: with A, B, C at 2,
        // 3, 4, moving 2 to 4 gives B, C, A, and the new order is then reported.
        val entity = mList[fromPosition]
        mList.removeAt(fromPosition)
        mList.add(toPosition, entity)
        notifyItemMoved(fromPosition, toPosition)
        // 更新数据
        updateTabList()
    }

    override fun getItemViewType(position: Int): Int {
        return if (mList[position].tabType != 0) {
            ITEM_VIEW_TYPE_HEADER
        } else ITEM_VIEW_TYPE_ITEM
    }

    /**
     * 更新推荐开始的位置
     */
    private fun updateRecommendPosition() {
        val size = mList.size
        // Scans the whole list, so the last index with tabType 2 wins; if there is none, the old
        // value is kept.
        for (i in 0 until size) {
            if (2 == mList[i].tabType)
                mRecommendPosition = i
        }
    }

    /**
     * 更新数据
     */
    private fun updateTabList() {
        //获取频道
        val list = mList.subList(1, mRecommendPosition)
        //拼接id
        val buffer = StringBuffer()
        // The block runs from index 1 to just before the header, so it includes the fixed channel,
        // and subList throws if mRecommendPosition is below 1 or past the size. With ids 5 and 7
        // at 1 and 2 and the header at 3, the result is "5,7" once the trailing comma is cut, and
        // it is empty when the header sits at 1.
        for (bean in list) {
            buffer.append(bean.id.toString() + ",")
        }
        //去掉最后一个逗号
        if (buffer.toString().isNotEmpty()) {
            buffer.delete(buffer.toString().length - 1, buffer.toString().length)
        }
        // The listener gets a freshly created View and position 0, so only the id string carries
        // data.
        listener.onItemClick(View(AppliContext.get()), 0, buffer.toString())
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tabTitleTv: TextView
        val tabDesTv: TextView

        init {
            tabTitleTv = itemView.findViewById<View>(R.id.tv_tab_title) as TextView
            tabDesTv = itemView.findViewById<View>(R.id.tv_tab_des) as TextView
            //获取当前控件的布局对象
            val layoutParams = itemView.layoutParams
            // Widens the header to the full screen width; this relies on itemView already having
            // layout params, which inflating with a parent supplies.
            val width = PhoneUtils.getScreenWidth(AppliContext.get())
            layoutParams.width = width
            itemView.layoutParams = layoutParams
        }
    }

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val tabNameTv: TextView

        init {
            tabNameTv = itemView.findViewById<View>(R.id.tv_tab_name) as TextView
            tabNameTv.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Outside edit mode nothing moves, but the unchanged order is still reported at the
            // end; only the index 1 return skips that report.
            if (isEditing) {
                if (v.id == R.id.tv_tab_name) {
                    //我的频道: 如果是第一个，点击直接返回，不能点击
                    if (adapterPosition == 1) {
                        return
                    }
                    //更多频道: 点击添加到我的频道末尾
                    else if (adapterPosition > mRecommendPosition) {
                        //获取Item
                        val position = adapterPosition
                        //更新Adapter数据
                        val entity = mList[position]
                        mList.removeAt(position)
                        // The tab takes the header's index and pushes the header down one: with
                        // the header at 3, a tab clicked at 4 lands at 3 and the header moves to
                        // 4.
                        mList.add(mRecommendPosition, entity)
                        notifyItemMoved(position, mRecommendPosition)
                        //更新推荐频道开始的位置
                        updateRecommendPosition()

                    }
                    //我的频道: 点击移到更多频道末尾
                    else {
                        val position = adapterPosition
                        // addPosition is read before the removal, so it equals the shrunken size
                        // and the tab is appended: in a five-entry list with the header at 3, a
                        // tab clicked at 2 ends at 4 and the header moves to 2.
                        val addPosition = mList.size - 1
                        val entity = mList[position]
                        mList.removeAt(position)
                        mList.add(addPosition, entity)
                        //更新Adapter数据
                        notifyItemMoved(position, addPosition)
                        //更新推荐频道开始的位置
                        updateRecommendPosition()

                    }
                }
            }
            //供页面变化使用
            updateTabList()
        }
    }
}
