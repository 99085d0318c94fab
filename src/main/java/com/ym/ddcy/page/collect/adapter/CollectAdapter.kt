/*
 * Lays out a collected-novel list for a RecyclerView as a head row, one row for each mList entry,
 * and a trailing "add" cell. getItemViewType picks a holder kind for each adapter position,
 * getViewHolder inflates the matching layout, and onBindViewHolder fills the holder, shifting the
 * position by one so it can index mList. Entries with sid 141 bind as GDT native ads. Other
 * entries bind through CollectListHolder, either as a novel (type 10) or as a TTNativeAd feed ad
 * when feedAd is set. The listener is shared with the holders and also receives clicks from the
 * add and novel rows.
 */
package com.ym.ddcy.page.collect.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.CollectGdtListHolder
import com.ym.ddcy.page.bookshelf.adapter.CollectListHolder
import com.ym.ddcy.page.home.adapter.CollectHeadHolder
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseRecyclerAdapter
import com.renlabex.cms.common.EmptyHolder
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

/**
 * Keeps the click listener in a mutable property so every holder it creates, and the rows bound
 * here, report to the same listener.
 */
class CollectAdapter(listener: OnRecycleItemClickListener<NovelEntity>) : BaseRecyclerAdapter<NovelEntity>() {

    var listener: OnRecycleItemClickListener<NovelEntity>

    init {
        this.listener = listener
    }

    /**
     * Maps each type returned by getItemViewType to a layout and a holder. Any other type falls
     * back to item_empty and EmptyHolder. Passing false to inflate leaves attaching the view to
     * the RecyclerView.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEAD -> {
                val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_collect_head, viewGroup, false)
                CollectHeadHolder(itemView, listener = listener)
            }
            TYPE_CONTENT -> {
                val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_collect_list, viewGroup, false)
                CollectListHolder(itemView, listener = listener)
            }
            TYPE_CONTENT_GDT -> {
                val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_collect_gdt_list, viewGroup, false)
                CollectGdtListHolder(itemView, listener = listener)
            }
            else -> {
                val itemView = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_empty, viewGroup, false)
                EmptyHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, adapterPosition: Int) {
        // Row 0 is the read-history head, so list item i is shown at adapter position i + 1.
        val position = adapterPosition - 1
        if (holder is CollectHeadHolder) {
            //填充header数据
            holder.setData()
        } else if (holder is CollectListHolder) {
            // These defaults are what a row shows when its entry is neither type 10 nor has a
            // feedAd. The title and description stay empty and the image stays 0. imageUrl is
            // typed Any because it can hold a drawable resource id or a URL string.
            var entity: NovelEntity? = null

            var imageUrl: Any? = 0
            var title: String = ""
            var description: String = ""

            // Undo the first row's marker settings; the layout gives the description one line.
            holder.mNext?.visibility = View.GONE
            holder.mDesc?.setSingleLine(false)
            holder.mDesc?.maxLines = 1
            holder.mDesc?.ellipsize = null
            holder.mDesc?.maxWidth = Int.MAX_VALUE

            // This is the trailing add cell. With 3 entries, adapter position 4 gives position 3,
            // which equals mList.size.
            if (position == mList.size) {
                imageUrl = R.drawable.collect_list_add_bg
                title = "添加喜欢的小说"
                description = ""

                //添加哈动作
                holder.mAdLogo?.visibility = View.GONE
                holder.mBookRecommend?.visibility = View.GONE
                holder.mDesc?.visibility = View.GONE
                holder.mAdText?.visibility = View.GONE
                holder.itemView?.run {
                    setOnClickListener {
                        println("在这里监听事件")
                        // The listener gets a new, empty NovelEntity along with the position, so
                        // it has to tell this cell apart by its position.
                        listener?.onItemClick(holder.itemView.findViewById(R.id.id_item_collect_list_layout), position, NovelEntity())
                    }
                }
            } else {
                entity = mList[position]

                // Type 10 marks a novel entry. Its fields are read with ?: "", so a null title,
                // description or missing first image becomes an empty string.
                if (entity?.type == 10) {
                    entity?.run {

                        title = this.title ?: ""
                        description = this.description ?: ""
                        imageUrl = images?.getOrNull(0) ?: ""

                        holder.mAdLogo?.visibility = View.GONE
                        holder.mAdText?.visibility = View.GONE

                        // The click handler is set again on every bind, so a recycled view reports
                        // the position from its latest binding.
                        holder.itemView?.run {
                            setOnClickListener {
                                println("在这里监听事件")
                                listener?.onItemClick(holder.itemView.findViewById(R.id.id_item_collect_list_layout), position, NovelEntity())
                            }
                        }
                    }

                    //判断当前当前小说
                    if ((position == 0 || (mList[0].type != 10 && position == 1)) && entity?.chapterIndex != null && (entity?.chapterIndex?.toInt() ?: 0) > 0) {
                        // The marker shows only on the first novel row, and only when its
                        // chapterIndex is above 0. That row is position 0, or position 1 when
                        // entry 0 is not a novel. The description then becomes one ellipsized line
                        // no wider than 200dp.
                        holder.mNext?.visibility = View.VISIBLE
                        holder.mDesc?.ellipsize = TextUtils.TruncateAt.END
                        holder.mDesc?.setSingleLine(true)
                        holder.mDesc?.maxWidth = Utils.dip2px(200)
                    } else {
                        holder.mNext?.visibility = View.GONE
                    }
                } else if (entity?.feedAd != null) {
                    // The feed-ad image is the first entry of imageList, or an empty string when
                    // the list is null or empty.
                    imageUrl = entity?.feedAd?.imageList?.getOrNull(0)?.imageUrl ?: ""
                    Log.d("glc", "img:$imageUrl")
                    title = entity?.feedAd?.title ?: ""
                    description = entity?.feedAd?.description.orEmpty()
                    // Casts itemView to ViewGroup, so the item_collect_list root has to be a
                    // ViewGroup or this throws. The interaction callbacks do nothing.
                    entity?.feedAd?.registerViewForInteraction(holder.itemView as ViewGroup, holder.itemView, object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
                        }

                        override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {
                        }

                        override fun onAdShow(ttNativeAd: TTNativeAd) {
                        }

                    })
                    // The logo is loaded only when the holder has an mAdLogo view.
                    holder.mAdLogo?.run {
                        Glide.with(AppliContext.get())
                                .load(entity?.feedAd?.adLogo)
                                .into(holder.mAdLogo)
                    }
                    holder.mAdText?.visibility = View.VISIBLE
                    holder.mAdLogo?.visibility = View.VISIBLE
                    holder.mAdText?.text = "穿山甲广告"
                }
                holder.mDesc?.visibility = View.VISIBLE
            }

            // This shared tail applies to the novel, feed-ad and add rows. Novel and ad rows use
            // color 666666, while GDT rows use 333333.
            holder.mBookRecommend?.visibility = View.GONE
            holder.mName?.text = title
            holder.mName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_666666))
            holder.mDesc?.text = description
            Log.d("glc", description)

            // Glide accepts both the drawable id from the add cell and URL strings. Every icon
            // gets a center crop and 2dp rounded corners.
            holder.mCollectItemIcon?.run {
                Glide.with(AppliContext.get())
                        .load(imageUrl)
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))))
                        .into(this)
            }
        } else if (holder is CollectGdtListHolder) {
            // getItemViewType returns the GDT type only for positions up to mList.size, so this
            // index stays inside mList.
            var entity = mList[position]
            // Returning early leaves whatever a recycled holder last showed.
            if (entity.gdtAd == null) {
                return
            }

            holder.mAdText?.visibility = View.VISIBLE
            holder.mAdText?.text = "广点通广告"

            var imgUrl = entity?.gdtAd?.imgUrl ?: ""
            Log.d("CollectAdapter", "img$imgUrl")
            // imgUrl is used when it is non-empty. Otherwise the first imgList entry is used. For
            // example, if imgUrl is "" and imgList is [a, b], the image is a.
            if (entity?.gdtAd?.imgList?.size ?: 0 > 0) {
                imgUrl = if (TextUtils.isEmpty(entity?.gdtAd?.imgUrl)) entity?.gdtAd?.imgList!![0] else imgUrl
                Log.d("CollectAdapter", "list" + entity?.gdtAd?.imgList!![0])

            }

            val title = entity.gdtAd?.title ?: ""
            val description: String = entity.gdtAd?.desc.orEmpty()

            // The logo is shown only when iconUrl is non-empty. If it is not, the logo keeps
            // whatever visibility the recycled holder had. A failed load shows color eeeeee.
            if (holder.mAdLogo != null && !TextUtils.isEmpty(entity.gdtAd?.iconUrl)) {
                Glide.with(AppliContext.get())
                        .load(entity.gdtAd?.iconUrl)
                        .apply(RequestOptions().error(R.color.color_eeeeee))
                        .into(holder.mAdLogo)
                holder.mAdLogo?.visibility = View.VISIBLE
            }

            // listLayout is passed as the clickable view for the ad bound into holder.container.
            var views = ArrayList<View>()
            views.add(holder.listLayout)
            entity.gdtAd?.bindAdToView(AppliContext.get(), holder.container, null, views)
            // Every ad event callback only writes to the log.
            entity.gdtAd?.setNativeAdEventListener(object : NativeADEventListener {
                override fun onADExposed() {
                    Log.d("CollectAdapter", "onADExposed :")
                }

                override fun onADClicked() {
                    Log.d("CollectAdapter", "onADClicked :")
                }

                override fun onADError(error: AdError) {
                    Log.d("CollectAdapter", "错误回调 error code :${error.errorCode}  error msg: ${error.errorMsg}")
                }

                override fun onADStatusChanged() {
                    Log.d("CollectAdapter", "广告状态变化")
                }

            })

            holder.mDesc?.visibility = View.VISIBLE
            holder.mBookRecommend?.visibility = View.GONE
            holder.mName?.text = title
            holder.mName?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
            holder.mDesc?.text = description
            if (holder.mCollectItemIcon != null) {
                Glide.with(AppliContext.get())
                        .load(imgUrl)
                        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dip2px(2))))
                        .into(holder.mCollectItemIcon)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slots are the head row and the trailing "add" cell, so an empty list still
        // shows two rows.
        return mList.size + 2
    }

    override fun getItemViewType(position: Int): Int {

        // Row 0 is the head. The size check keeps the trailing "add" position from indexing past
        // mList. Only entries with sid 141 use the GDT holder; every other entry and the "add"
        // cell bind as TYPE_CONTENT.
        if (position == 0) return TYPE_HEAD
        if (position <= mList.size && mList[position - 1].sid == 141) {
            return TYPE_CONTENT_GDT
        }

        return TYPE_CONTENT
    }

    /**
     * This value must differ from TYPE_HEAD and TYPE_CONTENT, or getViewHolder's when would take
     * an earlier branch for GDT rows.
     */
    protected var TYPE_CONTENT_GDT = 2001
}
