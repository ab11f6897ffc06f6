// Stand-in for the content SDK's reader index provider (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.provider

class ReaderProgress(val chapterId: String)

interface ReaderIndexProvider {
    val progress: ReaderProgress

    /** Loads the catalogue row at the position and shows it once loaded. */
    fun requestCatalogItem(position: Int)
}
