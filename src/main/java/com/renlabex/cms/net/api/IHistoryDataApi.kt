/*
 * Retrofit endpoints to read, remove and record reading history. The two POST calls parse their
 * payload as Any, which leaves its shape unchecked.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.data.NovelEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IHistoryDataApi {

    @GET("app/v1/novel/history")
    fun getHistoryData(): Observable<Response<List<NovelEntity>>>

    @POST("app/v1/novel/del/history")
    fun getHistoryDeleteData(@Query("novelId") novelId: String?): Observable<Response<Any>>

    /**
     * Posts to the same path the GET reads from. A null novelId or chapterId is left out of the
     * query.
     */
    @POST("app/v1/novel/history")
    fun getHistoryAddOrDeleteData(@Query("novelId") novelId: String?, @Query("chapterId") chapterId: String?): Observable<Response<Any>>
}
