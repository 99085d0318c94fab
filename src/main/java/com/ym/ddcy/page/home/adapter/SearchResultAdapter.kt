/*
 * Binds a list of search results into which setRdList splices a heading row and a block of
 * recommendations. mList holds every row, including a blank NovelEntity placeholder for the
 * heading. Two private indices mark where the recommendation range lies. getItemViewType derives
 * each row's type from those indices, getViewHolder builds the matching holder, and
 * onBindViewHolder fills it. setKeyWord supplies the term highlighted in result titles, and
 * onAttachedToRecyclerView sizes grid spans from the same row types.
 */
package com.ym.ddcy.page.home.adapter

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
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

import java.util.LinkedList

class SearchResultAdapter(val listener: OnRecycleItemClickListener<NovelEntity>,var title:String?) : BaseRecyclerAdapter<NovelEntity>() {
    /**
     * These view type ids are compared in getViewHolder, getItemViewType and the span lookup.
     */
    var TYPE_RECOMMEND: Int = 1018
    var TYPE_RECOMMEND_TILTE: Int = 1019
    var recommendList: LinkedList<NovelEntity> = LinkedList()
    /**
     * The first recommendation row. It stays 0 until setRdList runs, which always sets it to at
     * least 1.
     */
    private var recommend_start_index: Int = 0
    private var recommend_end_index: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchRecommendTitleHolder) {
            val context = AppliContext.get()
            val format = context.getResources().getString(R.string.search_remmenber_title_text)
            if (!TextUtils.isEmpty(title)) {
                // The title is substituted into the format resource and a fixed suffix is
                // appended. When the title is empty the view is left unchanged.
                holder.searchRecommendTitle?.text = String.format(format, title)+"90%的人都在看"
            }
        } else if (holder is HomeNovelVerItemHolder) {
            val entity = mList[position]
            holder.mScore?.visibility = View.GONE
            holder.mAuthor?.text = entity.author
            holder.mDesc?.text = entity.description?.trim()
            // Descriptions longer than 34 characters keep their first 33 characters plus "...".
            // For example, a 40-character description shows as 36 characters, while one of exactly
            // 34 is shown whole.
            if ((entity.description?.trim()?.length ?: 0) > 34) {
                holder.mDesc?.text = entity.description?.trim()?.substring(0, 33) + "..."
            } else {
                holder.mDesc?.text = entity.description?.trim()
            }
            holder.mTitleLayout?.visibility = View.GONE
            // A null collected flag is treated as not collected.
            if (entity.isCollected() != null && entity.isCollected() == 1) {
                holder.mContentStatus?.text = "已加入"
                holder.mContentStatus?.setTextColor(Color.parseColor("#999999"))
            } else {
                holder.mContentStatus?.text = "加入书架"
                holder.mContentStatus?.setTextColor(Color.parseColor("#00c98d"))
            }
            // The tap handler passes the status view, the bound position and the entity. A caller
            // can hand that position to refreshItem to flip the flag and rebind the row.
            holder.mContentStatus?.setOnClickListener({
                listener.onItemClick(holder.mContentStatus, position, entity)
            })
            // The image load is skipped when the entity has no images.
            if (holder.mContentIcon != null && entity.images != null && !entity.images!!.isEmpty()) {
                Glide.with(AppliContext.get()).load(entity.images?.get(0)).apply(RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))).placeholder(R.drawable.load_defalt).fallback(R.drawable.load_defalt)).into(holder.mContentIcon)
            }
            // Every case-sensitive occurrence of keyWord in the title is wrapped in a colored font
            // tag, and Html.fromHtml renders the result.
            holder.mName?.text = Html.fromHtml(entity.title?.replace(keyWord, "<font color=\"#00C98D\">" + keyWord + "</font>", false))
        } else if (holder is SearchRecommendHolder) {
            val entity = mList[position]

            // Titles longer than 7 characters are cut to 5 characters plus "...". A 10-character
            // title therefore shows 5 characters, while titles of 6 or 7 characters are shown
            // whole.
            if ((entity.title?.length ?: 0) > 7) {
                holder.text?.text = entity.title?.substring(0, 5) + "..."
            } else {
                holder.text?.text = entity.title
            }
            if (holder.image != null) {
                // getOrNull yields null for an empty image list, and Glide then shows the fallback
                // drawable.
                Glide.with(AppliContext.get()).load(entity.images?.getOrNull(0)).apply(RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))).placeholder(R.drawable.load_defalt).fallback(R.drawable.load_defalt)).into(holder.image)
            }
        }
    }

    private var keyWord: String = ""

    fun setKeyWord(str: String) {
        keyWord = str
    }

    override fun getViewHolder(viewGroup: ViewGroup, p1: Int): RecyclerView.ViewHolder? {
        if (TYPE_RECOMMEND_TILTE == p1) {
            //猜你喜欢的标题
            return SearchRecommendTitleHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_search_recommend_title, viewGroup, false), listener);
        } else if (TYPE_CONTENT == p1) {
            return HomeNovelVerItemHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_search_result_content, viewGroup, false), listener);
        } else if (TYPE_RECOMMEND == p1) {
            //猜你喜欢的三列item
            return SearchRecommendHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_search_remmend_view, viewGroup, false), listener);
        }
        // Any view type not matched above gets an empty placeholder holder.
        return EmptyHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_empty, viewGroup, false))
    }

    /**
     * The row just before recommend_start_index is the title. Once setRdList has run, rows outside
     * the inclusive range start..end are content and the rows inside are recommendations; before
     * that every row is content.
     */
    override fun getItemViewType(position: Int): Int {
        // Only the state before setRdList reaches this branch, so every row counts as a result.
        if (recommend_start_index == 0) return TYPE_CONTENT
        if (position == recommend_start_index - 1) return TYPE_RECOMMEND_TILTE;
        if (recommend_start_index > position || recommend_end_index < position) return TYPE_CONTENT
        //猜你喜欢的部分
        return TYPE_RECOMMEND
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A null list is ignored. An empty list still inserts the heading row, leaving end one below
     * start, so no row is typed as a recommendation. A second call inserts another heading and
     * overwrites both indices.
     */
    fun setRdList(list: List<NovelEntity>?) {
        if (list == null) return;
        // A blank entry holds the title row. With 10 results and 6 recommendations, the title lands
        // at 4 and the recommendations at 5..10, start is 5 and end is 10.
        if (mList.size > 4) {
            // The heading placeholder and the recommendations are inserted together at position 4.
            mList.addAll(4, listOf(NovelEntity()) + list);
            recommend_start_index = 5
            recommend_end_index = 4 + list.size
            // The count is list.size + 1 so that it covers the heading row.
            notifyItemRangeInserted(4, list.size + 1)
        } else {
            // With 2 results and 3 recommendations, the title is appended at 2 and they at 3..5,
            // start is 3 and end is 5.
            recommend_start_index = mList.size + 1
            // Both indices are computed from the size before the appends below, so they must stay
            // ahead of them.
            recommend_end_index = mList.size + list.size
            mList.add(NovelEntity())
            mList.addAll(list)
            // This branch refreshes everything, whereas the branch above notifies only the
            // inserted range.
            notifyDataSetChanged()
        }

    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Span sizes are set only for a GridLayoutManager. Other layout managers are left as they
        // are.
        var manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            var gmanager: GridLayoutManager = manager
            gmanager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    //这里获取type
                    var type = getItemViewType(position)
                    // With a grid of 3 spans, recommendations sit three to a row and every other
                    // type fills a whole row.
                    return if (type == TYPE_CONTENT) 3 else if (type == TYPE_RECOMMEND) 1 else if (type == TYPE_RECOMMEND_TILTE) 3 else 3
                }
            }
        }
    }

    /**
     * Flips the collected flag, treating null as 0, and rebinds the row so the status text and
     * color follow.
     */
    fun refreshItem(position:Int){
        val collected = mList[position].isCollected()
        if (collected!=null&&collected==1){
            mList[position].setCollected(0)
        }else{
            mList[position].setCollected(1)
        }
        notifyItemRangeChanged(position, 1)
    }

}
