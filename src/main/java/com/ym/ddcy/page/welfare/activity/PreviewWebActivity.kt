/*
 * Runs a promoted-page preview in a web view with a progress bar that counts up toward a coin
 * reward. Scrolling the page calls the presenter's startTime, and each addProgress call from the
 * presenter adds one to the bar and refreshes the elapsed-time label. When the bar reaches its
 * max, it resets to zero and asks the presenter to add coins for the page's current URL. A
 * positive award then shows a coins dialog. URL changes are sent to the presenter only while its
 * status is COM. The back button and back key walk the web history before closing.
 */
package com.ym.ddcy.page.welfare.activity

import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient

import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.home.view.BrowserWebView
import com.ym.ddcy.page.welfare.contract.PreviewWebContract
import com.ym.ddcy.page.welfare.presenter.PreviewWebPresenter
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import kotlinx.android.synthetic.main.activity_preview.*

/**
 * 推广预览
 */
class PreviewWebActivity : BaseActivity(), PreviewWebContract.View {

    override fun layoutID(): Int {
        return R.layout.activity_preview
    }

    // Built in init from the intent's sid and slot_id. Every call site uses ?. so that calls made
    // before init do nothing.
    private var mPresenter: PreviewWebContract.Presenter? = null
    private var url: String = ""

    override fun init() {
        url = intent.getStringExtra("url")
        // A missing sid or slot_id extra becomes an empty string, so the presenter always gets a
        // non-null value.
        var sid = intent.getStringExtra("sid") ?: ""
        var slotId = intent.getStringExtra("slot_id") ?: ""
        mPresenter = PreviewWebPresenter(this, sid, slotId)
        id_activity_preview_web?.loadUrl(url)
        id_activity_preview_web?.setOnWebPageListener(object : BrowserWebView.OnWebPageListener {
            override fun onHideCustomView(customViewCallback: WebChromeClient.CustomViewCallback?) {
            }

            override fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback) {
            }

            override fun shouldOverrideUrlLoading(title: String) {
            }

            override fun setWebTitle(title: String) {
            }

            override fun onPageError(url: String) {
            }


            override fun onPageFinished(url: String) {
            }

            // Page URL changes are queried only while the presenter's getStatus equals COM. In any
            // other status the new URL is ignored.
            override fun setWebUrl(url: String) {
                if (mPresenter?.getStatus() == PreviewWebPresenter.COM) {
                    mPresenter?.queryUrlInfo(url)
                }
            }

        })

        id_activity_preview_web?.setOnScrollChangedCallback(object : BrowserWebView.OnScrollChangedCallback {
            // Fires on every scroll change, so startTime can be called many times during one
            // gesture.
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
                //表示发生了滑动
                mPresenter?.startTime()
            }
        })

        item_setting_back_img?.setOnClickListener {
            // Goes back one entry in the web view's history while there is one. The activity is
            // closed only when no history is left.
            if (id_activity_preview_web?.canGoBack() == true) {
                id_activity_preview_web?.goBack()
            } else {
                finish()
            }
        }

        id_activity_preview_web_close?.setOnClickListener {
            finish()
        }

    }

    override fun getProgress(): Int {
        return id_activity_preview_progress?.progress ?: 0
    }

    override fun setMaxProgress(value: Int) {
        id_activity_preview_progress?.max = value
    }

    // Handles the back key like the header back image. When the page can go back, the key is
    // consumed by returning true. Otherwise the default handling runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (id_activity_preview_web?.canGoBack() == true) {
                    id_activity_preview_web?.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Adds one to the bar and shows the new value through getTime, so the bar's value is read as a
    // count of seconds. On reaching max, the bar returns to 0 before addCoins is called, which
    // starts the next round from zero.
    override fun addProgress() {
        var count = id_activity_preview_progress?.progress ?: 0
        id_activity_preview_progress?.progress = count + 1
        var sss = id_activity_preview_progress?.progress ?: 0
        id_activity_preview_progress_time?.text = getTime(sss)
        if (sss == id_activity_preview_progress?.max) {
            id_activity_preview_progress?.progress = 0
            // A web view with no current URL sends an empty string.
            mPresenter?.addCoins(id_activity_preview_web?.url ?: "")
        }
    }

    override fun setProgressText(str: String) {
        id_activity_preview_progress_text?.text = str
    }

    override fun setProgressTips(str: String, color: Int) {
        id_activity_preview_progress_title?.text = str
        // A color of 0 selects the color_333333 resource. Any other value selects tt_skip_red, so
        // the argument works as a flag rather than a color value.
        if (color == 0) {
            id_activity_preview_progress_title?.setTextColor(AppliContext.get().resources.getColor(R.color.color_333333))
        } else {
            id_activity_preview_progress_title?.setTextColor(AppliContext.get().resources.getColor(R.color.tt_skip_red))
        }
    }

    override fun addCoinsSuc(coins: Int) {
        // An award of zero or less shows no dialog.
        if (coins > 0) {
            CenterDialog.showCoinsDialog(this, "奖励金币+" + coins)
        }
    }

    // Formats seconds as mm:ss below one hour and hh:mm:ss from one hour up, padding each part
    // under 10 with a leading zero. For example, 75 gives 1 minute and 15 seconds, which is
    // "01:15".
    fun getTime(seconds: Int): String {
        if (seconds < 10) {
            return "00:0" + seconds
        }
        if (seconds < 60) {
            return "00:" + seconds
        }
        if (seconds < 3600) {
            val minutes = seconds / 60
            val secs = seconds - minutes * 60
            if (minutes < 10) {
                if (secs < 10) {
                    return "0" + minutes + ":0" + secs
                } else {
                    return "0" + minutes + ":" + secs
                }
            } else {
                if (secs < 10) {
                    return minutes.toString() + ":0" + secs
                } else {
                    return minutes.toString() + ":" + secs
                }
            }
        }
        // For example, 3725 gives hours 1, rest 125, minutes 2 and secs 5, which formats as
        // "01:02:05". Hours of 10 or more are not padded.
        val hours = seconds / 3600
        val rest = seconds - hours * 3600
        val minutes = rest / 60
        val secs = rest - minutes * 60
        if (hours < 10) {
            if (minutes < 10) {
                if (secs < 10) {
                    return "0" + hours + ":0" + minutes + ":0" + secs
                } else {
                    return "0" + hours + ":0" + minutes + ":" + secs
                }
            } else {
                if (secs < 10) {

                    return "0" + hours + ":" + minutes + ":0" + secs
                } else {
                    return "0" + hours + ":" + minutes + ":" + secs
                }
            }
        } else {
            if (minutes < 10) {
                if (secs < 10) {
                    return hours.toString() + ":0" + minutes + ":0" + secs
                } else {
                    return hours.toString() + ":0" + minutes + ":" + secs
                }
            } else {
                if (secs < 10) {

                    return "" + hours + ":" + minutes + ":0" + secs
                } else {
                    return "" + hours + ":" + minutes + ":" + secs
                }
            }
        }
    }
}
