package com.ym.ddcy

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ym.ddcy.AppRunner.dialog
import com.ym.ddcy.AppRunner.follow
import com.ym.ddcy.AppRunner.launch
import com.ym.ddcy.AppRunner.serve
import com.ym.ddcy.AppRunner.waitFor
import com.ym.ddcy.page.bookshelf.view.DetailsActivity
import com.ym.ddcy.page.bookshelf.view.FindBookActivity
import com.ym.ddcy.page.bookshelf.view.HistoryActivity
import com.ym.ddcy.page.home.view.HomeHeadSearchActivity
import com.ym.ddcy.page.user.activity.SlotMachineActivity
import com.ym.ddcy.page.user.service.StepService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class ShelfTest {
    @Before
    fun fresh() { StandIn.start(); StandIn.reset() }

    /** J24: "加入书架" on a book's details puts it on the shelf; the heart takes it off again. */
    @Test
    fun detailsAddAndRemove() {
        val shop = shop()
        tap(shop, "青石镇的夜行人")
        val details = follow<DetailsActivity>(shop)
        tap(details, "加入书架")
        assertTrue(waitFor { "已加入" in shown(details) } == true)
        assertTrue("n1001" in shelf())
        details.findViewById<View>(R.id.details_collection_normal).performClick()
        assertTrue(waitFor { "加入书架" in shown(details) } == true)
        assertFalse("n1001" in shelf())
    }

    /** J24: leaving the reader of a book not on the shelf offers to add it; "加入书架" there does. */
    @Test
    fun readerExitOffersShelf() {
        val shop = shop()
        tap(shop, "青石镇的夜行人")
        val details = follow<DetailsActivity>(shop)
        tap(details, "开始阅读")
        val read = follow<Activity>(details)
        read.findViewById<View>(R.id.id_layout_read_back).performClick()
        dialog(R.id.id_dialog_readbook_add)!!.findViewById<View>(R.id.id_dialog_readbook_add).performClick()
        assertTrue(waitFor { "n1001" in shelf() } == true)
        assertTrue(read.isFinishing)
    }

    /** J25: a book added in the bookstore is on the main screen's bookshelf, and opens the reader there; J06: a navigation tile there opens its module. */
    @Test
    fun shelfListsAddedBook() {
        serve(StepService::class.java)
        val main = launch()
        val shop = shop(main)
        tap(shop, "加入书架")
        assertTrue(waitFor { "已加入" in shown(shop) } == true)
        main.findViewById<View>(R.id.id_activity_main_tab_collect).performClick()
        tap(main, "青石镇的夜行人")
        assertEquals("n1001", shadowOf(main).nextStartedActivity.getStringExtra("bookId"))
        tap(main, "老虎机")
        assertEquals(SlotMachineActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<RecyclerView>(R.id.id_fragment_collect_content).scrollToPosition(3)
        AppRunner.idle()
        assertTrue(shown(main).contains("添加喜欢的小说"))
    }

    /** J26: after reading the last chapter of a shelved book the shelf offers to go on there, in its row (though another book was shelved since) and its 最近阅读 header. */
    @Test
    fun continueLastNovel() {
        serve(StepService::class.java)
        val main = launch()
        val shop = shop(main)
        tap(shop, "青石镇的夜行人")
        val details = follow<DetailsActivity>(shop)
        tap(details, "加入书架")
        details.findViewById<View>(R.id.details_text_catalog_layout).performClick()
        tap(details, "第三章 守夜人")
        follow<Activity>(details)
        tap(shop, "排行榜")
        tap(follow(shop), "加入书架")
        assertTrue(waitFor { "n1006" in shelf() } == true)
        main.findViewById<View>(R.id.id_activity_main_tab_collect).performClick()
        tap(main, "继续阅读")
        val next = shadowOf(main).nextStartedActivity
        assertEquals("n1001" to 3, next.getStringExtra("bookId") to next.getIntExtra("chapterIndex", 0))
        tap(main, "最近阅读：")
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("chapterIndex", 0))
    }

    /** J26: news read on the home page are listed in the reading history, opened from the shelf, and can be deleted there. */
    @Test
    fun historyListsReadNews() {
        val main = launch()
        tap(main, "小城开通首条无人驾驶公交线路")
        shadowOf(main).nextStartedActivity
        main.findViewById<View>(R.id.id_activity_main_tab_collect).performClick()
        tap(main, "查看 >")
        val history = follow<HistoryActivity>(main)
        assertTrue(shown(history).contains("小城开通首条无人驾驶公交线路"))
        history.findViewById<View>(R.id.id_layout_news_del).performClick()
        assertTrue(waitFor { "小城开通首条无人驾驶公交线路" !in shown(history) } == true)
    }

    /** J27: the bookstore's search header opens the search; a word of one title finds that book, the first recommendation below it; an empty one searches nothing. */
    @Test
    fun searchFindsTitle() {
        val shop = shop()
        tap(shop, "搜索书名或作者")
        val search = follow<HomeHeadSearchActivity>(shop)
        assertTrue(waitFor { "夜行人" in shown(search) } == true)
        tap(search, "搜索")
        assertTrue(shown(search).contains("换一换"))
        val box = search.findViewById<EditText>(R.id.id_item_search_head_search)
        box.setText("守望")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = waitFor { shown(search).takeIf { "陈默" in it } } ?: shown(search)
        assertTrue(found.toString(), found.containsAll(listOf("星河尽头的守望者", "青石镇的夜行人")))
        assertFalse(found.contains("林舟"))
        tap(search, "加入书架")
        assertTrue(waitFor { "n1003" in shelf() } == true)
    }

    /** J27: the find-book page (no caller in the app) lists the books a keyword finds; an empty keyword opens nothing. */
    @Test
    fun findBookListsMatches() {
        val find = AppRunner.start<FindBookActivity>(Intent(launch(), FindBookActivity::class.java))
        tap(find, "搜索")
        assertNull(shadowOf(find).nextStartedActivity)
        find.findViewById<EditText>(R.id.id_item_search_head_search).setText("花开")
        tap(find, "搜索")
        val list = follow<Activity>(find)
        assertTrue(waitFor { shown(list).containsAll(listOf("花开", "云上花开")) } == true)
    }
}
