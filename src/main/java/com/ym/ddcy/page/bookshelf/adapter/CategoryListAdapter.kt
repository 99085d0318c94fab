/*
 * Binds category novel rows on top of BaseRecyclerAdapter, which holds mList and asks
 * getViewHolder for holders. getItemViewType picks the empty or content type, getViewHolder
 * inflates the matching layout, and onBindViewHolder fills a CategoryContentHolder from the entity
 * at that position. The status label's click hands the entity to the listener, and refreshItem
 * flips isCollected and rebinds that one row so the label follows the stored flag.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class CategoryListAdapter(listener: OnRecycleItemClickListener<NovelEntity>) : BaseRecyclerAdapter<NovelEntity>() {
    var listener: OnRecycleItemClickListener<NovelEntity> = listener


    override fun onBindViewHolder(ho: RecyclerView.ViewHolder, position: Int) {
        when (ho) {
            is CategoryContentHolder -> {
                // Writes the list size to standard output on every bind.
                System.out.println("添加数量：" + this.list.size)
                var data = mList[position]
                ho.idItemTitleLayout?.visibility = View.GONE
                ho.idItemAuthor?.text = data.author
                ho.idItemName?.text = data?.title
                ho.idItemDesc?.text = data?.description

                // Null and any value other than 1 count as not collected; only 1 shows the added
                // label in grey.
                if (data.isCollected == null || data.isCollected != 1) {
                    ho.idItemStatus?.text = "加入书架"
                    ho.idItemStatus?.setTextColor(Color.parseColor("#00c98d"))

                } else {
                    ho.idItemStatus?.text = "已加入"
                    ho.idItemStatus?.setTextColor(Color.parseColor("#999999"))

                }

                ho.idItemStatus?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // position and data are captured when the row is bound, so the callback
                        // reports the row as it was last bound.
                        listener.onItemClick(ho.idItemStatus, position, data)
                    }

                })

                if (ho.image != null) {
                    Glide.with(AppliContext.get()).load(data.images?.getOrNull(0)).into(ho.image!!)
                }


            }
        }

    }

    override fun getViewHolder(p0: ViewGroup?, p1: Int): RecyclerView.ViewHolder {
        // Matches p1 against TYPE_CONTENT: content rows get the category layout, and any other
        // type, such as TYPE_EMPTY, gets the search-failure layout.
        return when (TYPE_CONTENT) {
            (p1) -> CategoryContentHolder(LayoutInflater.from(p0?.context).inflate(R.layout.item_category_content, p0, false), listener = listener)
            else -> EmptyHolder(LayoutInflater.from(p0?.context).inflate(R.layout.item_search_result_fail, p0, false))
        }
    }

    override fun itemViewType(position: Int): Int {

        return TYPE_CONTENT

    }


    override fun getItemViewType(position: Int): Int {
        return if (mList.size == 0) {
            TYPE_EMPTY
        } else {
            itemViewType(position)
        }
    }


    override fun itemCount(): Int {
        return this.list.size
    }

    fun setEmpty(isEmpty: Boolean) {
        this.isEmpty = isEmpty

    }

    /**
     * Flips isCollected for one row: 1 becomes 0, and null or any other value becomes 1;
     * notifyItemChanged then rebinds only that row so its label and color change.
     */
    fun refreshItem(position: Int) {

        if (mList[position].isCollected != null && mList[position].isCollected == 1) {
            mList[position].isCollected = 0
        } else {
            mList[position].isCollected = 1
        }
        notifyItemChanged(position)       //局部更新刷新
    }

    /**
     * Maps true to 1 and false to 0, the same encoding isCollected uses.
     */
    fun foo(arg: Boolean) = when (arg) {
        true -> 1
        false -> 0
    }
}
