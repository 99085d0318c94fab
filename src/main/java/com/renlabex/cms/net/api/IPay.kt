/*
 * Retrofit endpoints for payment and coin conversion: creating orders, verifying them, listing
 * member-center cards and converting coins. Order creation and verification use absolute URLs on
 * the pay host, while coinsConvert stays relative to the base URL. The body-based order calls send
 * a NovelReqEntity, serialized by the converter set on the Retrofit instance.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.data.AliPayEntity
import com.renlabex.cms.net.model.data.MemberCenterCardEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.net.model.data.PayVerifyEntity
import com.renlabex.cms.net.model.data.WeChatPayEntity

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IPay {

    /**
     * payType is nullable and is left out of the query when null.
     */
    @GET("https://pay.paycenter.example/unifiedpay/gateway/queryOrder")
    fun verifyPay(@Query("outTradeNo") outTradeNo: String, @Query("tradeNo") tradeNo: String, @Query("payType") payType: Int?): Observable<Response<PayVerifyEntity>>

    @GET("https://feedapi.newsportal.example/app/v2/novel/membConfig")
    fun getMemberCenterCard(): Observable<Response<ArrayList<MemberCenterCardEntity>>>

    @POST("app/v2/novel/coins/convert")
    fun coinsConvert(
            @Query("coins") coins: String?,
            @Query("level") level: String?,
            @Query("bookId") bookId: String?
    ): Observable<Response<Any>>

    /**
     * Two coinsConvertMember overloads hit the same URL: this one sends query parameters, and the
     * next sends a body.
     */
    @POST("https://pay.paycenter.example/unifiedpay/gateway/createCoinOrder")
    fun coinsConvertMember(
            @Query("pkg") pkg: String,
            @Query("orderType") orderType: String,
            @Query("totalFee") totalFee: String,
            @Query("payType") payType: Int?
    ): Observable<Response<Any>>

    @POST("https://pay.paycenter.example/unifiedpay/gateway/createCoinOrder")
    fun coinsConvertMember(@Body entity: NovelReqEntity): Observable<Response<Any>>


    /**
     * wechatPay and aliPay post the same body type to the same URL. They differ only in the
     * payload type parsed from the reply.
     */
    @POST("https://pay.paycenter.example/unifiedpay/gateway/createOrder")
    fun wechatPay(@Body entity: NovelReqEntity): Observable<Response<WeChatPayEntity>>


    @POST("https://pay.paycenter.example/unifiedpay/gateway/createOrder")
    fun aliPay(@Body entity: NovelReqEntity): Observable<Response<AliPayEntity>>
}
