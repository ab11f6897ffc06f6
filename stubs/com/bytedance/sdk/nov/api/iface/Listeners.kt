// Stand-in for the content SDK's novel listeners (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.model.NovStory

interface INovHomeListener {
    fun onItemClick(novStory: NovStory, map: Map<String, *>)
}

/** Asked by the reader's page locker whether a page of the book is locked. */
fun interface INovLockerInterceptor {
    fun onInterceptPage(bookId: String): Boolean
}
