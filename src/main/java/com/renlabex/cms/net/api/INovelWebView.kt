/*
 * Retrofit endpoints used by the novel reader: chapter catalog and content paging, ad status
 * checks and several coin-award posts. The addCoins and addDoubleCoins calls share
 * app/v2/common/award and differ by whether they add sessionId or id. Other award variants use
 * separate paths and carry ad ids and signs. Two calls take a full Url, so their host can differ
 * from the base URL.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.AdStatusEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.data.NovelCatalogEntity
import com.renlabex.cms.net.model.data.NovelContentEntity
import com.renlabex.cms.net.model.data.NovelRewardEntity
import com.renlabex.cms.net.model.data.RewardsNumEntity

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface INovelWebView {
    /**
     * A null bookId, num or page is dropped from the query.
     */
    @GET("app/v1/novel/chapters")
    fun getCatalogChaptersList(@Query("bookId") bookId: String?, @Query("num") num: Int?, @Query("page") page: Int?): Observable<Response<NovelCatalogEntity>>

    @GET("app/v2/novel/content")
    fun getCatalogContentList(@Query("bookId") bookId: String, @Query("chapterIndex") chapterIndex: String): Observable<Response<NovelContentEntity>>

    /**
     * The parameter slotId is sent as slot_id, and sid is an Int sent under sid.
     */
    @GET("app/v2/novel/getAdStatusNew")
    fun getAdStatus(@Query("slot_id") slotId: String, @Query("sid") sid: Int, @Query("url") url: String, @Query("md5") md5: String): Observable<Response<AdStatusEntity>>

    @POST("app/v2/common/award")
    fun addCoins(@Query("type") type: Long, @Query("md5") md5: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award")
    fun addDoubleCoins(@Query("sessionId") sessionId: String, @Query("type") type: Long, @Query("md5") md5: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award")
    fun addCoins(@Query("type") type: Long, @Query("md5") md5: String, @Query("id") id: String): Observable<Response<CoinEntity>>

    /**
     * The parameter sid is sent under the key adId.
     */
    @POST("app/v2/novel/userTaskAware")
    fun newAddCoin(@Query("md5") md5: String, @Query("type") type: Long, @Query("adId") sid: String, @Query("adSign") adSign: String): Observable<Response<CoinEntity>>

    @POST("app/v2/common/award/doublingAward")
    fun addSignDoubleCoins(@Query("sessionId") sessionId: String): Observable<Response<CoinEntity>>

    @POST("app/v2/task/kkz/storeCoin")
    fun readAddCoins(@Query("md5") md5: String, @Query("type") type: Long, @Query("adId") sid: String, @Query("slot_id") slot_id: String, @Query("adSign") adSign: String): Observable<Response<CoinEntity>>

    /**
     * Sends the map entries as a form-encoded body rather than as URL queries. The empty POST()
     * relies on Url for the address.
     */
    @FormUrlEncoded
    @POST()
    fun completRewards(@Url url: String, @FieldMap map: Map<String, String?>): Observable<Response<NovelRewardEntity>>

    @GET
    fun getRewardsNum(@Url url: String): Observable<Response<RewardsNumEntity>>

    /**
     * This path starts with apollo rather than app, but it is still relative to the base URL.
     */
    @POST("apollo/v1/fiction/task/complete")
    fun completeAdTask(): Observable<Response<Any>>
}
