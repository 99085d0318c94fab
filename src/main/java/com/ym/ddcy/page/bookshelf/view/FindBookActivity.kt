/*
 * Search entry screen: it takes the text typed into the edit field and opens
 * CategoryShowListActivity with it as the "keyword" extra. It builds a presenter for the list
 * contract, but its contract callbacks have empty bodies. The edit field starts out unable to take
 * focus and becomes focusable on its first click. A separate hint view is hidden whenever the
 * field has focus.
 */
package com.ym.ddcy.page.bookshelf.view

import android.content.Intent
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.CategoryShowListContrct
import com.ym.ddcy.page.bookshelf.presenter.CategoryShowListPresenter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

class FindBookActivity : BaseActivity(), CategoryShowListContrct.View, View.OnClickListener {

    private var mfindFragmentManager: FragmentManager? = null

    override fun layoutID(): Int {
        return R.layout.activity_find_book
    }

    var mPresenter: CategoryShowListContrct.Presenter? = null

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(applicationContext)
    }

    //监听事件
    override fun onClick(v: View?) {
        // The text is trimmed first, so null, empty or blank input returns without navigating; for
        // example, "  " trims to "" and nothing opens.
        if (v != null && v.id == R.id.search_head_btn) {//点击搜索
            val keyword = mEditText?.text?.toString()?.trim()
            if (TextUtils.isEmpty(keyword)) return

            var intent = Intent()
            intent.setClass(mActivity, CategoryShowListActivity::class.java)
            // The extra name must match the "keyword" that CategoryShowListActivity reads to build
            // its request and title.
            intent.putExtra("keyword", keyword)
            startActivity(intent)
        } else if (v != null && v.id == R.id.search_head_back_img) {
            finish()
        }
    }

    var mEditText: EditText? = null
    var mButton: TextView? = null
    var mImageView: ImageView? = null

    override fun init() {

        mfindFragmentManager = supportFragmentManager
        mPresenter = CategoryShowListPresenter(this)
        mImageView = findViewById(R.id.search_head_back_img) as ImageView?
        mImageView?.setOnClickListener(this)

        mEditText = findViewById(R.id.id_item_search_head_search) as EditText?
        mButton = findViewById(R.id.search_head_btn) as TextView?
        mButton?.setOnClickListener(this)

        initEditText()
    }

    /**
     * Clearing focus and turning focusability off stops the field from taking focus when the
     * screen opens. The first click turns focusability back on and asks for focus, which sets off
     * the focus listener below.
     */
    fun initEditText() {
        mEditText?.clearFocus()
        mEditText?.isFocusable = false
        mEditText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mEditText?.isFocusable = true
                mEditText?.isFocusableInTouchMode = true
                mEditText?.requestFocus()

            }
        })


        mEditText?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Shows or hides the separate hint view, looked up by id on each change; focus
                // hides it and losing focus shows it again.
                if (hasFocus) {
                    (findViewById(R.id.id_hint_item_search_head) as TextView).visibility = View.GONE
                } else {
                    (findViewById(R.id.id_hint_item_search_head) as TextView).visibility = View.VISIBLE
                }
            }

        })
    }


    override fun data() {
        super.data()
    }


    /**
     * The contract callbacks from here down have empty bodies, so any presenter reply is ignored
     * on this screen.
     */
    override fun getCollectDeleteDataFail() {
    }

    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {

    }

    override fun getDataFail() {

    }

    override fun getDataSuc(result: List<NovelEntity>, isRefresh: Boolean) {

    }

}
