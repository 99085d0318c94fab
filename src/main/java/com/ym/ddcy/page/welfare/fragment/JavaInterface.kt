/*
 * Gives JavaScript running in a WebView access to app features: the page calls the
 * @JavascriptInterface methods, and the class keeps the constructor's Activity and WebView so it
 * can send results back. Quick lookups return their string, int or boolean straight to the caller.
 * Slower work, such as HTTP requests, install checks, reward ads and dialogs, answers by loading a
 * javascript: URL into the same WebView, for example onApiSuc, onApiFail, CheckInstall_Return or
 * onAdClose. Bridge calls do not arrive on the main thread, so several methods hand their UI work
 * to act.runOnUiThread or mWebView.post. Stored values come from SettingPreference, and screen
 * changes go through JumpUtils.
 */
package com.ym.ddcy.page.welfare.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.FileProvider
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import com.ym.ddcy.utils.CalendarReminderUtils
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.dialog.AdDialogContract
import com.renlabex.cms.ad.upload.Utils.AdDataSupport
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.common.ZxDownLoadServices
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.model.AdEntity
import com.renlabex.cms.net.model.ShareEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.PhoneUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.SystemUtil
import com.renlabex.cms.utils.UmengShareUtils
import com.renlabex.cms.utils.Utils

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * Holds the hosting Activity, which can be cleared later, and the WebView that receives
 * javascript: callbacks. The class is abstract, so only subclasses are instantiated.
 */
abstract class JavaInterface(act: Activity, web: WebView) {

    /**
     * Nullable so the host can detach itself. Most Activity-dependent methods reach it through ?.
     * or an early return and so do nothing while it is null.
     */
    @JvmField
    var act: Activity? = act

    fun getAct(): Activity? = act

    fun setAct(act: Activity?) {
        this.act = act
    }

    /**
     * Every javascript: callback in this class is loaded into this one WebView, and it stays fixed
     * for the life of the bridge.
     */
    @JvmField
    internal val mWebView: WebView = web

    /**
     * 关闭网页
     */
    @JavascriptInterface
    fun closeView() {
        // Finishes the hosting Activity, which closes the page. Nothing happens if no Activity is
        // attached.
        act?.finish()
    }

    // Web 关于 登录相关的  业务逻辑

    /**
     * 是否登录
     */
    @JavascriptInterface
    fun isLogin(): Boolean = JumpUtils.isLogin()

    @JavascriptInterface
    fun getNovelUid(): String {
        println("getNovelUid()")
        return SettingPreference.getUid()
    }

    /**
     * html获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        // Serialises the stored user-info object with Utils.obj2Str. When nothing is stored the
        // page gets an empty string rather than null, so the script only needs to test for
        // emptiness.
        val userInfoData = SettingPreference.getUserInfoData()
        if (userInfoData != null) {
            var json = Utils.obj2Str(userInfoData)
            println("getUserInfoData():" + json)
            return json
        }
        return ""
    }

    @JavascriptInterface
    fun jumpBindActivity() {
        // Opens the phone-binding screen only for a logged-in user. Otherwise the call silently
        // does nothing and the page gets no signal.
        if (JumpUtils.isLogin()) {
            JumpUtils.intentBindPhoneActivity()
        }
    }

    @JavascriptInterface
    fun jumpHelpActivity() {
        // Passes the stored help value straight to the help screen, whatever it currently holds.
        var newHelpUS = SettingPreference.getNewHelpUS()
        JumpUtils.intentHelpActivity(newHelpUS)
    }

    /**
     * 获取statusBar高度
     */
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        // Reads the status bar height as a float and returns it converted by Utils.px2dip. The
        // println above it only logs the value.
        var height = Utils.getStatusBarHeightFloat()
        var px = "getStatusBarHeight:" + height
        println(px)
        return Utils.px2dip(height)
    }

    @JavascriptInterface
    fun getToken(): String = SettingPreference.getToken()

    @JavascriptInterface
    fun availCoins(): Int {
        // Returns 0 both when no user info is stored and when its availCoins is null. The page
        // therefore cannot tell "zero coins" from "unknown".
        val userInfoData = SettingPreference.getUserInfoData()
        println("availCoins()-------------" + userInfoData + "-----")
        if (userInfoData != null) {
            val availCoins = userInfoData.availCoins
            if (availCoins != null) {
                return availCoins
            }
        }
        return 0
    }

    /**
     * Web 页面的 跳转 url :跳转链接 title:跳转页面的 标题
     */
    @JavascriptInterface
    fun h5Jump(url: String, title: String) {

        // The screen change is moved onto the UI thread because bridge calls run off the main
        // thread. If act is null, neither the jump nor an error happens.
        println("h5Jump:" + url)
        act?.runOnUiThread {
            JumpUtils.intentWelfareCenterActivity(url, title)
        }
    }

    @JavascriptInterface
    fun jumpH5ReadActivity(url: String, title: String, slot_id: String, sid: String) {
        // Same pattern as h5Jump: all four page arguments are passed through unchanged on the UI
        // thread, and nothing happens without an Activity.
        act?.runOnUiThread {
            JumpUtils.jumpH5ReadActivity(url, title, slot_id, sid)
        }
    }

    @JavascriptInterface
    fun getVersionName(): String {
        val context = AppliContext.get()
        return PhoneUtils.getAppVersionName(context)
    }

    /**
     * 打开Main 福利页面
     * @param tag
     */
    @JavascriptInterface
    fun showWelfare(tag: String) {

        // The tag must parse as an integer. For example, "2" posts 2 on the "open_main_page" RxBus
        // topic, while "abc" or an empty string is dropped with no feedback.
        act?.runOnUiThread({
            println("showWelfare" + tag)
            val integer = tag.toIntOrNull()
            if (integer != null) {
                RxBus.get().post("open_main_page", integer)
            }
        })
    }

    /**
     * 保存 h5 传来的激励视频数据
     * @param data
     */
    @JavascriptInterface
    fun saveVideoData(data: String) {

        // Stores the page's string as given. getVideoData returns the same stored string, so the
        // pair acts as a round trip for the page's reward-video state.
        println("saveVideoData()-------------" + data + "-----")
        SettingPreference.saveVideoData(data)
    }
    /**
     * 获取保存的激励视频数据
     * @return data
     */
    @JavascriptInterface
    fun getVideoData(): String {
        println("getVideoData()----------------：" + SettingPreference.getVideoData())
        return SettingPreference.getVideoData()
    }

    /**
     * 根据下载地址生成 apk 文件名，
     * 有存储权限时检查下载状态决定是安装还是下载，否则引导去设置页授权
     * @param url
     */
    @JavascriptInterface
    fun InstallAPP(url: String) {

        // Builds the file name from the last path segment, with the whole URL used if it has no
        // "/". A segment that already contains ".apk" anywhere is kept, for example "app.apk" or
        // "x.apk?v=2". Otherwise at most its last 10 characters are kept and ".apk" is added. For
        // example, "get?id=1234567890abc" has 20 characters, keeps "4567890abc" and becomes
        // "4567890abc.apk".
        var apkName = url.substring(url.lastIndexOf("/") + 1)
        if (!apkName.contains(".apk")) {
            if (apkName.length > 10) {
                apkName = apkName.substring(apkName.length - 10)
            }
            apkName += ".apk"
        }
        // With write-storage permission granted, existing downloads are checked before anything
        // else. Without it, no download starts; the user is offered the settings page instead.
        if (ActivityCompat.checkSelfPermission(AppliContext.get(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkDownloadStatus(url, apkName)
        } else {
            openAppDetails()
        }
    }


    /**
     * Walks every DownloadManager entry until one whose COLUMN_URI equals url exactly, and flag
     * records that a match was handled. A finished entry is installed. A paused, running or
     * pending entry only shows a toast, so no second download starts. A failed entry resets flag
     * and the scan goes on. If nothing is handled, a fresh download is started through
     * ZxDownLoadServices with a NewsEntity that carries only the url.
     */
    private fun checkDownloadStatus(url: String, apkName: String) {
        var flag: Boolean = false
        val query = DownloadManager.Query()
        val downloadManager = AppliContext.get().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // 通过query查询下载
        val c = downloadManager.query(query)
        while (!flag && c.moveToNext()) { // 逐条遍历游标
            val apkUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))
            if (url.equals(apkUrl)) {
                flag = true
                val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        Log.i("DownLoadService", ">>>下载完成")
                        Log.i("DownLoadService", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)))
                        // The file is found by apkName in the public Downloads directory, not from
                        // the cursor row. It is only installed if a file with that derived name
                        // exists there.
                        val file = File(Environment.getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_DOWNLOADS), apkName)
                        installAPK(file, apkName)
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        Toast.makeText(AppliContext.get(), "正在下载", Toast.LENGTH_SHORT).show()
                    }
                    DownloadManager.STATUS_RUNNING -> {
                        Toast.makeText(AppliContext.get(), "正在下载", Toast.LENGTH_SHORT).show()
                    }
                    DownloadManager.STATUS_PENDING -> {
                        Toast.makeText(AppliContext.get(), "正在下载", Toast.LENGTH_SHORT).show()
                    }
                    DownloadManager.STATUS_FAILED -> {
                        Log.i("DownLoadService", ">>>下载失败")
                        // Clearing flag lets the loop look at later entries with the same URI. If
                        // none is handled, control falls through to a new download below.
                        flag = false
                    }
                }
            }
        }
        // The cursor is closed before any new download starts, whether or not a match was found.
        c.close()
        if (!flag) {
            val entity = NewsEntity()
            entity.url = url
            ZxDownLoadServices.startActionFoo(AppliContext.get(), entity)
        }

    }

    /**
     * Builds the dialog on act, so an Activity must be attached. The confirm button opens this
     * app's system details page. NEW_TASK is needed because the application context starts it.
     * NO_HISTORY and EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack and the
     * recents list. Cancel only dismisses the dialog.
     */
    private fun openAppDetails() {
        val builder = AlertDialog.Builder(act)
        builder.setMessage("你还未获取存储权限哦，现在去获取？")
        builder.setPositiveButton("确定") { _, _ ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + AppliContext.get()?.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            AppliContext.get().startActivity(intent)
        }
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    /**
     * 打开指定包名的程序
     * @param packageName
     */
    @JavascriptInterface
    fun OpenAPP(packageName: String) {
        doStartApplicationWithPackageName(packageName)
    }

    @JavascriptInterface
    fun openWechat() {
        // Starts a fixed package's launcher activity through an explicit ComponentName from the
        // application context, hence NEW_TASK. Any exception, such as the package not being
        // installed, is swallowed, so the page gets no result either way.
        try {
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            AppliContext.get().startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * First confirms the package is installed. A NameNotFoundException leaves packageinfo null and
     * the method returns quietly. It then asks for launcher activities limited to that package,
     * takes the first one, and starts it with an explicit intent from act. Nothing happens when
     * the package has no launcher activity or no Activity is attached.
     */
    private fun doStartApplicationWithPackageName(packagename: String) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        var packageinfo: PackageInfo? = null
        try {
            packageinfo = AppliContext.get()?.getPackageManager()?.getPackageInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (packageinfo == null) {
            return
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        resolveIntent.setPackage(packageinfo.packageName)

        // 通过getPackageManager()的queryIntentActivities方法遍历
        val resolveinfoList = AppliContext.get()?.getPackageManager()?.queryIntentActivities(resolveIntent, 0)
        val resolveinfo = resolveinfoList?.firstOrNull()
        if (resolveinfo != null) {
            // packagename = 参数packname
            val packageName = resolveinfo.activityInfo.packageName
            // 这个就是我们那个主Activity 类名
            val className = resolveinfo.activityInfo.name
            // LAUNCHER Intent
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            val cn = ComponentName(packageName, className)

            intent.component = cn
            act?.startActivity(intent)
        }

    }

    /**
     * 检测是否安装, 并回调 CheckInstall_Return  已安装 - 1 / 未安装 - 0
     */
    @JavascriptInterface
    fun CheckInstall(packageName: String) {
        // The answer goes back asynchronously by calling the page's CheckInstall_Return with 1 for
        // installed or 0 for not. It is posted so that loadUrl runs on the WebView's thread.
        if (SystemUtil.isInstalled(AppliContext.get(), packageName)) {
            mWebView?.post({
                mWebView?.loadUrl("javascript:CheckInstall_Return(1)")
            })
        } else {
            mWebView?.post({
                mWebView?.loadUrl("javascript:CheckInstall_Return(0)")
            })
        }
    }

    /**
     * Ads 联运     开启系统Browser 打开H5 页面
     * @param url
     */
    @JavascriptInterface
    fun openBrowser(url: String) {
        // Starts a plain ACTION_VIEW intent from the attached Activity, so no NEW_TASK flag is
        // needed. Nothing opens while act is null.
        Log.i("open:", url + "...")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        act?.startActivity(intent)
    }

    /**
     * 打开系统浏览器 或 通过下载apk包
     * @param url
     */
    @JavascriptInterface
    fun Browser(url: String) {
        // Opens a chooser only when some activity can handle the URL, and shows a toast otherwise.
        // The chooser starts from the application context, so it carries NEW_TASK.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(AppliContext.get().packageManager) != null) {
            intent.resolveActivity(AppliContext.get().packageManager)
            AppliContext.get().startActivity(Intent.createChooser(intent, "请选择浏览器").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            Toast.makeText(AppliContext.get(), "没有匹配的程序", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ads p拉      开启系统Browser下载app , 下载地址
     * @param url
     */
    @JavascriptInterface
    fun AwallDownLoad(url: String) {
        // Behaves the same as openBrowser: the download URL is handed to whatever app handles
        // ACTION_VIEW, through act.
        Log.i("open:", url + "...")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        act?.startActivity(intent)
    }

    @JavascriptInterface
    fun AwallOpen(packageName: String) {
        // Logs the request and reuses the same launch path as OpenAPP, with the same silent no-op
        // for a missing package.
        Log.i("open:", packageName + "...")
        doStartApplicationWithPackageName(packageName)
    }

    /**
     * 安装应用
     */
    private fun installAPK(context: Context, file: File?) {
        if (file == null || !file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.parse("file://" + file.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    private fun installAPK(file: File, apkName: String) {
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uri = FileProvider.getUriForFile(AppliContext.get(), Constant.Param
                    .mPacketName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            uri = Uri.parse("file://" + file.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        act?.startActivity(intent)
    }

    @JavascriptInterface
    fun getAnalysisParams(): String {
        // Returns one flat JSON snapshot: ts is the current time in milliseconds, vendor comes
        // from Build.MANUFACTURER and platform is always "android". Every other field is read from
        // SettingPreference at the moment of the call, so values can change between calls.
        val params = JSONObject()
        params.put("ts", System.currentTimeMillis())
        params.put("uid", SettingPreference.getUid())
        params.put("token", SettingPreference.getToken())
        params.put("aid", SettingPreference.getAndroidId())
        params.put("imei", SettingPreference.getImei())
        params.put("device", SettingPreference.getDevice())
        params.put("mac", SettingPreference.getMac())
        params.put("platform", "android")
        params.put("carrier", SettingPreference.getCarrier())
        params.put("w", SettingPreference.getW())
        params.put("vendor", Build.MANUFACTURER)
        params.put("h", SettingPreference.getH())
        params.put("ip", SettingPreference.getIp())
        params.put("imsi", SettingPreference.getImsi())
        params.put("model", SettingPreference.getModel())
        params.put("vn", SettingPreference.getVN())
        params.put("ntt", SettingPreference.getNTT())
        params.put("vc", SettingPreference.getVC())
        params.put("source", SettingPreference.getSource())
        params.put("ua", SettingPreference.getUA())
        params.put("svn", SettingPreference.getSVN())
        return params.toString()
    }

    /**
     * Splits an object into an array of one-key objects. For example, {"a":1,"b":2} becomes
     * [{"a":1},{"b":2}], in the order JSONObject.keys() yields. An empty object gives "[]".
     */
    fun obj2Array(obj: JSONObject): String {
        val params = JSONArray()
        val iterator = obj.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = obj.get(key)
            val map = JSONObject()
            map.put(key, value)
            params.put(map)
        }
        val s = params.toString()
        return s
    }

    /**
     * 跳转提现页面
     */
    @JavascriptInterface
    fun withdrawOpen() {
        // Jumps only while an Activity is attached, even though the jump itself takes no Activity.
        // jumpWithDraw below has no such check.
        if (act != null) {
            JumpUtils.withdrawJump()
        }
    }

    @JavascriptInterface
    fun jumpWithDraw() {
        JumpUtils.withdrawJump()
    }

    @JavascriptInterface
    fun jumpWithDraw(type: String) {
        // Overload that passes the page's type string through to the withdrawal jump unchanged.
        JumpUtils.withdrawJump(type)
    }

    /**
     * h5 存储Java 你帮我存下来
     * @param key  储存的 key
     * @param value 储存的 value  h5 String
     */
    @JavascriptInterface
    fun saveH5Data(key: String, value: String) {
        // General key/value store for the page. getH5Data with the same key reads back whatever
        // SettingPreference holds for it.
        SettingPreference.saveH5Data(key, value)
    }

    /**
     * h5 存储Java 你帮我取
     * @param key   储存的、取值的依据
     */
    @JavascriptInterface
    fun getH5Data(key: String): String {
        return SettingPreference.getH5Data(key)
    }


    @JavascriptInterface
    fun toShare(json: String) {
        // Parses the page's JSON into a ShareEntity. On success the chosen share medium is
        // recorded with EventUtils before the share UI opens on act. If parsing gives null, only a
        // failure toast is shown.
        val share = Utils.str2Obj(json, ShareEntity::class.java)
        if (share != null) {
            EventUtils.onShare(share.getShare_media())
            UmengShareUtils.toShare(act, share, null)
        } else {
            Utils.showToast(AppliContext.get(), "分享失败，请确认分享素材")
        }
    }

    /**
     * h5 的请求api   url: 请求地址  tag:api调用后 返回值调用request 的 方法名
     * post 请求
     */
    @JavascriptInterface
    fun apiClientPost(url: String, tag: String) {
        // Protocol shared with apiClientGet: the response body text is Base64-encoded with the
        // URL_SAFE alphabet ('-' and '_' instead of '+' and '/'), so quotes in the body cannot
        // break the javascript: string. It is then passed to onApiSuc together with tag, which the
        // page uses to match replies to requests. A null body, an IOException while reading it, or
        // a request error each call onApiFail(tag) instead.
        ApiClient.getUserApi().webApiPost(url)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : Observer<Response<ResponseBody>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                        try {
                            if (responseBodyResponse.body() != null) {
                                val str = responseBodyResponse.body()?.string()
                                println("onNext str :" + str)
                                mWebView
                                        .loadUrl("javascript:onApiSuc('" + Base64.encodeToString(str?.toByteArray(), Base64.URL_SAFE) + "','" + tag + "')")
                            } else {
                                mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                            }
                        } catch (e: IOException) {
                            mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                            e.printStackTrace()
                        }
                    }

                    override fun onError(@io.reactivex.annotations.NonNull e: Throwable) {
                        mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * h5 的请求api   url: 请求地址  tag:api调用后 返回值调用request 的 方法名
     * get 请求
     */
    @JavascriptInterface
    fun apiClientGet(url: String, tag: String) {
        println("url:" + url + "-------------tag:" + tag)
        // Same callbacks as apiClientPost but sent as GET. Here the body is read and the callback
        // loaded inside a Runnable posted to the WebView's thread.
        ApiClient.getUserApi().webApiGet(url)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : Observer<Response<ResponseBody>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                        try {
                            mWebView?.post({
                                if (responseBodyResponse.body() != null) {
                                    val body: ResponseBody? = responseBodyResponse.body()
                                    val str: String? = body?.string()
                                    mWebView?.loadUrl("javascript:onApiSuc('" + Base64.encodeToString(str?.toByteArray(), Base64.URL_SAFE) + "','" + tag + "')")

                                } else {
                                    mWebView?.loadUrl("javascript:onApiFail('" + tag + "')")
                                }
                            })
                        } catch (e: IOException) {
                            mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                            e.printStackTrace()
                        }
                    }

                    override fun onError(@io.reactivex.annotations.NonNull e: Throwable) {
                        mWebView.loadUrl("javascript:onApiFail('" + tag + "')")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * api 请求返回的 ctype类型
     */
    @JavascriptInterface
    fun adJump(str: String) {
        // Parses the ad JSON. An openType of 0 is treated as unset and replaced by the lowercase
        // opentype field, so either spelling in the JSON works. Malformed input that parses to
        // null leads to no jump.
        Log.d("glc", "adJump:" + str)
        val adEntity: AdEntity? = Utils.str2Obj(str, AdEntity::class.java)
        if (adEntity != null) {
            if (adEntity.openType == 0) {
                adEntity.openType = adEntity.opentype
            }
        }
        if (adEntity != null) {
            JumpUtils.adJump(adEntity, act)
        }
    }

    @JavascriptInterface
    fun videoPlay() {
        // Lets the page trigger its own videoPlay() function, posted so it runs on the WebView's
        // thread.
        mWebView?.post({
            mWebView?.loadUrl("javascript:videoPlay()")
        })
    }

    @JavascriptInterface
    fun signIn(type: String) {
        // Posts 0 on the "sign" RxBus topic whatever type the page sends.
        RxBus.get().post("sign", 0)
    }

    /**
     * 是否有日历权限
     **/
    @JavascriptInterface
    fun isHasCalendarPermissions(): Boolean {
        // Delegates with act as it stands, which may be null.
        return CalendarReminderUtils.isHasCalendarPermissions(act)
    }

    /**
     * title	    提醒标题
     * description  提醒内容
     * reminderTime 提醒时间（毫秒）
     * previousDate 提前多少(分)提醒
     *
     * 添加系统日历提醒
     **/
    @JavascriptInterface
    fun addCalendarEvent(title: String, description: String, reminderTime: Long, previousDate:
    Int): Boolean {
        return CalendarReminderUtils.addCalendarEvent(act, title, description, reminderTime,
                previousDate)
    }

    @JavascriptInterface
    fun getSignSessionId(): String = SettingPreference.getSignSessionId()

    /**
     * 激励视频 codeId 广告ID  coins 积分
     */
    @JavascriptInterface
    fun onRewardVideo(codeId: String, coins: String) {
        // First fetches ad data for a fixed slot string. Only the updataNewsDialogAds callback
        // continues; the other callback is ignored. coins.toInt() throws NumberFormatException for
        // non-numeric text. When the reward video loads, showing it reports an impression and a
        // bar click reports a click, both with the fetched entity. Closing it calls the page's
        // onAdClose(). Load errors and the other events are ignored, so the page hears nothing
        // when the ad fails.
        AdDialog.getNewAds("353", object : AdDialogContract.AdsView {
            override fun updataDialogAds(result: NewsEntity?) {}
            override fun updataNewsDialogAds(result: NewsEntity?) {
                mWebView?.post({
                    AdDataSupport.h5RewardVideo(codeId, coins.toInt(), object : TTAdNative.RewardVideoAdListener {
                        override fun onRewardVideoCached() {}

                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                            if (ad != null) {
                                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                                    override fun onAdShow() {
                                        AdUpload.onAdImpression(result)
                                    }

                                    override fun onAdVideoBarClick() {
                                        AdUpload.onAdClick(result)
                                    }

                                    override fun onAdClose() {
                                        mWebView?.post({
                                            mWebView?.loadUrl("javascript:onAdClose()")
                                        })
                                    }

                                    override fun onVideoComplete() {}
                                    override fun onVideoError() {}
                                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {}
                                    override fun onSkippedVideo() {}
                                })
                            }
                            ad?.showRewardVideoAd(act)
                        }

                        override fun onError(code: Int, message: String?) {}
                    })
                })
            }
        })
    }

    @JavascriptInterface
    fun showAchievement(id: String, method: String) {
        // Needs an Activity for the dialog and returns quietly without one. When the dialog is
        // dismissed, the page function named by method is called with no arguments. The name is
        // inserted verbatim into the javascript: URL.
        if (act == null) {
            return
        }
        AdDialog.showAchievement(act!!, id, object : AdDialogCallback {

            override fun adClose() {}
            override fun onClick(view: View) {}
            override fun dismissAd(view: View) {
                mWebView?.loadUrl("javascript:" + method + "()")
            }
        })
    }

    @JavascriptInterface
    fun showSignInDouble(coins: Int, sessionId: String, method: String) {
        // Same flow as showAchievement, with coins and sessionId passed to the dialog. On
        // dismissal the page's method function is called.
        if (act == null) {
            return
        }
        AdDialog.showSignInDouble(act!!, coins, sessionId, object : AdDialogCallback {

            override fun adClose() {}
            override fun onClick(view: View) {}
            override fun dismissAd(view: View) {
                mWebView?.loadUrl("javascript:" + method + "()")
            }
        })
    }
}
