// Stand-in for the reader library's screen helper (vendor SDK, not served by a registry).
package com.dragon.reader.lib.util

import android.content.Context

object ScreenUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
