/*
 * Retrofit endpoints for ads: getAd and getAds call the same absolute URL with one slotId query.
 * They differ only in the element type the list is parsed into.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.net.model.HomeNavigationTabEntity
import com.renlabex.cms.net.model.Response

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface IAdApi {

    @GET("https://bs.newsportal.example/v2/ads")
    fun getAd(@Query("slotId") slotId: String): Observable<Response<List<NewsEntity>>>

    @GET("https://bs.newsportal.example/v2/ads")
    fun getAds(@Query("slotId") slotId: String): Observable<Response<List<HomeNavigationTabEntity>>>

    /**
     * Url replaces the base URL, and the body comes back unparsed as raw bytes.
     */
    @GET
    fun showAd(@Url url: String): Observable<ResponseBody>
}
