package com.ym.ddcy.page.user.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ym.ddcy.R
import com.ym.ddcy.page.user.adapter.MessageAdapter
import com.renlabex.cms.common.BaseActivity

/**
 * 消息中心: the message list, with a hint while it is empty.
 */
class MessageActivity : BaseActivity() {

    private val mAdapter = MessageAdapter()

    override fun layoutID(): Int = R.layout.activity_message

    override fun init() {
        findViewById<TextView>(R.id.id_activity_message_title).text = intent.getStringExtra("title") ?: "消息中心"
        findViewById<View>(R.id.id_activity_message_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.id_activity_message_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        findViewById<View>(R.id.id_activity_message_empty).visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
