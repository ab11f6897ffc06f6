/*
 * Draws the lock cover over a reader page as a real Android view rather than as painted content.
 * The view is inflated once and cached in lockerView. Each onDraw attaches it to the page view
 * inside a rectangle built from the layer's rect, then tints its background to match the reader
 * theme. getLayerView must run before the tint step, because that step reads lockerView directly.
 */
package com.bytedance.sdk.djx.proguard2.cover

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.sdk.djx.proguard2.support.DrawArgs
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.reader.NovReaderViewHelper
import com.bytedance.sdk.nov.core.reader.depend.NovPageDrawHelper
import com.bytedance.sdk.nov.novsdk_core.R
import com.dragon.reader.lib.util.ScreenUtils

class LockCoverView(private val context: Context) : LockCoverLayerBase() {
    private var lockerView: View? = null

    override fun getLayerView(): View {
        if (lockerView == null) {
            lockerView = View.inflate(context, R.layout.reader_lock_cover, null)
            // Registering a listener, even an empty one, makes this view clickable, so taps on it
            // are consumed there.
            lockerView!!.findViewById<View>(R.id.watch_video_layout)
                .setOnClickListener { }
        }
        return lockerView!!
    }

    override fun getLayerHeight(): Float = 0f

    override fun onDraw(args: DrawArgs) {
        val client = args.readerClient
        val pageMargin = (client.pageDrawHelper as NovPageDrawHelper).bottomMargin
        NovReaderViewHelper.attachView(
            args.pageView, getLayerView(),
            buildLockRect(args), visible = true, bottomMargin = pageMargin
        )
        lockerView!!.backgroundTintList = ColorStateList.valueOf(
            themeBackgroundColor(args.readerClient.readerConfig.theme)
        )
    }

    private fun buildLockRect(args: DrawArgs): RectF {
        val rectF = RectF()
        rectF.left = getLayerRect().left.toFloat()
        rectF.right = getLayerRect().right.toFloat()
        rectF.top = getLayerRect().top.toFloat()
        // The cover reaches a fixed 400 dp below the layer's top; for example, a top of 100 px at
        // density 3 gives 100 + 1200 = 1300, and a 30 px bottom margin then puts the bottom at
        // 1330.
        val lockBottom = (getLayerRect().top +
            ScreenUtils.dp2px(HostContext.getContext(), 400f)).toFloat()
        val client = args.readerClient
        val pageMargin =
            (client.pageDrawHelper as NovPageDrawHelper).bottomMargin
        rectF.bottom = lockBottom + pageMargin
        return rectF
    }

    /**
     * Maps theme ids 1 to 5 to their own background colors; any other id falls back to the same
     * color as theme 1.
     */
    fun themeBackgroundColor(themeId: Int): Int {
        return when (themeId) {
            1 -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_white_theme_bg)
            }
            2 -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_yellow_theme_bg)
            }
            3 -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_green_theme_bg)
            }
            4 -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_blue_theme_bg)
            }
            5 -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_black_theme_bg)
            }
            else -> {
                ContextCompat.getColor(HostContext.getContext(), R.color.nov_reader_white_theme_bg)
            }
        }
    }
}
