package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.BubbleEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.PreviewWebEntity
import com.renlabex.cms.net.model.PrizeDrawEntity
import com.renlabex.cms.net.model.PrizeDrawInfo
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.StepEntity
import com.renlabex.cms.net.model.StepTaskListEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ITaskInfoApi {

    @POST("app/v3/novel/sign/signIn")
    fun sign(): Observable<Response<CoinEntity>>

    @POST("app/v2/novel/storeCoin")
    fun addCoins(@Query("md5") md5: String, @Query("type") type: Long, @Query("adId") sid: String?, @Query("slot_id") slot_id: String?): Observable<Response<CoinEntity>>

    @GET("app/v2/novel/browserAwardData")
    fun queryPreviewInfo(@Query("sessionId") sessionId: String, @Query("sid") sid: String, @Query("stepNum") stepNum: Int, @Query("url") url: String): Observable<Response<PreviewWebEntity>>

    @GET("app/v2/novel/taskListWithStat")
    fun getStepTaskList(@Query("slotId") slotId: String): Observable<Response<StepTaskListEntity>>

    @GET("app/v1/step/bubbleList")
    fun getBubbleList(@Query("step") step: String, @Query("isFirst") isFirst: String): Observable<Response<List<BubbleEntity>>>

    @GET("app/v1/step/stepTransformData")
    fun getNextStep(@Query("todayStep") todayStep: String): Observable<Response<StepEntity>>

    @POST("app/v1/step/syncStepData")
    fun syncStepCount(@Query("step") step: String): Observable<Response<Any>>

    @POST("app/v1/step/stepData")
    fun getStepInfo(@Query("step") step: String): Observable<Response<StepEntity>>

    @GET("app/v2/novel/prizeDrawInfo")
    fun prizeDrawInfo(): Observable<Response<PrizeDrawInfo>>

    @POST("app/v2/novel/prizeDrawV2")
    fun prizeDraw(): Observable<Response<PrizeDrawEntity>>

    @POST("app/v2/novel/stepPrizeDraw")
    fun stepPrizeDraw(@Query("id") id: String): Observable<Response<Any>>
}
