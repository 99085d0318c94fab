/*
 * Shows novels as cover-and-title cards in a plain RecyclerView.Adapter that owns its own
 * LinkedList. Callers fill it through append or appendToList, which also notify the RecyclerView,
 * and read rows back with getItemData; every row is a DetailsContentHolder, whose click callback
 * reports the position.
 */
package com.ym.ddcy.page.bookshelf.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

import java.util.LinkedList

class DetailsContentAdapter(listener: OnRecycleItemClickListener<NovelCatalogEntity.Content>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnRecycleItemClickListener<NovelCatalogEntity.Content> = listener


    protected val mList: MutableList<NovelEntity> = LinkedList<NovelEntity>()

    /**
     * Returns the live list, not a copy; changes made through it are not reported to the
     * RecyclerView.
     */
    fun getList(): MutableList<NovelEntity> {
        return mList
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return DetailsContentHolder(
            LayoutInflater.from(p0.context).inflate(R.layout.item_details_content, p0, false),
            listener
        )
    }

    override fun getItemCount(): Int {
        return mList.size

    }

    fun getItemData(position: Int): NovelEntity {
        return mList[position]
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, position: Int) {
        when (p0) {
            is DetailsContentHolder -> {
                var data = mList[position]
                p0.text?.text = data?.title
                // Loads the first image only when the list is non-empty; CenterCrop runs before
                // RoundedCorners, so the corners are rounded on the cropped bitmap.
                if (p0.image != null && (data.images?.size ?: 0) > 0) {
                    Glide.with(AppliContext.get())
                        .load(data.images?.get(0))
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))))
                        .into(p0.image!!)
                }
            }
        }
    }


    fun append(t: NovelEntity?) {
        if (t == null) {
            return
        }
        this.getList().add(t)
        // Notifies the whole data set even though only one item was added.
        notifyDataSetChanged()     //全部更新刷新
    }

    fun appendToList(list: List<NovelEntity>?) {
        if (list == null) {
            return
        }
        this.getList().addAll(list)
        // The start is computed after the add: with 10 rows and 5 appended, itemCount is 15, so
        // rows 10 to 14 are reported as inserted.
        notifyItemRangeInserted(itemCount - list.size, list.size)     //局部更新刷新
    }

    fun clearData() {
        // Clears without notifying, so the caller must refresh the RecyclerView itself.
        this.getList()?.clear()
    }

}
