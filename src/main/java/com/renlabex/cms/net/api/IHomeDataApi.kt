/*
 * Retrofit endpoints behind the home screen: tagged book lists, banner and ad slots, hot searches,
 * a shake-hands query, step conversion, clock-in activity and novel init. Most paths are relative
 * to the base URL, while the banner and ad calls name the ads host absolutely. Each call returns a
 * cold Observable that fires only when subscribed.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.ActivityEntity
import com.renlabex.cms.net.model.ClockInHistoryEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.ExitEntity
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.NovelInitEntity
import com.renlabex.cms.net.model.data.NovelSearchHotEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface IHomeDataApi {

    @GET("app/v1/novel/booksWithTag")
    fun getHomeData(): Observable<Response<Map<String, List<NovelEntity>>>>

    /**
     * Uses the same ads endpoint as getAds below, but parses the items as NovelEntity instead of
     * NewsEntity.
     */
    @GET("https://bs.newsportal.example/v2/ads")
    fun getHomeBannerData(@Query("slotId") slotId: String): Observable<Response<List<NovelEntity>>>

    @GET("app/v1/novel/hots")
    fun getSearchHeadHots(@Query("page") page: Int?): Observable<Response<NovelSearchHotEntity>>

    @POST("app/v1/app/shake-hands")
    fun queryExit(@Query("c") c: String): Observable<Response<ExitEntity>>

    @GET("app/v1/step/stepTransformData")
    fun stepTransformData(@Query("todayStep") todayStep: String): Observable<Response<Any>>

    /**
     * Url replaces the base URL entirely, and md5 and type are appended as queries.
     */
    @GET
    fun initNovel(@Url url: String, @Query("md5") md5: String, @Query("type") type: String): Observable<Response<NovelInitEntity>>

    @GET("app/v1/activity/clock-in-match/info")
    fun getActivityInfo(): Observable<Response<ActivityEntity>>

    @POST("app/v1/activity/take-part-in")
    fun joinActivity(): Observable<Response<CoinEntity>>


    @POST("app/v1/activity/clock-in")
    fun clockIn(): Observable<Response<ActivityEntity>>

    @GET("app/v1/activity/clock-in/history")
    fun getClockInHistory(): Observable<Response<ClockInHistoryEntity>>

    @GET("https://bs.newsportal.example/v2/ads")
    fun getAds(@Query("slotId") slotId: String): Observable<Response<List<NewsEntity>>>

    /**
     * This Kotlin overload of getAds adds a bubbleId query to the same request.
     */
    @GET("https://bs.newsportal.example/v2/ads")
    fun getAds(@Query("slotId") slotId: String, @Query("bubbleId") bubbleId: String): Observable<Response<List<NewsEntity>>>
}
