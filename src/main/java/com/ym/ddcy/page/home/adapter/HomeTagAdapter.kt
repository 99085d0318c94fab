/*
 * Adapts a book list into one horizontal row followed by content rows, skipping the list's leading
 * entries. Position 0 gets the whole list through CategoryHorHolder. Every later position p shows
 * the entry at p + 4, with a tag title taken from tagList and a section header when the category
 * changes. refreshItem takes a list index, toggles that entry's collected flag and converts it
 * back to a row position, so the offset of 4 must match in both directions.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.CategoryContentHolder
import com.ym.ddcy.page.bookshelf.adapter.CategoryHorHolder
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

class HomeTagAdapter(val listener: OnRecycleItemClickListener<NovelEntity>) : BaseRecyclerAdapter<NovelEntity>() {
    private var TYPE_HOR = 1112
    private var TYPE_LOADD = 1113
    var tagList: List<String>? = null

    /**
     * 绑定ViewHolder数据
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryHorHolder) {
            println("CategoryHorHolder =$position")
            if (mList != null) {
                holder.setData(mList!!)
                val idItemCategoryNovelTitle = holder.idItemCategoryNovelTitle
                idItemCategoryNovelTitle?.text = tagList?.get(position)
            }

        } else if (holder is CategoryContentHolder) {
            println("CategoryContentHolder =$position")

            // Row offset: position 1 reads entry 5, so entries 0–4 never get a content row of
            // their own. With 10 entries, rows 1–5 show entries 5–9.
            val realPosition = position + 4
            val entity = mList[realPosition]
            holder.idItemAuthor?.text = entity?.author
            holder.idItemName?.text = entity?.title
            val desc = entity?.description?.trim()
            // Descriptions over 34 characters become their first 33 characters plus "...", so a
            // 40-character text shows 33 characters and the ellipsis, while one of exactly 34 is
            // shown whole.
            if ((desc?.length ?: 0) > 34) {
                holder.idItemDesc?.text = desc?.substring(0, 33)+ "..."
            } else {
                holder.idItemDesc?.text = desc
            }
            if (holder.image != null) {
                Glide.with(AppliContext.get()).load(entity.images?.firstOrNull())
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))))
                        .into(holder.image!!)
            }

            val isCollected = entity.isCollected
            // A null value, or any value other than 1, counts as not collected and shows the green
            // add-to-shelf label.
            if (isCollected != null && isCollected == 1) {
                holder.idItemStatus?.text = "已加入"
                holder.idItemStatus?.setTextColor(Color.parseColor("#999999"))
            } else {
                holder.idItemStatus?.text = "加入书架"
                holder.idItemStatus?.setTextColor(Color.parseColor("#00c98d"))
            }

            var realPosition2 = position
            // Positions past the end of the tag list fall back to the first tag, as does every
            // position when tagList is null.
            if (realPosition2 >= tagList?.size?: 0) {
                realPosition2 = 0
            }
            holder.idItemTitle?.text = tagList?.get(realPosition2)

            // Entry 5 is the first content row, so it always shows its header. Later rows show it
            // only when their category differs from the entry before, giving one header per run of
            // equal categories.
            if(realPosition == 5) {
                holder.idItemTitleLayout?.visibility = View.VISIBLE
            } else {
                val entity2 = mList[realPosition - 1]
                if(entity2.category != entity.category) {
                    holder.idItemTitleLayout?.visibility = View.VISIBLE
                } else {
                    holder.idItemTitleLayout?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * 完成视图展示
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (TYPE_HOR == viewType) {
            val mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_category_hor, viewGroup, false)
            viewHolder = CategoryHorHolder(mView, listener)
        } else if (TYPE_CONTENT == viewType) {
            val mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_category_content, viewGroup, false)
            viewHolder = CategoryContentHolder(mView, listener)
        } else {
            val mView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
            viewHolder = EmptyHolder(mView)
        }
        return viewHolder
    }

    /**
     * 本布局处理掉，只处理其他两种type
     *
     * @return
     */
    override fun getItemCount(): Int {
        // Four leading entries are dropped from the count. With 10 entries there are 6 rows: row 0
        // is horizontal and rows 1–5 are content.
        return list.size - 4
    }

    /**
     * 获取条目type
     *
     * @param position
     * @return
     */
    override fun getItemViewType(position: Int): Int {
        println("list.size:" + list.size)
        return if (position == 0) {
            TYPE_HOR
        } else {
            TYPE_CONTENT
        }
    }

    fun refreshItem(position: Int) {
        val get = mList[position]
        val isCollected = get.isCollected
        if (isCollected == null || isCollected != 1) {
            mList[position].isCollected = 1
        } else {
            mList[position].isCollected = 0
        }
        // The list index minus 4 is the row index, the inverse of the offset in onBindViewHolder,
        // so entry 7 redraws row 3.
        notifyItemChanged(position - 4)
    }

    fun addTagList(tags: List<String>?) {
        tagList = tags
    }
}
