/*
 * Slide-up chapter menu for a novel. setChapterData fills a ChapterAdapter, showChapter highlights
 * a chapter, scrolls to it and reveals the menu, and tapping a row opens that chapter and finishes
 * the hosting activity. All visibility changes pass through the setVisibility override. Hiding
 * first plays the exit animation, and its end listener calls setVisibility(3) to actually go GONE
 * and notify onStatusGone. While the adapter holds no chapters, every visibility change is refused
 * with a toast.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.ChapterAdapter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.Utils

import java.util.ArrayList

class NovelChapterView : RelativeLayout,OnRecycleItemClickListener<NovelCatalogEntity.Content> {

    private var mNovelMenuLayout:RelativeLayout?=null
    private var mCountTitle:TextView?=null
    private var mChapterView:RecyclerView?=null
    private var mSortView:TextView?=null

    private var mLinearLayoutManager:LinearLayoutManager?=null
    private var mAdapter:ChapterAdapter?=null
    private var mExitAnim:Animation?=null
    private var mEnterAnim:Animation?=null
    private var mUrl:String=""

    constructor(context: Context?):super(context){initView()}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }



    private fun initView(){
        LayoutInflater.from(AppliContext.get()).inflate(R.layout.view_novel_chapter,this)
        // A tap on this view that no clickable child consumes hides the menu through the animated
        // path in setVisibility.
        setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                visibility= GONE
            }
        })
        mNovelMenuLayout=findViewById(R.id.id_view_novel_chapter_layout)
        mCountTitle=findViewById(R.id.id_view_novel_chapter_count)
        mChapterView=findViewById(R.id.id_view_novel_chapter_list)
        mSortView=findViewById(R.id.id_view_novel_chapter_sort)
        mLinearLayoutManager=LinearLayoutManager(context)
        mAdapter=ChapterAdapter(this)
        mChapterView?.layoutManager=mLinearLayoutManager
        mChapterView?.adapter=mAdapter
        initAnim()
        mSortView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // reverseLayout and stackFromEnd are always set together, so the current order is
                // read from reverseLayout alone. Only the layout flips; the adapter data is
                // untouched.
                if(mLinearLayoutManager?.reverseLayout==true){
                    mSortView?.text="倒序"
                    mLinearLayoutManager?.stackFromEnd=false
                    mLinearLayoutManager?.reverseLayout=false
                }else{
                    mSortView?.text="正序"
                    mLinearLayoutManager?.stackFromEnd=true
                    mLinearLayoutManager?.reverseLayout=true
                }
            }
        })
    }

    private fun initAnim(){

        mExitAnim= AnimationUtils.loadAnimation(AppliContext.get(),R.anim.anim_bottom_exit)
        mEnterAnim= AnimationUtils.loadAnimation(AppliContext.get(),R.anim.anim_bottom_enter)
        mExitAnim?.setAnimationListener(object:Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // 3 marks "exit animation finished", handled in setVisibility
                visibility= 3
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
    }

    fun showChapter(index:Int){
        // The comparison is false while mAdapter is null, so only an adapter that exists but is
        // empty triggers the toast.
        if(mAdapter?.itemCount==0){
            Utils.showToast(AppliContext.get(),"章节获取失败")
            return
        }
        // Chapter indexes are treated as 1-based. For example, index 5 selects chapter 5 and
        // scrolls to position 4, while 0 or a negative index selects chapter 1 and scrolls to
        // position 0.
        if(index>0){
            mAdapter?.setSelectIndex(index)
            mLinearLayoutManager?.scrollToPosition(index-1)
        }else{
            mAdapter?.setSelectIndex(1)
            mLinearLayoutManager?.scrollToPosition(0)
        }
        visibility= VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        if(mAdapter?.itemCount==0){
            Utils.showToast(AppliContext.get(),"章节获取失败")
            return
        }
        // GONE does not hide right away: it starts the exit animation, and the view stays visible
        // until the animation's end listener passes 3 back into this method.
        if(visibility== GONE){
            mNovelMenuLayout?.startAnimation(mExitAnim)
        }else if(visibility== 3){
            super.setVisibility(GONE)
            listener?.onStatusGone()
        }else{
            super.setVisibility(visibility)
            mNovelMenuLayout?.startAnimation(mEnterAnim)
        }
    }

    private var listener:NovelMenuStatusListener?=null


    /**
     * onStatusGone fires only after the exit animation ends. onChangeIndex receives the chapter
     * index chosen in onItemClick.
     */
    interface NovelMenuStatusListener{
        fun onStatusGone()
        fun onChangeIndex(index: Int)
    }

    fun setNovelMenuStatusListener(listener: NovelMenuStatusListener){
        this.listener=listener
    }

    fun setChapterData(list:ArrayList<NovelCatalogEntity.Content>,url:String){
        this.mUrl=url
        mCountTitle?.text="共"+list.size+"章"
        mAdapter?.clear()
        mAdapter?.appendToList(list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, position: Int, data: NovelCatalogEntity.Content) {
        // The item is read again from the adapter by position, and the data argument is not used.
        // A missing item or a null chapterIndex falls back to chapter 1, and bookId and collected
        // default to an empty string and 0.
        val item:NovelCatalogEntity.Content?=mAdapter?.getItem(position)
        val chapterIndex=item?.chapterIndex?:1
        mAdapter?.setSelectIndex(chapterIndex)
        mAdapter?.notifyDataSetChanged()
        listener?.onChangeIndex(chapterIndex)
        item?.let {
            val entity= NovelEntity()
            entity.rowKey=it.bookId?:""
            entity.collected=it.isCollected()?:0
            entity.chapterIndex=it.chapterIndex?.toString()?:"1"
            JumpUtils.jumpReadBook(entity)
            // finish() is called right after the exit animation starts, and only when the context
            // is an Activity.
            visibility= GONE
            (context as? Activity)?.finish()
        }
    }


}
