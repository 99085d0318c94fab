/*
 * Shows a list of daily tasks next to six floating coin bubbles, matched by task ids "1" to "6".
 * Data comes from the presenter's requestDailyList into updataDailyList, which refills the adapter
 * and sets up each task's bubble through updataAnimationDaily and animationView. Tapping a list
 * button with status 1 sends doDaily, and its result comes back through updataDaily. Two shared
 * fields steer this: isCheck blocks a new task while one is running, and checkId picks the GIF
 * shown. Every refresh path (resume, ad dismissal, dialog dismissal, timer completion, coin award)
 * goes through updata.
 */
package com.ym.ddcy.page.home.activity

import android.content.DialogInterface
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.home.adapter.NativeTaskAdapter
import com.ym.ddcy.page.user.contract.NativeTaskContract
import com.ym.ddcy.page.user.presenter.NativeTaskPresenter
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.widget.CoinsFloatView
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.upload.Utils.AdCallback
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.OnRecycleItemClickListener
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.DailyEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils
import kotlinx.android.synthetic.main.fragment_native_task.view.*

class NativeTaskFragment : BaseFragment(), OnRecycleItemClickListener<DailyEntity>, NativeTaskContract.View {

    // Both are created in initView and stay null until then; every use goes through a safe call,
    // so earlier calls do nothing.
    var adapter: NativeTaskAdapter? = null
    var presenter: NativeTaskContract.Presenter? = null

    // True while some task has status 2 (running). onItemClick refuses to start another task until
    // the timer's completion listener or a list reload resets it.
    var isCheck = false

    // One instance is passed to all six bubble dialogs. Only dismissAd reloads the list, so
    // closing the ad by dismissal refreshes task states, while onClick and adClose only log.
    var mAdDialogCallback: AdDialogCallback = object : AdDialogCallback {

        override fun dismissAd(view: View) {
            Log.d("qbs","dismissAd:---------")
            updata()
        }

        override fun onClick(view: View) {
            Log.d("qbs","onClick:---------")
        }

        override fun adClose() {
            Log.d("qbs","adClose:---------")
        }

    }

    // Builds the adapter and presenter first, then wires the six bubble click handlers.
    override fun init(view: View?) {
        initView()
        initListener()
    }

    override fun data() {
        super.data()
    }


    // The adapter gets this fragment as its item click listener, and the presenter gets it as its
    // contract view.
    fun initView() {
        adapter = NativeTaskAdapter(this)
        presenter = NativeTaskPresenter(this)
        view?.apply {
            id_native_task_recyclerView?.layoutManager = LinearLayoutManager(this@NativeTaskFragment.context)
        }
        view?.apply {
            id_native_task_recyclerView?.adapter = adapter
        }
    }

    // Asks for a fresh list; the result arrives asynchronously in updataDailyList.
    fun updata() {
        presenter?.apply {
            requestDailyList()
        }
        Log.d("qbs","token:"+SettingPreference.getToken())
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    // Each of the six handlers opens the native task dialog with its bubble number as a string "1"
    // to "6", and does nothing while that bubble's countdown is running.
    fun initListener() {
        view?.apply {
            id_activity_step_coins_1?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    // The event is logged before the countdown check, so taps on a counting-down
                    // first bubble are still recorded, unlike the other five bubbles.
                    EventUtils.onEvent("daily_activity_bubble_click", "起床")
                    // Looks the bubble up again from the fragment's current root at click time. A
                    // missing view counts as not counting down, so the dialog still opens.
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_1)
                    if (v == null || !v.isCountdowning) {
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "1", mAdDialogCallback)
                    }
                }
            })
        }
        view?.apply {
            id_activity_step_coins_2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_2)
                    if (v == null || !v.isCountdowning) {
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "2", mAdDialogCallback)
                        EventUtils.onEvent("daily_activity_bubble_click", "刷微信")
                    }
                }
            })
        }
        view?.apply {
            id_activity_step_coins_3?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_3)
                    if (v == null || !v.isCountdowning) {
                        EventUtils.onEvent("daily_activity_bubble_click", "刷抖音")
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "3", mAdDialogCallback)
                    }
                }
            })
        }
        view?.apply {
            id_activity_step_coins_4?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_4)
                    if (v == null || !v.isCountdowning) {
                        EventUtils.onEvent("daily_activity_bubble_click", "逛淘宝")
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "4", mAdDialogCallback)
                    }
                }
            })
        }
        view?.apply {
            id_activity_step_coins_5?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_5)
                    if (v == null || !v.isCountdowning) {
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "5", mAdDialogCallback)
                        EventUtils.onEvent("daily_activity_bubble_click", "看电视")
                    }
                }
            })
        }
        view?.apply {
            id_activity_step_coins_6?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_6)
                    if (v == null || !v.isCountdowning) {
                        AdDialog.showNativeTaskDialog(mActivity, CoinEntity.NATIVE_TASK, "", "6", mAdDialogCallback)
                        EventUtils.onEvent("daily_activity_bubble_click", "上床休息")
                    }
                }
            })
        }
    }

    override fun layoutID(): Int {
        return R.layout.fragment_native_task
    }

    // The data argument is ignored and the item is read again from the adapter at position. Only
    // the item button reacts, and only for a logged-in user.
    override fun onItemClick(view: View, position: Int, data: DailyEntity) {
        when (view.id) {
            R.id.id_item_native_task_btn -> {
                if (JumpUtils.isLogin()) {
                    var data: DailyEntity? = null
                    adapter?.let {
                        data = it.getItem(position)
                    }
                    // Blocks any start while a status-2 task with non-zero duration is counting
                    // down.
                    if (isCheck) {
                        Utils.showToast(context, "上一个运动还没有结束呢。")
                        return
                    }

                    // Only status 1 items start. checkId takes the item's id, so the next
                    // updataGifView shows that task's GIF.
                    if (data?.status == 1) {
                        checkId = data?.id
                        EventUtils.onEvent("daily_activity_click", data?.title ?: "")
                        presenter?.apply {
                            doDaily(data)
                        }
                    }
                }
            }
        }

    }

    // An empty list returns early and keeps the previous adapter contents and isCheck unchanged.
    override fun updataDailyList(list: List<DailyEntity>) {
        if (list == null || list.isEmpty()){
            return
        }
        // Clearing before appending replaces the content instead of adding to it.
        adapter?.let {
            it.clear()
        }
        adapter?.let {
            it.appendToList(list)
            it.notifyDataSetChanged()
        }

        list?.let {
            // Reset before the loop so that only items in this list can set it back to true.
            isCheck = false
            for (daily in it) {
                updataAnimationDaily(daily)
            }
            // The list is known to be non-empty here. If the first item is task "1" with status 1,
            // doDaily runs without a tap; for example, a list starting with {id "1", status 1}
            // starts that task on every load.
            val daily = list?.get(0)
            if (TextUtils.equals(daily?.id, "1") && daily?.status == 1) {
                presenter?.apply {
                    doDaily(daily)
                }
            }
        }

    }

    // Starts as "1". onItemClick sets it, and the timer completion listener resets it to "1".
    var checkId: String? = "1"

    // Maps a task id to its drawable. Any id outside "1" to "6", or null, leaves resId at 0, and
    // that 0 is what Glide is asked to load.
    fun updataGifView(id: String?) {
        var resId = 0;
        when (id) {
            "1" -> {
                resId = R.drawable.dongdong_moren_bg
            }
            "2" -> {
                resId = R.drawable.native_task_brush_wechat
            }
            "3" -> {
                resId = R.drawable.native_task_brush_douyin
            }
            "4" -> {
                resId = R.drawable.native_task_brush_taobao
            }
            "5" -> {
                resId = R.drawable.native_task_watch_tv
            }
            "6" -> {
                resId = R.drawable.native_task_sleep
            }
        }
        // Skipped when the fragment has no view or the layout has no animation_img.
        view?.run {
            if (animation_img != null) {
                Glide.with(AppliContext.get())
                        .load(resId)
                        .into(animation_img);
            }
        }
    }

    // Called once per item, so the GIF is reloaded for each item in the list. isCheck is set to
    // true here for a status-2 item with a non-zero duration; updataDailyList clears it before
    // the loop.
    fun updataAnimationDaily(daily: DailyEntity?) {
        Log.d("qbs","duration:${daily?.duration}")
        // The id picks the bubble and its label. An unknown id sets up no bubble, but the GIF
        // reload and isCheck check below still run.
        when (daily?.id) {
            "1" -> {
                view?.apply {
                    animationView(id_activity_step_coins_1, daily, "起床")
                }
            }
            "2" -> {
                view?.apply {
                    animationView(id_activity_step_coins_2, daily, "微信")
                }
            }
            "3" -> {
                view?.apply {
                    animationView(id_activity_step_coins_3, daily, "抖音")
                }
            }
            "4" -> {
                view?.apply {
                    animationView(id_activity_step_coins_4, daily, "淘宝")
                }
            }
            "5" -> {
                view?.apply {
                    animationView(id_activity_step_coins_5, daily, "电视")
                }
            }
            "6" -> {
                view?.apply {
                    animationView(id_activity_step_coins_6, daily, "睡觉")
                }
            }
        }
        updataGifView(checkId)
        // A null daily has a null status, so it never sets isCheck.
        if (daily?.status == 2 && daily?.duration != 0L) {
            Log.d("qbs","-----")
            isCheck = true;
        }
    }

    // Every bubble gets white text and the coin background. Timer data is set only for status 2
    // and status 3.
    fun animationView(view: CoinsFloatView, daily: DailyEntity?, typeStr: String) {
        view.setCoinsTextColor(Color.parseColor("#ffffff"));
        view.setCoinsBgResource(R.drawable.native_task_coin_icon)
        if (daily?.status == 3) {
            view.setTimerData(daily, typeStr)
        } else if (daily?.status == 2) {
            view.setTimerData(daily, typeStr)
        }
        // A running task with non-zero duration starts its countdown. The completion listener
        // clears checkId and isCheck and reloads the list, which brings in the task's next status.
        if (daily?.duration != 0L && daily?.status == 2) {
            view.startTimer()
            view.setComplateListener(object : AdCallback<DailyEntity> {
                override fun onResult(code: Int, result:DailyEntity?) {
                    checkId = "1"
                    isCheck = false
                    updata()
                }

            })
        } else if (daily?.status == 3&& view.isCountdowning) {
            view.setTimerGone()
        }


        // Status 1 and 4 hide the bubble, 2 and 3 show it, and any other status leaves visibility
        // as it was.
        when (daily?.status) {
            1 -> {
                view.visibility = View.GONE
            }
            2 -> {
                view.visibility = View.VISIBLE
            }
            4 -> {
                view.visibility = View.GONE
            }
            3 -> {
                view.visibility = View.VISIBLE
            }
        }
    }

    // Task "1" shows the double reward dialog and hides bubble 1 at once. Any other task updates
    // its own bubble straight from the returned entity.
    override fun updataDaily(daily: DailyEntity) {
        if (TextUtils.equals(daily?.id, "1")) {
            CenterDialog.showDoubleDong(mActivity, object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    updata()
                }
            })
            val v = view?.findViewById<CoinsFloatView>(R.id.id_activity_step_coins_1)
            v?.let {
                v.visibility=View.GONE
            }
        } else {
            updataAnimationDaily(daily)
        }
        // This reload runs in both branches, so task "1" reloads twice: now, and again when its
        // dialog is dismissed.
        updata()
    }

    // A coin award only triggers a reload. The id is logged and coinEntity is not used.
    override fun addCoinsSuc(id: String, coinEntity: CoinEntity) {
        Log.d("qbs","addCoinsSuc:${id}")
        updata()
    }

    // Reloading on every resume refreshes task states after returning from other screens or the
    // ad.
    override fun onResume() {
        super.onResume()
        Log.d("qbs","onResume")
        updata()
    }
}
