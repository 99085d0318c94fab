/*
 * Lets the user pick age, gender, weight and height from a bottom-sheet scroll picker, stores each
 * choice through SettingPreference and then posts all four values to the user API. Each row click
 * builds a value list and passes it to showDialog with a type code. Scrolling or tapping the
 * picker updates txtStr, and the confirm button hands txtStr to onConfirm, which writes the field
 * chosen by type and then calls savaData. init must run initBottomDialog before any row can open
 * the picker, because the dialog and the picker view are created there. data() fills the rows from
 * stored preferences.
 */
package com.ym.ddcy.page.user.activity

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.utils.JumpUtils
import com.ym.ddcy.widget.pickerview.ScorllPickerView
import com.ym.ddcy.widget.pickerview.ScrollPickerAdapter
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.BaseActivity
import com.renlabex.cms.net.ApiClient
import com.renlabex.cms.net.RxSchedulers
import com.renlabex.cms.net.callback.BaseObserver
import com.renlabex.cms.utils.SettingPreference
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

class StepSettingsActivity : BaseActivity() {

  var bottomSheetDialog: BottomSheetDialog? = null
  var recycleView: ScorllPickerView? = null
  /**
   * Field the open picker edits: 1 is age, 2 gender, 3 weight and 4 height. showDialog sets it and
   * onConfirm reads it.
   */
  var type = 0

  override fun layoutID(): Int {
    return R.layout.activity_step_settings
  }

  override fun init() {
    initListener()
    initBottomDialog()
  }

  override fun data() {
    super.data()
    initView()
  }

  fun initListener() {
    findViewById<RelativeLayout>(R.id.item_setting_age_layout)?.setOnClickListener {
      val list: MutableList<String> = ArrayList()
      // Ages 6 to 70 inclusive give 65 plain numeric entries.
      for (i in 6..70) {
        list.add("" + i)
      }
      showDialog(list, 1)
    }

    findViewById<RelativeLayout>(R.id.item_setting_gender_layout)?.setOnClickListener {
      val list: MutableList<String> = ArrayList()

      list.add("男")
      list.add("女")
      showDialog(list, 2)
    }
    findViewById<RelativeLayout>(R.id.item_setting_weight_layout)?.setOnClickListener {
      val list: MutableList<String> = ArrayList()
      for (i in 30..100) {
        // Weight labels carry a "kg" suffix, from "30kg" to "100kg". onConfirm and savaData strip
        // the suffix off again.
        list.add("" + i + "kg")
      }
      showDialog(list, 3)
    }
    findViewById<RelativeLayout>(R.id.item_setting_height_layout)?.setOnClickListener {
      val list: MutableList<String> = ArrayList()
      // Height labels run from "120cm" to "210cm".
      for (i in 120..210) {
        list.add("" + i + "cm")
      }
      showDialog(list, 4)
    }
    findViewById<RelativeLayout>(R.id.item_setting_bmi_layout)?.setOnClickListener {
      JumpUtils.jumpBIMActivity()
    }

    findViewById<RelativeLayout>(R.id.id_activity_bind_phone_back_layout)?.setOnClickListener {
      finish()
    }
  }

  /**
   * The picker's current text, written by the scroll and click listeners. showDialog does not
   * reset it, so it holds the last reported value until a scroll or click replaces it.
   */
  var txtStr: String? = ""
  fun initBottomDialog() {
    // The dialog and its content view are built once and reused. showDialog only swaps the
    // picker's adapter.
    bottomSheetDialog = BottomSheetDialog(this, R.style.step_dialog)
    val view = View.inflate(this, R.layout.dialog_settings_bottom_layout, null)
    recycleView = view.findViewById(R.id.nested_scroll_view)
    view.findViewById<TextView>(R.id.dialog_confirm).setOnClickListener {
      // onConfirm runs before dismiss, so the value is stored as the sheet closes.
      onConfirm()
      bottomSheetDialog?.apply {
        dismiss()
      }
    }
    view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
      bottomSheetDialog?.apply {
        dismiss()
      }
    }


    bottomSheetDialog?.setContentView(view)
    // The behavior comes from the content view's parent, which exists only after setContentView.
    // Making it non-hideable keeps the sheet from being swiped into the hidden state.
    val mBehavior = BottomSheetBehavior.from(view.parent as View)
    mBehavior.setHideable(false)
  }

  /**
   * These fields mirror the last confirmed values, with weight and height held as bare numbers.
   * savaData reads SettingPreference rather than these fields.
   */
  var ageStr: String? = ""
  var genderStr: String? = ""
  var weightStr: String? = ""
  var heightStr: String? = ""
  fun onConfirm() {
    when (type) {
      1 -> {
        ageStr = txtStr
        findViewById<TextView>(R.id.setting_age_next_text)?.text = txtStr
        SettingPreference.setAgeDate(txtStr)
      }
      2 -> {
        genderStr = txtStr
        findViewById<TextView>(R.id.setting_gender_next_text)?.text = txtStr
        SettingPreference.setGenderDate(txtStr)
      }
      3 -> {
        findViewById<TextView>(R.id.setting_weight_next_text)?.text = txtStr
        SettingPreference.setWeightDate(txtStr)
        // For "65kg", indexOf returns 2 and substring(0, 2) gives "65".
        weightStr = txtStr?.substring(0, txtStr?.indexOf("kg")!!)
      }
      4 -> {
        findViewById<TextView>(R.id.setting_height_next_text)?.text = txtStr
        SettingPreference.setHeightDate(txtStr)
        heightStr = txtStr?.substring(0, txtStr?.indexOf("cm")!!)
      }
    }
    // Runs after every confirm, so changing a single field resends all four.
    savaData()

  }

  fun showDialog(list: List<String>, type: Int) {
    // Stored before the dialog shows, so the confirm handler knows which field to write.
    this.type = type
    val manager = LinearLayoutManager(this)
    //To set LayoutManager
    recycleView?.layoutManager = manager
    val adapter: ScrollPickerAdapter<String> = ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(this)
        .setDataList(list)
        .selectedItemOffset(2)
        .visibleItemNumber(5)
        .setItemViewProvider(null)
        .setOnScrolledListener(object : ScrollPickerAdapter.OnScrollListener {
          override fun onScrolled(currentItemView: View?) {
            // Reads the text of the item view the picker reports after a scroll. A null view
            // leaves txtStr null.
            txtStr = currentItemView?.findViewById<TextView>(R.id.item_step_content)?.text?.toString()

          }
        })
        .setOnClickListener(object : ScrollPickerAdapter.OnClickListener {
          override fun onSelectedItemClicked(view: View) {
            // The tapped item's tag is taken as its string value, and the list scrolls to that
            // item's position.
            val itemContent = view.tag as String
            val position = manager.getPosition(view)
            recycleView?.scrollToPosition(position)
            txtStr = itemContent.toString()

          }
        })
        .build()
    // A fresh adapter on each open replaces the previous list.
    recycleView?.adapter = adapter
    bottomSheetDialog?.show()
  }

  fun initView() {
    findViewById<TextView>(R.id.setting_age_next_text)?.apply {
      // A missing preference shows as empty text.
      text = SettingPreference.getAgeDate() ?: ""
    }
    findViewById<TextView>(R.id.setting_gender_next_text)?.apply {
      text = SettingPreference.getGenderDate() ?: ""
    }
    findViewById<TextView>(R.id.setting_weight_next_text)?.apply {
      text = SettingPreference.getWeightDate() ?: ""
    }
    findViewById<TextView>(R.id.setting_height_next_text)?.apply {
      text = SettingPreference.getHeightDate() ?: ""
    }


  }

  fun savaData() {
    AppliContext.get().runOnUiThread {
      var weight = SettingPreference.getWeightDate() ?: ""
      var height = SettingPreference.getHeightDate() ?: ""
      // A missing height defaults to "170" and a missing weight to "60". A stored "175cm" becomes
      // "175".
      height = if (height.isEmpty()) "170" else height.substring(0, height.indexOf("cm"))
      weight = if (weight.isEmpty()) "60" else weight.substring(0, weight.indexOf("kg"))
      // A missing gender is treated as the first label. The first label maps to "1" and anything
      // else to "2".
      var sex = SettingPreference.getGenderDate() ?: "男"
      sex = if (TextUtils.equals(sex, "男")) "1" else "2"
      // Age defaults to "20" when absent. The arguments go in the order sex, weight, age, height.
      ApiClient.userApi.saveUserInfo(sex, weight, SettingPreference.getAgeDate()
          ?: "20", height).compose(RxSchedulers.observableIO2Main())
          .subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(result: Any?) {
              result?.apply {
                // The result's string form is parsed as JSON only to log it.
                val json = JSONObject(result.toString())
                Log.d("qbs", "result:$json")
              }
            }

            override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
              Log.d("qbs", "code:" + code + "------errorMsg:" + errorMsg + "---")

            }

          })
    }

  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /**
   * A one-method callback that hands a text value back to its caller.
   */
  interface ResultCallback {
    /*对外公布的回调方法*/
    fun onCallback(text: String)
  }


}
