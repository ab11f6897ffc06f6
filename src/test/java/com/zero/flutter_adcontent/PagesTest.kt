/*
 * Opens each native page through the plug-in channel as Dart would. It then compares the visible
 * texts of the started activity, one per line, with what the arguments should produce. open first
 * asserts that the call replies true, then builds the page from the intent the plug-in started.
 */
package com.zero.flutter_adcontent

import android.view.ViewGroup
import com.zero.flutter_adcontent.page.ConfigUtils
import com.zero.flutter_adcontent.page.DetailActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    private val host = FlutterHostExample()

    private fun open(method: String, args: Map<String, Any>): String {
        assertEquals(true, host.dart("flutter_adcontent", method, args))
        return shown(host.startedPage().window.decorView)
    }

    @Test
    fun dramaHomeShowsItsFlags() {
        val page = open("openDramaHome", mapOf("showBackBtn" to false, "showPageTitle" to false, "showChangeBtn" to true))
        assertEquals("Change\nThe Night Courier\nHarbour Lights\nSecond Spring\n", page)
    }

    @Test
    fun drawFeedPutsTopDramaFirst() {
        val page = open("openDrawPage", mapOf("hideInfo" to true, "hideEnter" to false, "topDramaId" to 1003))
        assertEquals("Channel 3, content 1\nClose\nSecond Spring\nThe Night Courier\nHarbour Lights\nLike\nFavor\nTheater\n", page)
    }

    @Test
    fun detailPlaysThatDramaFromThatEpisode() {
        // 1002L checks that a long id still reaches the page, since openPage puts every number as
        // an int extra.
        val page = open("openDramaDetail", mapOf("id" to 1002L, "index" to 3, "groupId" to "g7"))
        // With no freeSet, createDramaDetailConfig allows 5 free episodes, so episodes 6 to 8 of 8
        // are locked.
        assertEquals("Harbour Lights (1002), group g7\nEpisode 3/8\nLocked: 6, 7, 8\n", page)
    }

    @Test
    fun detailWithNothingToBuildFromStaysEmpty() {
        // detailCall is static in ConfigUtils, so clearing it drops what an earlier call left.
        // getDetailConfig then returns null, and the container gets no child.
        ConfigUtils.detailCall = null
        val page = Robolectric.buildActivity(DetailActivity::class.java).setup().get()
        assertEquals(0, page.findViewById<ViewGroup>(R.id.fl_detail_container).childCount)
    }
}
