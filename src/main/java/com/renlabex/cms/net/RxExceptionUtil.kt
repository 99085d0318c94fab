package com.renlabex.cms.net

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object RxExceptionUtil {

    @JvmStatic
    fun exceptionHandler(e: Throwable): String = when (e) {
        is SocketTimeoutException -> "网络连接超时，请检查您的网络状态"
        is ConnectException, is UnknownHostException -> "网络连接异常，请检查您的网络状态"
        is HttpException -> "网络异常(" + e.code() + ")"
        is JsonParseException, is JSONException -> "数据解析错误"
        else -> e.message ?: "未知错误"
    }
}
