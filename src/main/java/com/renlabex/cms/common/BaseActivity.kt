package com.renlabex.cms.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * onCreate runs before(), sets the layoutID() view, then init() and data().
 */
abstract class BaseActivity : RxAppCompatActivity() {
    protected lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        before()
        setContentView(layoutID())
        init()
        data()
    }

    abstract fun layoutID(): Int

    abstract fun init()

    open fun before() {}

    open fun data() {}

    fun hideNavigationBar() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun hideKeyBoard() {
        val view = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The system brightness, 0 to 255.
     */
    fun getAppBrightness(): Int = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)

    /**
     * Sets this window's brightness, progress 0 to 255; -1 returns to the system setting.
     */
    fun changeAppBrightness(activity: Activity, progress: Int) {
        val lp = activity.window.attributes
        lp.screenBrightness = if (progress == -1) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else (if (progress <= 0) 1 else progress) / 255f
        activity.window.attributes = lp
    }
}
