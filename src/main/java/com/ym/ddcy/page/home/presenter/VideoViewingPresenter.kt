/*
 * Presenter for a video viewing screen that pages through a feed of news and video items mixed
 * with ad entries, loads ad lists for two ad slots, and stores coin awards. getNewsData turns a
 * status code into a page number and calls getNewsAndAdData. That method requests the feed, using
 * the row key of the last kept item as a cursor, and passes the filtered list to the view. Ad
 * entries in the feed and in the ad lists are kept only when a matching SDK ad is ready, or, in
 * the ad lists, when they have type 3. addCoins stores an award and, when the result says so,
 * calls getDialogAds; addAdAward stores a second award kind for an ad.
 */
package com.ym.ddcy.page.home.presenter

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.ym.ddcy.page.home.contract.VideoViewingContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.utils.Utils

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The view receives every result from this class, and the context is passed to the scheduler
 * transformer only for the coin requests.
 */
class VideoViewingPresenter(var context: Context,var mView: VideoViewingContract.View,var url:String?,var title:String?,var tabid:String?,var images:String?,detailsType: Int) : VideoViewingContract.Presenter{

    /**
     * Set from the constructor argument in init. A value of 2 selects the short-video feed path,
     * and the value is copied onto every feed entity.
     */
    var detailsType: Int?=0
    /**
     * Paging cursor sent with each feed request: the rowKey of the last item kept from the
     * previous page, or empty after a refresh.
     */
    private var endkey: String? = null
    private var newkey: String? = null
    /**
     * Page number sent with the next request, taken from one of the two counters below.
     */
    private var pgnum:Int = 1 //默认刷新为第一页
    /**
     * Counts upward from 1 for load-more. Example: after a status 1 reset, two status 3 calls send
     * pages 2 and then 3.
     */
    private var loadmoreNum:Int = 1//上拉加载时的页数
    /**
     * Counts downward from 0 for pull-down refresh. Example: after a reset, two status 2 calls
     * send pages -1 and then -2.
     */
    private var refreshNum:Int = 0 //刷新时加载的页数
    /**
     * Read both when the request is built and again when the callback hands the list to the view,
     * so the view gets whatever value the field holds when the response arrives.
     */
    private var isRefresh:Boolean = false
    private var preId = ""
    private var postId = ""
    private var preTs = ""
    private var postTs = ""
    /**
     * Reset to 0 in addCoins after a successful award, but only while adUrl is empty.
     */
    private var isReaded:Int = 0
    private var adUrl = ""

    init {
        // The constructor parameter has the same name as the property, so `this.` is needed to
        // reach the property.
        this.detailsType = detailsType
    }
    /**
     * Status 1 resets all paging state to page 1, status 2 steps back a page for refresh, and
     * status 3 steps forward for load-more. Any other value reuses the previous pgnum and
     * isRefresh.
     */
    override fun getNewsData(status:Int) {
        when (status) {
            1 -> {
                pgnum = 1//默认刷新为第一页
                endkey = ""
                newkey =""
                refreshNum = 0
                loadmoreNum = 1
                isRefresh = true
                preId = ""
                postId = ""
                preTs = ""
                postTs = ""
            }
            2 ->{
                refreshNum -= 1
                pgnum = refreshNum
                isRefresh = true
            }
            3 -> {
                loadmoreNum += 1
                pgnum = loadmoreNum
                isRefresh = false
            }
        }
        Log.d("glc","getNewsData:"+status)
        // Each call issues a new request, and nothing here cancels an earlier one still in flight.
        getNewsAndAdData(pgnum)
    }

    /**
     * 资讯和广告通用接口
     */
    fun getNewsAndAdData( pg: Int) {
        // A refresh clears the cursor and passes 700 ms to debounce; load-more passes 0.
        var delayMillis: Int = 0
        if (isRefresh) {
            endkey = ""
            delayMillis = 700
        }
        var path = "app/v2/novel/news/fetchWithVideoAndAds"
        // The short-video list endpoint is used only when detailsType equals 2.
        if (detailsType==2){
            path = "app/v2/novel/news/sVideos/listWithAds"
        }
        val newsType = 2
        // The page is sent as a string, and a null cursor is sent as an empty string.
        ApiClient.getCollectDataApi().getNewsData (path,"tuijian",pg.toString(), endkey?:"","276","8","")
                .debounce(delayMillis.toLong(), TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    // A null or empty result leaves the view unchanged. Otherwise each ad
                    // placeholder is kept only if the matching SDK ad is available, and every
                    // other entry is kept as is.
                    override fun onSuccess(result: List<NewsEntity>?) {
                        if (result != null) {
                            if (!result.isEmpty()) {
                                Log.d("glc","onSuccess")
                                var list: MutableList<NewsEntity> = ArrayList<NewsEntity>()
                                for (bean in result) {
                                    // These tags are set on every entity before filtering, so
                                    // dropped ad placeholders are tagged too.
                                    bean.detailsType = detailsType
                                    bean.newsDetailsType = 1
                                    bean.newsType = newsType
                                    /*头条*/
                                    if (bean.sid == NewsEntity.TYPE_FEED_AD) {
                                        //三图feed广告
                                        var threeImgAd = AdDataSupport.getByteDanceNewsDetailsThreeImgFeed()
                                        if (threeImgAd != null) {
                                            bean.feedAd = threeImgAd
                                            list.add(bean)
                                        }
                                    } else if (bean.sid == NewsEntity.TYPE_GDT_AD) {//优量汇
                                        //三图feed广告
                                        var threeImgAd = AdDataSupport.getGdtNewsDetailsThreeImgFeed()
                                        if (threeImgAd != null) {
                                            bean.adView = threeImgAd
                                            list.add(bean)
                                        }
                                    } else {
                                        list.add(bean)
                                    }
                                }
                                if (list.isNotEmpty()) {
                                    // The cursor comes from the kept list. If the last raw item
                                    // was a dropped ad, the cursor is the row key of the item
                                    // before it.
                                    endkey = list[list.size - 1].rowKey
                                }
                                // The list is passed even when every ad was dropped, as long as at
                                // least one entry survived.
                                mView?.updateNewsList(list, isRefresh)
                            }
                        }
                    }

                    // Failures are ignored. The page counters have already moved, so the next
                    // load-more asks for the page after the one that failed.
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }

                })

    }

    /**
     * Loads ads for slot "282" using the big-image SDK ads. API ads are kept only when their type
     * is 3. An empty response reports failure, but a non-empty response whose entries are all
     * dropped reports success with an empty list.
     */
    override fun getAds() {
        ApiClient.getHomeDataApi().getAds("282")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>) {
                        if (!result.isEmpty()) {
                            var list: MutableList<NewsEntity> = ArrayList<NewsEntity>()
                            for (bean in result) {
                                /*头条*/
                                if (bean.sid == NewsEntity.TYPE_FEED_AD) {
                                    //大图feed广告
                                    var bigImgAd = AdDataSupport.getByteDanceNewsDetailsBigImgFeed()
                                    if (bigImgAd != null) {
                                        bean.feedAd = bigImgAd
                                        list.add(bean)
                                    }
                                    Log.d("jjjjjjjjjj","-----entity.feedAd--"+bigImgAd)
                                }else if (bean.sid == NewsEntity.TYPE_GDT_AD) {//优量汇
                                    //大图feed广告
                                    var bigImgAd = AdDataSupport.getGdtNewsDetailsBigImgFeed()
                                    if (bigImgAd != null) {
                                        bean.adView = bigImgAd
                                        list.add(bean)
                                    }
                                    Log.d("jjjjjjjjjj","-----entity.gdt--"+bigImgAd)
                                }else{//api广告
                                        if (bean.type==3){
                                            list.add(bean)
                                        }
                                }
                            }
                            Log.d("jjjjjjjjjj","-------"+list.size)
                            // The view receives the filtered list, which may be empty.
                            mView.updataAdsSuc(list)
                        } else {
                            mView.updataAdsFail()
                        }
                    }

                    // A network or server failure is reported the same way as an empty response.
                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                        mView.updataAdsFail()
                    }
                })
    }

    /**
     * 获取广告浮层
     */
    fun getDialogAds(coinsEntity:CoinEntity) {
        // Loads ads for slot "292" with the same filtering as getAds. Only the first kept entry is
        // shown, as dialog mode 1 together with the coin result that triggered the call.
        ApiClient.getHomeDataApi().getAds("292")
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<NewsEntity>>() {
                    override fun onSuccess(result: List<NewsEntity>) {
                        if (!result.isEmpty()) {
                            var list: MutableList<NewsEntity> = ArrayList<NewsEntity>()
                            for (bean in result) {
                                /*头条*/
                                if (bean.sid == NewsEntity.TYPE_FEED_AD) {
                                    //大图feed广告
                                    var bigImgAd = AdDataSupport.getByteDanceNewsDetailsBigImgFeed()
                                    if (bigImgAd != null) {
                                        bean.feedAd = bigImgAd
                                        list.add(bean)
                                    }
                                    Log.d("jjjjjjjjjj","-----entity.feedAd--"+bigImgAd)
                                }else if (bean.sid == NewsEntity.TYPE_GDT_AD) {//优量汇
                                    //大图feed广告
                                    var bigImgAd = AdDataSupport.getGdtNewsDetailsBigImgFeed()
                                    if (bigImgAd != null) {
                                        bean.adView = bigImgAd
                                        list.add(bean)
                                    }
                                    Log.d("jjjjjjjjjj","-----entity.gdt--"+bigImgAd)
                                }else{//api广告
                                    if (bean.type==3){
                                        list.add(bean)
                                    }
                                }
                            }
                            Log.d("jjjjjjjjjj","-------"+list.size)
                            if (list.isNotEmpty()) {
                                // If nothing survives filtering, no dialog is shown and the view
                                // is not notified.
                                mView.updataDialogAds(1,coinsEntity,list[0])
                            }
                        }
                    }

                    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    }
                })
    }


    /**
     * An empty URL returns without a request. The award is keyed by the MD5 of the URL, so the
     * same URL always produces the same key.
     */
    override fun addCoins(url: String) {
        if (TextUtils.isEmpty(url)){
            return
        }
        ApiClient.getNewsInfoApi()
                .storeCoin(Utils.md5(url),CoinEntity.SHORT_VIDEO_)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(object : BaseObserver<CoinEntity>() {
                    // On success the coins are shown first. An isExtAward of exactly 1 then starts
                    // the dialog ad request, and progress state 1 is always set afterwards.
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {
                            mView.addCoinsSuc(result.coins)
                            var isExtAward = result.isExtAward
                            if (isExtAward==1){
                                getDialogAds(result)
                            }
                            if (TextUtils.isEmpty(adUrl)){
                                isReaded = 0
                            }
                            mView.setVisibleProgress(1)
                        }
                    }

                    // Progress state 4 is set only while adUrl is empty, and the failure is
                    // otherwise ignored.
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        if (TextUtils.isEmpty(adUrl)){
                            mView.setVisibleProgress(4)
                        }
                    }
                })
    }

    /**
     * Stores the SHORT_VIDEO_SHORT award kind for a URL. On success the coin result and the ad
     * entity passed in are sent to the view as dialog mode 2.
     */
    override fun addAdAward(url: String,entity:NewsEntity) {
        if (TextUtils.isEmpty(url)){
            return
        }
        ApiClient.getNewsInfoApi()
                .storeCoin(Utils.md5(url),CoinEntity.SHORT_VIDEO_SHORT)
                .compose(RxSchedulers.observableIO2Main(context))
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(result: CoinEntity?) {
                        if (result != null) {
                            mView.updataDialogAds(2,result,entity)
                        }
                    }

                    // Failures are ignored, so the view gets no signal when the ad award cannot be
                    // stored.
                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }
                })
    }
}
