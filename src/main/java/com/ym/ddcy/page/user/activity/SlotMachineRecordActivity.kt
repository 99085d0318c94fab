/*
 * Loads the user's slot machine history from the user API and shows it as a vertical list, with a
 * transparent status bar and a back image that closes the screen. init sets up the list and its
 * adapter and then calls request once. A successful response replaces the adapter's rows, and a
 * failure is only logged.
 */
package com.ym.ddcy.page.user.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.ImageView
import com.ym.ddcy.R
import com.ym.ddcy.page.user.adapter.SlotMachineRecordAdapter
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.SlotMachineHistory
import com.renlabex.cms.utils.StatusBarUtils

class SlotMachineRecordActivity : BaseActivity() {

    /**
     * Created in init before request runs, so the callbacks reach it through null-safe calls.
     */
    var adapter: SlotMachineRecordAdapter? = null

    override fun before() {
        super.before()
        StatusBarUtils.transportStatus(this, resources.getColor(R.color.transparent))
    }
    override fun layoutID(): Int {
        return R.layout.activity_slot_machine_record
    }

    override fun init() {
        findViewById<ImageView>(R.id.slot_machine_top_back_img)?.setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.id_slotmachine_record_recyclerView)?.layoutManager = LinearLayoutManager(this)
        adapter = SlotMachineRecordAdapter(this)
        findViewById<RecyclerView>(R.id.id_slotmachine_record_recyclerView)?.adapter = adapter
        // Stops the list from dispatching nested scroll events to its parents.
        findViewById<RecyclerView>(R.id.id_slotmachine_record_recyclerView)?.isNestedScrollingEnabled = false
        request()
    }
    fun request(){
        ApiClient.userApi.slotMachineRechiveHistory()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<List<SlotMachineHistory>>() {
                    override fun onSuccess(result: List<SlotMachineHistory>?) {
                        // A null result leaves the current rows untouched. A non-null list, even
                        // an empty one, clears the adapter, refills it and redraws the whole list.
                        result?.let {
                            adapter?.clear()
                            adapter?.appendToList(result)
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(e: Throwable, code: String, errorMsg: String) {
                        // On failure the list keeps what it already had, which is nothing on the
                        // first load.
                        Log.e("qbs","errorMsg:$errorMsg")
                    }

                })
    }

}
