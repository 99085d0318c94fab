/*
 * Callbacks an ad dialog host implements for closing, clicks and dismissal.
 */
package com.renlabex.cms.ad.dialog

import android.view.View

interface AdDialogCallback {
    fun adClose()
    fun onClick(v: View)
    fun dismissAd(v: View)
}
