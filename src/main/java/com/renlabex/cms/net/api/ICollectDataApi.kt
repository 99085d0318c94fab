/*
 * Retrofit endpoints for the novel collection and for news and video channel tabs. The fixed paths
 * are relative to the base URL.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.NovelCollectEntity
import com.renlabex.cms.net.model.data.NovelEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ICollectDataApi {


    /**
     * The parameter novelIds is sent as one string under the key novelId.
     */
    @POST("app/v1/novel/collection")
    fun deleteCollectData(@Query("novelId") novelIds: String?): Observable<Response<NovelCollectEntity>>

    @GET("app/v2/novel/collection")
    fun getCollectData(): Observable<Response<List<NovelEntity>>>

    /**
     * Url supplies the whole address, so this call can target a host other than the base URL. All
     * six queries are non-null and are always sent.
     */
    @GET
    fun getNewsData(@Url url: String, @Query("channel") channel: String, @Query("page") page: String, @Query("starKey") starKey: String, @Query("slotId") slotId: String, @Query("num") num: String, @Query("image_render_type") image_render_type: String): Observable<Response<List<NewsEntity>>>

    @GET("v1/news/channels")
    fun getNewsChannel(): Observable<Response<TabListEntity>>

    @GET("app/v2/novel/news/sVideos/channelsV2")
    fun getVideoChannel(): Observable<Response<TabListEntity>>
}
