/*
 * Creates the theater and drama views through their factories and checks what they show, what a
 * tap sends to Dart, and how channel calls reach the embedded widget. The theater view embeds the
 * drama home when channelType is 2 and the draw feed for another value, 5 here. Each view talks on
 * its view type and id joined by a slash.
 */
package com.zero.flutter_adcontent

import com.zero.flutter_adcontent.page.NativeViewFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val host = FlutterHostExample()
    /**
     * Shared theater flags; each test adds its own channelType.
     */
    private val theater = mapOf("setTopOffset" to 0, "setBottomOffset" to 0, "hideBottomInfo" to false, "hideEnter" to true,
        "hideLikeButton" to true, "hideFavorButton" to false, "hideTopInfo" to false, "hideBack" to true, "showChangeBtn" to false)

    /**
     * Taps the text view itself rather than an ancestor, so the listener must sit on that text.
     * The tap must send onOpenDetail, and its map is returned for further checks.
     */
    private fun tapSends(channel: String, text: String, view: android.view.View): Map<*, *> {
        find(view, text)!!.performClick()
        idle()
        val sent = host.lastToDart(channel)!!
        assertEquals("onOpenDetail", sent.method)
        return sent.arguments as Map<*, *>
    }

    @Test
    fun theaterChannelTypeTwoEmbedsTheHome() {
        val view = host.createView(NativeViewFactory.THEATER, 4, theater + ("channelType" to 2)).view
        assertEquals("Drama theater\nThe Night Courier\nHarbour Lights\nSecond Spring\n", shown(view))
        // Harbour Lights carries id 1002, sent as a Long.
        assertEquals(1002L, tapSends("flutter_adcontent_view_theater/4", "Harbour Lights", view)["id"])
    }

    @Test
    fun theaterOtherChannelTypeEmbedsTheDrawFeed() {
        val view = host.createView(NativeViewFactory.THEATER, 5, theater + ("channelType" to 5)).view
        // With hideLikeButton true and hideFavorButton false only Favor shows, and hideEnter true
        // leaves out the Theater entry that the draw page shows.
        assertEquals("Channel 5, content 1\nThe Night Courier\nA lost letter. (10 episodes, 5 free)\nHarbour Lights\n" +
            "Rival ferries. (8 episodes, 5 free)\nSecond Spring\nOne last kitchen. (12 episodes, 5 free)\nFavor\n", shown(view))
        assertEquals("Second Spring", tapSends("flutter_adcontent_view_theater/5", "Second Spring", view)["title"])
    }

    @Test
    fun dramaDetailViewCallsReachTheWidget() {
        val view = host.createView(NativeViewFactory.DRAMA, 2, mapOf("id" to 1003, "index" to 1, "groupId" to "g2"))
        val channel = "flutter_adcontent_view_drama/2"
        // Every call, including the unknown nope, is answered true on this view channel, whereas
        // the plug-in channel answers notImplemented.
        listOf("setCurrentIndex" to 4, "openDramaGallery" to null, "openMoreDialog" to null, "pause" to null, "nope" to null)
            .forEach { assertEquals(true, host.dart(channel, it.first, it.second)) }
        // setCurrentIndex 4 moves to episode 4 of 12, while the locked list still starts at 6,
        // after the default five free episodes; pause puts Paused first.
        assertEquals("Paused\nSecond Spring (1003), group g2\nEpisode 4/12\nLocked: 6, 7, 8, 9, 10, 11, 12\n" +
            "Gallery: episodes 1-12\nMore: like, favor, share\n", shown(view.view))
        host.dart(channel, "resume", null)
        // resume removes the Paused line, so the title leads again.
        assertTrue(shown(view.view).startsWith("Second Spring"))
        // dispose removes the widget's fragment from the activity, which leaves the fragment
        // manager empty.
        view.dispose()
        idle()
        assertTrue(host.activity.supportFragmentManager.fragments.isEmpty())
    }
}
