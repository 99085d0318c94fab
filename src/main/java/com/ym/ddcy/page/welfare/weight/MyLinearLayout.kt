/*
 * LinearLayoutManager subclass whose vertical scroll check returns the parent's answer unchanged.
 */
package com.ym.ddcy.page.welfare.weight

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

class MyLinearLayout : LinearLayoutManager {

 constructor(context: Context) : super(context){}

 override fun canScrollVertically(): Boolean {
  return super.canScrollVertically()
 }
}
