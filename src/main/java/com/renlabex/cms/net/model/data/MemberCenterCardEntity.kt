package com.renlabex.cms.net.model.data

/**
 * 会员卡
 */
class MemberCenterCardEntity {
    var id: Int? = 0
    var title: String? = ""
    var desc: String? = ""
    var nowPrice: String? = ""
    var originPrice: String? = ""
    var fenPrice: String? = "" /*价格(分)*/
    var goodsId: String? = ""
    var orderType: String? = ""
    var pageType: String? = ""
    var hide: Boolean = false
    private var isShowDesc: Boolean = false

    fun isShowDesc() = isShowDesc
}
