package com.ym.ddcy.utils.server.alipay

/**
 * Answer of PayTask.payV2: resultStatus ("9000" = paid), result and memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    private val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    private val result: String = rawResult?.get("result") ?: ""
    private val memo: String = rawResult?.get("memo") ?: ""

    fun getResultStatus(): String = resultStatus

    fun getResult(): String = result

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
