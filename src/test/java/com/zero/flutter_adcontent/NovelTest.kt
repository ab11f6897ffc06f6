/*
 * Drives the novel story view through FlutterHostExample. It creates the view with a chosen
 * recommend page size, taps a story by its title to open the reader fragment, and checks what
 * reaches Dart on the view's channel and which reader pages are locked. Two tests build the SDK's
 * page decorator and lock cover directly after HostContext.init. They check which page gets a lock
 * layer, where that layer sits and which theme colour the cover takes.
 */
package com.zero.flutter_adcontent

import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.client.RectProvider
import com.bytedance.sdk.djx.proguard2.cover.BottomCoverLayer
import com.bytedance.sdk.djx.proguard2.cover.LockCoverView
import com.bytedance.sdk.djx.proguard2.locker.LockerPageDecorator
import com.bytedance.sdk.djx.proguard2.model.PageArgs
import com.bytedance.sdk.djx.proguard2.model.PageData
import com.bytedance.sdk.djx.proguard2.support.ReaderConfig
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.core.reader.depend.NovPageDrawHelper
import com.bytedance.sdk.nov.novsdk_core.R
import com.bytedance.sdk.nov.standin.NovReaderWidget
import com.dragon.reader.lib.util.ScreenUtils
import com.zero.flutter_adcontent.page.NativeViewFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NovelTest {
    private val host = FlutterHostExample()
    /**
     * Each view's channel is its view type and view id joined by a slash; the 3 here matches the
     * id that home passes to createView.
     */
    private val channel = "flutter_adcontent_view_novel_story/3"
    private val app = RuntimeEnvironment.getApplication()

    /**
     * canPullRefresh is false in every home here; the first test pairs a recPageSize of 3 with
     * three ranked rows.
     */
    private fun home(recPageSize: Int) = host.createView(NativeViewFactory.NOVEL_STORY, 3,
        mapOf("setTopOffset" to 0, "recPageSize" to recPageSize, "canPullRefresh" to false)).view

    /**
     * Collects the view and each descendant with that id, depth first in child order, so the lists
     * keep the order of the layout tree.
     */
    private fun views(view: View, id: Int): List<View> = (if (view.id == id) listOf(view) else listOf()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: listOf())

    /**
     * Walks up from the title's text view to the first ancestor with a click listener and taps it.
     * It then expects exactly one fragment, the reader; single throws if there are none or
     * several.
     */
    private fun read(view: View, title: String): NovReaderWidget {
        generateSequence(find(view, title)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
        return host.activity.supportFragmentManager.fragments.single() as NovReaderWidget
    }

    /**
     * A page counts as locked when, after turnTo, the reader's view contains a view with id
     * watch_video_layout.
     */
    private fun NovReaderWidget.locked(page: Int) = turnTo(page).let { requireView().findViewById<View>(R.id.watch_video_layout) != null }

    @Test
    fun homeListsRecommendBlockThenFeedThroughTheItemViews() {
        val view = home(3)
        assertEquals(listOf("1", "2", "3"), views(view, R.id.nov_item_home_rec_noimg_rank).map { (it as TextView).text.toString() })
        assertEquals(1, views(view, R.id.nov_item_home_feed_cover).size)
        // take(25) compares only the first 25 characters of the single text-only feed item's
        // content.
        assertEquals("The lift stopped at seven", (views(view, R.id.nov_item_home_feed_noimg_content).single() as TextView).text.take(25))
    }

    @Test
    fun tapSendsTheStoryToDart() {
        read(home(1), "Paper Moons")
        // lastToDart picks the newest call on this view's channel. The tap must send
        // onNovelHomeItemClick, with the story's title in its map.
        val sent = host.lastToDart(channel)!!
        assertEquals("onNovelHomeItemClick", sent.method)
        assertEquals("Paper Moons", (sent.arguments as Map<*, *>)["title"])
    }

    @Test
    fun readerLocksPagesUntilDartUnlocksThatBook() {
        val view = home(0)
        val reader = read(view, "The Salt Road")
        assertTrue(!reader.locked(1) && reader.locked(2))
        // The interceptor in ConfigUtils.getNovReaderConfig sends the book id as the String "2001"
        // in a one-entry map.
        assertEquals(mapOf("bookId" to "2001"), host.lastToDart(channel)!!.arguments)
        // Dart sends the id as the number 2001. novelMethodCall stores String.valueOf of it, which
        // is "2001", the same string the interceptor checks, and replies true.
        assertEquals(true, host.dart(channel, "unlock", mapOf("bookId" to 2001)))
        // Page 3 of the same book now reads freely, because unlockedBooks holds its id.
        assertTrue(!reader.locked(3))
        host.activity.supportFragmentManager.popBackStackImmediate()
        // Unlocking is per book id, so another book opened after popping the reader still locks
        // its page 2.
        assertTrue(read(view, "Paper Moons").locked(2))
    }

    @Test
    fun catalogueBoldsTheCurrentChapterAndFillsUntitledRows() {
        val reader = read(home(0), "Paper Moons")
        reader.turnTo(2)
        idle()
        val rows = reader.requireView().findViewById<ListView>(android.R.id.list).let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }
        assertEquals(listOf("Chapter 1: North Light", "Chapter 2: South Light", "Chapter 3: The Storm"), rows.map { it.text.toString() })
        // Boldness is tested by identity with Typeface.DEFAULT_BOLD, so any other bold typeface
        // would count as not bold; only the second row, the current chapter after turning to page
        // 2, passes.
        assertEquals(listOf(false, true, false), rows.map { it.typeface == Typeface.DEFAULT_BOLD })
    }

    @Test
    fun lockerPageDecoratorLocksOnlyInterceptedPages() {
        HostContext.init(app)
        // The page rect is 300 wide and 2000 tall. The 10 subtracted in the expected tops below is
        // the value given to NovPageDrawHelper.
        val client = ReaderClient(ReaderConfig(1, 0), NovPageDrawHelper(10), RectProvider(Rect(0, 0, 300, 2000)))
        // Builds three pages of book "b" with chapters 0, the given chapter and 2, runs the
        // decorator on them, and returns only the middle page's layers.
        fun layers(interceptor: INovLockerInterceptor?, chapter: Int, locker: AbsNovLockerView? = null) =
            arrayOf(PageData("b", 0, ""), PageData("b", chapter, ""), PageData("b", 2, "")).also {
                LockerPageDecorator(interceptor, locker, 0).onPagesPrepared(PageArgs(client, it))
            }[1].layers
        // Without an interceptor, no page is locked.
        assertTrue(layers(null, 1).isEmpty())
        // Chapter 0 gets no layer even when the interceptor asks to lock.
        assertTrue(layers({ true }, 0).isEmpty())
        // The interceptor receives the book id, so returning false for "b" leaves the page
        // unlocked.
        assertTrue(layers({ it != "b" }, 1).isEmpty())
        val cover = layers({ true }, 1).single()
        assertTrue(cover is LockCoverView)
        // The default cover is 400 dp tall, so its top is 2000 minus the pixel size of 400 dp,
        // minus 10.
        assertEquals(2000 - ScreenUtils.dp2px(app, 400f) - 10, cover.getLayerRect().top)
        // A custom locker whose child is 120 high becomes a BottomCoverLayer 120 high, with its
        // top at 2000 − 120 − 10 = 1870.
        val custom = object : AbsNovLockerView(app) {}.apply { addView(View(app), ViewGroup.LayoutParams(300, 120)) }
        val layer = layers({ true }, 1, custom).single()
        assertTrue(layer is BottomCoverLayer)
        assertEquals(listOf(2000 - 120 - 10, 120), listOf(layer.getLayerRect().top, layer.getLayerRect().height()))
        // A custom locker with no child falls back to the default LockCoverView, with the same
        // rect as the default cover.
        val unmeasured = layers({ true }, 1, object : AbsNovLockerView(app) {}).single()
        assertTrue(unmeasured is LockCoverView)
        assertEquals(cover.getLayerRect(), unmeasured.getLayerRect())
    }

    @Test
    fun lockCoverTakesTheReaderThemeColour() {
        HostContext.init(app)
        val colors = listOf(R.color.nov_reader_white_theme_bg, R.color.nov_reader_yellow_theme_bg, R.color.nov_reader_green_theme_bg,
            R.color.nov_reader_blue_theme_bg, R.color.nov_reader_black_theme_bg, R.color.nov_reader_white_theme_bg)
        // Themes 1 to 5 map to the white, yellow, green, blue and black backgrounds; theme 9,
        // outside that range, gives white.
        assertEquals(colors.map { app.getColor(it) }, listOf(1, 2, 3, 4, 5, 9).map { LockCoverView(app).themeBackgroundColor(it) })
    }
}
