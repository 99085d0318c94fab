/*
 * Backs a news-detail screen. It loads a paged recommended news list and a separate ad list,
 * keeping ad slots only when a preloaded ad can fill them. It fetches the article's read status,
 * runs a reading-progress countdown, and claims coin rewards for reading and for watching ads. It
 * also uploads the time spent on the page. Paging keys and reading state live in private fields
 * shared by the callbacks, so getDetailInfo must fill readSecond, adUrl and slot_id before
 * addProgress and addCoins can use them.
 */
package com.ym.ddcy.page.welfare.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.welfare.contract.NewsDetailsContract
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DetailEntity
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 新闻详情页：新闻列表、广告、阅读进度与金币奖励
 */
class NewsDetailsPresenter(
    var context: Context,
    var mView: NewsDetailsContract.View,
    var url: String?,
    var title: String?,
    var tabid: String?,
    var images: String?
) : NewsDetailsContract.Presenter {

    /**
     * Holds the running countdown subscription so that unsubscribe and the countdown's own end
     * handling can stop it.
     */
    private var disposable: Disposable? = null
    /**
     * Page number sent to the feed API, taken from refreshNum or loadmoreNum depending on the
     * action.
     */
    private var pgnum = 1//页数
    private var sid: Int = 0//广告id
    /**
     * rowKey of the last item in the last delivered page; it is sent as the cursor for the next
     * request and cleared on every refresh.
     */
    private var endkey: String? = null //最后一项的rowKey
    private var newkey: String? = null
    private var type: Int = 0
    private var opentype: Int = 0//跳转类型
    /**
     * Starts at 0 and is decremented on each pull-down, so successive refreshes request pages -1,
     * -2 and so on.
     */
    private var refreshNum: Int = 0
    /**
     * Starts at 1 and is incremented before each load-more, so the first load-more requests page
     * 2.
     */
    private var loadmoreNum: Int = 1
    private var delay: Int = 0
    /**
     * Seconds of reading set by the detail response; countdown derives its tick period from it.
     */
    private var readSecond: Long = 0//读文需要的时长
    private var preId: String? = ""
    private var postId: String? = ""
    private var preTs: String? = ""
    private var postTs: String? = ""
    private var adUrl: String? = ""
    /**
     * 0 means not yet read and 1 means read; addProgress runs only while it is not 1.
     */
    private var isReaded: Int = 0//被阅读的标识
    private var slot_id: String? = ""
    private var isRefresh: Boolean = false//是否刷新
    /**
     * True when no countdown is running; addProgress checks it so repeated progress events do not
     * start parallel countdowns.
     */
    private var isCountComplate = true //计时是否完成，主要防止再次计时
    /**
     * Captured when the presenter is constructed; unsubscribe measures the visit from this moment.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var endTime: Long = 0

    /**
     * Replaces the constructor values only; paging keys and reading state keep their current
     * values.
     */
    override fun setData(
        context: Context,
        mView: NewsDetailsContract.View,
        url: String?,
        title: String?,
        tabid: String?,
        images: String?
    ) {
        this.context = context
        this.mView = mView
        this.url = url
        this.title = title
        this.tabid = tabid
        this.images = images
    }

    /**
     * action  1重新加载，2下拉刷新，3上拉加载更多
     */
    override fun getNewsData(action: Int) {
        // Any action other than 1, 2 or 3 leaves pgnum and isRefresh as they are and refetches the
        // same page.
        when (action) {
            1 -> {
                pgnum = 1
                endkey = ""
                newkey = ""
                refreshNum = 0
                loadmoreNum = 1
                isRefresh = true
                preId = ""
                postId = ""
                preTs = ""
                postTs = ""
            }
            2 -> {
                // Pre-decrement: the first pull-down turns refreshNum from 0 to -1 and requests
                // page -1.
                pgnum = --refreshNum
                isRefresh = true
            }
            3 -> {
                // Pre-increment: loadmoreNum goes from 1 to 2, so page 2 is requested.
                pgnum = ++loadmoreNum
                isRefresh = false
            }
        }

        Log.d("glc", "getNewsData:$action")
        // 获取新闻及广告内容
        getNewsAndAdData(pgnum)
    }

    /**
     * 获取新闻列表
     * param pgnum  新闻页数
     */
    fun getNewsAndAdData(pgnum: Int) {

        // This local shadows the delay field, so the debounce window does not depend on the value
        // from the detail response.
        var delay = 0
        // A refresh clears the cursor so the server starts over, and it uses a 700 ms debounce
        // window; load-more uses 0 ms.
        if (isRefresh) {
            delay = 700
            endkey = ""
        }

        // Requests the recommended feed with the page number and the cursor. The view receives the
        // filtered list on the main thread.
        ApiClient.getCollectDataApi()
            .getNewsData(
                "app/v2/novel/news/fetchWithVideoAndAds",
                "tuijian",
                pgnum.toString() + "",
                endkey ?: "",
                "276",
                "8" + "",
                ""
            )
            .debounce(delay.toLong(), TimeUnit.MILLISECONDS)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(
                object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>?) {
                        // Nothing reaches the view for an empty page, so the list stays as it was.
                        if (result == null || result.isEmpty()) {
                            return
                        }

                        Log.d("glc", "onSuccess")
                        var newslist: MutableList<NewsEntity> = mutableListOf()

                        for (entity in result) {
                            entity.newsDetailsType = 1
                            entity.newsType = 1
                            // Ad placeholders stay in the list only when AdDataSupport has a ready
                            // ad of that network; otherwise the slot is dropped and ordinary news
                            // is kept unchanged.
                            if (entity.sid == NewsEntity.TYPE_FEED_AD) {
                                val byteDanceNewsSecondFeed = AdDataSupport.getByteDanceNewsDetailsThreeImgFeed()
                                if (byteDanceNewsSecondFeed != null) {
                                    entity.feedAd = byteDanceNewsSecondFeed
                                    newslist.add(entity)
                                }

                            } else if (entity.sid == NewsEntity.TYPE_GDT_AD) {
                                val gtdNewsDetailsThreeImgFeed = AdDataSupport.getGdtNewsDetailsThreeImgFeed()
                                if (gtdNewsDetailsThreeImgFeed != null) {
                                    entity.adView = gtdNewsDetailsThreeImgFeed
                                    newslist.add(entity)
                                }

                            } else {
                                newslist.add(entity)
                            }
                        }


                        // 广告未加载时列表可能为空
                        if (newslist.isNotEmpty()) {
                            // The cursor moves only when something survived filtering; if every
                            // item was an unfilled ad slot, the previous endkey is kept.
                            endkey = newslist[newslist.size - 1].rowKey
                        }
                        // isRefresh tells the view whether to replace its list (actions 1 and 2)
                        // or append to it (action 3).
                        mView?.updateNewsList(newslist, isRefresh)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }
                })
    }

    /**
     *  获取广告，返回结果：NewsEntity列表
     */
    override fun getAds() {
        // Fetches the ad list for this page. An empty response and a network failure both lead to
        // updataAdsFail.
        ApiClient.getHomeDataApi()
            .getAds("275")
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<NewsEntity>>() {
                override fun onSuccess(result: List<NewsEntity>) {
                    // Feed and GDT slots are kept only when a big-image ad is preloaded. Other
                    // entries are kept only when their type is 3, and everything else is dropped.
                    // The list passed to updataAdsSuc may therefore be empty.
                    if (result.isNotEmpty()) {
                        var list: MutableList<NewsEntity> = mutableListOf()

                        for (entity in result) {
                            if (entity.sid == NewsEntity.TYPE_FEED_AD) {
                                val byteDanceNewsMiddleFeed =
                                    AdDataSupport.getByteDanceNewsDetailsBigImgFeed()
                                if (byteDanceNewsMiddleFeed != null) {
                                    entity.feedAd = byteDanceNewsMiddleFeed
                                    list.add(entity)
                                }
                                Log.d("jjjjjjjjjj", "-----entity.feedAd--" + byteDanceNewsMiddleFeed)

                            } else if (entity.sid == NewsEntity.TYPE_GDT_AD) {
                                val gdtNewsDetailsBigImgFeed =
                                    AdDataSupport.getGdtNewsDetailsBigImgFeed()
                                if (gdtNewsDetailsBigImgFeed != null) {
                                    entity.adView = gdtNewsDetailsBigImgFeed
                                    list.add(entity)
                                }
                                Log.d(
                                    "jjjjjjjjjj",
                                    "-----entity.gdt--" + gdtNewsDetailsBigImgFeed
                                )

                            } else if(entity.type == 3){
                                list.add(entity)
                            }

                        }

                        Log.d("jjjjjjjjjj", "-------" + list.size)

                        mView.updataAdsSuc(list)
                    } else {
                        mView.updataAdsFail()
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    mView.updataAdsFail()
                }
            }
            )
    }

    /*----------------------------------新闻详情部分--------------------------------------*/

    override fun subscribe(url: String) {
        //获取详情信息
        getDetailInfo(url)
    }

    /**
     * Called when the page goes away. It stops any countdown, marks the article as read so
     * addProgress will not restart, and uploads the time spent.
     */
    override fun unsubscribe() {
        disposable?.dispose()
        disposable = null
        // Resets the flag that the stopped countdown would otherwise leave false.
        isCountComplate = true
        isReaded = 1
        endTime = System.currentTimeMillis()

        timeUpload()
    }

    /**
     * 时长上传
     */
    private fun timeUpload() {
        // Elapsed milliseconds since construction. For example, opening at t=10 000 and leaving at
        // t=55 000 uploads 45 000.
        val intervalTime = endTime - startTime
        //发送统计给服务器
        ApiClient.getNewsInfoApi()
            .time(intervalTime)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(result: Any?) {

                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {

                }
            })
    }


    /**
     * 获取详情信息
     */
    fun getDetailInfo(url: String) {
        // Without a logged-in user nothing is fetched, so the reading fields keep their defaults
        // (isReaded 0, readSecond 0).
        if (!JumpUtils.isLogin(false)) return

        // The article is identified by the md5 of its url. The response fills the fields that the
        // progress countdown and the coin claims read later.
        ApiClient.getNewsInfoApi()
            .getInfoDetail(Utils.md5(url), "4", "200")
            .debounce(1000, TimeUnit.MILLISECONDS)//防抖处理
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : BaseObserver<DetailEntity>() {
                override fun onSuccess(result: DetailEntity) {
                    isReaded = result.isReaded
                    adUrl = result.adurl
                    opentype = result.opentype
                    sid = result.sid
                    type = result.type
                    slot_id = result.slot_id
                    delay = result.delay
                    readSecond = result.read_second

                    // State 1 shows the progress bar for an unread article. For a read one, state
                    // 4 offers the coin claim when there is no ad url, and state 3 offers the ad
                    // dialog otherwise. Any other isReaded value leaves the display unchanged.
                    if (isReaded == 0) {  //未被阅读，显示进度
                        mView?.setVisibleProgress(1)
                    } else if (isReaded == 1) {
                        if (TextUtils.isEmpty(adUrl)) {//获取金币
                            mView?.setVisibleProgress(4)
                        } else {//广告弹窗
                            mView?.setVisibleProgress(3)
                        }
                    }

                    //是否显示分享领取金币
                    mView?.setShareAddCoinsTips(result.showAwardSwitch)
                }

                override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                }

            })
    }

    /**
     * 更新进度条
     */
    override fun addProgress(progress: Int) {
        Log.d("qbs", "progress:$progress")
        // Starts at most one countdown at a time, and none once the article counts as read.
        if (isCountComplate && isReaded != 1) {
            //计时25次
            countdown(25).subscribe(object : Observer<Long> {
                // Stores the subscription so the completion branch in onNext can stop the
                // countdown early.
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    isCountComplate = false
                }

                override fun onNext(aLong: Long) {
                    // The tick index (0 to 24) is added to the progress passed in. With progress
                    // 80, the values are 80 to 100, and the tick with index 21 gives 101 and
                    // completes the reading. With progress below 76 the 25 ticks end before
                    // reaching 101, so onComplete runs and a later call must continue from the new
                    // progress.
                    val value = progress + aLong.toInt()
                    if (value < 101) {
                        isCountComplate = false
                        //更新进度
                        mView?.updateProgress(value)
                        Log.d("qbs", "progress:$progress-----------aLong:$aLong----value:$value")
                    } else {
                        // Reading is complete. The bar and the saved progress are reset, the view
                        // is told to claim coins, and the countdown is disposed, so onComplete
                        // never runs and the flag is set here instead.
                        isReaded = 1
                        mView?.updateProgress(0)
                        SettingPreference.saveUserReadProgress(0)
                        isCountComplate = true
                        //获取金币
                        mView?.addCoins()

                        // Disposing inside onNext cancels the remaining ticks, so the completion
                        // branch runs once per countdown.
                        if (disposable != null && disposable?.isDisposed == false) {
                            disposable?.dispose()
                            disposable = null
                        }
                        if (TextUtils.isEmpty(adUrl)) {//领取金币
                            mView?.setVisibleProgress(2)
                        } else {//看广告弹窗
                            mView?.setVisibleProgress(3)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    isCountComplate = true
                }

                // Reached after all ticks pass without hitting 101; the flag lets the next
                // addProgress start a new countdown.
                override fun onComplete() {
                    isCountComplate = true
                    if (disposable != null && disposable?.isDisposed == false) {
                        disposable?.dispose()
                        disposable = null
                    }
                }

            })
        }

    }

    /**
     * 倒计时
     */
    fun countdown(time: Int): Observable<Long> {
        // Negative counts become 0, and take(0) completes at once. The tick period is
        // readSecond*10 ms because of the Long arithmetic. For example, readSecond 30 gives 300 ms
        // per tick, so 25 ticks last 7.5 s, a quarter of the reading time.
        var timeCount = time
        if (timeCount < 0) { //对传入的参数进行异常判断
            timeCount = 0
        }
        //使用interval,timer生成的是无限的被观察者
        return Observable.interval(0, readSecond * 1000 / 4 / 25, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .take(timeCount.toLong())
    }

    /**
     * 领取读文奖励
     *
     * @param url   新闻地址，其md5作为新闻id
     */
    override fun addCoins(url: String) {
        // An empty url sends no request. Otherwise its md5 is the news id, and slot_id comes from
        // the detail response.
        if (TextUtils.isEmpty(url)) {
            return
        }
        url?.let {
            ApiClient.getNewsInfoApi()
                .storeCoin(Utils.md5(url), slot_id ?: "", CoinEntity.NEWS_DETAIL_TYPE, 0)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {   //领取奖励,获取奖励成功，展示奖励的金币数量
                            mView?.addCoinsSuc(result.coins)
                            //这里的逻辑是领取完金币重置进度条
                            if (TextUtils.isEmpty(adUrl)) {//领取金币,
                                // Without an ad url, isReaded goes back to 0 so addProgress can
                                // run another reading round. With an ad url it stays 1, so the bar
                                // is shown but no new countdown starts.
                                isReaded = 0
                            }
                            mView?.setVisibleProgress(1)
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // Showing state 4 again lets the user retry the claim; with an ad url a
                        // failure changes nothing on screen.
                        if (TextUtils.isEmpty(adUrl)) {//领取金币失败
                            mView?.setVisibleProgress(4)
                        }
                    }

                })
        }
    }

    /**
     * Claims the reward for a watched ad, using the md5 of the current time as the request id and
     * the ad entity's sid and slot_id. On success the view updates the ad dialog with the coin
     * result; failures are ignored.
     */
    override fun addAdAward(entity: NewsEntity?) {
        //领取看广告的奖励
        ApiClient.getTaskInfoApi()
            .addCoins(Utils.md5(System.currentTimeMillis().toString()), 201, entity?.sid?.toString(),entity?.slot_id)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<CoinEntity>() {
                override fun onSuccess(coinEntity: CoinEntity?) {
                    if (coinEntity != null) {
                        mView?.updataDialogAds(2, coinEntity,entity)
                    }
                }

                override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                }
            })
    }
}
