/*
 * Retrofit endpoints for the user account: login and binding, profile edits, feedback,
 * withdrawals, daily tasks, reading time, the slot-machine activity and invite codes. Many auth
 * calls use absolute URLs on the api host, while passLogin, resetPassWord and oneKeyLogin stay
 * relative to the base URL. Several paths are shared: five profile setters post to storeUserInfo,
 * each sending one field. The slot-machine path serves both a GET and a POST.
 */
package com.renlabex.cms.net.api

import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DailyEntity
import com.renlabex.cms.net.model.DialogImgEntity
import com.renlabex.cms.net.model.ReadTimeEntity
import com.renlabex.cms.net.model.Response
import com.renlabex.cms.net.model.SlotEntity
import com.renlabex.cms.net.model.SlotMachineHistory
import com.renlabex.cms.net.model.SlotMachineInfoEntity
import com.renlabex.cms.net.model.SlotMachineReEntity
import com.renlabex.cms.net.model.VersionEntity
import com.renlabex.cms.net.model.WithdrawCardListEntity
import com.renlabex.cms.net.model.WithdrawEntity
import com.renlabex.cms.net.model.WithdrawResultEntity
import com.renlabex.cms.net.model.data.CoinsEntity
import com.renlabex.cms.net.model.data.FeedBackEntity
import com.renlabex.cms.net.model.data.UserInfoEntity

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface IUserApi {

    @POST("app/v1/user/feedback")
    fun requestFeedBack(@Query("content") content: String, @Query("images") images: String): Observable<Response<FeedBackEntity>>

    @GET("app/v2/novel/coins/rule")
    fun getCoins(): Observable<Response<List<CoinsEntity>>>

    /**
     * The id in this absolute path is fixed, not taken from the running app.
     */
    @GET("https://api.newsportal.example/api/v1/version/com.ym.ddcy")
    fun getVersion(): Observable<Response<VersionEntity>>

    /**
     * The Kotlin name account is sent as aliAccount.
     */
    @POST("app/v2/novel/award/ali")
    fun withdrawAli(@Query("id") id: String, @Query("aliName") aliName: String, @Query("aliAccount") account: String): Observable<Response<WithdrawResultEntity>>

    @POST("app/v2/novel/award/wx")
    fun withdrawWechat(@Query("id") id: String, @Query("realName") realName: String): Observable<Response<WithdrawResultEntity>>

    @GET("app/v2/novel/award/config")
    fun getWithdrawConfig(): Observable<Response<List<WithdrawEntity>>>

    @GET("app/v2/novel/award/withdrawCoinsListV2")
    fun getWithdrawList(@Query("type") type: String): Observable<Response<WithdrawCardListEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/deviceLogin")
    fun deveiceLogin(): Observable<Response<UserInfoEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/wxLogin")
    fun wxLogin(@Query("access_token") token: String, @Query("openid") openid: String): Observable<Response<UserInfoEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/phoneCodeLogin")
    fun requestCodeLogin(@Query("phoneNo") phone: String, @Query("code") code: String): Observable<Response<UserInfoEntity>>

    /**
     * Unlike most other login calls, this path is relative, so it goes to the base URL host.
     */
    @POST("api/v1/auth/phonePassLogin")
    fun passLogin(@Query("phoneNo") phone: String, @Query("phonePass") pw: String): Observable<Response<UserInfoEntity>>

    @POST("api/v1/auth/resetPass")
    fun resetPassWord(@Query("phoneNo") phone: String, @Query("phonePass") pw: String, @Query("code") code: String): Observable<Response<Any>>

    @POST("https://api.newsportal.example/api/v1/auth/sendCode")
    fun requestCode(@Query("phoneNo") phone: String): Observable<Response<Any>>

    @POST("api/v1/auth/fastLogin")
    fun oneKeyLogin(): Observable<Response<UserInfoEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/storeUserInfo")
    fun saveName(@Query("nickname") name: String): Observable<Response<Any>>

    /**
     * Uploads a single multipart part, which must carry its own name because Part is given none
     * here. saveName posts to the same path but sends a query instead.
     */
    @Multipart
    @POST("https://api.newsportal.example/api/v1/auth/storeUserInfo")
    fun savePhoto(@Part file: MultipartBody.Part): Observable<Response<Any>>

    /**
     * saveSex, saveHobby and saveUserDate parse CoinEntity, while saveName and savePhoto parse
     * Any, though all five post to storeUserInfo.
     */
    @POST("https://api.newsportal.example/api/v1/auth/storeUserInfo")
    fun saveSex(@Query("sex") sex: String): Observable<Response<CoinEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/storeUserInfo")
    fun saveHobby(@Query("hobby") hobby: String): Observable<Response<CoinEntity>>

    @POST("https://api.newsportal.example/api/v1/auth/storeUserInfo")
    fun saveUserDate(@Query("birthday") date: String): Observable<Response<CoinEntity>>

    @POST("app/v2/novel/saveUserInfo")
    fun saveUserInfo(@Query("sex") sex: String, @Query("weight") weight: String, @Query("age") age: String, @Query("height") height: String): Observable<Response<Any>>

    @GET("app/v2/novel/userinfo")
    fun getUserInfo(): Observable<Response<UserInfoEntity>>

    /**
     * The Kotlin name token is sent under the key code.
     */
    @POST("https://api.newsportal.example/api/v1/auth/bindPhone")
    fun bindPhone(@Query("phoneNo") phone: String, @Query("code") token: String): Observable<Response<UserInfoEntity>>

    /**
     * Parameters here run openid then access_token, the reverse of wxLogin. The annotation names,
     * not the order, decide the keys.
     */
    @POST("https://api.newsportal.example/api/v1/auth/bindWx")
    fun bindWx(@Query("openid") oppenid: String, @Query("access_token") token: String): Observable<Response<Any>>

    /**
     * This is a GET, and the parameter date is sent as openId.
     */
    @GET("app/v2/novel/setWithdrawWx")
    fun withdrawBindWx(@Query("openId") date: String): Observable<Response<Any>>

    /**
     * webApiPost and webApiGet return retrofit2.Response, so callers see the status code and
     * headers as well as the raw body, not the app's Response model.
     */
    @POST
    fun webApiPost(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    @GET
    fun webApiGet(@Url url: String): Observable<retrofit2.Response<ResponseBody>>

    /**
     * Url supplies the target. All five queries are non-null and always sent under snake_case
     * keys, and weixinName goes out as real_name.
     */
    @POST
    fun withdraw(@Url url: String, @Query("real_name") weixinName: String, @Query("ali_name") aliName: String, @Query("ali_account") account: String, @Query("wdId") wdId: String, @Query("type") type: String): Observable<Response<WithdrawResultEntity>>

    @POST("app/v1/step/doDailyActivity")
    fun doDaily(@Query("id") id: String): Observable<Response<Any>>

    @GET("app/v1/step/dailyActivityList")
    fun dailyList(): Observable<Response<List<DailyEntity>>>

    @GET("app/v1/step/new/popupCfg")
    fun getLoginDialogImg(): Observable<Response<DialogImgEntity>>

    @GET("app/v1/novel/record/readTime")
    fun getReadTime(): Observable<Response<ReadTimeEntity>>

    /**
     * Uses the same path as newAddCoin in the reader API, but sends slot_id instead of adSign.
     */
    @POST("app/v2/novel/userTaskAware")
    fun addCoin(@Query("md5") md5: String, @Query("type") type: Long, @Query("adId") sid: String, @Query("slot_id") slot_id: String): Observable<Response<CoinEntity>>

    /**
     * The POST here and the GET below share the slot-machine path but parse SlotEntity and
     * SlotMachineInfoEntity respectively.
     */
    @POST("app/v1/activity/slot-machine")
    fun slotMachine(): Observable<Response<SlotEntity>>

    @GET("app/v1/activity/slot-machine")
    fun slotMachineInfo(): Observable<Response<SlotMachineInfoEntity>>

    @GET("app/v1/activity/slot-machine/history")
    fun slotMachineRechiveHistory(): Observable<Response<List<SlotMachineHistory>>>

    @POST("app/v1/activity/slot-machine/receive")
    fun slotMachineRechive(@Query("type") type: Int): Observable<Response<SlotMachineReEntity>>

    /**
     * The parameter date is sent as invite_code.
     */
    @POST("app/v2/invite/storeCode")
    fun bindInviteCode(@Query("invite_code") date: String): Observable<Response<Any>>

}
