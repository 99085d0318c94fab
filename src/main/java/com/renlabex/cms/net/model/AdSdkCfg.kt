/*
 * Groups ad configuration per provider, with one nullable AdCfg each.
 */
package com.renlabex.cms.net.model

/**
 * 广告sdk配置
 */
class AdSdkCfg {
    var gdt: AdCfg? = null
    var jrtt: AdCfg? = null
}
