/*
 * Builds one shared Retrofit client for the ad API when the object is first touched, and hands out
 * a lazily made IAdApi proxy. Calls go through OkHttp with a 1000 ms connect timeout and optional
 * body logging. Gson parses the bodies, and the RxJava2 adapter lets service methods return Rx
 * types.
 */
package com.renlabex.cms.net

import com.renlabex.cms.net.api.IAdApi
import com.renlabex.cms.utils.LogUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object AdClient {

    private val logInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
    private val httpClient: OkHttpClient
    private val retrofit: Retrofit

    init {
        httpClient = OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MILLISECONDS)
            .addInterceptor(logInterceptor.apply {
                // The log level is read once at init, so changing the log switch later does not
                // change it.
                level = if (LogUtils.getConfig().logSwitch) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .addInterceptor { chain -> chain.proceed(chain.request()) }
            .addInterceptor { chain -> chain.proceed(chain.request()) }
            .hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
            .build()
        retrofit = Retrofit.Builder()
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("http://feedapi.example/")
            .build()
    }


    val apiAdInfoApi: IAdApi by lazy {
        retrofit.create(IAdApi::class.java)
    }

    /**
     * JvmName avoids a clash with the property's own getApiAdInfoApi getter on the JVM.
     */
    @JvmName("apiAdInfoApiFn") fun getApiAdInfoApi() = apiAdInfoApi
}
