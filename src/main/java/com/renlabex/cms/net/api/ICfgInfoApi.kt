package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.AppConfig
import com.renlabex.cms.net.model.Response

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ICfgInfoApi {

    @FormUrlEncoded
    @POST("https://report.hub-one.example/logCollection/log/v1/userLogCollection")
    fun requestEvent(@Field("model") model: String, @Field("data") data: String): Observable<Any>

    @GET("app/v1/novel/lua")
    fun getConfig(@Query("md5") md5: String, @Query("cv") cv: String): Observable<Response<AppConfig>>
}
