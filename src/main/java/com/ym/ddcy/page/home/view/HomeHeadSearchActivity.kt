/*
 * Runs a search screen with one fragment container: it first shows SearchFragment with hot words,
 * and replaces it with a search-result fragment whenever a non-empty query arrives. Queries come
 * three ways: the keyboard search action, the search button, and an RxBus channel keyed
 * "HomeHeadSearchActivity" on which the hot-word list posts tapped words. Each way ends in
 * changeFragment, which ignores empty text. The RxBus subscription is made in init and released in
 * onDestroy under the same key, so onDestroy expects init to have set searchObservable.
 */
package com.ym.ddcy.page.home.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.CategoryShowListContrct
import com.ym.ddcy.page.bookshelf.presenter.CategoryShowListPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.utils.EventUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 *  搜索页：先显示热词，提交搜索后切换到搜索结果
 */
class HomeHeadSearchActivity : BaseActivity() ,View.OnClickListener,CategoryShowListContrct.View{

    override fun getCollectDeleteDataFail() {

    }

    override fun getCollectDeleteDataSuc(result: NovelCollectEntity?) {

    }
    override fun getDataFail() {
    }

    override fun getDataSuc(result: List<NovelEntity>, isRefresh: Boolean) {

    }

    var mEditText: EditText?=null
    var mButton:TextView?=null
    var mImageView:ImageView?=null
    var searchObservable: Observable<String>? = null

    /**
     * Created in init with this activity as its view.
     */
    var mPresenter: CategoryShowListContrct.Presenter? = null
    //处理fragment 的管理器（重要）
    private var childFragmentManager: FragmentManager? = null


    override fun layoutID(): Int {
        return  R.layout.activity_search_layout;
    }


    override fun init() {
        //得到fragment 的管理器
        childFragmentManager = this.getSupportFragmentManager();
        mPresenter = CategoryShowListPresenter(this)
        mImageView = findViewById(R.id.search_head_back_img)
        mImageView?.setOnClickListener(this)
        mEditText = findViewById(R.id.id_item_search_head_search)
        mButton = findViewById(R.id.search_head_btn)
        mButton?.setOnClickListener(this)
        initEditText()

        initObservable();
    }

    //监听热词点击，切换到对应的搜索结果
    fun initObservable() {
        // This key must match the one SearchFragment posts to and the one onDestroy unregisters.
        searchObservable = RxBus.get().register("HomeHeadSearchActivity", String::class.java);
        // Delivered on the main thread because changeFragment runs a fragment transaction.
        searchObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                Consumer{ s: String ->

                    if (!TextUtils.isEmpty(s)) {
                        changeFragment(s)
                    } }
                , Consumer{
               throwable: Throwable ->

        })

    }

    /**
     * 初始化EditText
     */
    fun initEditText() {
        // A tap makes the field focusable and requests focus, which fires the focus listener below
        // and hides the hint.
        mEditText?.setOnClickListener {
                mEditText?.isFocusable=true
                mEditText?.isFocusableInTouchMode=true
                mEditText?.requestFocus()

        }
        // The hint TextView is shown only while the field has no focus.
        mEditText?.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            //完成有焦点时不显示提示，无焦点时显示提示
            if (b) {
                findViewById<TextView>(R.id.id_hint_item_search_head).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.id_hint_item_search_head).visibility = View.VISIBLE


            }
        }
        //实现键盘搜索按键
        mEditText?.setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, keyEvent ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means "  abc " searches "abc", and whitespace-only input becomes empty,
                // which changeFragment and analysis both skip.
                var search = mEditText?.text?.toString()?.trim()
                hideKeyBoard()
                changeFragment(search)
                //搜索事件统计
                analysis(search)
            }
            // Returning false leaves the action unconsumed, so the default handling of the IME
            // action still runs.
            return@OnEditorActionListener false
        })
    }

    override fun data() {
       // The hot-word list is the first content; any later query replaces it in the same
       // container.
       addFragment(SearchFragment())
    }

    //添加fragment
    fun addFragment(fragment: Fragment) {
        // replace keeps only one fragment in the container at a time, commitAllowingStateLoss lets
        // the swap go through even after state is saved, and executePendingTransactions applies it
        // at once.
        val transaction = childFragmentManager?.beginTransaction()
        transaction?.replace(R.id.id_activity_search_fragment_content, fragment)
        transaction?.commitAllowingStateLoss()
        childFragmentManager?.executePendingTransactions()
    }

    override fun onClick(v: View?) {
        // Button path: hide keyboard, count the search, then show results; both steps act only on
        // non-empty text.
        if(null!=v&&v.id==R.id.search_head_btn)
        {
            var search = mEditText?.text?.toString()?.trim()
            hideKeyBoard()
            analysis(search)
            changeFragment(search)
        }else   if(null!=v&&v.id==R.id.search_head_back_img)
        {
            finish()
        }
    }


    /**
     * 搜索事件统计
     */
    fun analysis(search: String?) {
        // Null and empty queries are not counted, so only real searches reach the statistics.
        if (null != search && search.isNotEmpty()) {
            EventUtils.search(search)
        }
    }
    /**
     * 根据搜索框的内容跳转到相应的fragment中
     *
     */
    fun changeFragment(search: String?) {
        //搜索框内容是否为空
        if (TextUtils.isEmpty(search)) {
            return
        }
        // TextUtils.isEmpty returns true for null, so search is non-null at this point.
        addFragment(JumpUtils.intentSearchResultFragment("", search!!))


    }


    /**
     * Umeng session tracking; onResume and onPause must stay paired.
     */
    override fun onResume() {
        super.onResume()
        //友盟统计
        MobclickAgent.onResume(applicationContext)
    }

    override fun onPause() {
        super.onPause()
        //友盟统计
        MobclickAgent.onPause(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the key from initObservable to drop the subscription; searchObservable must already
        // be set.
        RxBus.get().unregister("HomeHeadSearchActivity",searchObservable!!)
    }
}
