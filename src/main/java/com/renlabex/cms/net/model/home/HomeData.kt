/*
 * Carries the home page's two NovelEntity lists; both stay null until assigned.
 */
package com.renlabex.cms.net.model.home

import com.renlabex.cms.net.model.data.NovelEntity

/**
 * 接受首页的数据
 */
class HomeData {
    var verData: List<NovelEntity> ? = null
    var horData: List<NovelEntity> ? = null
}
