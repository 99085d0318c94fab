package com.ym.ddcy

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.renlabex.cms.net.ApiClient
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.serve
import com.ym.ddcy.AppRunner.texts
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.bookshelf.view.CategoryActivity
import com.ym.ddcy.page.bookshelf.view.DetailsActivity
import com.ym.ddcy.page.bookshelf.view.ShowNovelActivity
import com.ym.ddcy.page.main.NovelActivity
import com.ym.ddcy.page.main.ZXMainActivity
import com.ym.ddcy.page.user.service.StepService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn

internal fun shown(a: Activity) = texts(a.window.decorView)
internal fun tap(a: Activity, text: String) = AppRunner.tap(a.window.decorView, text)
/** The books on the user's shelf at the backend stand-in, read with the app's own client. */
internal fun shelf() = ApiClient.collectDataApi.getCollectData().blockingFirst().data!!.mapNotNull { it.rowKey }

/** The bookstore as the app reaches it: the step page's task "阅读小说5分钟" (appmodel 32) opens the novel section. */
internal fun shop(main: ZXMainActivity = run { serve(StepService::class.java); launch() }): NovelActivity {
    main.findViewById<View>(R.id.id_activity_main_tab_step).performClick()
    tap(main, "阅读小说5分钟")
    return follow<NovelActivity>(main).also { shop -> waitFor { "精品推荐" in shown(shop) } }
}

@RunWith(RobolectricTestRunner::class)
class NovelTest {
    @Before
    fun fresh() { StandIn.start(); StandIn.reset() }

    /** J16: the bookstore shows the stand-in's books under its groups. */
    @Test
    fun bookstoreShowsBooks() {
        val shown = shown(shop())
        assertTrue(shown.toString(), shown.containsAll(listOf("排行榜", "分类", "精品推荐", "青石镇的夜行人", "林舟")))
    }

    /** J17: 排行榜 opens its tag list: five books in the head row, the rest below, each can be shelved. */
    @Test
    fun tagListShowsItsBooks() {
        val shop = shop()
        tap(shop, "排行榜")
        val list = follow<Activity>(shop)
        val shown = waitFor { shown(list).takeIf { "月面来客" in it } } ?: shown(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("排行榜", "大神佳作", "青石镇的夜行人", "古宅钟声", "月面来客")))
        tap(list, "加入书架")
        assertTrue(waitFor { "n1006" in shelf() } == true)
    }

    /** J18: 分类 lists the categories; one opens the books of that category only, each can be shelved. */
    @Test
    fun categoryListsItsBooks() {
        val shop = shop()
        tap(shop, "分类")
        val cate = follow<Activity>(shop)
        tap(cate, "言情")
        val list = follow<Activity>(cate)
        val shown = waitFor { shown(list).takeIf { "云上花开" in it } } ?: shown(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("言情", "云上花开", "雨巷里的信")))
        assertFalse(shown.contains("青石镇的夜行人"))
        tap(list, "加入书架")
        assertTrue(waitFor { "已加入" in shown(list) } == true)
        assertTrue("n1002" in shelf())
    }

    /** J19: the bookstore's 精选 opens the channel pages; a section's 更多 lists its channel; 女频 shows the books for women only, each can be shelved. */
    @Test
    fun channelPageShowsItsBooks() {
        val shop = shop()
        tap(shop, "精选")
        val page = follow<CategoryActivity>(shop)
        tap(page, "更多 >")
        assertEquals("男生", shadowOf(page).nextStartedActivity.getStringExtra("channel"))
        tap(page, "女频")
        val shown = waitFor { shown(page).takeIf { "云上花开" in it } } ?: shown(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("今日大热", "云上花开")))
        assertFalse(shown.contains("青石镇的夜行人"))
        tap(page, "加入书架")
        assertTrue(waitFor { "n1002" in shelf() } == true)
    }

    /** J20: a book opens its details, whose banner opens its page; the catalog lists its chapters; a chapter opens the reader there. */
    @Test
    fun detailsShowChaptersAndOpenOne() {
        val shop = shop()
        tap(shop, "青石镇的夜行人")
        val details = follow<DetailsActivity>(shop)
        assertTrue(shown(details).containsAll(listOf("青石镇的夜行人", "林舟", "完结共3章")))
        val banner = details.findViewById<ViewGroup>(R.id.details_text_catalog_layout_banner_layout)
        waitFor { (banner.getChildAt(0) as? ViewPager)?.getChildAt(0) }!!.performClick()
        assertEquals(ShowNovelActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        details.findViewById<View>(R.id.details_text_catalog_layout).performClick()
        tap(details, "第二章 老井")
        val read = shadowOf(details).nextStartedActivity
        assertEquals("n1001", read.getStringExtra("bookId"))
        assertEquals(2, read.getIntExtra("chapterIndex", 0))
    }
}
