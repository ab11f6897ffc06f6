/*
 * Runs the drama unlock exchange end to end. The SDK's unlock listener in ConfigUtils asks Dart
 * over a channel, the test answers as Dart would, and the shown texts prove whether the episode
 * opened.
 */
package com.zero.flutter_adcontent

import com.zero.flutter_adcontent.page.NativeViewFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    private val host = FlutterHostExample()
    /**
     * The drama view created with id 6 talks on this channel.
     */
    private val channel = "flutter_adcontent_view_drama/6"

    private fun asked(channel: String, method: String, dramaId: Long) {
        val sent = host.lastToDart(channel)!!
        assertEquals(method, sent.method)
        // dramaId is a Long, so the id in the drama map must also be a Long for this check to
        // pass.
        assertEquals(dramaId, (sent.arguments as Map<*, *>)["id"])
    }

    @Test
    fun confirmedUnlockOnTheDetailPageOpensLockSetEpisodes() {
        host.dart("flutter_adcontent", "openDramaDetail", mapOf("id" to 1001, "index" to 6, "lockSet" to 2))
        val page = host.startedPage().window.decorView
        asked("flutter_adcontent", "unlockFlowStart", 1001)
        host.dart("flutter_adcontent", "unlock", true)
        // Five episodes are free by default and lockSet is 2, so confirming at episode 6 opens 6
        // and 7, and 8 to 10 stay locked.
        assertTrue(shown(page), shown(page).endsWith("Episode 6/10\nLocked: 8, 9, 10\n"))
    }

    @Test
    fun declinedUnlockLeavesTheEpisodeLocked() {
        val view = host.createView(NativeViewFactory.DRAMA, 6, mapOf("id" to 1002, "index" to 6, "groupId" to "g"))
        asked(channel, "unlockFlowStart", 1002)
        // Answering false reaches onConfirm(false), so episode 6 stays locked.
        host.dart(channel, "unlock", false)
        assertTrue(shown(view.view).contains("Episode 6/8 locked\n"))
    }

    @Test
    fun rewardAdUnlocksOnlyWhenVerified() {
        val args = mapOf("id" to 1003, "index" to 3, "groupId" to "g", "freeSet" to 2, "customAd" to true)
        val view = host.createView(NativeViewFactory.DRAMA, 6, args).view
        host.dart(channel, "unlock", true)
        // With customAd true, confirming the unlock leads to a showCustomAd request for the app's
        // own ad instead of opening the episode.
        asked(channel, "showCustomAd", 1003)
        host.dart(channel, "setCustomAdOnShow", null)
        assertTrue(shown(view).contains("Reward ad showing"))
        host.dart(channel, "setCustomAdOnReward", false)
        // An unverified reward leaves episode 3 locked and clears the stored ad callback. The
        // second try returns to episode 3 and confirms again before answering the reward.
        assertTrue(shown(view).contains("Episode 3/12 locked\n"))

        host.dart(channel, "setCurrentIndex", 3)
        host.dart(channel, "unlock", true)
        host.dart(channel, "setCustomAdOnReward", true)
        // freeSet 2 makes episode 3 the first locked one; a verified reward opens it, and episode
        // 4 is the next locked.
        assertTrue(shown(view).contains("Episode 3/12\nLocked: 4, "))
    }
}
