/*
 * Groups many nullable Value slots under one object, with one property per placement name, and all
 * of them start as null. Nothing here fills them in, so any reader must handle null for each
 * placement it looks up.
 */
package com.renlabex.cms.net.model

class SlotCfg {
    var splash: Value? = null
    var mini_video: Value? = null
    var slot_machine_video: Value? = null
    var mini_video_list: Value? = null
    var feed: Value? = null
    var bookrack: Value? = null
    var bubble_popup: Value? = null
    /**
     * Kotlin names are case-sensitive, so mixed-case names such as transform_limit_Video must be
     * used exactly as written.
     */
    var transform_limit_Video: Value? = null
    var news_content_bigimg: Value? = null        //新闻资讯内文banner（大图）
    var news_content_3img: Value? = null         //新闻资讯内文banner（3图）
    var slot_machine_result_pop_bigimage: Value? = null         //摇一摇结果页面红包弹窗
    var exciting_video: Value? = null         //激励视频
    var novel_detail: Value? = null
    var novel_content_bottom: Value? = null         //小说内文bannner
    var clock_in_video: Value? = null         //签到基础视频奖励
    var signin_popup_video: Value? = null         //签到弹窗视频
    var signin_popup_bigimage: Value? = null         //签到弹窗
    /**
     * signin_popup is separate from signin_popup_bigimage and signin_popup_video, and each keeps
     * its own slot with a null default.
     */
    var signin_popup: Value? = null
    var chengjiu_popup_video: Value? = null         //成就弹窗视频
    var chengjiu_popup_bigimage: Value? = null         //成就弹窗
    var bubble_popup_video: Value? = null         //气泡弹窗视频
    var daily_active_video: Value? = null         //日常活跃视频
    var daily_active_bigimage: Value? = null         //日常活跃大图
    var prize_draw_bottom: Value? = null         //转盘低部位文
    var prize_draw_result: Value? = null         //转盘视频奖励（结果翻倍）
    var prize_draw_video: Value? = null         //转盘视频奖励（下次转翻倍）
    var signIn_result: Value? = null         //签到结果视频
    var novel_time_award: Value? = null         //新小说翻倍视频
    /**
     * The declaration is split over two lines, but the slot behaves like every other one.
     */
    var novel_mini_award_video: Value? =
        null
    var novel_feed_award_video: Value? = null
    var novel_svideos_awardt_video: Value? = null
    var novel_content_bigimg: Value? = null
    var novel_short_video_feed: Value? = null         //短视频列表信息流
}
