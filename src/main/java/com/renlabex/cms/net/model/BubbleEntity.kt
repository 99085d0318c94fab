/*
 * Describes one reward bubble by its session, coins, identifier, type and state.
 */
package com.renlabex.cms.net.model

class BubbleEntity {
    var sessionId: String = ""
    var coins = 0
    var bubbleId: String = ""
    var type = 0 // 气泡类型
    var openType=0
    var status=0
}
