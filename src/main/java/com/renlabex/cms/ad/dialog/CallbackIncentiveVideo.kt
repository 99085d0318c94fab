package com.renlabex.cms.ad.dialog

/**
 * Told when a reward video closes.
 */
interface CallbackIncentiveVideo {
    fun adClose()
}
