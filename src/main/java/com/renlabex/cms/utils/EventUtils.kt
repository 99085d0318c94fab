/*
 * Reports user actions twice: to Umeng's MobclickAgent analytics and, through apiClient, to the
 * server's event API. Each public method builds a JSONObject with getJSON, which stamps the shared
 * event name and an action, then adds its own fields and hands the object to apiClient. apiClient
 * serialises it, encrypts it with AESUtils and sends it on an IO thread without the caller waiting
 * for a reply. The only shared mutable state is time, which starPageTime sets and endPageTime
 * reads, so a page's start call must come before its end call and only one page can be timed at
 * once.
 */
package com.renlabex.cms.utils

import android.text.TextUtils
import android.util.Log

import com.umeng.analytics.MobclickAgent
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.EventApiClient

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object EventUtils {
    /**
     * Start time in milliseconds of the page being timed; it stays zero until starPageTime first
     * runs.
     */
    private var time:Long = 0
    /**
     * Written under "event" in every payload that getJSON builds.
     */
    val EVENT = "guazinovel"
    val ACTION_RECOMMENDLIST = "recommendList"
    val ACTION_SEARCH = "search_data"
    val ACTION_CHANNELCLICK = "channelChange"
    val ACTION_GENDER = "gender"
    /**
     * Passed as the first argument of requestEvent on every upload; it is never used as an action.
     */
    val MODEL_BEHAVIOR = "behavior"
    val ACTION_TAB_SWITCH = "tab_imp"
    val ACTION_AD_HOME = "ad_home"
    val ACTION_AD_COLLECT = "ad_collect"
    val ACTION_LOGIN= "clickLogin"
    val ACTION_CLICK_RANKING_LIST= "clickRankingList"
    val ACTION_CLICK_CLASSFICATION= "clickClassification"
    val ACTION_CLICK_LOOK= "clickLook"
    val ACTION_CLICK_END= "clickEnd"
    val ACTION_CLICK_RECOMMEND= "clickRecommend"
    val ACTION_CLICK_BOY= "clickBoy"
    val ACTION_CLICK_GIRL= "clickGirl"
    val ACTION_CLICK_NEW_BOOK= "clickNewBook"
    val ACTION_PAGE_STAY = "pageStay"
    val BOOKRACK_CLICK = "bookrack_click"// 书架
    val DOUBLE_DONG_CLICK = "dongdong_click"// 动动
    val INFORMATION_CLICK = "informain_click"// 资讯
    val TASK_CLICK = "task_click"// 任务
    val TEAM_CLICK = "team_click"// 团队
    val USER_CLICK = "user_click"// 我的
    val ZHUAN_CLICK = "zhuanpan_click" //转盘
    val WITHDRAW_CLICK = "withdraw_click" //提现记录
    val INFORMATION_NEWS = "information_news"
    val INFORMATION_VIDEO = "information_video"
    val BUBBLE_CLICK = "bubble_click"
    val HELP_CLICK = "help_click"
    val QUICK_DRAW_CLICK = "quick_draw_click"


    /**
     * Umeng gets the female label only for "0"; any other value gets the male label, while the
     * server payload carries the raw gender string.
     */
    fun onNewUserGenderClick(gender:String){
        if (TextUtils.equals("0",gender)){
            MobclickAgent.onEvent(AppliContext.get(), ACTION_GENDER, "女")
        }else{
            MobclickAgent.onEvent(AppliContext.get(), ACTION_GENDER, "男")
        }
        var data = getJSON(ACTION_GENDER)
        data.put("gender",gender)
        apiClient(data)

    }

    /**
     * A null or empty action returns before anything is sent, which is why the !! below cannot
     * throw; Umeng receives the whole JSON text as its label.
     */
    fun onAdClick(action: String?) {
        if (TextUtils.isEmpty(action)) return
        var data = getJSON(action!!)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(), action, data.toString())
    }
    fun onEvent(action: String) {
        var data = getJSON(action)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(),action)
    }

    /**
     * The same value goes to the server under "value" and to Umeng as the event label.
     */
    fun onEvent(action: String, value: String) {
        var data = getJSON(action)
        data.put("value",value)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(), action,value)
    }

    /**
     * getAction both maps the text and sends the Umeng event, so this method only uploads the bare
     * event and action pair.
     */
    fun onClick(text: String) {
        var action = ""
        action = getAction(text)
        var data = getJSON(action)
        apiClient(data)
    }

    /**
     * Only the eight listed texts map to an action, e.g. "分类" gives clickClassification; any other
     * text leaves action at its initial value, and that is still sent to Umeng with the text as
     * label.
     */
    private fun getAction(text: String): String {
        var action = ""
        when (text) {
            "排行榜"->action=ACTION_CLICK_RANKING_LIST
            "分类"->action=ACTION_CLICK_CLASSFICATION
            "抢先看"->action=ACTION_CLICK_LOOK
            "完结"->action=ACTION_CLICK_END
            "推荐"->action=ACTION_CLICK_RECOMMEND
            "男频"->action=ACTION_CLICK_BOY
            "女频"->action=ACTION_CLICK_GIRL
            "爆品新书"->action=ACTION_CLICK_NEW_BOOK
        }
        println("getAction:$text")
        MobclickAgent.onEvent(AppliContext.get(), action,text)
        return action
    }

    /**
     * Tabs 1 to 5 each send a Umeng label and store it, e.g. 3 sends "任务" and uploads
     * switch_tab="任务"; other numbers skip Umeng but still upload with value at its initial empty
     * string.
     */
    fun onSwitchTabClick(switch_tab: Int) {
        var data = getJSON(ACTION_TAB_SWITCH)
        var value = ""
        when(switch_tab){
            1-> {
                MobclickAgent.onEvent(AppliContext.get(), ACTION_TAB_SWITCH, "视频")
                value = "视频"
            }
            2-> {
                MobclickAgent.onEvent(AppliContext.get(), ACTION_TAB_SWITCH, "头条")
                value = "头条"
            }
            3-> {
                MobclickAgent.onEvent(AppliContext.get(), ACTION_TAB_SWITCH, "任务")
                value = "任务"
            }
            4-> {
                MobclickAgent.onEvent(AppliContext.get(), ACTION_TAB_SWITCH, "我的")
                value = "我的"
            }
            5-> {
                MobclickAgent.onEvent(AppliContext.get(), ACTION_TAB_SWITCH, "团队")
                value = "团队"
            }
        }
        data.put("switch_tab",value)
        apiClient(data)
    }

    // 咨询-视频点击跟踪
    fun onInformationTab(information_tab:Int) {
        // Index 0 and 1 go to two separate Umeng events; any other index uploads without an
        // information_tab field.
        var data = getJSON("information_tab")
        when(information_tab){
            0->{
                MobclickAgent.onEvent(AppliContext.get(), INFORMATION_NEWS, "资讯")
                data.put("information_tab","资讯")
            }
            1->{// 视频
                MobclickAgent.onEvent(AppliContext.get(), INFORMATION_VIDEO, "视频")
                data.put("information_tab","视频")
            }
        }
        apiClient(data)
    }
    fun onRecommendListClick(bookName: String) {
        var data = getJSON(ACTION_RECOMMENDLIST)
        data.put("bookName",bookName)
        apiClient(data)
        MobclickAgent.onEvent(AppliContext.get(), ACTION_RECOMMENDLIST,bookName)
    }

    /**
     * The keyword is uploaded under "kwd" and also used as the Umeng label.
     */
    fun search(value: String) {
        var data = getJSON(ACTION_SEARCH)
        data.put("kwd",value)
        MobclickAgent.onEvent(AppliContext.get(), ACTION_SEARCH,value)
        apiClient(data)

    }
    /**
     * uid may be null; org.json's put with a null value removes the key, so the upload then
     * carries no uid.
     */
    fun login(uid: String?) {
        val data = getJSON(ACTION_LOGIN)
        data.put("uid",uid)
        MobclickAgent.onEvent(AppliContext.get(), ACTION_LOGIN,uid)
        apiClient(data)

    }
    /**
     * 页面进入，记录开始时间
     */
    fun starPageTime(page:String,start: String,session:String,bookName:String) {
        // Each call overwrites time; the uploaded start field is the caller's string, not this
        // timestamp.
        time = System.currentTimeMillis()
        var data = getJSON(ACTION_PAGE_STAY)
        data.put("page",page)
        data.put("start",start)
        data.put("session",session)
        data.put("bookName",bookName)
        apiClient(data)
    }
    /**
     * 页面返回
     */
    fun endPageTime(page:String,end: String,session:String,bookName:String) {
        // The Umeng label is bookName, a colon, then DateUtils.getOffectSecond of now and the time
        // saved by the last starPageTime; without a prior start call time is still zero.
        var data = getJSON(ACTION_PAGE_STAY)
        data.put("page",page)
        data.put("end",end)
        data.put("session",session)
        data.put("bookName",bookName)
        apiClient(data)
        println("-----------------------------"+bookName+":"+DateUtils.getOffectSecond(System.currentTimeMillis(),time))
        MobclickAgent.onEvent(AppliContext.get(), ACTION_PAGE_STAY, bookName+":"+DateUtils.getOffectSecond(System.currentTimeMillis(),time))
    }

    /**
     * Returns a new object on each call, so callers can add fields without affecting other events.
     */
    fun getJSON(action: String): JSONObject {
        var data = JSONObject()
        data.put("event", EVENT)
        data.put("action", action)
        return data
    }

    /**
     * Logs both the plain and the encrypted text; subscribeOn(Schedulers.io()) moves the request
     * off the caller's thread, and only onNext does anything, logging the response.
     */
    private fun apiClient(data:JSONObject) {
        val dataEnc = data.toString()
        Log.d("EventUtils",dataEnc)
        val dataStr = AESUtils.encrypt(dataEnc)
        Log.d("EventUtils",dataStr)
        EventApiClient.cfgApi.requestEvent(MODEL_BEHAVIOR,dataStr)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        Log.d("api", t.toString())
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Types 1 to 4 map to share targets, e.g. 2 sends action "share" with value "微信好友"; any other
     * type sends an empty value.
     */
    fun onShare(type: Int) {
        Log.d("onShare","onShare:----------"+type)
        when(type){
            1->{
                onEvent("share","QQ好友")
            }
            2->{
                onEvent("share","微信好友")
            }
            3->{
                onEvent("share","微信朋友圈")
            }
            4->{
                onEvent("share","QQ空间")
            }
            else->{
                onEvent("share","")
            }
        }
    }

}
