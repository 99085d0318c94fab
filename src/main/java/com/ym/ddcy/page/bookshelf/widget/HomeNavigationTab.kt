/*
 * Hosts a full-size RecyclerView in a six-column grid backed by HomeNavigationAdapter, building
 * the view tree in code from all three constructors. setData replaces the adapter's contents
 * wholesale and redraws.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renlabex.cms.net.model.HomeNavigationTabEntity

class HomeNavigationTab : FrameLayout {

    private var mRecyclerView:RecyclerView?=null
    private var data:List<HomeNavigationTabEntity>?=null

    private var mAdapter:HomeNavigationAdapter?=null

    constructor(context: Context?) : super(context){init()}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init(){
        mRecyclerView= RecyclerView(context)
        val lp= LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        mRecyclerView?.layoutParams=lp
        addView(mRecyclerView)
        mRecyclerView?.layoutManager= GridLayoutManager(context,6)
        // The cast requires the view to be created with an Activity context; any other context
        // makes construction throw ClassCastException.
        mAdapter= HomeNavigationAdapter(context as Activity)
        mRecyclerView?.adapter=mAdapter
    }

    fun setData(list:List<HomeNavigationTabEntity>){
        // Clearing before appending makes each call a full replacement, so an empty list leaves
        // the grid empty.
        mAdapter?.clear()
        mAdapter?.appendToList(list)
        mAdapter?.notifyDataSetChanged()
    }


}
