package com.renlabex.cms.net.model

class AdCfg {
    var app_id: String? = ""
    var slot_cfg: SlotCfg? = null
}
