package com.ym.ddcy.page.bookshelf.adapter

import android.view.View

import com.ym.ddcy.page.home.adapter.HomeNovelHorItemHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

/**
 * Header row of a tag list: the bookstore's large-plus-four row, with the section title exposed.
 */
class CategoryHorHolder(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>) : HomeNovelHorItemHolder(itemView, listener) {
    val idItemCategoryNovelTitle = mTitle
}
