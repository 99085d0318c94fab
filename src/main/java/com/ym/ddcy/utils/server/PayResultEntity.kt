/*
 * A serializable payment outcome with a success flag, a message text and a payment type code.
 */
package com.ym.ddcy.utils.server

import java.io.Serializable

class PayResultEntity : Serializable {
    var isPaySuc = false
    var txt = ""
    var payType = 0 // 1 ali
}
