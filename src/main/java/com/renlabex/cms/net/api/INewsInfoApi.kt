/*
 * Retrofit endpoints for news detail pages: detail and award data, granting coins, collecting
 * articles, saving the user's tab list and a timed-reading award. The coin-granting calls mostly
 * share one award path. They are overloads or near-twins that differ only in which of sessionId,
 * bubbleId and id they send.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.AwardEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.CollectEntity
import com.renlabex.cms.net.model.DateCoins
import com.renlabex.cms.net.model.DetailEntity
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.TabListEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface INewsInfoApi {
    @GET("app/v2/info/getInfoDetailData")
    fun getInfoDetail(@Query("md5") md5: String, @Query("slot_id") slot_id: String, @Query("type") type: String): Observable<Response<DetailEntity>>

    /**
     * The Kotlin name mdt is sent under the query key type.
     */
    @GET("app/v2/info/getInfoAwardData")
    fun getAwardData(@Query("type") mdt: String): Observable<Response<AwardEntity>>

    /**
     * The parameter num goes out as subnum. Here type is a Long, while in getInfoDetail it is a
     * String.
     */
    @POST("app/v2/info/storeInfoCoin")
    fun storeCoin(@Query("md5") md5: String, @Query("slot_id") slot_id: String, @Query("type") type: Long, @Query("subnum") num: Int): Observable<Response<CoinEntity>>

    /**
     * storeCoins and the storeCoin overloads below all post to the same award path. storeCoins
     * sends bubbleId where the four-argument storeCoin sends id, and the shorter overloads drop
     * trailing queries.
     */
    @POST("app/v2/common/award")
    fun storeCoins(@Query("md5") md5: String, @Query("type") type: Long, @Query("sessionId") sessionId: String, @Query("bubbleId") bubbleId: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award")
    fun storeCoin(@Query("md5") md5: String, @Query("type") type: Long, @Query("sessionId") sessionId: String, @Query("id") id: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award")
    fun storeCoin(@Query("md5") md5: String, @Query("type") type: Long, @Query("sessionId") sessionId: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award")
    fun storeCoin(@Query("md5") md5: String, @Query("type") type: Long): Observable<Response<CoinEntity>>

    /**
     * Uses the same path as getInfoDetail but sends no slot_id.
     */
    @GET("app/v2/info/getInfoDetailData")
    fun getShortVideoProgress(@Query("md5") md5: String, @Query("type") type: String): Observable<Response<DetailEntity>>

    @GET("api/v1/info/collectStatus")
    fun getCollectStatus(@Query("md5") md5: String): Observable<Response<CollectEntity>>

    /**
     * The title, url and images values travel as query parameters, which Retrofit percent-encodes.
     */
    @POST("api/v1/info/collect")
    fun collect(@Query("md5") md5: String, @Query("title") title: String, @Query("url") url: String, @Query("tabid") tabid: String, @Query("images") images: String): Observable<Response<Any>>

    @POST("api/v1/info/cancelCollect")
    fun cancelCollect(@Query("md5") mdt: String): Observable<Response<Any>>

    @GET("api/v1/info/userTabList")
    fun getUserTabList(): Observable<Response<TabListEntity>>

    /**
     * Url gives the full target, and channelIds is sent as one string.
     */
    @POST
    fun storeInfoTab(@Url url: String, @Query("channelIds") channelIds: String): Observable<Response<Any>>

    @POST("app/v2/novel/timeAward/feed")
    fun time(@Query("second") second: Long): Observable<Response<Any>>

    @GET("app/v2/novel/timeAward/getStatus")
    fun getStatus(): Observable<Response<DateCoins>>

    @POST("app/v2/novel/timeAward/award")
    fun award(): Observable<Response<CoinEntity>>
}
