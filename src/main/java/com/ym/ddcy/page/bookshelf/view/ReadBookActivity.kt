/*
 * Hosts the novel reader: it takes the book and chapter from the launching intent, builds a
 * ReadBookPresenter and lets it fill the page view with the catalogue and chapter content. The
 * page view reports page turns and brightness changes back through OnPageChangeListener, and each
 * turn asks the presenter for the next or previous chapter. A coin exchange starts from the pay
 * dialog. A successful exchange reloads the content, and so does the first onResume after the
 * dialog was opened. Leaving may first offer to add the book to the bookshelf, and page-time
 * analytics are bracketed by onResume and onPause under one session id.
 */
package com.ym.ddcy.page.bookshelf.view

import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.contract.ReadBookContract
import com.ym.ddcy.page.bookshelf.presenter.ReadBookPresenter
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.bookshelf.widget.read.OnPageChangeListener
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.model.data.CoinsEntity
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelContentEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import kotlinx.android.synthetic.main.activity_read_book.*

class ReadBookActivity : BaseActivity(), ReadBookContract.View, OnPageChangeListener {

    private var mNovelCatalogPresenter: ReadBookContract.Presenter? = null
    private var bookId = ""
    private var bookName = ""
    private var author = ""
    private var chapterIndex = 1
    private var chapterNum = 1
    // 0 means the book is not on the bookshelf yet; finish uses it to decide whether to offer
    // adding it.
    private var isCollect = 0
    // Set when the pay dialog opens, so that the next onResume reloads the content once and clears
    // it.
    private var isPay = false
    private var session = ""

    override fun init() {
        initData()
        // The guide overlay appears only on the first read: the flag is cleared as soon as it is
        // shown, and a tap hides it.
        if (SettingPreference.getIsfirstRead()) {
            id_activity_read_book_guide?.visibility = View.VISIBLE
            SettingPreference.setIsfirstRead(false)
            id_activity_read_book_guide?.setOnClickListener {
                id_activity_read_book_guide?.visibility = View.GONE
            }
        }
    }

    private fun initData() {
        // Hash of the start time, used as the session key that pairs the starPageTime and
        // endPageTime calls of this activity instance.
        session = Utils.md5(System.currentTimeMillis().toString())
        bookId = intent.getStringExtra("bookId") ?: ""
        bookName = intent.getStringExtra("bookName") ?: ""
        author = intent.getStringExtra("author") ?: ""
        // When the intent lacks them, chapterIndex defaults to 1 and chapterNum to 0; both go to
        // the presenter.
        chapterIndex = intent.getIntExtra("chapterIndex", 1)
        chapterNum = intent.getIntExtra("chapterNum", 0)
        isCollect = intent.getIntExtra("isCollect", 0)
        // An empty bookId shows a toast and calls the overridden finish; the method then goes on,
        // so the presenter is still built with the empty id.
        if (TextUtils.isEmpty(bookId)) {
            Utils.showToast(this, "bookId不能为空")
            finish()
        }
        mNovelCatalogPresenter = ReadBookPresenter(this, bookId, chapterIndex, chapterNum, author)
        id_activity_read_book_view?.setOnPageChangeListener(this)
        // Seeds the page view's brightness control with the current app brightness; user changes
        // come back through onChangeAppBrightness.
        id_activity_read_book_view?.setBrightProgress(getAppBrightness())
        Glide.with(this)
            .asGif()
            .load(R.drawable.content_load)
            .into(id_activity_read_book_load)
    }

    override fun data() {
        super.data()
        // Catalogue and first content are requested together; results arrive through
        // setCatalogueView and setNovelContentData.
        mNovelCatalogPresenter?.requestCatalogue(bookId)
        mNovelCatalogPresenter?.getNovelContentData(bookId, true)
    }

    override fun setCatalogueView(novelCatalogEntity: NovelCatalogEntity) {
        // Returns when content is null or empty, which is what makes the !! below hold.
        if ((novelCatalogEntity.content?.size ?: 0) == 0) return
        // The index from the intent is applied before the catalogue list is handed to the view.
        setCatalogueIndex(chapterIndex)
        id_activity_read_book_view?.setCatalogueData(novelCatalogEntity.content!!)
    }

    override fun setCatalogueIndex(index: Int) {
        id_activity_read_book_view?.setCatalogIndex(index)
    }

    override fun setNovelContentData(data: NovelContentEntity, isNext: Boolean, isHasAd: Boolean) {
        id_activity_read_book_view?.setContentData(data, isNext, isHasAd)
        // The loading GIF stays 500 ms after content is set, then is cleared and hidden; the ?.
        // calls skip this if the view is gone.
        id_activity_read_book_load?.postDelayed({
            id_activity_read_book_load?.setImageBitmap(null)
            id_activity_read_book_load?.background = null
            id_activity_read_book_load?.visibility = View.GONE
        }, 500)
    }

    override fun onNextPage(index: Int) {
        // Forward sets the presenter's index one past the reported one (3 becomes 4) and loads
        // with isNext = true; backward keeps the index and loads with isNext = false.
        mNovelCatalogPresenter?.updateChapterIndex(index + 1)
        mNovelCatalogPresenter?.getNovelContentData(bookId, true)
    }

    override fun onLastPage(index: Int) {
        mNovelCatalogPresenter?.updateChapterIndex(index)
        mNovelCatalogPresenter?.getNovelContentData(bookId, false)
    }


    override fun onChangeAppBrightness(progress: Int) {
        changeAppBrightness(this, progress)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // Back goes through the overridden finish, so it may show the bookshelf dialog first.
        if (v.id == R.id.id_layout_read_back) finish()
        else if (v.id == R.id.id_layout_read_colect) {
            // Only a logged-in user gets the pay dialog; its confirm button runs coinsExchange.
            if (JumpUtils.isLogin()) {
                isPay = true
                CenterDialog.showPayBookDialog(this, bookId, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        coinsExchange()
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
        if (isPay) {
            isPay = false
            mNovelCatalogPresenter?.getNovelContentData(bookId, true)
        }
        MobclickAgent.onResume(this)
        EventUtils.starPageTime("ReadBookActivity", System.currentTimeMillis().toString(), session, bookName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        EventUtils.endPageTime("ReadBookActivity", System.currentTimeMillis().toString(), session, bookName)
    }

    override fun finish() {
        if (JumpUtils.isLogin(false)) {
            if (isCollect == 0) {
                CenterDialog.showAddBookshelvesDialog(this, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Any other button keeps the reader open and hides the navigation bar
                        // again.
                        when (v.id) {
                            R.id.id_dialog_readbook_add -> {
                                mNovelCatalogPresenter?.collect(bookId)
                                super@ReadBookActivity.finish()
                            }
                            R.id.id_dialog_readbook_no_add -> {
                                super@ReadBookActivity.finish()
                            }
                            else -> hideNavigationBar()
                        }
                    }
                })
            } else {
                super@ReadBookActivity.finish()
            }
        } else {
            super@ReadBookActivity.finish()
        }
    }

    override fun layoutID(): Int = R.layout.activity_read_book

    /**
     * 用户点击支付按钮，兑换小说
     */
    private fun coinsExchange() {
        // The exchange config is a stored JSON string, and the user's balance defaults to 0 when
        // no user info is saved.
        val coinsEntity = Utils.str2Obj(SettingPreference.getCoinsData(), CoinsEntity::class.java) //兑换小说的类型和价格
        val userInfoEntity = SettingPreference.getUserInfoData()
        val coins = userInfoEntity?.availCoins ?: 0
        val price = coinsEntity?.coins
        // The price must parse as an Int. With a balance of 50 and a price of "30" the exchange
        // starts, and a balance of 20 shows the not-enough toast. A price like "abc", or no
        // config, does nothing.
        val money = if (coinsEntity != null && price != null) price.toIntOrNull() else null
        if (money != null) {
            if (coins >= money) {
                mNovelCatalogPresenter?.coinsExchange(coinsEntity?.coins, coinsEntity?.level, bookId)
            } else {
                Utils.showToast(this, "金币不足，请获取金币再兑换")
            }
        }
    }

    override fun updataView(isSuc: Boolean) {
        if (isSuc) {
            Utils.showToast(this, "兑换成功")
            // After a successful exchange the content is fetched again.
            mNovelCatalogPresenter?.getNovelContentData(bookId, true)
        } else {
            Utils.showToast(this, "金币不足，请获取金币再兑换")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels RxTimerUtil's timer when the reader is destroyed.
        RxTimerUtil.cancel()
    }
}
