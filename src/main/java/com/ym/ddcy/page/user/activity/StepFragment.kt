/*
 * Drives a step-counting reward screen as the view half of a presenter pairing: the fragment
 * builds StepPresenter, asks it for data on load, on refresh and on resume, and the presenter
 * answers through the StepContract.View callbacks further down. Step progress arrives through
 * initStepProgress and updateStepProgress. These redraw the step view and the derived distance,
 * time and calorie texts, and decide whether the claim button is live. Four bubble views map to
 * the first four entries of mBubbleData, which setBubbleData fills and the click handlers read,
 * hide and turn into ad or reward dialogs. isPause links onPause and onResume so that resuming
 * reloads only after a real pause, and both onPause and onInvisible push the current progress back
 * through syncStepCount.
 */
package com.ym.ddcy.page.user.activity

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.user.adapter.StepTaskAdapter
import com.ym.ddcy.page.user.contract.StepContract
import com.ym.ddcy.page.user.contract.StepPresenter
import com.ym.ddcy.utils.JumpUtils
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.upload.Utils.AdUpload
import com.renlabex.cms.ad.upload.model.NewsEntity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.contract.NetConfig
import com.renlabex.cms.net.model.BubbleEntity
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.StepEntity
import com.renlabex.cms.utils.EventUtils
import com.renlabex.cms.utils.RxTimerUtil
import com.renlabex.cms.utils.Utils
import kotlinx.android.synthetic.main.fragment_step.*
import java.text.DecimalFormat

class StepFragment : BaseFragment(), StepContract.View {

    /**
     * Task list adapter; updateTaskView replaces its whole contents each time the presenter
     * delivers a list.
     */
    private var mAdapter: StepTaskAdapter? = null
    /**
     * Set only in onPause and cleared at the end of onResume, so onResume reloads data only when a
     * pause came before it.
     */
    private var isPause: Boolean = false
    /**
     * Gate for the claim button. Each button-state refresh sets it true when the user is logged
     * out or progress has reached getNextStepCount, and false otherwise.
     */
    private var isClickEnabled = false
    /**
     * Created in init before any listener is attached; every use is null-safe, so calls made while
     * it is still null are skipped.
     */
    var mPresenter: StepContract.Presenter? = null
    /**
     * Bubble cache where indexes 0 to 3 belong to the top-left, top-right, bottom-left and
     * bottom-right views; setBubbleData writes it and the slot click handlers read it by index.
     */
    var mBubbleData: MutableList<BubbleEntity>? = mutableListOf()

    override fun layoutID(): Int {
        return R.layout.fragment_step
    }

    /**
     * Only wiring happens here: the presenter is created, the list and animated figure are set up
     * and listeners are attached. Data requests are left to lazyLoad, onResume and the refresh
     * gesture.
     */
    override fun init(view: View?) {
        mPresenter = StepPresenter(mActivity, this)
        id_fragment_step_task_list_view?.setNestedScrollingEnabled(true)
        mAdapter = StepTaskAdapter()
        id_fragment_step_task_list_view?.layoutManager = LinearLayoutManager(context)
        id_fragment_step_task_list_view?.adapter = mAdapter
        // Glide is bound to the application context, so this load follows the application's
        // lifecycle rather than the fragment's.
        Glide.with(AppliContext.get()).asGif().load(R.drawable.step_people_icon).into(id_activity_step_people)
        id_activity_step_desc?.setOnClickListener {
            // A failed isLogin(true) ends the click. Otherwise the step count read from the view
            // is the amount submitted for coins, or 0 if the view is missing.
            if (!JumpUtils.isLogin(true)) return@setOnClickListener
            // isClickEnabled reflects the last button-state refresh, so a tap right after progress
            // crosses the threshold only works once lazyLoad, onResume, updateStepProgress or
            // updateDesc has run.
            if (isClickEnabled) {
                EventUtils.onEvent(EventUtils.QUICK_DRAW_CLICK)
                mPresenter?.addStepCountCoins(id_activity_step_view?.getProgress() ?: 0)
            }
        }
        // The title icon and the title text share the same behaviour: log HELP_CLICK and open the
        // NetConfig.H5.MAKE_MONEY page.
        id_fragment_step_title_icon?.setOnClickListener {
            EventUtils.onEvent(EventUtils.HELP_CLICK)
            JumpUtils.h5Jump("如何赚钱", NetConfig.H5.MAKE_MONEY)
        }
        id_fragment_step_title?.setOnClickListener {
            EventUtils.onEvent(EventUtils.HELP_CLICK)
            JumpUtils.h5Jump("如何赚钱", NetConfig.H5.MAKE_MONEY)
        }
        // Slot 0 handler. A type 3 bubble costs coins * 10 steps. With coins 50 and progress 320,
        // needWalk is 500 and the toast reports 180 missing; return@setOnClickListener then leaves
        // the whole listener, so the bubble stays visible. With progress 600, updateStepCount(500)
        // runs and the claim goes on.
        id_activity_step_coins_top_left_view?.setOnClickListener {
            if (JumpUtils.isLogin(true)) {
                // getOrNull keeps a short or cleared cache from throwing; return@let just skips
                // the claim.
                mBubbleData?.let { it ->
                    val leftBean = it.getOrNull(0) ?: return@let
                    val getProgress = id_activity_step_view?.getProgress() ?: 0
                    if (leftBean.type == 3) {
                        val needWalk = leftBean.coins * 10
                        if (getProgress < needWalk) {
                            Utils.showToast(AppliContext.get(), "还差${needWalk - getProgress}步就可以领取啦")
                            return@setOnClickListener
                        }
                        // The step deduction is requested before the view is hidden and the dialog
                        // opens; nothing later in this handler waits for its result.
                        mPresenter?.updateStepCount(leftBean.coins * 10);
                    }
                    // The view is hidden before the dialog opens so a second tap cannot claim the
                    // same bubble. setBubbleData later refills only slots whose view is GONE.
                    id_activity_step_coins_top_left_view?.visibility = View.GONE
                    EventUtils.onEvent(EventUtils.BUBBLE_CLICK, leftBean.type.toString())
                    // Order matters here. openType 2 is tested first, so a type 3 bubble with
                    // openType 2 gets the incentive video after its steps were deducted, not the
                    // dialog taking 268.
                    when {
                        leftBean.openType == 2 -> {
                            AdDialog.showIncentiveVideo(mActivity, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    // Dismissing the ad refetches bubbles with the current
                                    // progress as a decimal string, so the hidden slot can be
                                    // refilled. isBubbleViewShow returns true, so this always
                                    // runs.
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                // Clicks and closes inside the ad need no handling; only dismissAd
                                // triggers the refresh.
                                override fun onClick(view: View) {
                                }

                                override fun adClose() {
                                }
                            })
                           }
                        leftBean.type == 3 -> {
                            // Type 3 bubbles pass 268 as the second argument, where other bubbles
                            // pass CoinEntity.REWARD_BUBBLES. The dismissal refresh is the same as
                            // for the video.
                            AdDialog.showRewardDialog(mActivity, 268, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                override fun onClick(view: View) {
                                }

                                override fun adClose() {
                                }

                            })
                        }
                        else -> {
                            // Every other bubble type goes through the reward dialog with
                            // CoinEntity.REWARD_BUBBLES.
                            AdDialog.showRewardDialog(mActivity, CoinEntity.REWARD_BUBBLES, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                override fun onClick(view: View) {
                                }

                                override fun adClose() {
                                }
                            })
                        }
                    }
                }
            }
        }
        // Slot 1 handler, identical to slot 0 except that it reads index 1 into leftBean and hides
        // the top-right view.
        id_activity_step_coins_top_right_view?.setOnClickListener {
            if (JumpUtils.isLogin(true)) {
                mBubbleData?.let { it ->
                    val leftBean = it.getOrNull(1) ?: return@let
                    val getProgress = id_activity_step_view?.getProgress() ?: 0
                    if (leftBean.type == 3) {
                        val needWalk = leftBean.coins * 10
                        if (getProgress < needWalk) {
                            Utils.showToast(AppliContext.get(), "还差${needWalk - getProgress}步就可以领取啦")
                            return@setOnClickListener
                        }
                        mPresenter?.updateStepCount(leftBean.coins * 10);
                    }
                    id_activity_step_coins_top_right_view?.visibility = View.GONE
                    EventUtils.onEvent(EventUtils.BUBBLE_CLICK, leftBean.type.toString())
                    when {
                        leftBean.openType == 2 -> {
                            AdDialog.showIncentiveVideo(mActivity, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                        leftBean.type == 3 -> {
                            AdDialog.showRewardDialog(mActivity, 268, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                        else -> {
                            AdDialog.showRewardDialog(mActivity, CoinEntity.REWARD_BUBBLES, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                override fun onClick(view: View) {
                                }

                                override fun adClose() {
                                }

                            })
                        }
                    }
                }
            }
        }
        // Slot 2 handler for the bottom-left view, with the same checks and dialog choice, reading
        // index 2.
        id_activity_step_coins_bottom_left_view?.setOnClickListener {
            if (JumpUtils.isLogin(true)) {
                mBubbleData?.let { it ->
                    val leftBean = it.getOrNull(2) ?: return@let
                    val getProgress = id_activity_step_view?.getProgress() ?: 0
                    if (leftBean.type == 3) {
                        val needWalk = leftBean.coins * 10
                        if (getProgress < needWalk) {
                            Utils.showToast(AppliContext.get(), "还差${needWalk - getProgress}步就可以领取啦")
                            return@setOnClickListener
                        }
                        mPresenter?.updateStepCount(leftBean.coins * 10);
                    }
                    id_activity_step_coins_bottom_left_view?.visibility = View.GONE
                    EventUtils.onEvent(EventUtils.BUBBLE_CLICK, leftBean.type.toString())

                    when {
                        leftBean.openType == 2 -> {
                            AdDialog.showIncentiveVideo(mActivity, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }

                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                        leftBean.type == 3 -> {
                            AdDialog.showRewardDialog(mActivity, 268, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }

                                override fun adClose() {
                                }
                            })
                        }
                        else -> {
                            AdDialog.showRewardDialog(mActivity, CoinEntity.REWARD_BUBBLES, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                    }
                }
            }
        }
        id_activity_step_coins_bottom_right_view?.setOnClickListener {
            if (JumpUtils.isLogin(true)) {
                // Same flow for slot 3. A cache without a fourth entry, for example after logout,
                // returns without doing anything.
                mBubbleData?.let { it ->
                    val leftBean = it.getOrNull(3) ?: return@let
                    val getProgress = id_activity_step_view?.getProgress() ?: 0
                    // Example for this slot: coins 20 gives needWalk 200. At progress 150 the
                    // toast reports 50 and nothing is hidden or deducted.
                    if (leftBean.type == 3) {
                        val needWalk = leftBean.coins * 10
                        if (getProgress < needWalk) {
                            Utils.showToast(AppliContext.get(), "还差${needWalk - getProgress}步就可以领取啦")
                            return@setOnClickListener
                        }
                        mPresenter?.updateStepCount(leftBean.coins * 10);
                    }
                    id_activity_step_coins_bottom_right_view?.visibility = View.GONE
                    EventUtils.onEvent(EventUtils.BUBBLE_CLICK, leftBean.type.toString())
                    when {
                        leftBean.openType == 2 -> {
                            AdDialog.showIncentiveVideo(mActivity, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                            }
                        leftBean.type == 3 -> {
                            AdDialog.showRewardDialog(mActivity, 268, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                        else -> {
                            AdDialog.showRewardDialog(mActivity, CoinEntity.REWARD_BUBBLES, leftBean.sessionId, leftBean.bubbleId, object : AdDialogCallback {
                                override fun dismissAd(view: View) {
                                    if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                                            ?: "0")
                                }
                                override fun onClick(view: View) {
                                }
                                override fun adClose() {
                                }
                            })
                        }
                    }
                }
            }
        }
        // Pull-to-refresh reruns lazyLoad and restarts the step view animation.
        id_fragment_step_refresh?.setColorSchemeResources(R.color.color_0090ff)
        id_fragment_step_refresh?.setOnRefreshListener {
            lazyLoad()
            id_activity_step_view?.startAnim()
            // The spinner is stopped after a fixed 1000 ms, whether or not the presenter's
            // requests have answered.
            id_fragment_step_refresh?.postDelayed({
                id_fragment_step_refresh?.isRefreshing = false
            }, 1000)
        }
    }

    override fun data() {
        super.data()
        updateData()
    }

    private fun updateData() {
    }

    /**
     * Loads only when BaseFragment reports isInitial and the fragment is visible; otherwise
     * nothing runs beyond super.lazyLoad.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (isInitial && isVisible) {
            // getNextStep goes first with the current progress, then the other requests. The
            // button state below still uses whatever getNextStepCount holds at this moment.
            mPresenter?.getNextStep(id_activity_step_view?.getProgress() ?: 0)
            mPresenter?.onResume()
            mPresenter?.getTopAd()
            mPresenter?.getTaskList()
            mPresenter?.getAds()
            // The bubble list is requested with the progress as text, or "0" if the step view is
            // absent.
            if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString()
                    ?: "0")
            // Logged in with progress at or above the threshold shows the animated image and
            // enables clicks; below it, a static image and clicks off. For example, progress 3000
            // against 5000 gives the static image. Logged out shows the login image with clicks
            // on, so a tap reaches the handler's isLogin(true) check. A null presenter makes the
            // threshold 0, so any progress enables the button.
            if (JumpUtils.isLogin(false)) {
                if ((id_activity_step_view?.getProgress() ?: 0) >= (mPresenter?.getNextStepCount() ?: 0)) {
                    Glide.with(AppliContext.get()).asGif().load(R.drawable.step_btn_select_bg).into(id_activity_step_desc)
                    isClickEnabled = true
                } else {
                    Glide.with(AppliContext.get()).load(R.drawable.step_btn_bg).into(id_activity_step_desc)
                    isClickEnabled = false
                }
            } else {
                Glide.with(AppliContext.get()).load(R.drawable.step_btn_login_icon).into(id_activity_step_desc)
                isClickEnabled = true
            }
        }
    }

    /**
     * Reloads only after onPause has set isPause. The flag is cleared unconditionally at the end,
     * so a later resume without a pause skips the reload.
     */
    override fun onResume() {
        super.onResume()
        if (isPause) {
            // Unlike lazyLoad, this path skips getTopAd and getAds and calls getNextStep last,
            // after the button state is drawn.
            if (isBubbleViewShow()) mPresenter?.getBubbleList(id_activity_step_view?.getProgress()?.toString() ?: "0")
            mPresenter?.getTaskList()
            mPresenter?.onResume()
            if (JumpUtils.isLogin(false)) {
                if ((id_activity_step_view?.getProgress() ?: 0) >= (mPresenter?.getNextStepCount() ?: 0)) {
                    Glide.with(AppliContext.get()).asGif().load(R.drawable.step_btn_select_bg).into(id_activity_step_desc)
                    isClickEnabled = true
                } else {
                    Glide.with(AppliContext.get()).load(R.drawable.step_btn_bg).into(id_activity_step_desc)
                    isClickEnabled = false
                }
            } else {
                Glide.with(AppliContext.get()).load(R.drawable.step_btn_login_icon).into(id_activity_step_desc)
                isClickEnabled = true
            }
            mPresenter?.getNextStep(id_activity_step_view?.getProgress() ?: 0)
        }
        isPause = false
    }

    /**
     * Hides the step view, cancels the shared RxTimerUtil timer and pushes the current progress
     * through syncStepCount; isPause is set so onResume knows to reload.
     */
    override fun onPause() {
        super.onPause()
        id_activity_step_view?.onInvisible(View.INVISIBLE)
        RxTimerUtil.cancel()
        isPause = true
        mPresenter?.syncStepCount(id_activity_step_view?.getProgress() ?: 0)
    }

    /**
     * Same teardown as onPause without setting isPause, so becoming invisible on its own does not
     * trigger the onResume reload.
     */
    override fun onInvisible() {
        super.onInvisible()
        id_activity_step_view?.onInvisible(View.INVISIBLE)
        RxTimerUtil.cancel()
        mPresenter?.syncStepCount(id_activity_step_view?.getProgress() ?: 0)
    }

    /**
     * The presenter is released before super.onDestroy runs.
     */
    override fun onDestroy() {
        mPresenter?.onDestory()
        super.onDestroy()
    }

    /**
     * The last element of stepRules becomes the maximum, so [1000, 3000, 5000] gives 5000. A null
     * or empty list leaves the view's previous maximum and cause list. getTodayStep is requested
     * in both cases.
     */
    override fun initStepProgress(data: StepEntity) {
        TextUtils.isEmpty(data.desc)
        val stepRules = data.stepRules
        if (stepRules != null && stepRules.size > 0) {
            id_activity_step_view?.setMaxProgress(stepRules[stepRules.size - 1])
            id_activity_step_view?.setCauseList(stepRules)
        }
        mPresenter?.getTodayStep()
    }

    /**
     * Example: progress 5000 gives currentStep 2500 and normalDistance 2.5, shown as "2.50". count
     * is then 3450, which is below 3600, so hh is 0 and mm is 57. Calories are (60 * 2.5 *
     * 1.036).toInt(), which is 155.
     */
    override fun updateStepProgress(progress: Int, awardCount: Int) {
        val currentStep = progress.toFloat() / 2
        val normalDistance = currentStep / 1000f
        val f1 = DecimalFormat("0.00")
        val targetKM = f1.format(normalDistance).toString()
        id_fragment_step_km?.text = targetKM
        // walking time in seconds, split into hours and minutes
        val count = currentStep * 1.38
        var hh = 0
        var mm = 0
        // Below 60, both values stay 0. From 3600 up, hh takes the whole part of count / 3600 and
        // mm the remainder in whole minutes; for example, count 7500 gives hh 2 and mm 5.
        if (count >= 60) {
            hh = if (count < 3600) 0 else (count / 3600).toInt()
            mm = ((count - hh * 3600) / 60).toInt()
        }
        id_fragment_step_hh?.text = hh.toString()
        id_fragment_step_mm?.text = mm.toString()
        id_fragment_step_cal?.text = (60 * normalDistance * 1.036).toInt().toString()
        id_activity_step_view?.setProgressDesc(progress.toString())
        // setProgress runs before the button check, so getProgress below sees the new value.
        id_activity_step_view?.setProgress(progress)
        if (JumpUtils.isLogin(false)) {
            if ((id_activity_step_view?.getProgress() ?: 0) >= (mPresenter?.getNextStepCount() ?: 0)) {
                Glide.with(AppliContext.get()).asGif().load(R.drawable.step_btn_select_bg).into(id_activity_step_desc)
                isClickEnabled = true
            } else {
                Glide.with(AppliContext.get()).load(R.drawable.step_btn_bg).into(id_activity_step_desc)
                isClickEnabled = false
            }
        } else {
            Glide.with(AppliContext.get()).load(R.drawable.step_btn_login_icon).into(id_activity_step_desc)
            isClickEnabled = true
        }
        // getNextStep is requested again with the new progress on every progress update.
        mPresenter?.getNextStep(id_activity_step_view?.getProgress() ?: 0)
    }

    /**
     * Sets the text under the step view, then redraws the claim button from the current progress
     * and threshold.
     */
    override fun updateDesc(str: String) {
        id_activity_step_view?.setProgressBottomDesc(str)
        if (JumpUtils.isLogin(false)) {
            if ((id_activity_step_view?.getProgress() ?: 0) >= (mPresenter?.getNextStepCount() ?: 0)) {
                Glide.with(AppliContext.get()).asGif().load(R.drawable.step_btn_select_bg).into(id_activity_step_desc)
                isClickEnabled = true
            } else {
                Glide.with(AppliContext.get()).load(R.drawable.step_btn_bg).into(id_activity_step_desc)
                isClickEnabled = false
            }
        } else {
            Glide.with(AppliContext.get()).load(R.drawable.step_btn_login_icon).into(id_activity_step_desc)
            isClickEnabled = true
        }
    }

    /**
     * 广告
     */
    override fun setBottomAdView(entity: NewsEntity) {
        if (entity.images?.size ?: 0 > 0) {
        }
    }

    /**
     * Returns true, so every guarded getBubbleList call in this class runs.
     */
    internal fun isBubbleViewShow(): Boolean {
        return true
    }

    /**
     * Shows the coin dialog with the amount turned into a string.
     */
    override fun addCoinsSuc(data: Int) {
        CenterDialog.showCoinsDialog(mActivity, "" + data)
    }

    override fun drawFail(str: String) {
        Utils.showToast(mActivity, str)
    }

    /**
     * Clears before appending, so each delivery replaces the list rather than adding to it.
     */
    override fun updateTaskView(data: List<NewsEntity>) {
        mAdapter?.clear()
        mAdapter?.appendToList(data)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Acts only on exactly two entries; any other size leaves the navigation area as it was. The
     * layout gets wrap_content height, a 14dp top margin and a negative 24dp bottom margin.
     */
    override fun updateNavigation(list: List<NewsEntity>) {
        if (list.size == 2) {
            val id_activity_step_navigation_layout_params = id_activity_step_navigation_layout?.layoutParams as RelativeLayout.LayoutParams?
            id_activity_step_navigation_layout_params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            id_activity_step_navigation_layout_params?.topMargin = Utils.dip2px(14)
            id_activity_step_navigation_layout_params?.bottomMargin = -Utils.dip2px(24)
            id_activity_step_navigation_layout?.layoutParams = id_activity_step_navigation_layout_params

            val entity1 = list[0]
            Glide.with(AppliContext.get()).load(entity1.icon_url).into(id_activity_step_navigation_left_icon)
            id_activity_step_navigation_left_title?.setText(entity1.title)
            id_activity_step_navigation_left_desc?.setText(entity1.description)
            // An impression is reported on every call, so a repeated delivery reports both entries
            // again.
            AdUpload.onAdImpression(entity1)
            // A click reports the ad click before jumping; unlike the top banner, no login is
            // needed.
            id_activity_step_navigation_left_layout?.setOnClickListener {
                AdUpload.onAdClick(entity1)
                JumpUtils.adJump(entity1)
            }

            val entity2 = list[1]
            Glide.with(AppliContext.get()).load(entity2.icon_url).into(id_activity_step_navigation_right_icon)
            id_activity_step_navigation_right_title?.setText(entity2.title)
            id_activity_step_navigation_right_desc?.setText(entity2.description)
            AdUpload.onAdImpression(entity2)
            id_activity_step_navigation_right_layout?.setOnClickListener {
                AdUpload.onAdClick(entity2)
                JumpUtils.adJump(entity2)
            }
        }
    }

    /**
     * Logged out, the cache is emptied and all four views show their logged-out state, so slot
     * clicks find no entry. Logged in, an empty cache is replaced by a copy of list and all four
     * views are set GONE, which lets the four checks below fill every slot whose status is 1.
     */
    override fun setBubbleData(list: List<BubbleEntity>) {
        if (!JumpUtils.isLogin(false)) {
            mBubbleData?.clear()
            id_activity_step_coins_top_left_view?.setUnLogin()
            id_activity_step_coins_top_right_view?.setUnLogin()
            id_activity_step_coins_bottom_left_view?.setUnLogin()
            id_activity_step_coins_bottom_right_view?.setUnLogin()
            return
        } else {
            // Only an empty cache is replaced wholesale; a non-empty one is updated slot by slot
            // below.
            if (mBubbleData?.size == 0 && list != null) {
                mBubbleData = list.toMutableList()
                id_activity_step_coins_top_left_view?.visibility = View.GONE
                id_activity_step_coins_top_right_view?.visibility = View.GONE
                id_activity_step_coins_bottom_left_view?.visibility = View.GONE
                id_activity_step_coins_bottom_right_view?.visibility = View.GONE
            }
            // A slot is refreshed only when its entry has status 1 and its view is GONE, the state
            // a click leaves it in; a bubble still on screen keeps its data. set overwrites index
            // 0 when it exists, otherwise add appends.
            if (list != null && list.size >= 1 && list[0].status == 1 && id_activity_step_coins_top_left_view.visibility == View.GONE) {
                if ((mBubbleData?.size ?: 0) >= 1) mBubbleData?.set(0, list[0]) else mBubbleData?.add(list[0])
                id_activity_step_coins_top_left_view?.setData(list[0])
            }
            // Same rule for index 1 and the top-right view. With a two-entry list, the two lower
            // checks fail on size and those slots are left untouched.
            if (list != null && list.size >= 2 && list[1].status == 1 && id_activity_step_coins_top_right_view.visibility == View.GONE) {
                if ((mBubbleData?.size ?: 0) >= 2) mBubbleData?.set(1, list[1]) else mBubbleData?.add(list[1])
                id_activity_step_coins_top_right_view?.setData(list[1])
            }
            if (list != null && list.size >= 3 && list[2].status == 1 && id_activity_step_coins_bottom_left_view.visibility == View.GONE) {
                if ((mBubbleData?.size ?: 0) >= 3) mBubbleData?.set(2, list[2]) else mBubbleData?.add(list[2])
                id_activity_step_coins_bottom_left_view?.setData(list[2])
            }
            if (list != null && list.size >= 4 && list[3].status == 1 && id_activity_step_coins_bottom_right_view.visibility == View.GONE) {
                if ((mBubbleData?.size ?: 0) >= 4) mBubbleData?.set(3, list[3]) else mBubbleData?.add(list[3])
                id_activity_step_coins_bottom_right_view?.setData(list[3])
            }
        }
    }

    /**
     * Shows the entry's first image, or R.drawable.load_defalt when it has none, and fixes the
     * banner height at 87dp.
     */
    override fun setTopAdView(entity: NewsEntity) {
        val mParams = id_activity_step_banner?.layoutParams
        if (entity.images?.size ?: 0 > 0) {
            Glide.with(AppliContext.get()).load(entity.images?.get(0)).into(id_activity_step_banner)
        } else {
            Glide.with(AppliContext.get()).load(R.drawable.load_defalt).into(id_activity_step_banner)
        }
        mParams?.height = Utils.dip2px(87)
        id_activity_step_banner?.layoutParams = mParams
        // An impression is reported on every call; a click is reported and followed only when
        // isLogin(true) passes.
        AdUpload.onAdImpression(entity)
        id_activity_step_banner.setOnClickListener {
            if (JumpUtils.isLogin(true)) {
                AdUpload.onAdClick(entity)
                JumpUtils.adJump(entity)
            }
        }
    }
}
