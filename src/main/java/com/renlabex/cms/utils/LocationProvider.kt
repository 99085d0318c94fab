/*
 * A process-wide singleton wraps an AMap location client and stores the city once a fix succeeds.
 * startLocation saves the callback and starts the client. onLocationChanged stores the city
 * through SettingPreference and calls the callback with (0, 0) on success. For any non-null result
 * it then stops and destroys the client and sets released, so the next startLocation builds a new
 * client with the same option.
 */
package com.renlabex.cms.utils

import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.renlabex.cms.ad.upload.Utils.AdCallback

class LocationProvider private constructor(context: Context) : AMapLocationListener {
    var mlocationClient: AMapLocationClient = AMapLocationClient(context)
    var mLocationOption: AMapLocationClientOption = AMapLocationClientOption()
    private var mListener: AdCallback<Int>? = null
    /**
     * Clients re-created after release use this application context rather than the caller's
     * context.
     */
    private val appContext: Context = context.applicationContext
    private var released = false

    companion object {
        @Volatile
        private var instance: LocationProvider? = null

        fun getInstance(context: Context): LocationProvider {
            // Double-checked locking with @Volatile gives concurrent first callers one instance.
            // The context passed on later calls is ignored.
            return instance ?: synchronized(LocationProvider::class) {
                instance ?: LocationProvider(context).also { this.instance = it }
            }
        }
    }

    init {
        //初始化client
        mlocationClient.setLocationListener(this)
        //设置定位参数
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // The interval between fixes is 2000 ms while the client runs continuously.
        mLocationOption.interval = 2000
        mlocationClient.setLocationOption(mLocationOption)
    }

    /**
     * 开始定位
     */
    fun startLocation(mListener: AdCallback<Int>?) {
        this.mListener = mListener
        // A destroyed client is replaced rather than restarted.
        if (released) {
            mlocationClient = AMapLocationClient(appContext)
            mlocationClient.setLocationListener(this)
            mlocationClient.setLocationOption(mLocationOption)
            released = false
        }
        mlocationClient.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                SettingPreference.setCity(amapLocation.city)
                Log.d("Param", "Param.city:  " + SettingPreference.getCity())

                mlocationClient.stopLocation()

                mListener?.onResult(0, 0)
            } else {
                //定位失败:
                LogUtils.e("AmapError", "location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo)
            }

            // This runs after failures too, so an error also ends location and never reaches the
            // callback. A null location leaves the client running.
            mlocationClient.stopLocation()
            mlocationClient.onDestroy()
            released = true
        }
    }

}
