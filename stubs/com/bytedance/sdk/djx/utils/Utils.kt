// Stand-in for the content SDK's context holders and UI helpers (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources

/** The host's application context, set when a widget of the SDK is first attached. */
@SuppressLint("StaticFieldLeak")
object HostContext {
    private lateinit var context: Context

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}

object InnerManager {
    @JvmStatic
    fun getContext(): Context = HostContext.getContext()
}

object UIUtil {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
