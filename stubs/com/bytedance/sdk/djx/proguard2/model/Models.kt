// Stand-in for the content SDK's reader models (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.model

import android.graphics.Rect
import android.view.View
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.support.DrawArgs

/** A catalogue row; a row whose title is empty has not been loaded yet. */
class CatalogItem(val chapterId: String, var title: String?)

/** One page of a book's chapter; the reader draws its layers over the page. */
class PageData(val bookId: String, val chapterIndex: Int, val text: String) {
    val layers = mutableListOf<PageLayer>()
}

/** The pages around the one shown: the previous, the shown one and the next. */
class PageArgs(val readerClient: ReaderClient, val dataArray: Array<PageData>)

abstract class PageLayer {
    private val rect = Rect()

    fun getLayerRect(): Rect = rect

    fun setPosition(left: Int, top: Int, width: Int) {
        rect.set(left, top, left + width, top + getLayerHeight().toInt())
    }

    abstract fun getLayerView(): View
    abstract fun getLayerHeight(): Float
    abstract fun onDraw(args: DrawArgs)
}
