/*
 * Builds a separate Retrofit client, on first use of the object, that only serves ICfgInfoApi. It
 * keeps the same logging, Gson and RxJava2 setup as ApiClient. It waits up to 10 s both to connect
 * and to read, and adds no token header to its requests.
 */
package com.renlabex.cms.net

import com.renlabex.cms.net.api.ICfgInfoApi
import com.renlabex.cms.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object EventApiClient {

    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val paramsInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
    private val headInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .addInterceptor(logInterceptor.apply {
                // The level is fixed at init from the LogUtils switch.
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
            .baseUrl("http://feedapi.example/")
            .build()
    }

    /**
     * This proxy is created on first read and reused after that. It is separate from
     * ApiClient.cfgApi, so its calls use this client's base URL and timeouts.
     */
    val cfgApi: ICfgInfoApi by lazy {
        retrofit.create(ICfgInfoApi::class.java)
    }
}
