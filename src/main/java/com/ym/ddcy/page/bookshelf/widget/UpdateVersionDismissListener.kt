/*
 * Singleton dismiss listener for the update dialog that stores the current date as the
 * cancel-update date in settings.
 */
package com.ym.ddcy.page.bookshelf.widget

import android.content.DialogInterface
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import com.renlabex.cms.utils.SettingPreference
import com.renlabex.cms.utils.Utils

/**
 * @Package com.ym.ddcy.page.bookshelf.widget
 */
internal object UpdateVersionDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        SettingPreference.setCancelUpdateDate(AppliContext.get(), Utils.getNowDate())
        // Clears the global flag that marks the update dialog as showing, so the flag drops on
        // every dismissal, however the dialog was closed.
        Constant.Switch.isShowUpdateDialoging = false
    }
}
