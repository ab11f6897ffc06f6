// Stand-in for the content SDK's novel entry point (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.standin.StoryHomeWidget

object NovSdk {
    @JvmStatic
    fun factory() = WidgetFactory

    object WidgetFactory {
        fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget = StoryHomeWidget(params)
    }
}
