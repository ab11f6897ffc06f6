// Stand-in for the content SDK's page decorator base (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.decorator

import com.bytedance.sdk.djx.proguard2.model.PageArgs

abstract class PageDecorator {
    /** Runs each time the reader has prepared the pages around the one it shows. */
    abstract fun onPagesPrepared(args: PageArgs)
}
