/*
 * Retrofit endpoints for novel channels and book lists. Each returns a cold Observable that sends
 * its request only when subscribed.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.data.CategoryEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.SearchResultEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ICategoryDataApi {

    /**
     * These paths start with a slash, so Retrofit resolves them from the host root and drops any
     * path segment of the base URL. The other interfaces use relative paths instead.
     */
    @GET("/app/v1/novel/channels")
    fun getCateList(): Observable<Response<List<CategoryEntity>>>

    /**
     * All five queries are nullable, and Retrofit leaves out any that is null, so callers pass
     * only the filters they need.
     */
    @GET("/app/v1/novel/books")
    fun getCategoryDataList(@Query("channel") channel: String?, @Query("tag") tag: String?, @Query("page") page: String?, @Query("num") num: String?, @Query("keyword") keyword: String?): Observable<Response<List<NovelEntity>>>

    /**
     * Takes the same query set as the v1 call, but the payload is one SearchResultEntity instead
     * of a bare list.
     */
    @GET("/app/v2/novel/books")
    fun getCategoryDataListV2(@Query("channel") channel: String?, @Query("tag") tag: String?, @Query("page") page: String?, @Query("num") num: String?, @Query("keyword") keyword: String?): Observable<Response<SearchResultEntity>>

    @GET("/app/v1/novel/booksWithPin")
    fun getCategoryDataV1(@Query("pin") pin: Int?): Observable<Response<Map<String, List<NovelEntity>>>>

    @GET("/app/v2/novel/booksWithPin")
    fun getCategoryData(@Query("channel") channel: String?, @Query("page") page: String?, @Query("num") num: String?): Observable<Response<List<NovelEntity>>>
}
