/*
 * Hosts the home screen's top bar, a three-page tabbed pager and a timed coin reward. init wires
 * the click handlers, the tab styling listener and an RxBus subscription on "open_main_page".
 * data() and onResume ask the presenter for the reward state, which setDateCoinsView shows. That
 * method runs a one-second RxTimerUtil countdown over the shared ts, minutes and second fields
 * until it hits zero, then shows the claim text so a tap calls award. The doubling path runs from
 * showDialogDateCoin to a fetched ad, toAwardVideoPage, and doublingAward when the video closes;
 * the subscription from init is dropped in onDestroyView.
 */
package com.ym.ddcy.page.main

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ym.ddcy.R
import com.ym.ddcy.page.home.fragment.InformationFragment
import com.ym.ddcy.page.home.fragment.NewsFragment
import com.ym.ddcy.page.home.fragment.VideoChannelFragment
import com.ym.ddcy.page.main.contract.HomeContract
import com.ym.ddcy.page.main.presenter.HomePresenter
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.widget.NoScrollViewPager
import com.ym.ddcy.widget.behavior.BrowserViewHeaderBehavior
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.FragmentAdapter
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DateCoins
import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.data.TabEntity
import com.renlabex.cms.utils.CenterMenuDialog
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList

class HomeFragment : BaseFragment(), HomeContract.View, BrowserViewHeaderBehavior.OnScrollListener {

    /**
     * Filled by onDateCoinsSuc. The double button in showDialogDateCoin starts the ad path only
     * when this is non-null, and its coins and sessionId feed toAwardVideoPage.
     */
    var coinData: CoinEntity? = null
    /**
     * The ad entity last passed to showDialogDateCoin, reused by onDateDoubleCoinsSuc so the
     * doubled-result dialog shows the same entity.
     */
    private var data: NewsEntity? = null

    var mFramentAdapter: FragmentAdapter? = null
    private var mPresenter: HomeContract.Presenter? = null
    private var mViewHeaderBehavior: BrowserViewHeaderBehavior? = null
    /**
     * Text view inside the inflated dialog layout that setDateCoinsView fills with the reward
     * description. It stays null if initDateQuestionDialog found no context.
     */
    private var mDateQuestionDesc: TextView? = null

    /**
     * Built once in initDateQuestionDialog and dismissed by a tap anywhere on its content view.
     */
    private var mDateQuestionDialog: CenterMenuDialog? = null



    /**
     * 监听tab切换
     */
    private var mOpenPageObservable: Observable<Int>? = null

    /**
     * The adapter and presenter are created first so the click handlers and the later data() call
     * can reach them. Every view lookup goes through getView(), and a missing view is skipped
     * silently.
     */
    override fun init(view: View) {
        mFramentAdapter = FragmentAdapter(childFragmentManager)
        mPresenter = HomePresenter(this)
        // Sets the spacer's height to the status bar height so the header starts below it; the
        // params are assigned back so the layout takes the change.
        var mStatusLayoutParams = getView()?.findViewById<View>(R.id.id_fragment_main_status_layout)?.layoutParams
        mStatusLayoutParams?.height = Utils.getStatusBarHeight()
        getView()?.findViewById<View>(R.id.id_fragment_main_status_layout)?.layoutParams = mStatusLayoutParams

        getView()?.findViewById<ImageView>(R.id.id_fragmen_collect_findbook_icon)?.setOnClickListener {
            // Posts page index 3 on the shared "open_main_page" bus; this fragment's own
            // subscriber further down ignores 3 and reacts only to 7.
            RxBus.get().post("open_main_page", 3)
        }

        // Does nothing unless JumpUtils.isLogin() returns true. If the date-coins label shows the
        // claim literal written by setDateCoinsView, it claims through award and logs the event;
        // otherwise it posts page 3.
        getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                if (TextUtils.equals("点击领取", getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text)) {
                    mPresenter?.award()
                    EventUtils.onEvent("news_page", "时段奖励")
                } else {
                    RxBus.get().post("open_main_page", 3)
                }
            }
        }

        getView()?.findViewById<TextView>(R.id.id_fragment_main_coins)?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                // Reads the stored coin URL from preferences and opens the welfare centre with it
                // and an empty second argument.
                val data = SettingPreference.getCoinUrl()
                JumpUtils.intentWelfareCenterActivity(data,"")
            }
        }

        getView()?.findViewById<TextView>(R.id.id_fragment_main_coins)?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                JumpUtils.withdrawJump()
            }
        }

        // Same branching as the date button, driven by this label's own text, so the label and the
        // button act alike.
        getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.setOnClickListener {
            if (JumpUtils.isLogin()) {
                if (TextUtils.equals("点击领取", getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text)) {
                    mPresenter?.award()
                    EventUtils.onEvent("news_page", "时段奖励")
                } else {
                    RxBus.get().post("open_main_page", 3)
                }
            }
        }

        getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_unlogin_layout)?.setOnClickListener {
            JumpUtils.isLogin()
        }
        initDateQuestionDialog()
        initListener()
        mViewHeaderBehavior?.setListener(this)
        initTabLayout()
        // The returned observable is kept so onDestroyView can unregister the same instance.
        mOpenPageObservable = RxBus.get().register("open_main_page", Int::class.java)
        mOpenPageObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer {
            it?.apply {
                // Index 7 switches the pager to its third page (index 2); other values do nothing
                // here, and the empty error consumer swallows stream errors.
                if (it == 7) {
                    getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content)?.setCurrentItem(2)
                }
            }
        }, Consumer {
        })
    }

    /**
     * Refreshes the reward state, the login and coin views, then rebuilds the tabs through
     * requestHomeData.
     */
    override fun data() {
        super.data()
        mPresenter?.getDateCoins()
        updateLoginView()
        updateCoinsView()
        requestHomeData()
    }

    /**
     * Runs only when the fragment is visible and initialised. It refreshes like data() but keeps
     * the tabs as they are, and flags the current pager page visible through userVisibleHint; a
     * null current item falls back to page 0.
     */
    override fun lazyLoad() {
        super.lazyLoad()
            if (isVisible && isInitial) {
                mPresenter?.getDateCoins()
                updateLoginView()
                updateCoinsView()
                val mCurretIndex = getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content)?.currentItem
                val mFragment = mFramentAdapter?.getItem(mCurretIndex ?: 0)
                mFragment?.userVisibleHint = true
            }
    }

    /**
     * Coins come from stored user info, and a missing entity or count shows 0. The number is
     * rendered as HTML inside a red font tag; updateCoins and onResume repeat the same rendering.
     */
    fun updateCoinsView() {
        val mUserInfoEntity = SettingPreference.getUserInfoData()
        var coins = mUserInfoEntity?.availCoins?:0
        getView()?.findViewById<TextView>(R.id.id_fragment_main_coins)?.text = Html.fromHtml("我的金币：<font color=\"#ff4646\">"+coins+"</font>")
    }

    /**
     * Turns pager swiping off before handing over to the header behaviour; onScrollStop turns it
     * back on when the header reports a close.
     */
    fun openPager() {
            getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content)?.setScroll(false)
            mViewHeaderBehavior?.openPager()
    }

    override fun updateCoins() {
        val mUserInfoEntity = SettingPreference.getUserInfoData()
        var coins = mUserInfoEntity?.availCoins?:0
        getView()?.findViewById<TextView>(R.id.id_fragment_main_coins)?.text = Html.fromHtml("我的金币：<font color=\"#ff4646\">"+coins+"</font>")
    }


    /**
     * Seconds left in the reward countdown, set by setDateCoinsView and lowered by the timer.
     * minutes and second are derived from it by getDateStr, and the timer reads them to detect
     * zero.
     */
    private var ts = 0L

    private var minutes = 0L
    private var second = 0L

    /**
     * Splits ts into minutes and seconds, stores them in the fields and pads each to two digits.
     * Example: ts 125 gives minutes 2, second 5 and "02:05"; ts 45 gives "00:45". Minutes of 100
     * or more are neither padded nor capped, so ts 6000 gives "100:00".
     */
    private fun getDateStr(): String {
        if(ts <60){
            minutes = 0
            second = ts
        }else{
            minutes = ts / 60
            second = ts - minutes * 60
        }
        var minutesStr = minutes.toString()

        var secondStr = second.toString()

        if(minutesStr.length ==1){
            minutesStr = "0"+minutesStr
        }

        if(secondStr.length ==1){
            secondStr = "0"+secondStr
        }else if(second == 60L){
            second = 0
            secondStr = "0"+second
        }

        return "$minutesStr:$secondStr"
    }

    /**
     * Cancels any running timer first so two countdowns never tick over the shared ts. A null
     * result collapses the reward layout to zero width; otherwise the layout wraps its content.
     */
    override fun setDateCoinsView(data: DateCoins?) {
        mDateQuestionDesc?.text = data?.desc
        RxTimerUtil.cancel()
        var mParams = getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_date_coins_layout)?.layoutParams
        if(data == null){
            mParams?.width = 0
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_date_coins_layout)?.layoutParams = mParams
        }else{
            mParams?.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_date_coins_layout)?.layoutParams = mParams
            // Status 1 starts a countdown from left_seconds, with null read as 0. Any other status
            // shows the claim literal at once.
            if(data.status == 1){
                ts = data.left_seconds?:0
                getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text = getDateStr()
                getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.visibility = View.VISIBLE
                // Ticks every 1000 ms: lowers ts toward zero, redraws the label and reloads the
                // GIF. When getDateStr leaves minutes and second both 0, it cancels and writes the
                // claim literal. Example: left_seconds 2 shows "00:02", then "00:01", then
                // "00:00", which the claim literal replaces in the same tick.
                RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
                    override fun doNext(number: Long) {
                        // Once the view is gone, the next tick stops the countdown.
                        if (getView() == null) {
                            RxTimerUtil.cancel()
                            return
                        }
                        if(ts >0){
                            ts --
                        }
                        Glide.with(AppliContext.get()).asGif().load(R.drawable.id_fragment_main_date_icom).into(getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)!!)
                        getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text = getDateStr()
                        getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)?.visibility = View.VISIBLE
                        getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.visibility = View.VISIBLE
                        if(minutes ==0L && second ==0L){
                            RxTimerUtil.cancel()
                            getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)?.visibility = View.VISIBLE
                            getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.visibility = View.VISIBLE
                            getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text = "点击领取"
                            Glide.with(AppliContext.get()).asGif().load(R.drawable.id_fragment_main_date_icom).into(getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)!!)
                        }
                    }
                })
            }else{
                // With no countdown, the button and label show the claim literal right away, so
                // the next tap goes to award.
                getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)?.visibility = View.VISIBLE
                getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.visibility = View.VISIBLE
                getView()?.findViewById<TextView>(R.id.id_fragment_main_date_coins)?.text = "点击领取"
                Glide.with(AppliContext.get()).asGif().load(R.drawable.id_fragment_main_date_icom).into(getView()?.findViewById<ImageView>(R.id.id_fragment_main_date_btn)!!)
            }
        }


    }

    /**
     * Builds the dialog only while none exists and a context is present. The context is cast to
     * Activity for CenterMenuDialog, so the fragment must be attached to an Activity.
     */
    private fun initDateQuestionDialog() {
        val mActivity = context
        if (null == mDateQuestionDialog && mActivity != null) {
            val mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_datecoins_question, null, false)
            mView.findViewById<TextView>(R.id.id_dialog_dateconins_question_btn)?.setBackgroundResource(R.drawable.icon_date_bottom)
            mDateQuestionDesc = mView.findViewById<TextView>(R.id.id_dialog_datecoins_des)
            mDateQuestionDialog = CenterMenuDialog(mActivity as Activity, mView)
            mView?.setOnClickListener {
                mDateQuestionDialog?.dismiss()
            }

        }

    }

    /**
     * Public hook that stops the shared RxTimerUtil countdown.
     */
    fun cancelTimer() {
        RxTimerUtil.cancel()
    }

    /**
     * Saves the entity for onDateDoubleCoinsSuc, then shows the date dialog. Only a click on the
     * double button while coinData is set fetches ads for the "357" literal. The reply arrives
     * through updataNewsDialogAds and starts the reward video; updataDialogAds is ignored.
     */
    override fun showDialogDateCoin(data: NewsEntity?) {
        this.data = data
        AdDialog.showDate(mActivity, coinData, data, View.OnClickListener { mView ->
            if (mView.id == R.id.id_dialog_time_reward_double_btn && coinData != null) {
                AdDialog.getNewAds("357", object : AdDialogContract.AdsView {

                    override fun updataDialogAds(data: NewsEntity?) {}

                    override fun updataNewsDialogAds(data: NewsEntity?) {
                        // coinData was checked when the button was clicked; the !! relies on it
                        // still being set when the ad reply comes back.
                        toAwardVideoPage(coinData!!, data)
                    }

                })
            }
        })
    }

    /**
     * Redraws coins and login state and asks the presenter for the reward state again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        val mUserInfoEntity = SettingPreference.getUserInfoData()
        var coins = mUserInfoEntity?.availCoins?:0
        getView()?.findViewById<TextView>(R.id.id_fragment_main_coins)?.text = Html.fromHtml("我的金币：<font color=\"#ff4646\">"+coins+"</font>")
        updateLoginView()
        mPresenter?.getDateCoins()
    }

    /**
     * Keeps the result for the double-reward path; onDateCoinsFail leaves the previous value in
     * place.
     */
    override fun onDateCoinsSuc(result: CoinEntity) {
        coinData = result
    }

    override fun onDateCoinsFail(code: String, errorMsg: String) {
    }

    /**
     * Calls isLogin(false), unlike the click handlers' isLogin(). When logged in, it hides the
     * login prompt and shows the reward layout and the icon; when logged out, it does the reverse.
     */
    private fun updateLoginView() {
        if (JumpUtils.isLogin(false)) {
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_unlogin_layout)?.visibility = View.GONE
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_date_coins_layout)?.visibility = View.VISIBLE
            getView()?.findViewById<ImageView>(R.id.id_fragmen_collect_findbook_icon)?.visibility = View.VISIBLE
        } else {
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_unlogin_layout)?.visibility = View.VISIBLE
            getView()?.findViewById<RelativeLayout>(R.id.id_fragment_main_date_coins_layout)?.visibility = View.GONE
            getView()?.findViewById<ImageView>(R.id.id_fragmen_collect_findbook_icon)?.visibility = View.GONE
        }
    }

    /**
     * Loads a reward video for data.coins. On load it reports impressions and bar clicks for
     * result, and closing the video sends the session id on to awardVideoClose. Load errors,
     * caching and the download callbacks are ignored.
     */
    fun toAwardVideoPage(data: CoinEntity, result: NewsEntity?) {
        AdDataSupport.loadDoubleRewardVideo(data.coins, object : TTAdNative.RewardVideoAdListener {
            override fun onError(p0: Int, p1: String?) {
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoAdLoad(ads: TTRewardVideoAd?) {
                ads?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        AdUpload.onAdImpression(result)
                    }

                    override fun onAdVideoBarClick() {
                        AdUpload.onAdClick(result)
                    }

                    override fun onAdClose() {
                        // A null session id is forwarded as an empty string.
                        val sessionId: String = data.sessionId ?: ""
                        awardVideoClose(sessionId)
                    }

                    override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?) {
                    }

                    override fun onSkippedVideo() {
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onVideoError() {
                    }

                })


                ads?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {

                    }

                    override fun onDownloadFailed(p0: Long, p1: Long, p2: String?, p3: String?) {

                    }

                    override fun onDownloadPaused(p0: Long, p1: Long, p2: String?, p3: String?) {
                    }

                    override fun onDownloadFinished(p0: Long, p1: String?, p2: String?) {
                    }

                    override fun onInstalled(p0: String?, p1: String?) {
                    }

                    override fun onDownloadActive(p0: Long, p1: Long, p2: String?, p3: String?) {
                    }

                })

                ads?.showRewardVideoAd(mActivity)

            }

        })
    }

    /**
     * Forwards the session id to the presenter's doublingAward.
     */
    fun awardVideoClose(sessionId: String) {
        mPresenter?.doublingAward(sessionId)
    }

    override fun onDateDoubleCoinsFail() {

    }

    /**
     * Shows the doubled result with the entity saved in showDialogDateCoin.
     */
    override fun onDateDoubleCoinsSuc(data: CoinEntity?) {
        // Passes null as the last argument to showDateDouble.
        AdDialog.showDateDouble(mActivity, data, this.data, null)
    }


    override fun onScrollStart(isClose: Boolean) {
    }

    /**
     * Turns swiping back on only when the header finished closing, undoing openPager; a stop while
     * open leaves it off.
     */
    override fun onScrollStop(isClose: Boolean) {
        if (isClose) {
            getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content)?.setScroll(true)
        }
    }

    /**
     * 初始化Tab
     */
    private fun initTabLayout(){
        // The tab bar gets a rounded background. Each selection change swaps the styling of the
        // custom tab views, and reselecting a tab does nothing.
        getView()?.findViewById<TabLayout>(R.id.id_activity_home_tab)?.setBackgroundResource(R.drawable.shape_00c98d_r16)
        getView()?.findViewById<TabLayout>(R.id.id_activity_home_tab)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                val mCustomView = p0?.customView
                mCustomView?.apply {
                    val mTabItem = findViewById<TextView>(R.id.id_tab_layout_item)
                    val mLine = findViewById<View>(R.id.id_layout_tab_line)
                    unSelectStatus(mCustomView,mTabItem,mLine)
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                val mCustomView = p0?.customView
                mCustomView?.apply {
                    val mTabItem = findViewById<TextView>(R.id.id_tab_layout_item)
                    val mLine = findViewById<View>(R.id.id_layout_tab_line)
                    selectStatus(this,mTabItem,mLine)
                }
            }
        })
    }

    /**
     * 生成首页的Tab列表
     */
    fun requestHomeData() {
        // The tab list is fixed at three titles; their order decides which fragment updateTabView
        // places on each page.
        var mHomeTabList : MutableList<TabEntity> = ArrayList()
        mHomeTabList.add(TabEntity("资讯"))
        mHomeTabList.add(TabEntity("视频"))
        mHomeTabList.add(TabEntity("小视频"))
        updateTabView(mHomeTabList)

    }

    /**
     * tabLayout
     */
    fun updateTabView(list: MutableList<TabEntity>){
        // Clears the adapter and tabs first so repeated calls do not stack pages. Index 0 gets
        // NewsFragment, 1 InformationFragment and 2 a VideoChannelFragment built from that index
        // and its title. Entries past index 2 add no page, and an empty list makes an empty range.
        mFramentAdapter?.clear()
        getView()?.findViewById<TabLayout>(R.id.id_activity_home_tab)?.removeAllTabs()
        for (i in 0..list.size.minus(1)) {
            if(i ==0){
                mFramentAdapter?.addFrag(NewsFragment())
            }else if(i ==1){
                mFramentAdapter?.addFrag(InformationFragment())
            }else if(i ==2){
                mFramentAdapter?.addFrag(VideoChannelFragment.newInstance(i, list.get(i).title ?: ""))
            }


        }
        // Custom tab views are set only after setupWithViewPager, because that call rebuilds the
        // tabs from the adapter's pages.
        getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content)?.adapter = mFramentAdapter
        getView()?.findViewById<TabLayout>(R.id.id_activity_home_tab)?.setupWithViewPager(getView()?.findViewById<NoScrollViewPager>(R.id.id_fragment_home_news_content))
        for (i in 0..list.size.minus(1)) {
            var mTab = getView()?.findViewById<TabLayout>(R.id.id_activity_home_tab)?.getTabAt(i)
            val data = list.get(i)
            mTab?.customView = getCustionVIew(data.title?:"",i)
        }
    }

    /**
     * Inflates a tab item with its title. Position 0 starts in the selected style to match the
     * pager's first page, and every other position starts unselected.
     */
    private fun getCustionVIew(title : String , position: Int ): View {
        val newTabItem = LayoutInflater.from(AppliContext.get()).inflate(R.layout.layout_tab_home, null, false)
        val mTabItem = newTabItem.findViewById<TextView>(R.id.id_tab_layout_item)
        mTabItem.text = title
        val mLine = newTabItem.findViewById<View>(R.id.id_layout_tab_line)
        if(position == 0){
            selectStatus(newTabItem,mTabItem,mLine)
        }else{
            unSelectStatus(newTabItem,mTabItem,mLine)
        }
        return newTabItem
    }

    /**
     * Bold 16sp white text at full alpha on a rounded background. It also logs a click with the
     * tab title whenever the title is non-empty, so styling tab 0 during setup logs one too.
     */
    private fun selectStatus(newTabItem: View, mTabItem : TextView, mLine : View){
        mLine.visibility = View.GONE
        mTabItem.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
        mTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        mTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        newTabItem.setBackgroundResource(R.drawable.shape_00c98d_r15)
        mTabItem.alpha = 1f
        if(!TextUtils.isEmpty(mTabItem?.text?.toString())){
            EventUtils.onClick(mTabItem?.text?.toString()?:"")
        }

    }

    /**
     * Normal 15sp white text at 0.8 alpha on a transparent background; unlike selectStatus, it
     * logs nothing.
     */
    private fun unSelectStatus(newTabItem: View, mTabItem : TextView, mLine : View){
        mLine.visibility = View.GONE
        mTabItem.setTextColor(AppliContext.get().resources.getColor(R.color.color_white))
        mTabItem.alpha = 0.8f
        mTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        mTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        newTabItem.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * The contract's navigation and news-list callbacks do nothing here, and isRefreshEnabled
     * below always reports true.
     */
    override fun setNavigation(result: List<HomeNavigationTabEntity>) {
    }

    override fun updateNewsList(dataList: List<NewsEntity>, mRefresh: Boolean) {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun setRefreshEnabled(isRefresh: Boolean) {
    }

    override fun setRefreshing(isRefresh: Boolean) {
    }


    /**
     * Unregisters the bus subscription made in init; the !! throws if init never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister("open_main_page", mOpenPageObservable!!)
    }


    override fun layoutID(): Int {
        return R.layout.fragment_main
    }


    fun initListener() {
    }

}
