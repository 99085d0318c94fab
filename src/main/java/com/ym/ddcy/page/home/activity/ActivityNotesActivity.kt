/*
 * Shows the user's clock-in history: it makes the status bar transparent, wires a back button and
 * a vertical list backed by ActivityNotesAdapter, then asks the home data API for the history. A
 * successful response fills three summary text views and replaces the list rows. A failure leaves
 * the screen unchanged. The adapter field is shared between init and getHistory, and the list
 * update only takes effect if init has already created it.
 */
package com.ym.ddcy.page.home.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.ym.ddcy.R
import com.ym.ddcy.page.home.adapter.ActivityNotesAdapter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.ClockInHistoryEntity
import com.renlabex.cms.utils.StatusBarUtils

class ActivityNotesActivity : BaseActivity() {
    /**
     * Created in init; while it is still null, the safe calls in onSuccess skip the list update
     * without error.
     */
    private var mActivityNotesAdapter: ActivityNotesAdapter? = null
    override fun before() {
        super.before()
        //透明化状态栏
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }

    override fun init() {
        findViewById<ImageView>(R.id.id_activity_activity_notes_back)?.setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.id_activity_activity_notes_list)?.layoutManager = LinearLayoutManager(this)
        mActivityNotesAdapter = ActivityNotesAdapter()
        findViewById<RecyclerView>(R.id.id_activity_activity_notes_list)?.adapter = mActivityNotesAdapter
    }

    override fun data() {
        super.data()
        //获取签到记录
        getHistory()
    }

    private fun getHistory() {
        // The library's scheduler transformer is applied with compose before subscribing, and the
        // result is handled by a BaseObserver.
        ApiClient.getHomeDataApi().getClockInHistory().compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<ClockInHistoryEntity?>() {
            // A null result leaves every text view with null text and passes null to appendToList.
            override fun onSuccess(result: ClockInHistoryEntity?) {
                //最高金币
                findViewById<TextView>(R.id.id_activity_activity_notes_max)?.text = result?.maxCoins
                //最早签到时间
                findViewById<TextView>(R.id.id_activity_activity_notes_time)?.text = result?.earliest
                //参与总数
                findViewById<TextView>(R.id.id_activity_activity_notes_total_count)?.text = result?.takePartInNum
                //签到记录
                mActivityNotesAdapter?.clear()
                // Clearing before appending replaces the rows, so repeated loads never duplicate
                // records.
                mActivityNotesAdapter?.appendToList(result?.historyList)
                // The redraw is requested once, after both the clear and the append.
                mActivityNotesAdapter?.notifyDataSetChanged()
            }

            // Errors are ignored, so the summary and list keep whatever they showed before.
            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
            }
        })
    }

    override fun layoutID(): Int {
        return R.layout.activity_activity_notes
    }
}
