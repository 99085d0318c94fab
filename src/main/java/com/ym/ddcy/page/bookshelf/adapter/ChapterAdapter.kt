/*
 * Lists a novel's chapters and highlights the selected one. Both colors are resolved once from the
 * application resources when the adapter is built, and each bind compares the row's chapterIndex
 * with mIndex to choose between them.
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

class ChapterAdapter(listener: OnRecycleItemClickListener<NovelCatalogEntity.Content>) :
    BaseRecyclerAdapter<NovelCatalogEntity.Content>() {

    var listener: OnRecycleItemClickListener<NovelCatalogEntity.Content> = listener
    /**
     * Chapter index of the highlighted row, matched against chapterIndex rather than the row
     * position; it starts at 0.
     */
    private var mIndex: Int = 0
    private val mSelectColor: Int = AppliContext.get().resources.getColor(R.color.color_00c98d)
    private val mColor: Int = AppliContext.get().resources.getColor(R.color.color_333333)


    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, position: Int) {
        when (p0) {
            is CatalogHolder -> {
                var bean = mList[position]
                if (bean.chapterIndex == mIndex) {
                    p0.catalogChapterText?.setTextColor(mSelectColor)
                } else {
                    p0.catalogChapterText?.setTextColor(mColor)
                }
                // The chapter name is trimmed of surrounding whitespace before display; a null
                // name sets null text.
                p0.catalogChapterText?.text = bean?.chapterName?.trim()
            }
        }


    }

    override fun getViewHolder(p0: ViewGroup?, p1: Int): RecyclerView.ViewHolder {
        return when (TYPE_CONTENT) {
            p1 -> CatalogHolder(
                LayoutInflater.from(p0?.context).inflate(R.layout.item_catalog_view, p0, false),
                listener
            )
            else -> EmptyHolder(LayoutInflater.from(p0?.context).inflate(R.layout.item_empty, p0, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mList.size == 0) {
            TYPE_EMPTY
        } else {
            TYPE_CONTENT
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Only stores the index and does not notify; rows already on screen keep their old color until
     * they are rebound, for example after notifyDataSetChanged.
     */
    fun setSelectIndex(index: Int) {
        this.mIndex = index

    }

}
