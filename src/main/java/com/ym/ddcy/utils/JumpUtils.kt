/*
 * Provides the app's page navigation: each function either returns a fragment with its arguments
 * preset in a Bundle or fills an Intent's extras and starts an activity, most of them through
 * AppliContext.get() with FLAG_ACTIVITY_NEW_TASK so callers need no Activity. The isLogin
 * overloads read the stored token, uid and user info from SettingPreference and wipe all three
 * whenever any one is missing. Ad and news entries go through the two adJump overloads, which pick
 * a target from open type, sid, incentive level or module id; the NewsEntity overload converts to
 * an AdEntity and hands off to the other. Some targets are reached by posting "open_main_page"
 * with a number on RxBus instead of starting an activity.
 */
package com.ym.ddcy.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.mdad.sdk.mduisdk.AdManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ym.ddcy.page.bookshelf.view.CategoryActivity
import com.ym.ddcy.page.bookshelf.view.CategoryFragment
import com.ym.ddcy.page.bookshelf.view.DetailsActivity
import com.ym.ddcy.page.bookshelf.view.HistoryActivity
import com.ym.ddcy.page.bookshelf.view.ReadBookActivity
import com.ym.ddcy.page.home.activity.CateActivity
import com.ym.ddcy.page.home.activity.ClockActivity
import com.ym.ddcy.page.home.activity.HomeTagActivity
import com.ym.ddcy.page.home.activity.NewsActivity
import com.ym.ddcy.page.home.activity.NewsTabEditActivity
import com.ym.ddcy.page.home.activity.VideoViewingActivity
import com.ym.ddcy.page.home.fragment.HomeChildrenFragment
import com.ym.ddcy.page.home.fragment.HomeTagFragment
import com.ym.ddcy.page.home.view.HomeHeadSearchActivity
import com.ym.ddcy.page.home.view.SearchResultFragment
import com.ym.ddcy.page.main.NovelActivity
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.activity.BIMActivity
import com.ym.ddcy.page.user.activity.BindPhoneActivity
import com.ym.ddcy.page.user.activity.GenderSwitchingActivity
import com.ym.ddcy.page.user.activity.HelpActivity
import com.ym.ddcy.page.user.activity.LoginActivity
import com.ym.ddcy.page.user.activity.MemberCenterActivity
import com.ym.ddcy.page.user.activity.NewUserWithdrawCashAlipayActivity
import com.ym.ddcy.page.user.activity.PayPhoneActivity
import com.ym.ddcy.page.user.activity.SlotMachineActivity
import com.ym.ddcy.page.user.activity.SlotMachineRecordActivity
import com.ym.ddcy.page.user.activity.StepSettingsActivity
import com.ym.ddcy.page.welfare.activity.LuckyAdActivity
import com.ym.ddcy.page.welfare.activity.NativeTaskActivity
import com.ym.ddcy.page.welfare.activity.NewNewsDetailsActivity
import com.ym.ddcy.page.welfare.activity.NewWebActivity
import com.ym.ddcy.page.welfare.activity.PreviewWebActivity
import com.ym.ddcy.page.welfare.activity.RewardVideoActivity
import com.ym.ddcy.page.welfare.activity.WebActivity
import com.ym.ddcy.page.welfare.fragment.WelfareCenterFragment
import com.ym.ddcy.utils.webview.NovelWebviewActivity
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.ZxDownLoadServices
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.model.AdEntity
import com.renlabex.cms.net.model.TabListEntity
import com.renlabex.cms.net.model.data.NovelEntity
import com.renlabex.cms.net.model.data.NovelReqEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import java.util.ArrayList

/**
 *  页面间跳转工具
 */
object JumpUtils {

    /**
     * Values go into the fragment's arguments Bundle rather than constructor fields, so Android
     * keeps them when it recreates the fragment; here the type is stored as an Int under "type".
     */
    fun intentHomeChildrenFragment(type: Int): HomeChildrenFragment {
        val fragement = HomeChildrenFragment()
        val data = Bundle()
        data.putInt("type", type)
        fragement.arguments = data
        return fragement
    }

    /**
     * Stores the string under "tag", the same key that intentHomeTagFragment uses for
     * HomeTagFragment.
     */
    fun intentHomeCategoryFragment(type: String): CategoryFragment {
        val fragement = CategoryFragment()
        val data = Bundle()
        data.putString("tag", type)
        fragement.arguments = data
        return fragement
    }

    /**
     * tagList may be null, and a null list is put into the Bundle under "tagList" as it is, next
     * to the tag under "tag".
     */
    fun intentHomeTagFragment(type: String, tagList: ArrayList<String>?): HomeTagFragment {
        val fragement = HomeTagFragment()
        val data = Bundle()
        data.putString("tag", type)
        data.putStringArrayList("tagList", tagList)
        fragement.arguments = data
        return fragement
    }

    /**
     * Both strings are stored side by side, under "channel" and "keyword".
     */
    fun intentSearchResultFragment(channel: String, keyword: String): SearchResultFragment {
        val fragement = SearchResultFragment()
        val data = Bundle()
        data.putString("channel", channel)
        data.putString("keyword", keyword)
        fragement.arguments = data
        return fragement
    }

    fun intentWelfareCenterFragment(url: String): WelfareCenterFragment {
        val fragement = WelfareCenterFragment()
        val data = Bundle()
        data.putString("url", url)
        fragement.arguments = data
        return fragement
    }

    /**
     * Starts from the given Activity, so no new-task flag is set; action travels as an Int extra.
     */
    fun intentCategoryActivity(context: Activity, action: Int) {
        val intent = Intent()
        intent.setClass(context, CategoryActivity::class.java)
        intent.putExtra("action", action)
        context.startActivity(intent)
    }

    /**
     * The target class is resolved against AppliContext.get(), while the start goes through the
     * passed Activity with FLAG_ACTIVITY_NEW_TASK added.
     */
    fun intentCateActivity(context: Activity) {
        val intent = Intent()
        intent.setClass(AppliContext.get(), CateActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun intentMainActivity(context: Activity) {
        val intent = Intent()
        intent.setClass(context, ZXMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Needs no caller context: the start goes through AppliContext.get(), and
     * FLAG_ACTIVITY_NEW_TASK is what lets Android start an activity from a context that is not an
     * Activity.
     */
    fun intentBindPhoneActivity() {
        val intent = Intent()
        intent.setClass(AppliContext.get(), BindPhoneActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun intentHomeTagActivity(tag: String, tagList: List<String>) {
        val intent = Intent()
        intent.putExtra("tag", tag)
        // The List is copied into an ArrayList, which is Serializable, so it can go through
        // putExtra; an empty list passes as an empty ArrayList.
        intent.putExtra("tagList", ArrayList<String>(tagList))
        intent.setClass(AppliContext.get(), HomeTagActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * Counts as logged in only when token and uid are both non-empty and the user info is
     * non-null.
     */
    fun isLogin(): Boolean {
        val ttUserInfo = SettingPreference.getToken()
        val ttUid = SettingPreference.getUid()
        val userInfo = SettingPreference.getUserInfoData()
        // A partial login is wiped whole, so the stored values never stay half set: for example, a
        // token with an empty uid clears the token and user info too and returns false.
        if (TextUtils.isEmpty(ttUserInfo) || TextUtils.isEmpty(ttUid) || userInfo == null) {
            SettingPreference.setUid("")
            SettingPreference.setToken("")
            SettingPreference.saveUserInfo(null)
            return false
        }
        return true
    }

    /**
     * Performs the same check and clearing as the no-argument isLogin().
     */
    fun isLogin(activty: Activity): Boolean {
        val ttUserInfo = SettingPreference.getToken()
        val ttUid = SettingPreference.getUid()
        val userInfo = SettingPreference.getUserInfoData()
        if (TextUtils.isEmpty(ttUserInfo) || TextUtils.isEmpty(ttUid) || userInfo == null) {
            SettingPreference.setUid("")
            SettingPreference.setToken("")
            SettingPreference.saveUserInfo(null)
            return false
        }
        return true
    }

    /**
     * Same check and clearing as isLogin(); with isJump a missing login opens the log-in screen.
     */
    fun isLogin(isJump: Boolean): Boolean {
        val ttUserInfo = SettingPreference.getToken()
        val ttUid = SettingPreference.getUid()
        val userInfo = SettingPreference.getUserInfoData()
        if (TextUtils.isEmpty(ttUserInfo) || TextUtils.isEmpty(ttUid) || userInfo == null) {
            SettingPreference.setUid("")
            SettingPreference.setToken("")
            SettingPreference.saveUserInfo(null)
            if (isJump) jumpLogin()
            return false
        }
        return true
    }

    /**
     * isLogin(true) calls this once the credentials have been cleared, so the log-in screen always
     * opens with an empty stored session.
     */
    fun jumpLogin() {
        val intent = Intent(AppliContext.get(), LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun jumpReadBook(data: NovelEntity) {
        // A missing or non-numeric chapterIndex falls back to chapter 1: "12" gives 12, while null
        // or "abc" gives 1.
        val index = data.chapterIndex?.toIntOrNull() ?: 1
        val intent = Intent(AppliContext.get(), ReadBookActivity::class.java)
        // The book id comes from getRowKey(), and the remaining fields of the entity are copied
        // one by one into extras.
        intent.putExtra("bookId", data.getRowKey())
        intent.putExtra("chapterNum", data.chapterNum)
        intent.putExtra("bookName", data.title)
        intent.putExtra("author", data.author)
        intent.putExtra("chapterIndex", index)
        intent.putExtra("isCollect", data.isCollected)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * The entity may be null, and then the "entity" extra holds null.
     */
    fun intenttDetailsActivity(mNovelEntity: NovelEntity?) {
        val intent = Intent()
        intent.setClass(AppliContext.get(), DetailsActivity::class.java)
        intent.putExtra("entity", mNovelEntity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun intenttDetailsActivity(activity: Activity, mNovelEntity: NovelEntity?) {
        val intent = Intent()
        intent.setClass(activity, DetailsActivity::class.java)
        intent.putExtra("entity", mNovelEntity)
        activity.startActivity(intent)
        // The calling activity is finished right after the start, so pressing back from the
        // details page skips it.
        activity.finish()
    }

    fun intentHistoryActivity() {
        val intent = Intent()
        intent.setClass(AppliContext.get(), HistoryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun intentHeadSearchActivity() {
        val intent = Intent()
        intent.setClass(AppliContext.get(), HomeHeadSearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * Uses startActivityForResult without FLAG_ACTIVITY_NEW_TASK; with that flag, Android would
     * deliver a cancelled result straight away instead of the page's answer.
     */
    fun intentGenderSwitchingActivity(activity: Activity, requstCode: Int) {
        val intent = Intent()
        intent.setClass(activity, GenderSwitchingActivity::class.java)
        activity.startActivityForResult(intent, requstCode)
    }

    fun intentMemberCenterActivty() {
        val intent = Intent(AppliContext.get(), MemberCenterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun intentWelfareCenterActivity(url: String, title: String) {
        // An empty url returns before any event or launch.
        if (TextUtils.isEmpty(url)) return
        // Only the exact title "提现记录" logs the "withdraw_record_page" event, and the event fires
        // before the page opens.
        if (TextUtils.equals(title, "提现记录")) {
            EventUtils.onEvent("withdraw_record_page")
        }
        val intent = Intent(AppliContext.get(), NovelWebviewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }


    /**
     * Opens NewWebActivity; adJump sends incentive levels 3, 7 and 8 and sid "1919" here, passing
     * the ad's slot_id and sid along with url and title.
     */
    fun jumpH5ReadActivity(url: String, title: String, slot_id: String, sid: String) {
        val intent = Intent(AppliContext.get(), NewWebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("slot_id", slot_id)
        intent.putExtra("sid", sid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun intentPayPhoneActivity(entity: NovelReqEntity) {
        val intent = Intent(AppliContext.get(), PayPhoneActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("entity", entity)
        AppliContext.get().startActivity(intent)
    }

    /**
     * For callers that need the result; the request code comes back to the given activity, so no
     * new-task flag is added.
     */
    fun intentPayPhoneActivity(activity: Activity, requstCode: Int, entity: NovelReqEntity) {
        val intent = Intent(activity, PayPhoneActivity::class.java)
        intent.putExtra("entity", entity)
        activity.startActivityForResult(intent, requstCode)
    }

    fun intentHelpActivity(url: String) {
        val intent = Intent(AppliContext.get(), HelpActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("url", url)
        AppliContext.get().startActivity(intent)
    }

    /**
     * Two overloads fill different extras on the same RewardVideoActivity: this one sends only
     * "coins", the other only "slot_name".
     */
    fun jumpRewardVideoPage(coins: Int) {
        val intent = Intent(AppliContext.get(), RewardVideoActivity::class.java)
        intent.putExtra("coins", coins)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }
    fun jumpRewardVideoPage(slot_name: String) {
        val intent = Intent(AppliContext.get(), RewardVideoActivity::class.java)
        intent.putExtra("slot_name", slot_name)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }
    /**
     * 打卡页
     */
    fun jumpActivity() {
        val intent = Intent(AppliContext.get(), ClockActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * Dispatches on openType first: 1 by sid, 2 or 3 by incentive level and sid, 7 by appmodel_id,
     * 5 by deep link and 8 by mini program; any other openType starts nothing.
     */
    fun adJump(data: AdEntity, activity: Activity?) {
        if (data.openType == 1) {
            // sid is compared as a string: "2077" opens the reward video with awardCoins.
            if (data.sid == "2077") {
                jumpRewardVideoPage(data.awardCoins)
            } else if (data.sid == "987") {
                // With a null activity, sid "987" does nothing, which is what happens whenever the
                // NewsEntity overload forwards here.
                activity?.let { AdManager.getInstance(AppliContext.get()).openCplTaskList(it) }
            } else if (data.sid.toString() == "2226") {
            }
        } else if (data.openType == 2 || data.openType == 3) {
            // Order matters: incentive level "9" is tested first, so an entry with level "9" and
            // sid "1919" opens PreviewWebActivity, not NewWebActivity.
            if (TextUtils.equals(data.incentive_level, "9")) {
                val intent = Intent(AppliContext.get(), PreviewWebActivity::class.java)
                intent.putExtra("url", data.url)
                intent.putExtra("sid", data.sid)
                intent.putExtra("slot_id", data.slot_id)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } else if (TextUtils.equals(data.incentive_level, "3") || TextUtils.equals(data.incentive_level, "7")  || TextUtils.equals(data.incentive_level, "8") ) {
                jumpH5ReadActivity(data.url, data.title, data.slot_id, data.sid)
            } else if (TextUtils.equals(data.sid, "1919")) {
                jumpH5ReadActivity(data.url, data.title, data.slot_id, data.sid)
            } else {
                // Any other 2 or 3 entry opens the general WebActivity with all its fields.
                h5Jump(data)
            }
        } else if (data.openType == 7) {
            // appmodel_id picks a native page; ids 8 and 10 don't start an activity but post
            // "open_main_page" with 7 or 16 on RxBus, and unknown ids fall back to the web page.
            if (data.appmodel_id == 3) {
                jumpNewsPage()
            } else if (data.appmodel_id == 32) {
                val intent = Intent(AppliContext.get(), NovelActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } else if (data.appmodel_id == 8) {
                RxBus.get().post("open_main_page", 7)
            } else if (data.appmodel_id == 33) {
                val intent = Intent(AppliContext.get(), LuckyAdActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } else if (data.appmodel_id == 34) {
                val intent = Intent(AppliContext.get(), NativeTaskActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } else if (data.appmodel_id == 46) {
                jumpSlotMachineActivity()
            } else if (data.appmodel_id == 43) {
                jumpActivity()
            } else if (data.appmodel_id == 10) {
                RxBus.get().post("open_main_page", 16)
            } else {
                h5Jump(data)
            }
        } else if (data.openType == 5) {
            // startActivity throws ActivityNotFoundException when no app handles the deep link,
            // and the catch sends the user to the web page instead.
            try {
                val uri = Uri.parse(data.deepLink)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } catch (e: Exception) {
                // An empty url means a failed deep link opens nothing.
                if (!TextUtils.isEmpty(data.url)) {
                    h5Jump(data)
                }
            }
        } else if (data.openType == 8) {
            // 微信原生跳转
            val iwxapi = WXAPIFactory.createWXAPI(AppliContext.get(), data.miniProgram?.appId)
            // If miniProgram is null, appId, userName and path all go in as null.
            val req = WXLaunchMiniProgram.Req()
            req.userName =
                    data.miniProgram?.miniId // 填小程序原始id
            req.path = data.miniProgram?.miniPath // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType =
                    0// 可选打开 开发版，体验版和正式版
            // The request goes out through the API object made for the entry's appId; the result
            // of sendReq is not checked.
            iwxapi.sendReq(req)
        }
    }


    /**
     * Copies every field that WebActivity needs from the entity; unlike h5Jump(title, url), it
     * starts even with an empty url.
     */
    fun h5Jump(entity: AdEntity) {
        val intent = Intent(AppliContext.get(), WebActivity::class.java)
        intent.putExtra("title", entity.title)
        intent.putExtra("url", entity.url)
        intent.putExtra("delay", entity.delay)
        intent.putExtra("sid", entity.sid)
        intent.putExtra("deep_url_re", entity.deep_url_re)
        intent.putExtra("timeTrigger", entity.timeTrigger)
        intent.putExtra("slot_id", entity.slot_id)
        intent.putExtra("incentive_level", entity.incentive_level)
        intent.putExtra("alert", entity.alert)
        intent.putExtra("alertRenderType", entity.alertRenderType)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun jumpSlotMachineActivity() {
        // The "laohuji_page" event is logged before the launch, so it counts attempts, including
        // ones made from adJump with appmodel_id 46.
        EventUtils.onEvent("laohuji_page")
        val intent = Intent(AppliContext.get(), SlotMachineActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get()?.startActivity(intent)
    }

    /**
     * 新闻详情页
     */
    fun newsDetailsIump(url: String) {

        // Passes only the url; newsJump opens the same activity with the full set of news extras.
        val intent = Intent(AppliContext.get(), NewNewsDetailsActivity::class.java)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * Handles news-feed items: opentype 6 hands the entity to ZxDownLoadServices, 5 tries a deep
     * link, and every other value is converted and routed through adJump(AdEntity, null).
     */
    fun adJump(entity: NewsEntity) {
        if (entity.opentype == 6) {
            ZxDownLoadServices.startActionFoo(
                    AppliContext.get(),
                    entity
            )
        } else if (entity.opentype == 5) {
            // The deep link is reported to AdUpload only after startActivity returns without
            // throwing.
            try {
                val uri = Uri.parse(entity.deepLink)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppliContext.get().startActivity(intent)
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(entity.url)) {
                    // The web fallback here goes through h5Jump(title, url), so it opens
                    // NovelWebviewActivity, not the WebActivity used by the AdEntity path.
                    h5Jump(entity.title, entity.url)
                }
                // This return keeps the deep-link success report below from firing after a failed
                // launch, with or without a web fallback.
                return
            }
            // Runs only when the launch did not throw, because the catch block returns.
            AdUpload.onDeepLinkSuc(entity)
        } else {
            // Null strings become "" and awardCoins is parsed to Int, so "50" gives 50 while null
            // or "abc" gives 0; passing a null activity means sid "987" entries start nothing.
            adJump(
                    AdEntity(entity.opentype,
                            entity.sid.toString(),
                            entity.title ?: "",
                            entity.url ?: "",
                            entity.awardCoins?.toIntOrNull() ?: 0,
                            entity.slot_id ?: "",
                            entity.appmodel_id,
                            entity.delay.toString(),
                            entity.deep_url_re ?: "",
                            entity.timeTrigger ?: "",
                            entity.incentive_level.toString(),
                            entity.alert ?: "",
                            entity.alertRenderType ?: "",
                            entity.deepLink ?: "",
                            entity.miniProgram),
                    null)
        }
    }

    /**
     * 打开资讯页
     */
    fun jumpNewsPage() {
        // Also reached from adJump when openType is 7 and appmodel_id is 3.
        val intent = Intent(AppliContext.get(), NewsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }


    /**
     * A plain launch with no extras, started from AppliContext.get().
     */
    fun jumpStepSettingsActivity() {
        val intent = Intent(AppliContext.get(), StepSettingsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }


    fun jumpBIMActivity() {
        val intent = Intent(AppliContext.get(), BIMActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }


    /**
     * Passes the whole entity under "entity"; videoViewingDetailsJump opens the same activity with
     * no entity at all.
     */
    fun videoDetailsJump(data: NewsEntity) {
        val intent = Intent(AppliContext.get(), VideoViewingActivity::class.java)
        intent.putExtra("entity", data)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun videoViewingDetailsJump() {
        val intent = Intent(AppliContext.get(), VideoViewingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    fun newsJump(data: NewsEntity) {
        // An empty or missing shareUrl is passed on as "".
        val url = if (TextUtils.isEmpty(data.shareUrl)) "" else data.shareUrl
        var images = ""
        // Images are joined with a comma after each item, trailing comma included:
        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg,", and a null list stays "".
        if (data.images != null) {
            val sb = StringBuffer()
            val list = data.images
            for (i in list!!.indices) {
                sb.append(list[i]).append(",")
            }
            images = sb.toString()
        }
        val intent = Intent(AppliContext.get(), NewNewsDetailsActivity::class.java)
        intent.putExtra("url", data.url)
        intent.putExtra("title", data.title)
        intent.putExtra("shareUrl", url)
        intent.putExtra("images", images)
        intent.putExtra("tabid", data.tabid)
        intent.putExtra("pk", data.pk)
        intent.putExtra("progress", data.newProgress)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("detailsType", data.detailsType)
        // The start happens only when Utils.checkDoubleClick(intent) returns true, so a quick
        // second tap can be dropped.
        if (Utils.checkDoubleClick(intent)) AppliContext.get().startActivity(intent)
        // The entity is saved whether or not the launch went ahead.
        SettingPreference.saveNewEntity(data)
    }


    /**
     * Switches through RxBus rather than an Intent: "open_main_page" is posted with 17.
     */
    fun withdrawJump() {
        RxBus.get()
                .post("open_main_page", 17)
    }

    /**
     * Posts exactly the same event as the no-argument overload.
     */
    fun withdrawJump(str: String) {
        RxBus.get()
                .post("open_main_page", 17)
    }

    /**
     * Targets the launcher activity of the com.tencent.mm package by explicit ComponentName.
     */
    fun weixinJump(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = comp
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught, so the toast shows when that package or
            // component is absent; other exceptions still propagate.
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG)
                    .show()
        }

    }


    /**
     * A null or empty url returns before the !!, and a null title becomes "", before the call goes
     * on to intentWelfareCenterActivity.
     */
    fun h5Jump(title: String?, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            intentWelfareCenterActivity(url!!, title ?: "")
        }
    }

    /**
     * A null tab list returns without starting, while the url is passed on unchecked.
     */
    fun newsTabEditActivityJump(url: String, data: TabListEntity?) {
        if (data == null) {
            return
        }
        val intent = Intent(AppliContext.get(), NewsTabEditActivity::class.java)
        intent.putExtra("data", data)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get().startActivity(intent)
    }

    /**
     * 提现页面-支付宝
     */
    fun jumpNewUserWithdrawCashAlipayActivity(activity: Activity) {
        // Starts from the given activity but still adds FLAG_ACTIVITY_NEW_TASK.
        val intent = Intent(activity, NewUserWithdrawCashAlipayActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * 游戏中奖记录页
     */
    fun jumpSlotMachineRecordActivity() {
        // Same launch pattern as jumpSlotMachineActivity, minus the event log.
        val intent = Intent(AppliContext.get(), SlotMachineRecordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppliContext.get()?.startActivity(intent)
    }
}
