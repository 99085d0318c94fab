/*
 * Clickable text span that, when tapped, opens another fixed web page under its own fixed title
 * through JumpUtils.h5Jump, ignoring the widget.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.text.style.ClickableSpan
import android.view.View
import com.ym.ddcy.utils.JumpUtils

class CenterDialogShowPrivacyProtocolClickUa1:ClickableSpan(){
    override fun onClick(widget: View) {
        JumpUtils.h5Jump("用户协议","https://novel.example/agreement/user.html")
    }
}
