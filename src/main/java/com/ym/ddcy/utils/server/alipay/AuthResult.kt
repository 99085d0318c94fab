package com.ym.ddcy.utils.server.alipay

/**
 * Answer of an Alipay authorisation: resultStatus and the result_code carried in result.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    private val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    private val resultCode: String

    init {
        val fields = (rawResult?.get("result") ?: "").split("&").associate {
            val value = it.substringAfter("=", "")
            it.substringBefore("=") to if (removeBrackets) value.removePrefix("\"").removeSuffix("\"") else value
        }
        resultCode = fields["result_code"] ?: ""
    }

    fun getResultStatus(): String = resultStatus

    fun getResultCode(): String = resultCode
}
