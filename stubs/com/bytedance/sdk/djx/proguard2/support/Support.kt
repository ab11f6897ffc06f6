// Stand-in for the content SDK's reader settings and draw arguments (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.support

import android.view.ViewGroup
import com.bytedance.sdk.djx.proguard2.client.ReaderClient

class ReaderConfig(val theme: Int, val textColor: Int)

class DrawArgs(val readerClient: ReaderClient, val pageView: ViewGroup)
