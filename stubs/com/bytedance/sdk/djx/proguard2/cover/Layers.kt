// Stand-in for the content SDK's cover layers (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.cover

import android.graphics.RectF
import android.view.View
import com.bytedance.sdk.djx.proguard2.model.PageLayer
import com.bytedance.sdk.djx.proguard2.support.DrawArgs
import com.bytedance.sdk.nov.core.reader.NovReaderViewHelper

abstract class LockCoverLayerBase : PageLayer()

/** An app's own view as a layer of the given height. */
class BottomCoverLayer(private val view: View, private val height: Float) : PageLayer() {
    override fun getLayerView() = view

    override fun getLayerHeight() = height

    override fun onDraw(args: DrawArgs) =
        NovReaderViewHelper.attachView(args.pageView, view, RectF(getLayerRect()), visible = true, bottomMargin = 0)
}
