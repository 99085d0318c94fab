/*
 * Shows a NativeTaskFragment in the task container under a back icon that finishes the activity.
 */
package com.ym.ddcy.page.welfare.activity

import android.view.View
import android.widget.ImageView
import com.ym.ddcy.R
import com.ym.ddcy.page.home.activity.NativeTaskFragment
import com.renlabex.cms.common.BaseActivity

class NativeTaskActivity: BaseActivity() {
    override fun layoutID(): Int {
        return R.layout.activity_native_task
    }

    override fun init() {
        findViewById<ImageView>(R.id.id_activity_navite_task_back)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        initFragment()
    }

    private fun initFragment() {
        val fragmentTransation = supportFragmentManager.beginTransaction()
        val currentFragment = NativeTaskFragment()
        fragmentTransation.replace(R.id.id_activity_navite_task_content, currentFragment)
        fragmentTransation.commitAllowingStateLoss()
        // Runs the commit at once, so the fragment is attached before setUserVisibleHint(true) is
        // called on it; commitAllowingStateLoss lets the replace proceed even after state has been
        // saved.
        supportFragmentManager.executePendingTransactions()
        currentFragment.setUserVisibleHint(true)
    }



}
