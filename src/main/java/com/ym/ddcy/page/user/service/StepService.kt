/*
 * Counts steps in the background and keeps a daily total in stepCount, taken from the step counter
 * sensor, the step detector sensor, or an accelerometer-based StepCount, in that order of
 * preference. Every change goes through updateNotification, which pushes the count to an RxBus
 * event, the registered UpdateUiCallBack and an ongoing notification. save() persists the total;
 * it is triggered by a repeating TimeCount timer, by screen and time broadcasts, and by a
 * "save_step_count" RxBus event. The companion fields hold the save period, the day being counted
 * and the chosen sensor. A date change sends control back to initTodayData, which resets the
 * count.
 */
package com.ym.ddcy.page.user.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews

import com.ym.ddcy.R
import com.ym.ddcy.page.main.ZXMainActivity
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxBus
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.net.model.StepEntity
import com.renlabex.cms.utils.LogUtils
import com.renlabex.cms.utils.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 计步后台程序，实现息屏计步
 *
 */
class StepService : Service(), SensorEventListener {
    private val TAG = "StepService"

    /**
     * Accelerometer-based counter, created only on the accelerometer path; its listener writes its
     * own total into stepCount.
     */
    private var mStepCount: StepCount?= null
    private var mNotificationManager: NotificationManager? = null
    private var mBuilder: Notification.Builder? = null
    private var mNotification: Notification? = null

    /**
     * Today's step total, shown everywhere and written by save(); initTodayData resets it to 0.
     */
    private var stepCount = 0
    /**
     * With the step counter sensor, the part of the reading above hasStepCount that has already
     * been added to stepCount, so each event adds only the new difference.
     */
    private var previousStepCount = 0
    /**
     * False until the first step counter event after start or after a failed getStepInfo; that
     * first event sets the baseline instead of adding steps.
     */
    private var hasRecord = false // 是否被赋值......
    private var hasStepCount = 0 // 首次记录时传感器的步数
    private var sensorManager: SensorManager? = null
    private var time: TimeCount? = null
    /**
     * Created once in initBroadcastReceiver; the isInitialized check keeps later initTodayData
     * calls from registering the receiver and the RxBus subscription again.
     */
    private lateinit var mBatInfoReceiver: BroadcastReceiver

    private var mCallback: UpdateUiCallBack? = null
    private var mSaveStepCountObservable: Observable<Int>? = null
    private var mSaveStepCountDisposable: Disposable? = null

    /**
     * Returned by onBind to every client.
     */
    private val stepBinder = StepBinder()




    /**
     * The notification is built before initTodayData so that the first updateNotification call can
     * write 0 into it.
     */
    override fun onCreate() {
        super.onCreate()
        initNotificationManager()
        initTodayData()
        Log.d(TAG, "onCreate")
    }

    /**
     * Starts a new counting day: records the date, resets and publishes the count, makes sure the
     * receiver exists, registers sensors on a separate thread and restarts the save timer. It runs
     * from onCreate and again whenever isNewDay or save sees the date change.
     */
    private fun initTodayData() {
        CURRENT_DATE = Utils.getNowDate()
        stepCount = 0
        updateNotification()
        initBroadcastReceiver()
        Thread {
            run {
                startStepDetector()
            }
        }.start()
        startTimeCount()
    }

    private fun initBroadcastReceiver() {
        if (::mBatInfoReceiver.isInitialized) {
            return
        }

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SHUTDOWN)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        filter.addAction(Intent.ACTION_DATE_CHANGED) //日期变化
        filter.addAction(Intent.ACTION_TIME_CHANGED) // 时间被设置
        filter.addAction(Intent.ACTION_TIME_TICK); //每分钟变化

        // Screen off lengthens the save period to 60 s and unlock sets it back to 30 s. The
        // system-dialog and shutdown actions save once. Time set and the per-minute tick also call
        // isCall, then save and check for a new day, so the date is checked at least once a
        // minute.
        mBatInfoReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (Intent.ACTION_SCREEN_ON == action) {
                    LogUtils.d(TAG, "screen on")
                } else if (Intent.ACTION_SCREEN_OFF == action) {
                    LogUtils.d(TAG, "screen off")
                    // 改为60秒一存
                    duration = 60000;
                } else if (Intent.ACTION_USER_PRESENT == action) {
                    LogUtils.d(TAG, "screen unlock")
                    // 改为30秒一存
                    duration = 30000;
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                    LogUtils.i(TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS")
                    // 保存一次
                    save()
                } else if (Intent.ACTION_SHUTDOWN == intent.action) {
                    LogUtils.i(TAG, " receive ACTION_SHUTDOWN")
                    // 保存一次
                    save()
                } else if (Intent.ACTION_DATE_CHANGED == action) {

                    // 保存一次
                    save()
                    isNewDay()
                } else if (Intent.ACTION_TIME_CHANGED == action) {
                    isCall()
                    // 保存一次
                    save()
                    isNewDay()
                } else if (Intent.ACTION_TIME_TICK == action) {
                    isCall()
                    // 保存一次
                    save()
                    isNewDay()
                }
            }
        }
        registerReceiver(mBatInfoReceiver, filter)

        //获取RxBus 注册 监听订阅 rx_保存计步.
        mSaveStepCountObservable  = RxBus.get().register("save_step_count", Int::class.java)
        // Any value posted on "save_step_count" causes one save on the main thread; the value
        // itself is not used and the second consumer does nothing with errors.
        mSaveStepCountDisposable = mSaveStepCountObservable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer {
                    t ->run {
                        save()
                    }
                }, Consumer{
                    t ->run {

                }
                })
    }

    /**
     * Either test alone triggers initTodayData: the clock reading exactly 00:00, or
     * Utils.getNowDate no longer matching CURRENT_DATE.
     */
    private fun isNewDay() {
        val time = "00:00"
        if (time == SimpleDateFormat("HH:mm").format(Date()) ||
                !CURRENT_DATE.equals(Utils.getNowDate())) {
            initTodayData()
        }
    }

    /**
     * 获取闹钟时间和当前步数
     */
    private fun isCall() {
        // Reads the reminder time (default "21:00"), daily goal (default "7000") and reminder flag
        // (default "1") from the "share_date" preferences; the stored goal must be a numeric
        // string for toInt to succeed.
        val time = getSharedPreferences("share_date", Context.MODE_MULTI_PROCESS).getString("achieveTime", "21:00")
        val planWalk_QTY = getSharedPreferences("share_date", Context.MODE_MULTI_PROCESS).getString("planWalk_QTY", "7000")
        val remind = getSharedPreferences("share_date", Context.MODE_MULTI_PROCESS).getString("remind", "1") //1:提示 0：不提示
        LogUtils.d("step", "time=" + time +
                "\nnew SimpleDateFormat(\"HH: mm\").format(new Date()))=" + SimpleDateFormat("HH:mm").format(Date()))
        if ("1" == remind) {
            if (stepCount < planWalk_QTY!!.toInt()) {
                if (time == SimpleDateFormat("HH:mm").format(Date())) {
                }
            }
        }
    }

    /**
     * service保存步数
     */
    private fun startTimeCount() {
        // Cancelling first means only one save timer counts down at a time.
        time?.cancel()
        // duration is read each time the timer is built, so a changed duration applies from the
        // next period.
        time = TimeCount(duration.toLong(), 1000)
        time?.start()
    }

    /**
     * Holds a single UpdateUiCallBack; a later call replaces the earlier one.
     */
    fun registerCallback(paramICallback: UpdateUiCallBack) {
        this.mCallback = paramICallback
    }

    override fun onBind(intent: Intent): IBinder? {
        return stepBinder
    }

    /**
     * 获取传感器实例
     */
    private fun startStepDetector() {
        // On API 19 and above the hardware step sensors are tried, with the accelerometer as their
        // fallback; below that the accelerometer is used directly.
        if (sensorManager != null) {
            sensorManager = null
        }
        // 获取传感器管理器的实例
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //android4.4以后可以使用计步传感器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addCountStepListener()
        } else {
            addBasePedometerListener()
        }
    }


    /**
     * 添加传感器监听
     */
    private fun addCountStepListener() {
        // Prefers TYPE_STEP_COUNTER, then TYPE_STEP_DETECTOR, then the accelerometer;
        // stepSensorType records the choice so onSensorChanged knows how to read events.
        var countSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        var detectorSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        if (countSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_COUNTER
            LogUtils.v(TAG, "Sensor.TYPE_STEP_COUNTER")
            sensorManager?.registerListener(this@StepService, countSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else if (detectorSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_DETECTOR
            LogUtils.v(TAG, "Sensor.TYPE_STEP_DETECTOR")
            sensorManager?.registerListener(this@StepService, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            LogUtils.v(TAG, "Count sensor not available!")
            addBasePedometerListener()
        }
    }

    /**
     * With the step counter, values[0] is the total since boot. Example: a first event of 5000
     * sets hasStepCount to 5000 and sends it to the server, whose todayStep then replaces
     * stepCount. The next event, 5010, gives thisStepCount 10 and adds 10 - 0; event 5013 gives 13
     * and adds 13 - 10 = 3. With the step detector, each event reporting 1.0 is one step.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (stepSensorType == Sensor.TYPE_STEP_COUNTER) {
            //event.values 参数解释 （当前开机到现在总的步数）
            val tempStep = event.values[0].toInt()
            //event.timestamp 参数解释
            val currenttime = event.timestamp / 1000000000//（从系统开机到现在的纳秒数）

            Log.d("glc", currenttime.toString())
            if (!hasRecord) {
                //首次回调时 被调用一次.
                hasRecord = true
                hasStepCount = tempStep
                getStepInfo(tempStep.toString())
            } else {
                //累加步数
                var thisStepCount = tempStep - hasStepCount
                stepCount += (thisStepCount - previousStepCount)
                previousStepCount = thisStepCount
            }
            // The binder's StepServiceCallback receives the raw total since boot, not stepCount.
            val callback = stepBinder.callback
            callback?.getStepCount(tempStep)
            LogUtils.d("step","tempStep" + tempStep)
            Log.d(TAG,"tempStep:" + tempStep)
        } else if (stepSensorType == Sensor.TYPE_STEP_DETECTOR) {
            if(event.values[0] == 1.0f){
                stepCount++
            }
        }
        updateNotification()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * 使用加速度传感器计步
     */
    private fun addBasePedometerListener() {
        // Unregisters any earlier StepCount detector before creating a new one, and seeds the new
        // one with the current stepCount so counting continues from it.
        sensorManager?.unregisterListener(mStepCount?.stepDetector)
        mStepCount = StepCount()
        mStepCount?.setSteps(stepCount)
        // 获得传感器的类型，这里获得的类型是加速度传感器
        // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Null when sensorManager is null, false when registration fails; only true is logged as
        // usable.
        var sensorEventEnable: Boolean? = sensorManager?.registerListener(mStepCount?.stepDetector, sensor, SensorManager.SENSOR_DELAY_UI)


        // Each value the detector reports replaces stepCount rather than adding to it.
        mStepCount?.initListener(object : StepValuePassListener {
            override fun stepChanged(steps: Int) {
                stepCount = steps
                updateNotification()
            }
        })
        if (sensorEventEnable == true) {
            LogUtils.v(TAG, "加速度传感器可以使用")
            Log.d(TAG, "加速度传感器可以使用")
        } else {
            LogUtils.v(TAG, "加速度传感器无法使用")
            Log.d(TAG, "加速度传感器无法使用")
        }

    }


    /**
     * 持久化
     * */
    private fun save() {
        // Writes the count as text under today's date only while the date still equals
        // CURRENT_DATE. After a date change it starts a new day through initTodayData and writes
        // nothing in that call.
        var tempCurrentDate = Utils.getNowDate()
        if (TextUtils.equals(CURRENT_DATE, tempCurrentDate)) {
            DBUtils.getInstance().setTodayStep(tempCurrentDate, stepCount.toString())
        } else {
            initTodayData()
        }
    }

    /**
     * Undoes the registrations made since onCreate: foreground state, receiver, both kinds of
     * sensor listener, the save timer and the RxBus subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.stopForeground(true)
        unregisterReceiver(this.mBatInfoReceiver)
        sensorManager?.unregisterListener(this)
        sensorManager?.unregisterListener(mStepCount?.stepDetector)
        time?.cancel()
        mSaveStepCountDisposable?.dispose()
        mSaveStepCountObservable?.let { RxBus.get().unregister("save_step_count", it) }
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * 更新步数到各页面去.
     * */
    private fun updateNotification() {
        // Publishes the count to the "update_usercenter_step_count" RxBus event and to the
        // UpdateUiCallBack, then writes it into both the collapsed and the expanded custom layout.
        RxBus.get().post("update_usercenter_step_count", stepCount)
        if (mCallback != null) {
            mCallback?.updateUi(stepCount)
        }
        mNotification?.let {
            val views = it.contentView;
            views?.setTextViewText(R.id.id_layout_notification_step, stepCount.toString())
        }

        mNotification?.let {
            val views = it.bigContentView;
            views?.setTextViewText(R.id.id_layout_big_notification_step, stepCount.toString())
        }
        // Reuses id 1 from initNotificationManager, so the existing notification is replaced
        // rather than a new one added.
        mNotificationManager?.notify(1, mNotification);

    }

    /**
     * 对外提供方法 更新计步.
     * */
    fun updateStepNum(){
        updateNotification()
    }

    /***
     * 提交步数并从服务器获取今日步数.
     * */
    private fun getStepInfo(step: String) {
        // Sends the sensor's total since boot as a string; the server's todayStep, or 0 when the
        // response is null, becomes the current count.
        Log.d(TAG, step);
        ApiClient.getTaskInfoApi().getStepInfo(step)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(object : BaseObserver<StepEntity>() {
                    override fun onSuccess(response: StepEntity?) {
                        stepCount = response?.todayStep ?: 0
                        updateNotification();
                    }

                    // Clearing hasRecord and previousStepCount makes the next counter event take a
                    // fresh baseline and retry this request.
                    override fun onFailure(e: Throwable?, errorCode: String?, msg: String?) {
                        hasRecord = false
                        previousStepCount = 0
                    }
                });
    }


    /*****
     * 通知的创建在这个service中.
     *  notification 点击 返回主页面
     */
    private fun initNotificationManager() {
        // Builds the ongoing notification once; on API 26 and above it first creates channel "1"
        // and attaches that id to the builder.
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = Notification.Builder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationChannel = NotificationChannel("1", "消息通知", NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.enableLights(true); //开启指示灯
            mNotificationManager?.createNotificationChannel(mNotificationChannel);
            mBuilder?.setChannelId("1");
        }
        val mRemoteViews = RemoteViews(packageName, R.layout.layout_notification)
        val mBigRemoteViews = RemoteViews(packageName, R.layout.layout_big_notification)
        // 点击的事件处理
        ///PendingIntent.FLAG_UPDATE_CURRENT Take the last notification action button into account, replace the extras with the ones of the current action
        ///PendingIntent 如果描述的意图已经存在，并保持在系统内保持原样，并仅替换他的额外数据与新的意图的。
        mBuilder?.setSmallIcon(R.mipmap.ic_launcher)
        var mIntent = Intent(AppliContext.get(), ZXMainActivity::class.java)
        // Tapping the layout opens ZXMainActivity; FLAG_UPDATE_CURRENT keeps one PendingIntent for
        // this request code and replaces its extras.
        val mPendingIntent = PendingIntent.getActivity(AppliContext.get(), R.string.app_name, mIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        //PendingIntent 的功能是：采用特定的机制来于Intent，使Intent看起来是来源于一个client进程（这里的client进程是指你的客户程序）
        mRemoteViews.setOnClickPendingIntent(R.id.id_layout_notification_layout, mPendingIntent)//布局id
        // API 24 and above get separate collapsed and expanded custom views; older versions get
        // only the collapsed view through setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            mBuilder?.setCustomBigContentView(mBigRemoteViews);  ///展开布局
            mBigRemoteViews.setOnClickPendingIntent(R.id.id_layout_notification_layout, mPendingIntent)//布局id
            mBuilder?.setCustomContentView(mRemoteViews)        ///设置状态时需要显示的自定义视图

        } else {
            mBuilder?.setContent(mRemoteViews)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder?.setVisibility(Notification.VISIBILITY_PUBLIC)
        }

        mBuilder?.setPriority(Notification.PRIORITY_MAX)//设置通知的优先级，PRIORITY_DEFAULT， PRIORITY_HIGH， PRIORITY_LOW， PRIORITY_MAX
        mBuilder?.setOngoing(true)// 用户不能清除这个通知，该通知仅通过 cancel()方法或者通知栏被用户手动展开和消失时才被取消。
        mBuilder?.setWhen(System.currentTimeMillis())//设置通知时间，默认为系统发出通知的时间，通常不用设置
        mBuilder?.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))//下拉显示的大图标
        mBuilder?.setAutoCancel(true)

        mNotification = mBuilder?.build()
        mNotificationManager?.notify(1, mNotification);
    }

    /**
     * Handed to bound clients so they can reach the service and set the StepServiceCallback that
     * onSensorChanged calls.
     */
    inner class StepBinder : Binder() {
        var callback: StepServiceCallback? = null;
        val service: StepService
            get() {
                return this@StepService;
            }
        fun setStepCacllback(callback2: StepServiceCallback?) {
            this.callback = callback2;
        }
    }


    /**
     * Counts down one save period; onTick does nothing, only the finish matters.
     */
    public inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {

        }

        /**
         * Saves, then starts a new timer with the current duration, so a save repeats every period
         * for as long as the service runs.
         */
        override fun onFinish() {
            time?.cancel()
            save();
            startTimeCount();
        }

    }

    /**
     * Companion fields are shared by every instance for as long as the class stays loaded.
     */
    companion object {
        /**
         * Save period in milliseconds, switched between 30000 and 60000 by the screen broadcasts.
         */
        private var duration = 30000  /// 保存时间.
        /**
         * Date string of the day being counted; set by initTodayData and compared with
         * Utils.getNowDate by save and isNewDay.
         */
        private var CURRENT_DATE = ""
        /**
         * Set only when a hardware step sensor is chosen; onSensorChanged reads it to pick how
         * events are interpreted.
         */
        private var stepSensorType = -1
        const val STEP_NUM = 1000

    }

}
