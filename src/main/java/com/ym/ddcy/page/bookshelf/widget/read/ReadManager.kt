/*
 * Runs the reading screen for one novel: it shows and hides the menu overlays, feeds book pages to
 * the page-turning content view, applies font, brightness, background and night settings, and
 * shows a bottom feed ad. Chapter text goes in through setContentData to a NovelPageUtils
 * paginator. ContentSwitchView then pulls pages from it one at a time through loaddata and reports
 * the visible page through updateProgress. STATUS records which overlay is open, and hideSwitch is
 * the one place that closes it and returns STATUS to INIT. Loading chapters is left to the
 * OnPageChangeListener, through onNextPage and onLastPage.
 */
package com.ym.ddcy.page.bookshelf.widget.read

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.adapter.NovelChapterAdapter
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.bookshelf.widget.bookview.BookContentView
import com.ym.ddcy.page.bookshelf.widget.bookview.ContentSwitchView
import com.ym.ddcy.page.bookshelf.widget.bookview.ReadBookControl
import com.ym.ddcy.utils.NovelPageUtils
import com.ym.ddcy.widget.SlidingUpText
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelContentEntity
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * The constructor runs initView, initData and initListener in that order. Every listener reaches
 * the views found by initView through safe calls, so a missing view means that listener is
 * silently never attached. The class also serves as the AdCallback handed to
 * NovelPageUtils.changeTextSize, which sends the repagination result back to onResult. It is the
 * click listener for catalogue rows as well.
 */
class ReadManager(private val context: Context, view: View) : AnimationHelper(), OnRecycleItemClickListener<NovelCatalogEntity.Content>, AdCallback<Int> {
    private var backView: ImageView? = null
    private var catalogueTextView: TextView? = null
    private var catalogueLayout: RelativeLayout? = null
    private var monthlySubscriptionText: TextView? = null
    private var catalogueView: RecyclerView? = null
    private var optionLayout: LinearLayout? = null
    private var settingView: RelativeLayout? = null
    private var invertedText: TextView? = null
    private var setting: TextView? = null
    private var smallFontBtn: TextView? = null
    private var bigFontBtn: TextView? = null
    private var brightView: SeekBar? = null
    private var nightBtn: TextView? = null
    private var bottomAdImg: ImageView? = null
    private var bottomAdTitle: TextView? = null
    private var bottomAdDesc: TextView? = null
    private var bottomAdLogo: ImageView? = null
    private var bootomAdDetails: TextView? = null
    private var adTagBtn: TextView? = null
    private var bottomAdLayout: RelativeLayout? = null
    private var whiteBtn: RelativeLayout? = null
    private var brownBtn: RelativeLayout? = null
    private var chingBtn: RelativeLayout? = null
    private var contentSwitch: ContentSwitchView? = null
    private var linearLayout: LinearLayoutManager? = null
    private var clickView: View? = null
    private var titleLayout: RelativeLayout? = null
    private var greenBtn: TextView? = null
    /**
     * Both colours are read once in initData. The transparent one is set when the catalogue hides,
     * and the translucent one is set when the catalogue animation ends.
     */
    private var color_96000000: Int = 0
    private var color_00000000: Int = 0
    /**
     * A third of the screen width in pixels, computed in initData.
     */
    private var widthValue: Int = 0
    /**
     * These are the overlay states STATUS can hold, alongside INIT. Only one overlay is tracked at
     * a time.
     */
    private val OPTION = 1
    private val CATALOG = 2
    private val SETTING = 3
    private var mAdapter: NovelChapterAdapter? = null
    private var mPageListener: OnPageChangeListener? = null
    private var mNovelPageUtils: NovelPageUtils? = null
    /**
     * True while the catalogue is open through toogle2. hideCatalogueView also clears it, so
     * closing the catalogue any other way keeps toogle2 in step.
     */
    private var mVisible2: Boolean = false
    /**
     * INIT is 0 and means no overlay is open. showMenu opens the title and option bars only from
     * this state.
     */
    private var INIT = 0
    private var STATUS = INIT
    /**
     * Coordinates of the last ACTION_UP, recorded by dispatchTouchEvent.
     */
    private var preX: Float = 0.toFloat()
    private var preY: Float = 0.toFloat()

    /**
     * Both are set by updateProgress each time the content view settles on a page. The font
     * buttons use pageIndex to pick the page whose text anchors the reader after repagination.
     */
    private var chapterIndex: Int = 0
    private var pageIndex: Int = 0
    /**
     * Holds up to the first 50 characters of the page shown before a font-size change. onResult
     * looks up the page that contains this text after repagination, then clears it back to an
     * empty string.
     */
    private var mIndexPageContent: String? = ""
    /**
     * Chapter index of the page most recently served by loaddata. It is passed to onNextPage when
     * a request runs past the last page.
     */
    private var mCatalogIndex: Int = 1

    private var mReadProgressView: ReadProgressView? = null
    private var mReadProgressSlidingUpText: SlidingUpText? = null


    /**
     * initView must run first, because initData and initListener work on the fields it fills.
     */
    init {
        initView(view)
        initData()
        initListener()
    }

    /**
     * Looks up every child view of the screen layout and wires the catalogue list, its sort
     * toggle, the tap-to-close areas and the coin callback of the progress widget.
     */
    private fun initView(view: View) {
        monthlySubscriptionText = view.findViewById<TextView>(R.id.id_layout_read_colect)
        titleLayout = view.findViewById<RelativeLayout>(R.id.id_layout_read_title_bar_layout)
        optionLayout = view.findViewById<LinearLayout>(R.id.id_layout_read_option_layout)
        catalogueLayout = view.findViewById<RelativeLayout>(R.id.id_layout_read_catalogue_layout)
        catalogueTextView = view.findViewById<TextView>(R.id.id_activity_page_catalogue)
        catalogueView = view.findViewById<RecyclerView>(R.id.id_layout_read_catalogue_view)
        settingView = view.findViewById<RelativeLayout>(R.id.id_layout_read_setting_layout)
        setting = view.findViewById<TextView>(R.id.id_activity_page_setting)
        smallFontBtn = view.findViewById<TextView>(R.id.id_layout_read_setting_font_small_btn)
        bigFontBtn = view.findViewById<TextView>(R.id.id_layout_read_setting_font_big_btn)
        brightView = view.findViewById<SeekBar>(R.id.id_layout_read_setting_seekbar)
        backView = view.findViewById<ImageView>(R.id.id_layout_read_back)
        nightBtn = view.findViewById<TextView>(R.id.id_activity_page_night)
        bottomAdLayout = view.findViewById<RelativeLayout>(R.id.id_layout_read_bottom_ad_layout)
        bottomAdImg = view.findViewById<ImageView>(R.id.id_layout_read_bottom_ad_img)
        bottomAdTitle = view.findViewById<TextView>(R.id.id_layout_read_bottom_ad_title)
        bottomAdDesc = view.findViewById<TextView>(R.id.id_layout_read_bottom_ad_desc)
        bottomAdLogo = view.findViewById<ImageView>(R.id.id_layout_read_bottom_ad_logo)
        adTagBtn = view.findViewById<TextView>(R.id.id_layout_read_bottom_ad_tag)
        bootomAdDetails = view.findViewById<TextView>(R.id.id_layout_read_bottom_ad_details)
        whiteBtn = view.findViewById<RelativeLayout>(R.id.id_layout_read_bg_yellow_btn)
        brownBtn = view.findViewById<RelativeLayout>(R.id.id_layout_read_bg_brown_btn)
        chingBtn = view.findViewById<RelativeLayout>(R.id.id_layout_read_bg_ching_btn)
        invertedText = view.findViewById<TextView>(R.id.id_layout_read_catalogue_sort)
        invertedText = view.findViewById<TextView>(R.id.id_layout_read_catalogue_sort)
        greenBtn = view.findViewById<TextView>(R.id.id_layout_read_bg_green_btn)
        contentSwitch = view.findViewById<ContentSwitchView>(R.id.id_activity_content_readbook)
        clickView = view.findViewById<View>(R.id.id_activity_content_click)
        mReadProgressView = view.findViewById<ReadProgressView>(R.id.id_layout_read_progress_view)
        mReadProgressSlidingUpText = view.findViewById<SlidingUpText>(R.id.id_layout_read_progress_sliding_up_text)


        // Flips reverseLayout and stackFromEnd together. The label names the order the next tap
        // will give: it reads 倒序 once the list is back in normal order, and 正序 once it is
        // reversed. linearLayout is still null when this listener is set, but it is assigned a few
        // lines below, before any tap can arrive.
        invertedText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (linearLayout?.reverseLayout ?: false) {
                    invertedText?.setText("倒序")
                    linearLayout?.stackFromEnd = false
                    linearLayout?.reverseLayout = false
                } else {
                    invertedText?.setText("正序")
                    linearLayout?.stackFromEnd = true
                    linearLayout?.reverseLayout = true
                }

            }

        })

        // Kept in a field so the sort toggle can flip it and showCatalogueView can scroll it.
        linearLayout = LinearLayoutManager(context)
        catalogueView?.setLayoutManager(linearLayout)
        // The adapter reports row taps to this instance, which handles them in onItemClick.
        mAdapter = NovelChapterAdapter(this)
        catalogueView?.setAdapter(mAdapter)
        // Tapping the catalogue backdrop or the full-screen click catcher closes whichever overlay
        // STATUS names.
        catalogueLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideSwitch()
            }

        })
        clickView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideSwitch()
            }

        })


        // After coins are added, the progress bar resets to 0. Only a result code of 0 plays the
        // rising-text animation with the amount (0 when null) and restarts the reading timer.
        mReadProgressView?.setAddCoinsListener(object : AdCallback<Int> {
            override fun onResult(args: Int, result: Int?) {
                mReadProgressView?.setProgressNotInUiThread(0)
                if (args == 0) {
                    mReadProgressSlidingUpText?.startAnim(result ?: 0)
                    mReadProgressView?.startTimer()

                }

            }
        })
    }

    private fun initData() {
        color_00000000 = AppliContext.get().getResources().getColor(R.color.transparent)
        color_96000000 = AppliContext.get().getResources().getColor(R.color.color_96000000)
        widthValue = PhoneUtils.getScreenWidth(AppliContext.get()) / 3

    }

    /**
     * Attaches the handlers for the menu buttons, font and brightness controls, the theme and
     * night buttons, and the content view's data callbacks. Each theme change writes the
     * preference first, then asks every themed view to restyle, because those views read the
     * preference when restyling.
     */
    private fun initListener() {
        catalogueTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                toogle2()
            }

        })
        setting?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideSwitch()
                showSettingView()
            }

        })

        // Both font buttons keep textKindIndex within 0..4. Shrinking is allowed from 1..4 and
        // growing from 0..3, so at 0 this button only shows a toast. Before repaginating, the
        // first 50 characters of the current page are saved so onResult can find the same text
        // again. A page shorter than 50 characters stores an empty anchor, and onResult then keeps
        // the paginator's own page index. When getItemData returns null, the anchor keeps its
        // previous value.
        smallFontBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val type = ReadBookControl.getInstance().textKindIndex
                if (1 <= type && 4 >= type) {
                    ReadBookControl.getInstance().textKindIndex = type - 1
                    val itemData = mNovelPageUtils?.getItemData(pageIndex)
                    if (itemData != null) {
                        if (itemData.content?.length ?: 0 >= 50) {
                            mIndexPageContent = itemData.content?.substring(0, 50)
                        } else {
                            mIndexPageContent = ""
                        }
                    }
                    Log.d("ReadManager", "click: " + mNovelPageUtils?.getPageCount())
                    mNovelPageUtils?.changeTextSize(this@ReadManager)
                } else {
                    Utils.showToast(AppliContext.get(), "已经是最小了")
                }

            }
        })
        // Mirrors the shrink handler: from 0..3 it raises textKindIndex by one, saves the same
        // 50-character anchor and repaginates through onResult. At 4 it only shows a toast.
        bigFontBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val type = ReadBookControl.getInstance().textKindIndex
                if (0 <= type && 3 >= type) {
                    ReadBookControl.getInstance().textKindIndex = type + 1
                    val itemData = mNovelPageUtils?.getItemData(pageIndex)
                    if (itemData != null) {
                        if (itemData.content?.length ?: 0 >= 50) {
                            mIndexPageContent = itemData.content?.substring(0, 50)
                        } else {
                            mIndexPageContent = ""
                        }
                    }
                    Log.d("ReadManager", "click: " + mNovelPageUtils?.getPageCount())
                    mNovelPageUtils?.changeTextSize(this@ReadManager)
                } else {
                    Utils.showToast(AppliContext.get(), "已经是最大了")
                }

            }
        })

        // Every progress change, whether from dragging or from setBrightProgress, goes straight to
        // onChangeAppBrightness. When dragging stops, the final value is sent again, and 102 is
        // sent if the SeekBar reference is null.
        brightView?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                mPageListener?.onChangeAppBrightness(p1)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {


            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                mPageListener?.onChangeAppBrightness(p0?.progress ?: 102)
            }
        })
        // The back button is passed on unchanged to the page listener with the clicked view. The
        // !! assumes the platform always supplies the view.
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mPageListener?.onClick(p0!!)
            }

        })
        // Each background button selects one textDrawableIndex: 0 here, 1 for brown and 2 for
        // ching. It acts when that index differs or night mode is on, and always turns night mode
        // off. Choosing the same background in day mode only shows a no-change toast. The
        // preferences are written before the changeBg calls, since those calls read them.
        whiteBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (ReadBookControl.getInstance().textDrawableIndex != 0 || SettingPreference.getIsNight()) {
                    SettingPreference.setNight(false)
                    ReadBookControl.getInstance().textDrawableIndex = 0
                    contentSwitch?.changeBg()
                    hideSwitch()
                    mReadProgressView?.changeBg()
                    mReadProgressSlidingUpText?.changeBg()
                    changeBottomAdBg()
                } else {
                    Utils.showToast(AppliContext.get(), "没有任何修改")
                }
            }

        })
        brownBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                if (ReadBookControl.getInstance().textDrawableIndex != 1 || SettingPreference.getIsNight()) {
                    SettingPreference.setNight(false)
                    ReadBookControl.getInstance().textDrawableIndex = 1
                    contentSwitch?.changeBg()
                    hideSwitch()
                    mReadProgressView?.changeBg()
                    mReadProgressSlidingUpText?.changeBg()
                    changeBottomAdBg()
                } else {
                    Utils.showToast(AppliContext.get(), "没有任何修改")
                }
            }
        })
        chingBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (ReadBookControl.getInstance().textDrawableIndex != 2 || SettingPreference.getIsNight()) {
                    SettingPreference.setNight(false)
                    ReadBookControl.getInstance().textDrawableIndex = 2
                    contentSwitch?.changeBg()
                    hideSwitch()
                    mReadProgressView?.changeBg()
                    mReadProgressSlidingUpText?.changeBg()
                    changeBottomAdBg()
                } else {
                    Utils.showToast(AppliContext.get(), "没有任何修改")
                }
            }

        })

        // The green button has no index of its own. It replays the ching button's click, so both
        // share background index 2 and the same no-change check.
        greenBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                chingBtn?.performClick()
            }

        })

        // The subscription text is sent to the page listener first, then the overlay closes.
        monthlySubscriptionText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mPageListener?.onClick(p0!!)
                hideSwitch()
            }

        })
        settingView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                hideSwitch()

            }

        })
        // night holds the value from before the toggle, so the !night branch runs when night mode
        // has just been turned on. The label then names the mode a further tap returns to. The
        // icons change only on API 21+, where Context.getDrawable(int) exists. setBounds is needed
        // because setCompoundDrawables, unlike its WithIntrinsicBounds variant, does not size the
        // drawable itself.
        nightBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val night = SettingPreference.getIsNight()
                if (night) {
                    SettingPreference.setNight(false)
                } else {
                    SettingPreference.setNight(true)
                }
                if (!night) {
                    nightBtn?.setText("日间")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val drawable = AppliContext.get().getDrawable(R.drawable.icon_night_model_left);
                        drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        nightBtn?.setCompoundDrawables(null, drawable, null, null);
                    }

                } else {
                    nightBtn?.setText("夜间")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val drawable = AppliContext.get().getDrawable(R.mipmap.novel_content_night_icon);
                        drawable?.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        nightBtn?.setCompoundDrawables(null, drawable, null, null);
                    }

                }
                contentSwitch?.changeBg()
                mReadProgressView?.changeBg()
                mReadProgressSlidingUpText?.changeBg()
                changeBottomAdBg()

            }

        })

        // ContentSwitchView calls back here to fetch pages, report the visible position and toggle
        // the menu. initData and getChapterTitle do nothing here, and the title is always empty.
        contentSwitch?.setLoadDataListener(object : ContentSwitchView.LoadDataListener {
            override fun initData(lineCount: Int) {
            }

            override fun getChapterTitle(chapterIndex: Int): String {
                return "";
            }

            // Records the settled chapter and page. If that page is type 1, the page's data is
            // passed to the current content view's loadAd. The reading timer is reset and
            // restarted on every page change.
            override fun updateProgress(mChapterIndex: Int, mPageIndex: Int) {
                chapterIndex = mChapterIndex
                pageIndex = mPageIndex
                val itemData = mNovelPageUtils?.getItemData(pageIndex)
                if (itemData != null && itemData.type == 1) {
                    contentSwitch?.durContentView?.loadAd(itemData)
                }
                mReadProgressView?.resetTime()
                mReadProgressView?.startTimer()
            }

            // Negative pages are ignored. A page past the end falls back to the last item of the
            // total data, is clamped to the final index, and the listener is asked for the chapter
            // in mCatalogIndex. For example, with 10 pages, page 10 becomes 9 and onNextPage
            // fires. Reaching the second-to-last page also asks for the next chapter early: with
            // 10 pages this happens at page 8. With a single page, count minus 2 is -1, so the
            // early request never fires.
            override fun loaddata(bookContentView: BookContentView?, tag: Long, chapterIndex: Int, page1: Int) {
                var page = page1
                if (0 <= page) {
                    val itemData = mNovelPageUtils?.getItemData(page) ?: mNovelPageUtils?.getTotalData()?.lastOrNull()
                    if (itemData != null) {
                        if (page >= mNovelPageUtils?.getPageCount() ?: 0) {
                            page = (mNovelPageUtils?.getPageCount() ?: 1) - 1
                            mPageListener?.onNextPage(mCatalogIndex)
                        }
                        // Ad pages get a content ad, falling back to the cached one
                        if (itemData.type == 1 && itemData.ad == null) {
                            itemData.ad = AdDataSupport.getByteDanceContentAd()
                            if (itemData.ad == null) {
                                itemData.HTAd = AdDataSupport.getByteCacheHongtu()
                            }
                        }

                        // Every served page highlights its chapter in the catalogue and moves the
                        // paginator's index before the view draws it. The view therefore receives
                        // the clamped page index and the current page count.
                        setCatalogIndex(itemData.chapterIndex)
                        mNovelPageUtils?.setPageIndex(page)
                        bookContentView?.updateData(tag, chapterIndex, 1, mNovelPageUtils?.getPageIndex() ?: 0, mNovelPageUtils?.getPageCount() ?: 0, itemData)
                        if (page == (mNovelPageUtils?.getPageCount() ?: 0) - 2) {
                            mPageListener?.onNextPage(itemData.chapterIndex)
                        }
                    }
                }
            }

            // The tap toggles: if any overlay is open it closes and nothing else happens.
            // Otherwise the title and option bars appear.
            override fun showMenu() {
                if (STATUS != INIT) {
                    hideSwitch()
                    return
                }
                if (STATUS == INIT) {
                    showTitleAndOptionView()
                }
            }
        })
        // Tapping the progress widget opens the coin dialog. This cast requires the constructor's
        // context to be an Activity.
        mReadProgressView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CenterDialog.showNovelConinDialog(context as Activity)
            }

        })
    }

    /**
     * STATUS is set before the animations, so a tap during the animation already closes this
     * overlay. The click catcher is shown so a tap outside the bars closes them too.
     */
    private fun showTitleAndOptionView() {
        STATUS = OPTION
        titleLayout?.startAnimation(showTitleAnim)
        optionLayout?.startAnimation(showOptionAnim)
        titleLayout?.setVisibility(View.VISIBLE)
        optionLayout?.setVisibility(View.VISIBLE)
        clickView?.setVisibility(View.VISIBLE)
    }

    /**
     * Only animates and hides the two bars. STATUS and the click catcher are reset by hideSwitch.
     */
    private fun hideTitleAndOptionView() {
        titleLayout?.startAnimation(hideTitleAnim)
        optionLayout?.startAnimation(hideOptionAnim)
        titleLayout?.setVisibility(View.INVISIBLE)
        optionLayout?.setVisibility(View.INVISIBLE)
    }

    /**
     * Scrolls to the adapter's selected position. When that is 0, it uses index minus 1 instead,
     * or 0 when index is 0 or the adapter is missing. For example, selected position 0 with index
     * 5 scrolls to 4. The target row sits 10 pixels below the top.
     */
    private fun showCatalogueView() {
        STATUS = CATALOG
        catalogueLayout?.startAnimation(showCatalogueAnim)
        catalogueLayout?.setVisibility(View.VISIBLE)
        var index = mAdapter?.mSelectPosition ?: 0
        if (index == 0) {
            index = if (mAdapter != null && mAdapter?.index == 0) {
                0
            } else {
                (mAdapter?.index ?: 1) - 1
            }
        }
        linearLayout?.scrollToPositionWithOffset(index, 10)
    }

    /**
     * The backdrop returns to transparent here. The translucent dim is applied only in
     * onCatalogueAnimEnd, so it never covers the sliding animation.
     */
    private fun hideCatalogueView() {
        catalogueLayout?.startAnimation(hideCatalogueAnim)
        catalogueLayout?.setVisibility(View.INVISIBLE)
        mVisible2 = false
        catalogueLayout?.setBackgroundColor(color_00000000)
    }

    private fun showSettingView() {
        STATUS = SETTING
        settingView?.startAnimation(showSettingAnim)
        settingView?.setVisibility(View.VISIBLE)
        clickView?.setVisibility(View.VISIBLE)

    }

    /**
     * Only starts the hide animation. The panel becomes GONE in onSettingAnimEnd.
     */
    private fun hideSettingView() {
        settingView?.startAnimation(hideSettingAnim)
    }

    /**
     * Called for every page loadData serves, so the whole catalogue list is redrawn each time to
     * move the highlight.
     */
    fun setCatalogIndex(index: Int) {
        mCatalogIndex = index
        mAdapter?.setSelectIndex(index)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Changing the progress in code also fires onProgressChanged when the value differs, so the
     * brightness listener receives the value too.
     */
    fun setBrightProgress(progress: Int) {
        brightView?.progress = progress
    }

    /**
     * Replaces the whole catalogue list with the given chapters.
     */
    fun setCatalogueData(list: ArrayList<NovelCatalogEntity.Content>) {
        mAdapter?.clear()
        mAdapter?.appendToList(list)
        mAdapter?.notifyDataSetChanged()

    }

    /**
     * The first call creates the paginator but can only give it data once ContentSwitchView has
     * measured its content height, so setData runs inside the success callback. Later calls hand
     * data straight to the existing paginator. When isNext is false, the view restarts at page 0,
     * and on the first call this happens before the init callback. With isHasAd false the bottom
     * ad is requested. With isHasAd true, the bottom ad and subscription text are hidden.
     */
    fun setContentData(data: NovelContentEntity, isNext: Boolean, isHasAd: Boolean) {
        if (mNovelPageUtils == null) {
            mNovelPageUtils = NovelPageUtils.create()
            contentSwitch?.bookReadInit(object : ContentSwitchView.OnBookReadInitListener {
                override fun success() {
                    mNovelPageUtils?.setHeight(contentSwitch?.getContentHeight() ?: 0)?.setIsShowAd(isHasAd)?.setData(data)
                    contentSwitch?.setInitData(0, 1, mNovelPageUtils?.getPageIndex() ?: 0)
                }
            })
        } else {
            mNovelPageUtils?.setIsShowAd(isHasAd)?.setData(data)
        }
        if (!isNext) {
            contentSwitch?.setInitData(0, 1, 0)
        }
        if (!isHasAd) {
            loadBottomAd()
        } else {
            bottomAdLayout?.setVisibility(View.GONE)
            monthlySubscriptionText?.setVisibility(View.GONE)
        }
    }

    /**
     * When opening, hideSwitch runs before showCatalogueView, because hideSwitch resets STATUS to
     * INIT. The reverse order would leave the open catalogue untracked.
     */
    private fun toogle2() {
        if (mVisible2) {
            hideCatalogueView()
            mVisible2 = false
        } else {
            hideSwitch()
            showCatalogueView()
            mVisible2 = true
        }

    }

    /**
     * Compares the adapter's current index with the tapped row's chapterIndex, using 1 when the
     * row is missing. Only a different chapter clears the paginator and asks the listener through
     * onLastPage to load it. Tapping the current chapter leaves the catalogue open.
     */
    override fun onItemClick(view: View, index: Int, entit: NovelCatalogEntity.Content) {
        val seletc = mAdapter?.index
        val select = mAdapter?.getItem(index)?.chapterIndex ?: 1
        if (seletc != select) {
            mNovelPageUtils?.clearData()
            mPageListener?.onLastPage(mAdapter?.getItem(index)?.chapterIndex ?: 1)
            hideSwitch()
        }

    }


    /**
     * When the catalogue animation ends, the backdrop gets its translucent dim.
     */
    override fun onCatalogueAnimEnd() {
        catalogueLayout?.setBackgroundColor(color_96000000)
    }

    fun setOnPageChangeListener(listner: OnPageChangeListener) {
        mPageListener = listner
    }

    /**
     * Finishes hideSettingView by removing the panel from layout after its animation.
     */
    override fun onSettingAnimEnd() {
        settingView?.setVisibility(View.GONE)

    }

    /**
     * Records where each gesture ended and always returns false, never consuming the event.
     */
    fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_UP) {
                preX = ev.x
                preY = ev.y
            }
        }
        return false
    }

    /**
     * Closes only the overlay named by STATUS. It then always returns to INIT and hides the click
     * catcher, even if nothing was open.
     */
    private fun hideSwitch() {
        if (STATUS == CATALOG) {
            hideCatalogueView()
        } else if (STATUS == OPTION) {
            hideTitleAndOptionView()
        } else if (STATUS == SETTING) {
            hideSettingView()
        }
        STATUS = INIT
        clickView?.setVisibility(View.GONE)
    }

    /**
     * The paginator calls this after changeTextSize finishes. The content view relayouts first,
     * then the start page is chosen: the paginator's current index, or the page containing the
     * saved anchor text. A result at or past the end is pulled back to three pages before the end,
     * or to 0 when there are fewer than three. For example, 12 pages with a result of 15 gives 9.
     * The anchor is cleared so the next size change starts fresh.
     */
    override fun onResult(code: Int, result: Int?) {
        contentSwitch?.changeTextSize()
        Log.d("ReadManager", "count:" + mNovelPageUtils?.getPageCount());
        var init = mNovelPageUtils?.getPageIndex() ?: 0
        if (!TextUtils.isEmpty(mIndexPageContent)) {
            init = mNovelPageUtils?.getContentPageIndex(mIndexPageContent!!) ?: 0
        }
        var count = mNovelPageUtils?.getPageCount() ?: 0
        if (init >= count) {
            if (count < 3) {
                init = 0
            } else {
                init = count - 3
            }

        }
        Log.d("ReadManager", "init:" + init);
        contentSwitch?.setInitData(0, 1, init)
        mIndexPageContent = ""
    }

    /**
     * A request is made only while the layout exists and is GONE, so repeated setContentData calls
     * do not reload an ad already shown. On code 0, the layout becomes visible and the logo and
     * first image load, the image with 5dp rounded corners. The text colours follow the current
     * theme, and the button label depends on interactionType. The whole layout is registered as
     * both container and clickable view.
     */
    private fun loadBottomAd() {
        if (bottomAdLayout != null && bottomAdLayout?.visibility == View.GONE) {
            AdDataSupport.getByteDanceContentBottomAd(object : AdCallback<TTFeedAd> {
                override fun onResult(args: Int, result: TTFeedAd?) {
                    if (args == 0) {
                        bottomAdLayout?.visibility = View.VISIBLE
                        bottomAdLogo?.let {
                            Glide.with(AppliContext.get()).load(result?.getAdLogo()).into(it)
                        }
                        bottomAdImg?.let {
                            Glide.with(AppliContext.get()).load(result?.imageList?.getOrNull(0)?.imageUrl).apply(RequestOptions().transform(RoundedCorners(Utils.dip2px(5)))).into(it)
                        }
                        changeBottomAdBg()
                        adTagBtn?.background?.alpha = 102

                        if (result != null && result.interactionType == 4) {
                            bootomAdDetails?.text = "立即下载";
                        } else {
                            bootomAdDetails?.text = "查看详情";
                        }
                        bottomAdDesc?.text = result?.description
                        bottomAdTitle?.text = result?.title
                        result?.registerViewForInteraction(bottomAdLayout!!, bottomAdLayout!!, object : TTNativeAd.AdInteractionListener {
                            override fun onAdShow(p0: TTNativeAd?) {


                            }

                            override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
                            }

                            override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {

                            }

                        })
                    }
                }
            })
        }
    }

    /**
     * Night mode takes precedence over the chosen background. Otherwise indices 0, 1 and 2 each
     * have their own background and text colours. Any other index leaves the current colours
     * unchanged.
     */
    private fun changeBottomAdBg() {
        if (SettingPreference.getIsNight()) {
            bottomAdLayout?.setBackgroundColor(AppliContext.get().getResources().getColor(R.color.color_33979696))
            bottomAdTitle?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_dddddd))
            bottomAdDesc?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_dddddd))


        } else {
            if (ReadBookControl.getInstance().textDrawableIndex == 0) {
                bottomAdLayout?.setBackgroundColor(AppliContext.get().getResources().getColor(R.color.color_f6f6f6))
                bottomAdTitle?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_666666))
                bottomAdDesc?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_666666))
            } else if (ReadBookControl.getInstance().textDrawableIndex == 1) {
                bottomAdLayout?.setBackgroundColor(AppliContext.get().getResources().getColor(R.color.color_80F7E1CB))
                bottomAdTitle?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_443424))
                bottomAdDesc?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_443424))
            } else if (ReadBookControl.getInstance().textDrawableIndex == 2) {
                bottomAdLayout?.setBackgroundColor(AppliContext.get().getResources().getColor(R.color.color_3394C185))
                bottomAdTitle?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_24442C))
                bottomAdDesc?.setTextColor(AppliContext.get().getResources().getColor(R.color.color_24442C))
            }

        }
    }
}
