/*
 * Receives the doubled sign-in award and shows it in the new sign-in double dialog, using the
 * activity, listener and ad entity held by the video callback.
 */
package com.renlabex.cms.ad.dialog

import com.renlabex.cms.net.model.CoinEntity

class SignInDoubleCoinsCallback internal constructor(private val outer: SignInDoubleVideoCallback) : AdDialogContract.SiginCoinsDoubleView {

    override fun doublingSignAward(result: CoinEntity?) {
        AdDialog.showDialog(outer.outer.activity, result, outer.entity, outer.outer.mOnClickListener, AdDialog.SIGN_IN_DOUBLE_NEW)
    }

}
