/*
 * A named item with a selection flag that must stay serializable.
 */
package com.renlabex.cms.utils

import java.io.Serializable

interface SupportEntity : Serializable {
    var name: String
    var isChoose: Boolean
}
