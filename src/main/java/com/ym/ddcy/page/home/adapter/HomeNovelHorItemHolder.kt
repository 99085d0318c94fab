/*
 * Holds the views of one home-page row that shows one large novel beside four smaller ones, and
 * fills them from a list of NovelEntity. The constructor looks up each view by id and groups the
 * four small slots into ordered lists. It also sizes the centre divider from the screen width and
 * wires click handlers that report a slot number to the listener. setData then puts list item 0
 * into the large slot and items 1 to 4 into the small slots through those lists.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.Utils

open class HomeNovelHorItemHolder
constructor(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>)
    : RecyclerView.ViewHolder(itemView) {

    // Receives the clicks from this row; each handler passes a slot number as the position and a
    // newly built NovelEntity rather than the bound item.
    val listener: OnRecycleItemClickListener<NovelEntity>

    // Each view field is nullable because findViewById returns null when the layout lacks that id,
    // and every use goes through a null check.
    val mCenterLine: View?

    val mTitle: TextView?

    val mIcon: ImageView?
    val mIconOne: ImageView?
    val mIconTwo: ImageView?
    val mIconThree: ImageView?
    val mIconFour: ImageView?

    val mName: TextView?
    val mNameOne: TextView?
    val mNameTwo: TextView?
    val mNameThree: TextView?
    val mNameFour: TextView?

    val mDesc: TextView?

    val mStatus: TextView?
    val mAuthor: TextView?

    val mHotOne: TextView?
    val mHotTwo: TextView?
    val mHotThree: TextView?
    val mHotFour: TextView?

    private val mIconView = ArrayList<ImageView?>()
    // mHotView, like mIconView and mNameView, holds the small-slot views in order one to four, so
    // setData writes list item i into index i - 1.
    private val mHotView = ArrayList<TextView?>()
    private val mNameView = ArrayList<TextView?>()

    init {
        this.listener = listener

        mIconView.clear()
        mHotView.clear()
        mNameView.clear()

        mCenterLine = itemView.findViewById(R.id.id_item_home_novel_hor_center_line)

        mTitle = itemView.findViewById(R.id.id_item_home_novel_title)

        mIcon = itemView.findViewById(R.id.id_item_home_novel_icon)
        mIconOne = itemView.findViewById(R.id.id_item_home_novel_hor_one_icon)
        mIconTwo = itemView.findViewById(R.id.id_item_home_novel_hor_two_icon)
        mIconThree = itemView.findViewById(R.id.id_item_home_novel_hor_three_icon)
        mIconFour = itemView.findViewById(R.id.id_item_home_novel_hor_four_icon)
        mIconView.add(mIconOne)
        mIconView.add(mIconTwo)
        mIconView.add(mIconThree)
        mIconView.add(mIconFour)

        mName = itemView.findViewById(R.id.id_item_home_novel_name)
        mNameOne = itemView.findViewById(R.id.id_item_home_novel_hor_one_name)
        mNameTwo = itemView.findViewById(R.id.id_item_home_novel_hor_two_name)
        mNameThree = itemView.findViewById(R.id.id_item_home_novel_hor_three_name)
        mNameFour = itemView.findViewById(R.id.id_item_home_novel_hor_four_name)
        mNameView.add(mNameOne)
        mNameView.add(mNameTwo)
        mNameView.add(mNameThree)
        mNameView.add(mNameFour)

        mDesc = itemView.findViewById(R.id.id_item_home_novel_desc)

        mStatus = itemView.findViewById(R.id.id_item_home_novel_status)
        mAuthor = itemView.findViewById(R.id.id_item_home_novel_author)

        mHotOne = itemView.findViewById(R.id.id_item_home_novel_hor_one_hot)
        mHotTwo = itemView.findViewById(R.id.id_item_home_novel_hor_two_hot)
        mHotThree = itemView.findViewById(R.id.id_item_home_novel_hor_three_hot)
        mHotFour = itemView.findViewById(R.id.id_item_home_novel_hor_four_hot)
        mHotView.add(mHotOne)
        mHotView.add(mHotTwo)
        mHotView.add(mHotThree)
        mHotView.add(mHotFour)

        // The screen width, less 30dp and 308dp, is split in three with integer division. For
        // example, on a 1080 px screen where dip2px(30) gives 90 and dip2px(308) gives 924, w is
        // (1080 - 90 - 924) / 3 = 22 px.
        val w = (PhoneUtils.getScreenWidth(AppliContext.get()) - Utils.dip2px(30) - Utils.dip2px(308)) / 3

        //设置中间分隔线的宽度
        val params = mCenterLine?.layoutParams
        // The width is applied only when the divider already has layout params; assigning them
        // back requests a new layout so the width takes effect.
        if (params != null) {
            params.width = w
        }
        mCenterLine?.layoutParams = params

        // The large cover, name and description all report slot 0. The
        // id_item_home_novel_hor_layout lookup runs at click time, and that container, not the
        // clicked view, goes to onItemClick.
        mIcon?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 0, NovelEntity())
                }
            }
        })
        mDesc?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 0, NovelEntity())
                }
            }
        })
        mName?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 0, NovelEntity())
                }
            }
        })
        // The four small covers report slots 1 to 4, which match the list positions setData puts
        // in them; the small names and popularity labels get no click handler.
        mIconOne?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 1, NovelEntity())
                }
            }
        })
        mIconTwo?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 2, NovelEntity())
                }
            }
        })
        mIconThree?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 3, NovelEntity())
                }
            }
        })
        mIconFour?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.let {
                    val layout = itemView.findViewById<View>(R.id.id_item_home_novel_hor_layout)
                    it.onItemClick(layout, 4, NovelEntity())
                }
            }
        })
    }

    // The list must be non-empty, since list[0] throws otherwise.
    fun setData(list: List<NovelEntity>) {
        val bean = list[0]
        mTitle?.text = bean?.category

        mName?.text = bean.title
        // The description is trimmed first; text longer than 34 characters is cut to its first 33
        // plus an ellipsis. So 40 characters show as 33 and "...", while exactly 34 show whole.
        if (bean?.description?.trim().orEmpty().length > 34) {
            mDesc?.text = "${bean?.description?.trim()?.substring(0, 33)}..."
        } else {
            mDesc?.text = bean.description?.trim()
        }
        // The status is a fixed prefix and separator followed by the first channel; a null
        // channels list makes !! throw and an empty one makes [0] throw.
        mStatus?.text = "完本|${bean?.channels!![0]}"
        mAuthor?.text = bean.author
        // The cover loads the first image, or null when the images list is null or empty, cropped
        // to fill and rounded by 2dp.
        if (null != mIcon) {
            Glide.with(AppliContext.get())
                .load(bean.images?.getOrNull(0))
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop()
                            , RoundedCorners(Utils.dip2px(2))
                        )
                )
                .into(mIcon)
        }

        // Up to four extra items are shown. A list of 7 gives size 5 and fills slots 0 to 3, while
        // a list of 3 fills only slots 0 and 1, and slots 2 and 3 keep what they held before.
        val size = if (list.size < 5) list.size else 5
        for (i in 1 until size) {
            val info = list.get(i)
            val ivIcon = mIconView[i - 1]
            val tvName = mNameView[i - 1]
            val tvHot = mHotView[i - 1]
            if (null != ivIcon) {
                Glide.with(AppliContext.get())
                    .load(info.images?.getOrNull(0))
                    .apply(
                        RequestOptions()
                            .transforms(
                                CenterCrop()
                                , RoundedCorners(Utils.dip2px(2))
                            )
                    )
                    .into(ivIcon)
            }
            tvName?.text = info?.title
            tvHot?.text = "${info?.hd?.popValue}人气"
        }
    }

}
