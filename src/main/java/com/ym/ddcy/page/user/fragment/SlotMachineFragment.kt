/*
 * Runs a three-reel slot machine lottery screen backed by SlotMachineContract. The presenter sends
 * activity info to updata, which sets the draw button's state, the countdown and the four reward
 * chests. Tapping the button calls comitType, which either asks for a draw or plays an incentive
 * video before claiming. A successful draw arrives in slotMachineSuc, which spins each reel to
 * land on its returned value. When the right reel stops, a result dialog opens and its dismissal
 * reloads the info; imgList holds the shared reel contents and must be filled before any reel is
 * loaded or spun.
 */
package com.ym.ddcy.page.user.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.bumptech.glide.Glide
import com.ym.ddcy.R
import com.ym.ddcy.page.bookshelf.widget.CenterDialog
import com.ym.ddcy.page.user.adapter.SlotMachineAdapter
import com.ym.ddcy.page.user.contract.SlotMachineContract
import com.ym.ddcy.page.user.presenter.SlotMachinePresenter
import com.ym.ddcy.utils.AninUtils
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.widget.SlotMachineRecyClerView
import com.ym.ddcy.widget.TextSwitcherAnimation
import com.renlabex.cms.ad.dialog.AdDialog
import com.renlabex.cms.ad.dialog.AdDialogCallback
import com.renlabex.cms.ad.dialog.CallbackIncentiveVideo
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseFragment
import com.renlabex.cms.common.Constant
import com.renlabex.cms.net.model.CoinEntity
import com.renlabex.cms.net.model.SlotEntity
import com.renlabex.cms.net.model.SlotMachineInfoEntity
import com.renlabex.cms.net.model.SlotMachineReEntity
import com.renlabex.cms.utils.EventUtils
import java.util.Locale
import java.util.Random

/**
 * 抽奖界面
 */
class SlotMachineFragment : BaseFragment(),SlotMachineContract.View {

    var leftAdapter: SlotMachineAdapter? = null
    var centerAdapter: SlotMachineAdapter? = null
    var rightAdapter: SlotMachineAdapter? = null
    /**
     * Created in init after initData; every network request and refresh below goes through it.
     */
    var presenter :SlotMachineContract.Presenter?= null
    /**
     * True while no countdown Runnable chain is pending, so timeR never starts a second one-second
     * chain next to a running one.
     */
    var isCheck = true
    /**
     * Remaining countdown seconds, lowered by runback once per tick and replaced by each timeR
     * call.
     */
    var second = 0
    /**
     * Last activity info passed to updata; comitType reads its status to decide what the draw
     * button does.
     */
    var entity:SlotMachineInfoEntity? = null
    override fun layoutID(): Int= R.layout.fragment_slot_machine_layout

    override fun init(view: View?) {
        // Runs before the reels are built because loadData copies imgList into each adapter; with
        // an empty list the reels would show nothing.
        initData()
        presenter = SlotMachinePresenter(this)

       
        // Alpha 75 out of 255 makes these backgrounds mostly transparent.
        this.view?.findViewById<TextView>(R.id.slot_machine_lucky_draw_times)?.background?.alpha = 75

        this.view?.findViewById<View>(R.id.slot_machine_bottom_dizuo2_text_bg)?.background?.alpha = 75

        // Each reel gets its own adapter and a vertical LinearLayoutManager from getAdapter; the
        // adapters are kept so startA can later refill them.
        leftAdapter = getAdapter(this.view!!.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_left))
        centerAdapter = getAdapter(this.view!!.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_center))
        rightAdapter = getAdapter(this.view!!.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_right))
        // Fills each reel and nudges it so its first item sits centred.
        loadData(leftAdapter, this.view?.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_left))
        loadData(centerAdapter, this.view?.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_center))
        loadData(rightAdapter, this.view?.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_right))

        this.view?.findViewById<TextView>(R.id.slot_machine_top_book)?.setOnClickListener {
           JumpUtils.jumpSlotMachineRecordActivity()
        }

        this.view?.findViewById<ImageView>(R.id.slot_machine_top_back_img)?.setOnClickListener {
            mActivity?.finish()
        }

        this.view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.setOnClickListener {
            comitType()
        }

        // Only the right reel is watched, so the result dialog waits for that reel to stop.
        this.view?.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_right)?.addOnScrollListener(mOnScrollListener)

        this.view?.findViewById<ImageView>(R.id.icon_slotmachine_rule)?.setOnClickListener {
            CenterDialog.showActivityRulesDialog(mActivity)
        }

        // Builds the ticker; it starts in onResume and stops in onPause.
        starMsg()
    }

    /**
     * On the right reel's idle state, copies cash, coins and available coins from the last draw
     * result into a CoinEntity and shows it in the slot machine ad dialog. The initial loadData
     * scroll happens while mSlotEntity is still null, so it opens no dialog.
     */
    val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE && mSlotEntity != null) {
                val entity = CoinEntity()
                entity.cash = (mSlotEntity?.cash ?: 0f)
                entity.coins = (mSlotEntity?.coins ?: 0)
                entity.availableCoins = (mSlotEntity?.availableCoins ?: 0)
                AdDialog.showSlotMachine(mActivity, AdDialog.SLOT_MACHINE,entity, object : AdDialogCallback {

                    override fun adClose() {

                    }

                    override fun dismissAd(view: View) {
                        // Reloading the info after the dialog closes refreshes the remaining
                        // draws, the button state and the chests.
                        presenter?.slotMachineInfo()
                    }

                    override fun onClick(view: View) {

                    }
                })
            }
        }
    }

    /**
     * Status 1 requests a draw; status 3 plays an incentive video and then claims with argument 2.
     * Any other status, including a null entity before the first updata, does nothing.
     */
    fun comitType() {
        when (entity?.status) {
            1 -> {
                EventUtils.onEvent("laohuji_choujiang_click")

                presenter?.slotMachine()
            }

            3 -> {// 看完激励视频后领取
                AdDialog.luckIncentiveVideo(mActivity, Constant.slot_machine_video,0,"737",object :CallbackIncentiveVideo{
                    override fun adClose() {
                        presenter?.slotMachineRe(2)
                    }
                })
            }
        }
    }

    /**
     * Set by startScroll just before the reels spin, so the scroll listener has the result ready
     * when the right reel stops.
     */
    var mSlotEntity : SlotEntity? = null
    /**
     * Reel symbol values; a draw value is mapped to a row through indexOf on this list.
     */
    val imgList = ArrayList<Int>()
    fun startScroll(v1 : Int, v2:Int, v3:Int, entity: SlotEntity) {
        mSlotEntity = entity
        // Spins four full turns minus one row, then adds the symbol's index. With six symbols,
        // epochs is 23, and a value of 8 at index 2 gives 25 rows. A value missing from imgList
        // has index -1, which gives 22.
        var epochs = imgList.size * 4 - 1
        startA(view!!.findViewById(R.id.wheel_view_left), leftAdapter,epochs + imgList.indexOf(v1),v1)
        startA(view!!.findViewById(R.id.wheel_view_center), centerAdapter,epochs + imgList.indexOf(v2),v2)
        startA(view!!.findViewById(R.id.wheel_view_right),rightAdapter,epochs + imgList.indexOf(v3),v3)
    }

    /**
     * Resets the reel to the top by clearing its views and reloading imgList, then after 100 ms,
     * once layout gives the first child a height, scrolls by whole rows plus an offset that
     * centres the target row. With 100 px rows in a 360 px reel, p_h is 130 and the scroll is 100
     * × 25 − 30 = 2470 px. If no child is laid out yet, the row height is 0 and the reel does not
     * move.
     */
    fun startA(v : SlotMachineRecyClerView, adapter: SlotMachineAdapter?, epochs:Int, keys:Int) {

        v.removeAllViews()
        adapter?.clear()
        adapter?.appendToList(imgList)
        adapter?.notifyDataSetChanged()
        v.postDelayed({
            Log.d("qnd","adapter:"+adapter?.getItemCount()+"-----------")
            val childAt = v.getChildAt(0)
            val v_h = childAt?.getHeight() ?: 0

            //滚动位置因为不是整个虚拟列表的中间，所以需要偏移才能居中
            val p_h = (v.height - v_h) / 2
            //值越大最后停下来后的位置越可偏下
            val position = v_h * epochs + (v_h - p_h)

            //滚动到 position
            v.smoothScrollBy(0, position, AccelerateDecelerateInterpolator())

           }, 100)
    }

    /**
     * After 100 ms, scrolls the reel by one row height minus half the spare height, which centres
     * a row. The measurements come from the left reel for all three reels; if that view is
     * missing, the height falls back to zero minus its padding.
     */
    private fun loadData(adapter: SlotMachineAdapter?, wheelView: SlotMachineRecyClerView?) {
        //添加数据
        adapter?.clear()
        adapter?.appendToList(imgList)
        adapter?.notifyDataSetChanged()
        wheelView?.let {
            wheelView.postDelayed({
                val view = view?.findViewById<SlotMachineRecyClerView>(R.id.wheel_view_left)
                val h = view?.getHeight() ?: (0 - (view?.paddingTop ?: 0))
                val h_ = view?.getChildAt(0)?.height ?: 0
                val h_half = (h - h_) / 2
                val position = h_ - h_half
                wheelView.smoothScrollBy(0, position)
            }, 100)
        }
    }


    /**
     * Reloads the info every time the screen returns, so a video or another page can change the
     * state shown here.
     */
    override fun onResume() {
        super.onResume()
        presenter?.slotMachineInfo()
        mTextSwitcherAnimation?.start()
    }

    /**
     * Binds a fresh adapter with a vertical LinearLayoutManager to the given reel and returns it
     * so the caller can refill it later.
     */
    fun getAdapter(view: RecyclerView): SlotMachineAdapter {

        val adapter = SlotMachineAdapter(mActivity)
        view.layoutManager = LinearLayoutManager(context)
        view.adapter = adapter
        return adapter
    }


    class SlotMachineEntity{
        var img :Int = 0
        var idex:Int = 0
        constructor(img:Int,idex: Int) {
            this.img = img
            this.idex = idex
        }
    }

    /**
     * Shows the amount received, or an empty string if none, then reloads the info so the button
     * and chests reflect the claim.
     */
    override fun slotMachineRe(result: SlotMachineReEntity) {
        CenterDialog.showSlotMachineDialog(mActivity,result?.receiveNum ?: "")
        presenter?.slotMachineInfo()
    }

    /**
     * resultNumArray supplies one value per reel; a non-empty array is read at indexes 0 to 2, so
     * it must hold at least three values.
     */
    override fun slotMachineSuc(result: SlotEntity) {
        result?.let {
            var list = result.resultNumArray
            if(list != null && list!!.size>0) {
                startScroll(list[0], list[1], list[2], result)
            }
        }

    }

    /**
     * A null entity is ignored, leaving the screen and the saved entity unchanged.
     */
    override fun updata(entity: SlotMachineInfoEntity?) {
        entity?.let {
            this.entity = it
            view?.findViewById<TextView>(R.id.slot_machine_lucky_draw_times)?.text = "您还有" + entity.availableNum + "次抽奖机会"
            // The status picks the draw button's look and whether it is enabled. Status 2 claims
            // automatically with argument 1, status 4 disables the button and shows the countdown
            // dialog, and status 5 disables it for good.
            when (entity.status) {
                1 -> {
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.setBackgroundResource(R.drawable.slot_machine_luck_draw_selector)
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = true

                }
                2 -> {
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = true
                    presenter?.slotMachineRe(1)
                }
                3 -> {
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.setBackgroundResource(R.drawable.slot_machine_look_video_ad_selector)
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = true
                }
                4 -> {
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.setBackgroundResource(R.drawable.icon_slotmachine_waite_next)
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = false
                    CenterDialog.showSlotMachineTimerDialog(mActivity,entity.countdownSecond ?: 0)
                }
                5 -> {
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.setBackgroundResource(R.drawable.icon_slotmachine_activity_end)
                    view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = false
                }
            }
            // Always runs after the status branch, so a zero countdown resets the timer text even
            // when the button stays disabled.
            timeR(entity.countdownSecond ?: 0)
            initBox(entity)
        }

    }

    /**
     * A non-empty chestList is read at indexes 0 to 3, so it must hold at least four chests.
     */
    fun initBox(entity: SlotMachineInfoEntity?) {
        val list = entity?.chestList
        if ((list?.size ?: 0) > 0) {
            selectBox(view!!.findViewById(R.id.slot_box_1), view!!.findViewById(R.id.slot_box_1_coins), view!!.findViewById(R.id.slot_box_1_time), list?.get(0))
            selectBox(view!!.findViewById(R.id.slot_box_2), view!!.findViewById(R.id.slot_box_2_coins), view!!.findViewById(R.id.slot_box_2_time), list?.get(1))
            selectBox(view!!.findViewById(R.id.slot_box_3), view!!.findViewById(R.id.slot_box_3_coins), view!!.findViewById(R.id.slot_box_3_time), list?.get(2))
            selectBox(view!!.findViewById(R.id.slot_box_4), view!!.findViewById(R.id.slot_box_4_coins), view!!.findViewById(R.id.slot_box_4_time), list?.get(3))

            val totalNum = entity?.totalNum ?: 0
            view?.findViewById<TextView>(R.id.slot_machine_time_title)?.text = Html.fromHtml("当前还需要<font color=\"#FC472A\">${entity?.nextAwardNum}</font>次抽奖可领取")

            // Thresholds fall back to 6, 20, 50 and 100 when a chest has no target.
            val num1 = list?.get(0)?.targetNum ?: 6
            val num2 = list?.get(1)?.targetNum ?: 20
            val num3 = list?.get(2)?.targetNum ?: 50
            val num4 = list?.get(3)?.targetNum ?: 100
            // Each bar step is set when totalNum lies between half and all of that chest's target.
            // With the default targets, a total of 4 gives 25 and a total of 30 gives 75. A total
            // of 8 fits no band, so the bar keeps its previous value.
            if (num1 / 2 <= totalNum && num1 >= totalNum) {
                view?.findViewById<ProgressBar>(R.id.progress_bar_h)?.progress = 25
            } else if (num2 / 2 <= totalNum && num2 >= totalNum) {
                view?.findViewById<ProgressBar>(R.id.progress_bar_h)?.progress = 50
            } else if (num3 / 2 <= totalNum && num3 >= totalNum) {
                view?.findViewById<ProgressBar>(R.id.progress_bar_h)?.progress = 75
            } else if (num4 / 2 <= totalNum && num4 >= totalNum) {
                view?.findViewById<ProgressBar>(R.id.progress_bar_h)?.progress = 100
            }
        }
    }

    /**
     * Called again on every refresh, so it first removes any earlier shake animation and click
     * listener before applying the chest's status.
     */
    fun selectBox(view: ImageView, textView: TextView, temeView: TextView, entity: SlotMachineInfoEntity.Entity?) {
        textView.text = "+" + entity?.coins + "金币"
        temeView.text = "" + entity?.targetNum + "次"
        view.clearAnimation()
        view.setOnClickListener(null)
        // Status 0 and 1 only change the image. Status 2 shows the claimable image, shakes the
        // chest and makes it clickable.
        when (entity?.status) {
            0 -> {
                Glide.with(AppliContext.get()).load(R.drawable.icon_reward_nomal).into(view)
            }
            1-> {
                Glide.with(AppliContext.get()).load(R.drawable.icon_reward_open).into(view)
            }
            2-> {
                Glide.with(AppliContext.get()).load(R.drawable.icon_reward_get).into(view)
                view.startAnimation(AninUtils.shakeRotateAnimation(7f))

                // A click opens the chest dialog, then an incentive video, then a custom dialog
                // carrying the chest id; every way of closing that dialog calls initData.
                view.setOnClickListener {
                    EventUtils.onEvent("laohuji_baoxiang_click")
                        CenterDialog.showSlotMachineBoxDialog(mActivity, View.OnClickListener {
                            var high_speed_luck_draw_video = Constant.slot_machine_video
                             AdDialog.luckIncentiveVideo(mActivity, high_speed_luck_draw_video,0,"737",object :CallbackIncentiveVideo{
                                  override fun adClose() {
                                      val display = Constant.slot_machine_result_pop_bigimage
                                      AdDialog.showCustomDialog(mActivity,"737", Constant.slot_machine_video, 0,297L,"","","${entity?.id}",display,object : AdDialogCallback {
                                          override fun adClose() {
                                              initData()
                                          }

                                          override fun dismissAd(view: View) {
                                              initData()
                                          }

                                          override fun onClick(view: View) {
                                              initData()
                                          }
                                      })
                                  }
                            })
                        })
                  }
            }
        }

    }

   /**
    * Clears the list before adding, so repeated calls keep exactly these six values instead of
    * duplicating them.
    */
   fun initData(){
       imgList.clear()
       imgList.add(0)
       imgList.add(5)
       imgList.add(8)
       imgList.add(10)
       imgList.add(12)
       imgList.add(15)
    }

    /**
     * Each run lowers second by one, shows it and posts itself again one second later on the title
     * image, keeping isCheck false. At zero it ends the chain, sets isCheck back to true and
     * re-enables the draw button.
     */
    var runback: Runnable = object : Runnable {
        override fun run() {
            if (second > 0) {
                second--
                Log.d("qbs","second:"+second)
                view?.findViewById<TextView>(R.id.slot_machine_bottom_dizuo2_text)?.text = getTime(second.toLong())
                view?.findViewById<ImageView>(R.id.slot_machine_bg_title)?.postDelayed(this, 1000)
                isCheck = false
            } else {
                isCheck = true
                second = 0
                view?.findViewById<ImageView>(R.id.slot_machine_more_nomal)?.isEnabled = true
                view?.findViewById<TextView>(R.id.slot_machine_bottom_dizuo2_text)?.text = getTime(second.toLong())
            }
        }
    }

    /**
     * A zero time shows zero and marks the timer idle. A positive time starts the chain only when
     * none is running; otherwise the running chain simply continues from the new value of second.
     */
    fun timeR(time: Int) {
        second = time

        if (time == 0) view?.findViewById<TextView>(R.id.slot_machine_bottom_dizuo2_text)?.text = getTime(second.toLong())
        if (time == 0) {
            isCheck = true
            return
        }
        if (isCheck) {
            isCheck = false
            view?.findViewById<ImageView>(R.id.slot_machine_bg_title)?.postDelayed(runback, 0)
        }
    }

    /**
     * Shows minutes modulo the hour and seconds, with hours dropped: 125 becomes 02 minutes 05
     * seconds, and 3725 shows the same.
     */
    fun getTime(cnt: Long): String {
        val second = cnt / 3600
        val minute = cnt % 3600 / 60
        val second_ = cnt % 60
        return java.lang.String.format(Locale.CHINA, "离本期结束还有 %02d分钟 %02d秒", minute, second_)
    }

    var mTextSwitcherAnimation: TextSwitcherAnimation? = null
   var texts = ArrayList<String>()
    /**
     * Gives the TextSwitcher centred white TextViews and fills texts with 16 rounds of six lines,
     * 96 in all. Each round shares one coin amount from 10 to 59, since nextInt(50) returns 0 to
     * 49.
     */
    fun starMsg() {

        view?.findViewById<TextSwitcher>(R.id.textSwitcher)?.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val tv = TextView(context)
                tv.setTextColor(Color.WHITE)
                tv.gravity = Gravity.CENTER
                return tv
            }
        })
        for (i in 0..15) {
            var num = Random().nextInt(50) + 10
            texts.add("高**  5分钟前 获得${num}金币")
            texts.add("晴天雨伞  5分钟前 获得${num}金币")
            texts.add("秦**  15分钟前 获得${num}金币")
            texts.add("风吹麦浪  5分钟前 获得${num}金币")
            texts.add("赵**  5分钟前 获得${num}金币")
            texts.add("橘子汽水  5分钟前 获得${num}金币")
        }

        // The animation cycles through texts on the switcher.
        mTextSwitcherAnimation = TextSwitcherAnimation(view?.findViewById<TextSwitcher>(R.id.textSwitcher), texts)
        mTextSwitcherAnimation?.create()
    }

    /**
     * Stops the ticker while the screen is hidden; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        mTextSwitcherAnimation?.stop()
    }

}
