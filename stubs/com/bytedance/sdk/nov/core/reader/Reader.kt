// Stand-in for the content SDK's reader helpers (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.core.reader

import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.model.PageData

object NovPageUtils {
    /** Chapters before this one are free to read. */
    const val FREE_CHAPTERS = 1

    /** Pages of free chapters, and the empty pages before the first and after the last, are never locked. */
    fun isExcludedPage(page: PageData) = page.chapterIndex < FREE_CHAPTERS

    fun getBookId(page: PageData) = page.bookId
}

object NovLockHelper {
    fun onPageLocked(from: Int, client: ReaderClient) {
        Log.d("NovLockHelper", "page locked, from $from")
    }
}

object NovReaderViewHelper {
    /** Places the view on the page at the rect, adding it to the page the first time. */
    fun attachView(pageView: ViewGroup, view: View, rect: RectF, visible: Boolean, bottomMargin: Int) {
        val lp = FrameLayout.LayoutParams(rect.width().toInt(), rect.height().toInt())
        lp.leftMargin = rect.left.toInt()
        lp.topMargin = rect.top.toInt()
        lp.bottomMargin = bottomMargin
        if (view.parent !== pageView) {
            (view.parent as? ViewGroup)?.removeView(view)
            pageView.addView(view, lp)
        } else {
            view.layoutParams = lp
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
