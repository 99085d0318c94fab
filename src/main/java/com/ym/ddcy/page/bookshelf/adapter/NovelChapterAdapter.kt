/*
 * Shows a novel's chapter catalogue in a RecyclerView and colours the selected chapter
 * differently. The selection is a chapter index set through setSelectIndex and compared with each
 * entry's chapterIndex. While the selected row is being bound, its adapter position is stored in
 * mSelectPosition so a caller can scroll to it.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity

/**
 * 小说目录
 *
 */
class NovelChapterAdapter(var listener: OnRecycleItemClickListener<NovelCatalogEntity.Content>) : BaseRecyclerAdapter<NovelCatalogEntity.Content>() {
    /**
     * Compared with chapterIndex rather than the list position: setSelectIndex(5) highlights the
     * entry whose chapterIndex is 5, wherever it sits in mList.
     */
    private var mIndex = 0
    /**
     * Both colours are resolved once, when the adapter is constructed.
     */
    private val mSelectColor = AppliContext.get().resources.getColor(R.color.color_00c98d)
    private val mColor = AppliContext.get().resources.getColor(R.color.color_333333)
    /**
     * Updated only when the selected row is bound, so it keeps its old value until that row has
     * been bound.
     */
    var mSelectPosition = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p1: Int) {
        if (holder is CatalogHolder) {
            val mCatalogListEntity = mList.get(p1)
            val c_index = mCatalogListEntity.chapterIndex
            // An entry with a null chapterIndex is never highlighted.
            if (c_index != null && c_index.toInt() == mIndex) {//选中
                mSelectPosition = p1
                holder.catalogChapterText?.setTextColor(mSelectColor)
            } else {
                holder.catalogChapterText?.setTextColor(mColor)
            }
            // Surrounding whitespace is trimmed; a null chapterName leaves the view with null
            // text.
            holder.catalogChapterText?.text = mCatalogListEntity.chapterName?.trim()
        }
    }

    override fun getViewHolder(viewGroup: ViewGroup?, p1: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Here p1 is the view type from getItemViewType, not a position.
        if (TYPE_CONTENT == p1) {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_content_catalog_view, viewGroup, false)
            holder = CatalogHolder(view, listener)
        } else {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
            holder = EmptyHolder(view)
        }
        return holder
    }

    /**
     * Does not notify the adapter, so the highlight moves only after the caller refreshes the
     * list.
     */
    fun setSelectIndex(value: Int) {
        this.mIndex = value
    }

    val index: Int get() {
        return mIndex
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (mList.size == 0) {
            return TYPE_EMPTY
        }
        return TYPE_CONTENT
    }
}
