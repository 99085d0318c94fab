package com.renlabex.cms.common

import android.view.View

interface OnRecycleItemClickListener<T> {

    /**
     * 点击事件
     *
     * @param view
     * @param position
     * @param data
     */
    fun onItemClick(view: View, position: Int, data: T)
}
