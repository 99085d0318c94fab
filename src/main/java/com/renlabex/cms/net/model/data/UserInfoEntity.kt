/*
 * Holds a user's profile, coin and cash balances, account bindings and subscription details; it
 * and its nested types implement Serializable so the whole object graph can be serialized.
 */
package com.renlabex.cms.net.model.data

import java.io.Serializable

/**
 * 用户信息实体类
 */
class UserInfoEntity : Serializable {
    var uid: String? = ""/*uid*/
    var token: String? = ""/*token*/
    var headimgurl: String? = ""/*头像*/
    var nickname: String? = ""/*昵称*/
    var sex: String? = ""/*性别*/
    var phoneNo: String? = ""/*手机号*/
    var membStatus: String? = "" /* 会员状态*/
    var membStartTime: String? = "" /* 会员开始时间*/
    var membEndTime: String? = ""/*会员有效期*/
    var todayCoins: String? = ""/*今日所得金币*/
    var totalCoins: String? = "" /*总金币*/
    var task: String? = ""/*完成任务数量*/
    var isBindPhone: Boolean? = false /*是否绑定手机号*/
    var isBindWx: Boolean? = false /*是否绑定微信*/
    var isBindWxPayOpenid: Boolean? = false /*是否绑定微信提现帐号*/
    var invite_code: String? = ""/*邀请码*/
    /**
     * An Int, unlike the other coin and cash balances here, which are Strings.
     */
    var availCoins: Int? = 0 /*可用金币*/
    var convertCoins: String? = "" /*已兑换金币数量*/
    var birthday: String? = ""/*生日*/
    var availCash: String? = ""/*可用人民币*/
    var isSubscribe: Int? = 0 /*是否关注公众号*/
    var codeAwardStatus: Int? = 0 /*验证码奖励的状态*/
    var realName: String? = ""/*认证姓名*/
    var alipayName: String? = ""/*支付宝认证姓名*/
    var alipayAccount: String? = ""/*支付宝认证帐号*/
    var isSuperMaster: String = ""
    var coins: Int? = 0 /*金币数量*/
    var single: Single? = null
    var isTourist: Int? = 0
    var newAwardFlag: Int = 0  //是否有新奖励 0无新奖励 1有新奖励
    var isSignIn :Boolean = false //是否签到了
    /**
     * Must stay Serializable: serializing a UserInfoEntity with a non-null single also writes this
     * object, and a non-serializable type would throw NotSerializableException.
     */
    class Single : Serializable {
        var novelSingleStatus: String? = "" /*小说包月状态*/
        var novelSingleTimeJson: List<SingleTimeJson>? = null /*时间json集合*/
        var novelSingleGoodsIds: String? = ""  /*商品id集合*/

        /**
         * Serializable for the same reason, since the novelSingleTimeJson elements are written
         * along with their Single.
         */
        class SingleTimeJson : Serializable {
            var goodsStartTime: String? = ""
            var goodsStatus: String? = ""
            var goodsId: String? = ""
            var goodsEndTime: String? = ""
        }
    }



    @JvmName("isTouristFn") fun isTourist() = isTourist
    @JvmName("isSignInFn") fun isSignIn() = isSignIn
    @JvmName("todayCoinsFn") fun getTodayCoins() = todayCoins
    @JvmName("availCoinsFn") fun getAvailCoins() = availCoins
    @JvmName("nicknameFn") fun getNickname() = nickname
}
