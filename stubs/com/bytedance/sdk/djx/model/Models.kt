// Stand-in for the content SDK's drama models (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.model

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener

class DJXDrama(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val total: Int,
    @JvmField val desc: String,
    @JvmField val coverImage: String
)

/** Episodes 1..freeSet are free; one confirmed unlock opens lockSet episodes, through a reward ad of the app's own when customAd. */
class DJXDramaDetailConfig private constructor(
    val freeSet: Int,
    val lockSet: Int,
    val customAd: Boolean,
    val listener: IDJXDramaUnlockListener?
) {
    companion object {
        @JvmStatic
        fun obtain(freeSet: Int, lockSet: Int, customAd: Boolean, listener: IDJXDramaUnlockListener?) =
            DJXDramaDetailConfig(freeSet, lockSet, customAd, listener)
    }
}

enum class SourceMode { MINI_STORY }
