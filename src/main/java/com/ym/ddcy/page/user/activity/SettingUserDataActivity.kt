/*
 * Lets the user view and edit their profile: avatar, nickname, sex, birthday, phone binding,
 * WeChat binding and hobby choices. init loads the cached user from SettingPreference, fills the
 * views and builds the dialogs. Clicks open those dialogs, and each choice is sent through an
 * ApiClient.userApi call whose success handler updates the matching view. An avatar comes from the
 * camera (result code 201) or the album (101), is passed to cropping, and is then shown and
 * uploaded when result code 301 arrives. mPhotoPath and mCropPath carry file paths between those
 * steps, and year, month and day are shared by initData, initAgeDialog and onDateSet.
 */
package com.ym.ddcy.page.user.activity

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.UMAuthListener
import com.ym.ddcy.R
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.data.UserInfoEntity
import com.renlabex.cms.utils.CenterMenuDialog
import com.renlabex.cms.utils.FileUtils
import com.renlabex.cms.utils.ImageUtils
import com.renlabex.cms.utils.PhotoUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_userdata.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *用户资料页面
 */
class SettingUserDataActivity : WxImpl(), DatePickerDialog.OnDateSetListener, UMAuthListener, OnRecycleItemClickListener<String>, View.OnClickListener {

    /**
     * Request code for the camera permission. The album picker also uses 101, but permission
     * results and activity results arrive in separate callbacks, so the two do not collide.
     */
    private val PERMISSION_CAMERA = 101
    private var mDateDialog: DatePickerDialog? = null
    private var mSexDialog: CenterMenuDialog? = null
    private var mPhotoDialog: CenterMenuDialog? = null
    private var mUpdateNameDialog: CenterMenuDialog? = null

    /**
     * Birthday parts kept in Calendar form, so month is zero-based. A year of 0 means no birthday
     * was parsed, and initAgeDialog checks for that.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    /**
     * Cached profile, or null when nothing is stored. getUserInfo replaces it after a phone
     * binding.
     */
    private var user: UserInfoEntity? = null

    /**
     * File the camera capture is written to. It is set before the capture starts and read by the
     * 201 result branch.
     */
    private var mPhotoPath:String? = null
    /**
     * Destination of the crop output. It is set before each crop starts and read by the 301 branch
     * to display and upload the image.
     */
    private var mCropPath: String? = null


    /**
     * Checked hobbies keyed by their list position. onItemClick fills it.
     */
    private val map = HashMap<Int, String>()

    /**
     * Joins the selected hobby values with commas and removes the trailing comma, so {0:"a",
     * 3:"b"} gives "a,b" and an empty map gives "". The order follows HashMap iteration, not the
     * order of clicks.
     */
    private fun getHobbyStr(): String {
        val sb = StringBuffer()
        for ((_, value) in map) {
            println(value)
            sb.append(value+",")
        }
        if(sb.isNotEmpty()){
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }


    override fun layoutID(): Int {
        return R.layout.activity_userdata
    }

    /**
     * initData must fill year, month and day before initAgeDialog reads them. initView runs before
     * the dialogs exist, but its name listener only reads mUpdateNameDialog when clicked.
     */
    override fun init() {
        super.init()
        initData()
        initView()
        initPhotoDialog()
        initAgeDialog()
        initSexDialog()
        initUpdateNameDialog()
        initHobbyDialog()
    }

    /**
     * Expects the birthday as year-month-day. For example "1990-05-20" gives year 1990, month 4
     * and day 20, and the age label shows the current year minus 1990. A missing user, a blank
     * birthday or a wrong part count shows the age coin hint instead.
     */
    private fun initData() {
        user = SettingPreference.getUserInfoData()
        if (user == null) {
            setAgeCoinsView(true)
            return;
        }
        if (TextUtils.isEmpty(user?.birthday)) {
            setAgeCoinsView(true)
            return;
        }
        // dropLastWhile removes trailing empty pieces, so a value ending in "-" still splits into
        // three parts.
        val array = user?.birthday!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (array.size == 3) {
            setAgeCoinsView(false);
            year = Integer.parseInt(array[0])
            month = Integer.parseInt(array[1]) - 1
            day = Integer.parseInt(array[2])
            id_activity_userdata_age?.text = getAges(year).toString() + "岁"
        } else {
            setAgeCoinsView(true)
        }
    }


    /**
     * Also called again from getUserInfo, which re-registers every listener and refills the views
     * from the fresh user.
     */
    private fun initView() {
        id_activity_userdata_toolbar?.title = ""
        setSupportActionBar(id_activity_userdata_toolbar)
        id_activity_userdata_toolbar?.setNavigationOnClickListener { finish() }
        id_activity_userdata_age?.setOnClickListener(this)
        id_activity_userdata_photo?.setOnClickListener(this)
        id_activity_userdata_sex_layout?.setOnClickListener(this)
        id_activity_userdata_age_right?.setOnClickListener(this)

        id_activity_userdata_interest?.setOnClickListener(this)

        id_activity_userdata_name?.setOnClickListener {
            mUpdateNameDialog?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
        // Memory and disk caching are both off, so each call fetches headimgurl again instead of
        // reusing an older avatar.
        if (user != null) {
            Glide
                    .with(this)
                    .load(user?.headimgurl)
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(CircleCrop()))
                    .into(id_activity_userdata_photo)


            id_activity_userdata_name?.text = user?.nickname
            // "1" shows male and "2" shows female. Any other value leaves the label unchanged and
            // shows the coin hint for an unset sex.
            if (TextUtils.equals("1", user?.sex)) {
                id_activity_userdata_sex?.text = "男"
                setSexCoinsView(false)
            } else if (TextUtils.equals("2", user?.sex)) {
                id_activity_userdata_sex?.text = "女"
                setSexCoinsView(false)
            } else {
                setSexCoinsView(true)
            }
            //微信绑定状态
            if (user?.isBindWx == true) {
                // Once bound, the WeChat entry is greyed and disabled, so onAuth cannot be
                // triggered again.
                id_activity_userdata_wx?.text = "已绑定"
                id_activity_userdata_wx?.setTextColor(resources.getColor(R.color.color_666666))
                id_activity_userdata_wx?.isEnabled = false
            }

            //手机号
            if (TextUtils.isEmpty(user?.phoneNo)) {
                id_activity_userdata_phone?.text = "还未绑定手机号"
            } else {
                id_activity_userdata_phone?.text = user?.phoneNo
                // Disabling the phone entry once a number exists stops BindPhoneActivity from
                // opening a second time.
                id_activity_userdata_phone?.isEnabled = false
            }

        }

        id_activity_userdata_wx?.setOnClickListener { onAuth() }

        // Opened for a result; an OK result with BIND_PHONE_REQUEST triggers getUserInfo to reload
        // the bound number.
        id_activity_userdata_phone?.setOnClickListener {
            val intent = Intent(applicationContext, BindPhoneActivity::class.java)
            //绑定手机号
            startActivityForResult(intent, BIND_PHONE_REQUEST)
        }

    }

    override fun data() {
        super.data()
        // 获取用户爱好
        getHobbyList()
    }

    /**
     * Each coin helper toggles its icon and value together. They are shown while the matching
     * field is still unset.
     */
    private fun setSexCoinsView(isShow: Boolean) {
        id_activity_userdata_sex_coins_value?.visibility = if (isShow) View.VISIBLE else View.GONE
        id_activity_userdata_sex_coins_icon?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setAgeCoinsView(isShow: Boolean) {
        id_activity_userdata_age_coins_icon?.visibility = if (isShow) View.VISIBLE else View.GONE
        id_activity_userdata_age_coins_value?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun setHobbyCoinsView(isShow: Boolean) {
        id_activity_userdata_interest_coins_icon?.visibility = if (isShow) View.VISIBLE else View.GONE
        id_activity_userdata_interest_coins_value?.visibility = if (isShow) View.VISIBLE else View.GONE
    }



    /**
     * Handles both activity views and the dialog items registered in initSexDialog and
     * initPhotoDialog, telling them apart by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.id_activity_userdata_photo -> {
                // Without camera permission, the photo dialog is not shown here;
                // onRequestPermissionsResult shows it once the permission is granted.
                if (!requestPermission()) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
                    return
                }
                mPhotoDialog?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            }
            R.id.id_activity_userdata_age,R.id.id_activity_userdata_age_right -> mDateDialog?.show()
            R.id.id_activity_userdata_sex_layout -> mSexDialog?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)


            R.id.id_dialog_photo_take -> {
                // Builds mPhotoPath from the same directory and name passed to fromCapture, so the
                // 201 branch can find the captured file. The name depends only on invite_code, so
                // each capture replaces the previous one.
                val photoName = user?.invite_code + ".png"
                mPhotoPath = FileUtils.getPhotoDirectory() + File.separator + photoName
                PhotoUtils.fromCapture(this, FileUtils.getPhotoDirectory(), photoName)
                mPhotoDialog?.dismiss()
            }

            R.id.id_dialog_woman_layout -> {
                saveSex("2")
                mSexDialog?.dismiss()
            }

            R.id.id_dialog_man_layout -> {
                saveSex("1")
                mSexDialog?.dismiss()
            }

            //点击相册
            R.id.id_dialog_photo_album -> {
                // Picks from external image storage. If no activity can handle the pick, a toast
                // is shown and nothing is launched.
                val pickImg = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickImg.type = "image/*"
                if (pickImg.resolveActivity(AppliContext.get().packageManager) == null) {
                    Utils.showToast(applicationContext, AppliContext.get().getString(R.string.album_not_available))
                } else {
                    startActivityForResult(pickImg, 101)
                }
                mPhotoDialog?.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Returns true unless the camera permission is currently denied. When it is denied, this also
     * starts the permission request.
     */
    private fun requestPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        try {
            // Only CAMERA is requested, so only the first grant result is checked. Any exception
            // here is swallowed.
            if (requestCode == PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoDialog?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
            }
        } catch (e: Exception) {
        }

    }

    /**
     * This runs after initData, so the year, month and day parsed from the stored birthday are
     * kept. Today's date is used only when no birthday was parsed.
     */
    private fun initAgeDialog() {
        val calendar = Calendar.getInstance()
        if (year == 0) {
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        // DatePickerDialog takes a zero-based month, matching the stored fields. maxDate set to
        // now keeps future birthdays out of the picker.
        mDateDialog = DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, this, year, month, day)
        mDateDialog?.getDatePicker()?.maxDate = Date().time
    }

    private fun initSexDialog() {
        // Both sex options use this activity's onClick, which saves the value and closes the
        // dialog.
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null)
        mSexDialog = CenterMenuDialog(this, mDialogView)
        mDialogView.findViewById<View>(R.id.id_dialog_man_layout).setOnClickListener(this)
        mDialogView.findViewById<View>(R.id.id_dialog_woman_layout).setOnClickListener(this)
    }

    private fun initPhotoDialog() {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null)
        mPhotoDialog = CenterMenuDialog(this, mDialogView)
        mDialogView.findViewById<View>(R.id.id_dialog_photo_take).setOnClickListener(this)
        mDialogView.findViewById<View>(R.id.id_dialog_photo_album).setOnClickListener(this)
    }


    private fun initUpdateNameDialog() {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_name, null)
        mUpdateNameDialog = CenterMenuDialog(this, mDialogView)
        val ed = mDialogView.findViewById<EditText>(R.id.id_dialog_name_edittext)
        mDialogView.findViewById<View>(R.id.id_dialog_name_save).setOnClickListener {
            // Trimming characters up to ' ' strips spaces and control characters at both ends
            // before the empty check in saveName.
            saveName(ed.text.toString().trim { it <= ' ' })
            mUpdateNameDialog?.dismiss()
        }

        mDialogView.findViewById<View>(R.id.id_dialog_name_cancel).setOnClickListener {
            mUpdateNameDialog?.dismiss()
        }
    }

    /**
     * The fields change at once, but the age label changes only when the server accepts the date.
     * month + 1 converts the picker's zero-based month, so the fifth month sent for day 20 of year
     * 1990 becomes "1990-5-20", with no zero padding.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        this.year = year
        this.month = month
        this.day = dayOfMonth
        saveDate(year, month + 1, dayOfMonth)

    }

    /**
     * Subtracts the birth year from the current year and ignores month and day. A birth year of
     * 1990 in a current year of 2020 gives 30, even before the birthday has passed.
     */
    private fun getAges(birtyday: Int): Int {
        val simpleDateFormat = SimpleDateFormat("yyyy")
        return Integer.parseInt(simpleDateFormat.format(Date()))- birtyday
     }

    /**
     * Any result other than RESULT_OK returns early, so a cancelled capture, crop, pick or binding
     * changes nothing. The branches that follow are chosen by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }

        val savePath: File
        var saveName: String
        // Camera branch. A rotated capture is written upright as a new timestamp-named file while
        // the original stays. Otherwise the capture itself is passed to cropping.
        if (requestCode == 201) {
            val degree = PhotoUtils.readPictureDegree(mPhotoPath ?: "")
            //旋转图片
            if (degree != 0) {
                Toast.makeText(this, R.string.edit_img_hand_in, Toast.LENGTH_SHORT).show()
                //把图片旋转为正的方向
                val bitmap = PhotoUtils.rotateBitmap(mPhotoPath ?: "", degree)

                saveName = System.currentTimeMillis().toString() + ".png"
                //旋转后图片的路径
                val result = FileUtils.getPhotoDirectory() + File.separator + saveName

                //生成新的图片，原来的也保存着
                PhotoUtils.writeBitmapToPath(bitmap, FileUtils.getPhotoDirectory() + File.separator, saveName)
                //旋转后的图片文件
                savePath = File(result)

            } else {
                //原图文件
                savePath = File(mPhotoPath ?: "")
            }
            // If the chosen source file does not exist, no crop is started and mCropPath keeps its
            // old value.
            if(!savePath.isFile){
                return
            }
            //裁剪图片的文件名
            saveName = System.currentTimeMillis().toString() + ".png"
            //裁剪图片的保存路径
            mCropPath = FileUtils.getPhotoDirectory() + File.separator + saveName

            //启动裁剪
            PhotoUtils.startPhotoCrop(this,savePath,1,1,640,640,FileUtils.getPhotoDirectory(),saveName)

        } else if(requestCode == 301){
                // Crop-result branch. The cropped file is shown as a rounded bitmap at 70dp
                // square, with the default avatar drawn rounded if loading fails. The upload below
                // starts at once, whatever the display outcome.
                val photoSize = Utils.dip2px(70)
                Glide
                    .with(this)
                    .asBitmap()
                    .load(mCropPath)
                    .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.icon_default_avatar))
                    .into(object : SimpleTarget<Bitmap>(photoSize,photoSize) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            val resource = BitmapFactory.decodeResource(resources, R.drawable.icon_default_avatar)
                            val ivHead = ImageUtils.getRoundedCornerBitmap(resource, photoSize, photoSize,Utils.dip2px(70))
                            if (ivHead != null) {
                                findViewById<ImageView>(R.id.id_activity_userdata_photo)?.setImageBitmap(ivHead)
                            }
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val ivHead = ImageUtils.getRoundedCornerBitmap(resource, photoSize, photoSize,Utils.dip2px(70))
                            if (ivHead != null) {
                                findViewById<ImageView>(R.id.id_activity_userdata_photo)?.setImageBitmap(ivHead)
                            }
                        }
                    })


            // Sent as the multipart part "headimg", using the crop file's own name.
            val file = File(mCropPath)
            //图片请求体
            val requestBody:RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            //body
            val body:MultipartBody.Part = MultipartBody.Part.createFormData("headimg", file.name, requestBody)
            upload(body)
        }else if(requestCode == 101){
            // Album branch. A content URI is resolved to a file path through MediaStore's DATA
            // column, and any other URI uses uri.path. A path that cannot be resolved shows a
            // load-failure toast and stops.
            var path : String? = null
            if(data != null && data.data != null){
                val uri: Uri = data.data!!
                if (uri.toString().contains("content")) {
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    val actualImageCursor = contentResolver.query(uri, proj, null, null, null)
                    if (actualImageCursor != null) {
                        try {
                            val actual_image_column_index = actualImageCursor.getColumnIndex(proj[0])
                            if (actualImageCursor.moveToFirst() && actual_image_column_index >= 0) {
                                path = actualImageCursor.getString(actual_image_column_index)
                            }
                        } finally {
                            actualImageCursor.close()
                        }
                    }
                } else {
                    path = uri.path
                }

                if(path == null){
                    Utils.showToast(AppliContext.get(), resources.getString(R.string.edit_img_load_fail))
                    return
                }
                val file = File(path)
                val saveName :String
                // With an invite code, the crop name is fixed per user, so a new crop replaces the
                // old file. Without one, a timestamp keeps names distinct.
                if (user != null && !TextUtils.isEmpty(user?.invite_code)) {
                    saveName = user?.invite_code + "crop" + ".jpg"
                } else {
                    saveName = System.currentTimeMillis().toString() + "crop" + ".jpg"
                }
                mCropPath = FileUtils.getPhotoDirectory() + File.separator + saveName

                //启动裁剪
                PhotoUtils.startPhotoCrop(this,file,1,1,640,640,FileUtils.getPhotoDirectory(),saveName)

            }else{
                Toast.makeText(this, R.string.edit_img_load_fail, Toast.LENGTH_SHORT).show()
            }
        }else if(requestCode == BIND_PHONE_REQUEST){

            // Reloads the profile after a phone binding so the new number and disabled entry are
            // shown.
            getUserInfo()
        }
    }


    /**
     * Shows the loading view and replaces it with a result message held for 1000. Error code "105"
     * shows the server's message; any other error shows a generic upload failure.
     */
    private fun upload(body : MultipartBody.Part) {
        mLoading.setLoading(getString(R.string.upload_ing))
        mLoading.show()

        ApiClient
                .userApi
                .savePhoto(body)
                .compose(RxSchedulers.observableIO2Main<Any>(this))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any) {
                        mLoading.setResult(true, getString(R.string.upload_success), 1000)
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        if(TextUtils.equals("105", code)){
                            mLoading.setResult(false, errorMsg, 1000)
                        }else{
                            mLoading.setResult(false, "上传失败", 1000)
                        }

                    }
                })
    }


    /**
     * Blank names are rejected locally without a request. The label changes only after the server
     * accepts the name, and failures are silent.
     */
    private fun saveName(name: String) {
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(AppliContext.get(), "昵称不能为空")
            return
        }
        ApiClient
                .userApi
                .saveName(name)
                .compose(RxSchedulers.observableIO2Main<Any>(this))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any) {
                        Utils.showToast(AppliContext.get(), "昵称修改成功")
                        id_activity_userdata_name?.text = name
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {}
                })
    }


    /**
     * The sex label is updated only on success, using the same "1" for male, anything else for
     * female mapping as the request value.
     */
    private fun saveSex(sex: String) {
        ApiClient
                .userApi
                .saveSex(sex)
                .compose(RxSchedulers.observableIO2Main<CoinEntity>(this))
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(entity: CoinEntity) {
                        Utils.showToast(AppliContext.get(), "修改成功")
                        id_activity_userdata_sex?.text = if (TextUtils.equals("1", sex)) "男" else "女"
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        Utils.showToast(AppliContext.get(), "修改失败")
                    }
                })
    }


    /**
     * Sends the date as year-month-day without zero padding. On success the age label is
     * recomputed from the year alone through getAges.
     */
    private fun saveDate(year: Int, month: Int, day: Int) {
        ApiClient
                .userApi
                .saveUserDate(year.toString() + "-" + month + "-" + day)
                .compose(RxSchedulers.observableIO2Main<CoinEntity>(this))
                .subscribe(object : BaseObserver<CoinEntity>() {
                    override fun onSuccess(entity: CoinEntity) {
                        Utils.showToast(AppliContext.get(), "修改成功")
                        id_activity_userdata_age?.text = getAges(year).toString() + "岁"
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        Utils.showToast(AppliContext.get(), "修改失败")
                    }
                })
    }

    /**
     * Stores the fresh profile in SettingPreference, replaces user, then reruns initView so every
     * label reflects it. Failures leave the old data in place.
     */
    private fun getUserInfo() {
        ApiClient
                .userApi
                .getUserInfo()
                .compose(RxSchedulers.observableIO2Main<UserInfoEntity>(this))
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(result: UserInfoEntity) {
                        SettingPreference.saveUserInfo(result)
                        user = result
                        initView()
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                    }
                })
    }

    /**
     * Sends openid and token to bind WeChat. Success puts the entry into the same greyed, disabled
     * state initView uses for an already-bound account. Code "105" surfaces the server message.
     */
    override fun onWxSuccess(token: String, openid: String) {
        ApiClient
                .userApi
                .bindWx(openid,token)
                .compose(RxSchedulers.observableIO2Main<Any>(this))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(result: Any) {
                        mLoading.setResult(true, "绑定成功", 1000)
                        id_activity_userdata_wx?.isEnabled = false
                        id_activity_userdata_wx?.text = "已绑定"
                        id_activity_userdata_wx?.setTextColor(resources.getColor(R.color.color_666666))
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        if(TextUtils.equals("105", code)){
                            mLoading.setResult(false, errorMsg, 1000)
                        }else{
                            mLoading.setResult(false, "绑定失败", 1000)
                        }
                    }
                })
    }

    private fun getHobbyList() {
    }

    private fun initHobbyDialog() {
    }

    /**
     * Only CheckBox views affect the selection. Checking stores the item under its position, which
     * overwrites any earlier value for that position, and unchecking removes it.
     */
    override fun onItemClick(view: View, position: Int, mData: String) {
        if(view is CheckBox){
            if(view.isChecked){
                map[position] = mData
            }else{
                map.remove(position)
            }
        }
    }


    /**
     * Request code for BindPhoneActivity, matched in onActivityResult to reload the profile.
     */
    companion object {
        private var BIND_PHONE_REQUEST = 1000
    }

}
