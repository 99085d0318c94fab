/*
 * Clickable text span that, when tapped, opens a fixed web page under a fixed title through
 * JumpUtils.h5Jump; the tapped widget is ignored.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.text.style.ClickableSpan
import android.view.View
import com.ym.ddcy.utils.JumpUtils

class CenterDialogShowPrivacyProtocolClickPrivat1:ClickableSpan(){
    override fun onClick(widget: View) {
        JumpUtils.h5Jump("隐私政策","https://novel.example/agreement/privacy.html")
    }
}
