/*
 * A reading-page layout that inflates layout_read into itself and hands all behaviour to a
 * ReadManager built around it. Every public setter and every touch event is passed on to that
 * manager; the view itself keeps no reading state.
 */
package com.ym.ddcy.page.bookshelf.widget.read

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.ym.ddcy.R
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelContentEntity

import java.util.ArrayList

class ReadView : RelativeLayout{
    private var mManager: ReadManager? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }
    private fun init(){
        initView()
    }

    /**
     * Inflation comes first, so the layout's children already exist when the manager receives this
     * view.
     */
    private fun initView() {
       LayoutInflater.from(context).inflate(R.layout.layout_read,this)
        mManager = ReadManager(context,this)
    }

    /**
     * The manager sees every event before normal dispatch. Only the normal dispatch result is
     * returned, so children still receive their touches as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mManager?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun setOnPageChangeListener(listner: OnPageChangeListener){
        mManager?.setOnPageChangeListener(listner)
    }

    fun setCatalogueData(list: ArrayList<NovelCatalogEntity.Content>){
        mManager?.setCatalogueData(list)
    }

    fun setBrightProgress(progress:Int){
        mManager?.setBrightProgress(progress)
    }

    fun setCatalogIndex(index:Int){
        mManager?.setCatalogIndex(index)
    }

    fun setContentData(data: NovelContentEntity,isNext:Boolean, isHasAd:Boolean){
        mManager?.setContentData(data,isNext,isHasAd)
    }
}
