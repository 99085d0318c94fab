/*
 * Holds the views of one vertical home-page novel row: title bar, title, name, author,
 * description, bottom line, cover, status, score and popularity icon. Each is looked up by id and
 * is null when the layout lacks it. It binds no data itself; its only behaviour is a click handler
 * on the whole row that forwards to the listener.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class HomeNovelVerItemHolder
constructor(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>)
    : RecyclerView.ViewHolder(itemView) {

    val listener: OnRecycleItemClickListener<NovelEntity>

    val mTitleLayout: RelativeLayout?
    val mContentTitle: TextView?
    val mName: TextView?
    val mAuthor: TextView?
    val mDesc: TextView?
    val mBottomLine: View?

    val mContentIcon: ImageView?
    val mContentStatus: TextView?
    val mScore: TextView?

    val mNovelHotImg: ImageView?

    init {
        this.listener = listener

        mTitleLayout = itemView.findViewById(R.id.id_item_home_novel_title_layout)
        mContentTitle = itemView.findViewById(R.id.id_item_home_novel_title)
        mName = itemView.findViewById(R.id.id_item_home_novel_name)
        mAuthor = itemView.findViewById(R.id.id_item_home_novel_author)
        mDesc = itemView.findViewById(R.id.id_item_home_novel_desc)
        mBottomLine = itemView.findViewById(R.id.id_item_home_novel_line)

        mContentIcon = itemView.findViewById(R.id.id_item_home_novel_icon)
        mContentStatus = itemView.findViewById(R.id.id_item_home_novel_status)
        mScore = itemView.findViewById(R.id.id_item_home_novel_score)

        mNovelHotImg = itemView.findViewById(R.id.id_item_novel_hot_icon)

        // The row reports getAdapterPosition() at click time, which RecyclerView returns as
        // NO_POSITION (-1) while an update is pending. It passes a newly built NovelEntity rather
        // than bound data.
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    it.onItemClick(itemView, getAdapterPosition(), NovelEntity())
                }
            }
        })
    }

}
