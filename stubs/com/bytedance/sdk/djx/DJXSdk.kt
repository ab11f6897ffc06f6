// Stand-in for the content SDK's drama entry points (vendor SDK, not served by a registry): its
// widgets are the plain fragments in com.bytedance.sdk.djx.standin.
package com.bytedance.sdk.djx

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.bytedance.sdk.djx.standin.DramaDetailWidget
import com.bytedance.sdk.djx.standin.DramaHomeWidget
import com.bytedance.sdk.djx.standin.DrawWidget

object DJXSdk {
    @JvmStatic
    fun factory() = WidgetFactory

    object WidgetFactory {
        fun createDramaHome(params: DJXWidgetDramaHomeParams): IDJXWidget = DramaHomeWidget(params)
        fun createDraw(params: DJXWidgetDrawParams): IDJXWidget = DrawWidget(params)
        fun createDramaDetail(params: DJXWidgetDramaDetailParams): IDJXWidget = DramaDetailWidget(params)
    }
}

interface IDJXWidget {
    fun getFragment(): Fragment
    fun destroy()
    fun setCurrentDramaIndex(index: Int) {}
    fun openDramaGallery() {}
    fun openMoreDialog() {}
}

interface IDJXDramaDetailDelegate {
    fun onEnter(context: Context, drama: DJXDrama, position: Int)
}
