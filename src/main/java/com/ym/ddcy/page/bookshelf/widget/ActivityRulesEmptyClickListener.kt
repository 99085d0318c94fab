/*
 * Singleton click listener whose handler does nothing, so one instance can serve many views.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.view.View

internal object ActivityRulesEmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {}
}
