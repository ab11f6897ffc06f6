// Stand-in for the content SDK's reader client (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.client

import android.graphics.Rect
import com.bytedance.sdk.djx.proguard2.support.ReaderConfig

class RectProvider(val contentRect: Rect)

class ReaderClient(val readerConfig: ReaderConfig, val pageDrawHelper: Any, val rectProvider: RectProvider)
