/*
 * Holds the main Retrofit client, built once on first use of the object, and exposes one lazily
 * created service proxy per API interface. Every request passes through logging first and then the
 * interceptor that adds a token header. The client uses a 10 s connect timeout and a 5 s read
 * timeout. Gson parses the bodies, and calls can be returned as RxJava2 types.
 */
package com.renlabex.cms.net

import com.renlabex.cms.net.api.IAdApi
import com.renlabex.cms.net.api.ICategoryDataApi
import com.renlabex.cms.net.api.ICfgInfoApi
import com.renlabex.cms.net.api.ICollectDataApi
import com.renlabex.cms.net.api.IHistoryDataApi
import com.renlabex.cms.net.api.IHomeDataApi
import com.renlabex.cms.net.api.INewsInfoApi
import com.renlabex.cms.net.api.INovelWebView
import com.renlabex.cms.net.api.IPay
import com.renlabex.cms.net.api.ITaskInfoApi
import com.renlabex.cms.net.api.IUserApi
import com.renlabex.cms.net.api.IVideoInfoApi
import com.renlabex.cms.utils.LogUtils
import com.renlabex.cms.utils.SettingPreference
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object ApiClient {

    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
    /**
     * The token is read for each request, so a new token applies at once. A null token sends an
     * empty header, and header() replaces any token header already set.
     */
    private val headInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request().newBuilder().header("token", SettingPreference.getToken() ?: "").build()) }
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .addInterceptor(logInterceptor.apply {
                // The level is chosen once at init from LogUtils: BODY logs full request and
                // response bodies, and NONE logs nothing.
                level = if (LogUtils.getConfig().logSwitch) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            .addInterceptor(paramsInterceptor)
            .addInterceptor(headInterceptor)
            .build()
        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://feedapi.example/")
            .build()
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * proxy, which is then reused.
     */
    val homeDataApi: IHomeDataApi by lazy {
        retrofit.create(IHomeDataApi::class.java)
    }

    val collectDataApi: ICollectDataApi by lazy {
        retrofit.create(ICollectDataApi::class.java)
    }

    val collectDeleteDataApi: ICollectDataApi by lazy {
        retrofit.create(ICollectDataApi::class.java)
    }

    val categoryDataApi: ICategoryDataApi by lazy {
        retrofit.create(ICategoryDataApi::class.java)
    }

    val historyDataApi: IHistoryDataApi by lazy {
        retrofit.create(IHistoryDataApi::class.java)
    }

    val novelDataApi: INovelWebView by lazy {
        retrofit.create(INovelWebView::class.java)
    }

    val userApi: IUserApi by lazy {
        retrofit.create(IUserApi::class.java)
    }

    val cfgApi: ICfgInfoApi by lazy {
        retrofit.create(ICfgInfoApi::class.java)
    }

    val pay: IPay by lazy {
        retrofit.create(IPay::class.java)
    }

    val adApi: IAdApi by lazy {
        retrofit.create(IAdApi::class.java)
    }

    val newsInfoApi: INewsInfoApi by lazy {
        retrofit.create(INewsInfoApi::class.java)
    }

    val videoInfoApi: IVideoInfoApi by lazy {
        retrofit.create(IVideoInfoApi::class.java)
    }

    val taskInfoApi: ITaskInfoApi by lazy {
        retrofit.create(ITaskInfoApi::class.java)
    }

    /**
     * Each JvmName renames a Kotlin getX function so it does not clash with the property's own JVM
     * getter; Java callers use the Fn names.
     */
    @JvmName("homeDataApiFn") fun getHomeDataApi() = homeDataApi
    @JvmName("collectDataApiFn") fun getCollectDataApi() = collectDataApi
    @JvmName("collectDeleteDataApiFn") fun getCollectDeleteDataApi() = collectDeleteDataApi
    @JvmName("categoryDataApiFn") fun getCategoryDataApi() = categoryDataApi
    @JvmName("historyDataApiFn") fun getHistoryDataApi() = historyDataApi
    @JvmName("novelDataApiFn") fun getNovelDataApi() = novelDataApi
    @JvmName("userApiFn") fun getUserApi() = userApi
    @JvmName("cfgApiFn") fun getCfgApi() = cfgApi
    @JvmName("payFn") fun getPay() = pay
    @JvmName("adApiFn") fun getAdApi() = adApi
    @JvmName("newsInfoApiFn") fun getNewsInfoApi() = newsInfoApi
    @JvmName("taskInfoApiFn") fun getTaskInfoApi() = taskInfoApi
}
