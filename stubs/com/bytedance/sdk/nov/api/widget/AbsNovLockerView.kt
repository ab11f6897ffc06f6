// Stand-in for the content SDK's base of an app's own locker view (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.widget.FrameLayout

abstract class AbsNovLockerView(context: Context) : FrameLayout(context) {
    /** The height the view takes at the screen's width. */
    val realMeasureHeight: Int
        get() {
            measure(MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
            return measuredHeight
        }
}
