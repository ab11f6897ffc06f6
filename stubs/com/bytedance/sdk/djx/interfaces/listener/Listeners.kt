// Stand-in for the content SDK's drama listeners (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.interfaces.listener

import com.bytedance.sdk.djx.model.DJXDrama

open class IDJXDramaHomeListener

/** Asked by the detail widget when it reaches a locked episode. */
interface IDJXDramaUnlockListener {
    fun unlockFlowStart(drama: DJXDrama, callback: UnlockCallback)
    fun showCustomAd(drama: DJXDrama, callback: CustomAdCallback)

    interface UnlockCallback {
        fun onConfirm(confirmed: Boolean)
    }

    interface CustomAdCallback {
        fun onShow()
        fun onRewardVerify(verified: Boolean)
    }
}
