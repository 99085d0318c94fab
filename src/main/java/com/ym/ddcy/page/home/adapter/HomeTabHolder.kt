/*
 * Binds one home-tab row whose five category entries each report taps to an optional listener, and
 * whose tab layout is shown or hidden once, based on the index given at construction. Taps carry
 * the holder's adapter position at the moment of the tap. Data stored by setData is kept apart
 * from the click handlers.
 */
package com.ym.ddcy.page.home.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.ym.ddcy.R
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelEntity

class HomeTabHolder constructor(itemView: View, listener: OnRecycleItemClickListener<NovelEntity>?, index: Int) : RecyclerView.ViewHolder(itemView) {

    private var data: NovelEntity? = null
    val categoryCarefullyChosen = itemView.findViewById<LinearLayout>(R.id.category_ranking_list)
    val categoryBoysLike = itemView.findViewById<LinearLayout>(R.id.category_end_book)
    val categoryGirlsLike = itemView.findViewById<LinearLayout>(R.id.category_look_ahead)
    val categoryCountrysideLike = itemView.findViewById<LinearLayout>(R.id.category_countryside_like)
    val categoryChannel = itemView.findViewById<LinearLayout>(R.id.category_channel)
    /**
     * Like the fields above, findViewById may return null if the layout lacks the id, which is why
     * init uses safe calls.
     */
    var layout = itemView.findViewById<RelativeLayout>(R.id.item_home_tab)

    init {

        // Each category entry passes its own view and a blank NovelEntity, so the listener tells
        // the five apart by view identity.
        categoryCarefullyChosen?.setOnClickListener {
            listener?.onItemClick(categoryCarefullyChosen, adapterPosition, NovelEntity())
        }

        categoryBoysLike?.setOnClickListener {
            listener?.onItemClick(categoryBoysLike, adapterPosition, NovelEntity())
        }

        categoryGirlsLike?.setOnClickListener {
            listener?.onItemClick(categoryGirlsLike, adapterPosition, NovelEntity())
        }

        categoryCountrysideLike?.setOnClickListener {
            listener?.onItemClick(categoryCountrysideLike, adapterPosition, NovelEntity())
        }

        categoryChannel?.setOnClickListener {
            listener?.onItemClick(categoryChannel, adapterPosition, NovelEntity())
        }

        // This is decided once at construction, not on each bind, so a holder created with index 0
        // keeps its layout visible wherever it is later recycled.
        if (index == 0) {
            layout?.visibility = View.VISIBLE
        } else {
            layout?.visibility = View.GONE
        }

    }

    /**
     * Only stores the entity; taps still send fresh blank entities.
     */
    fun setData(entity: NovelEntity?) {
        data = entity
    }
}
