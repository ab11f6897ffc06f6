/*
 * Adds a lock layer to a prepared page when a host-supplied interceptor says the page's book is
 * locked. onPagesPrepared checks the page at index 1 of the prepared array, skips excluded pages
 * and asks the interceptor by book id. It then attaches the locker and reports the lock to
 * NovLockHelper with the from value. The layer is either a BottomCoverLayer around the host's
 * custom view or the built-in LockCoverView, and it is placed at the bottom of the content rect.
 */
package com.bytedance.sdk.djx.proguard2.locker

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.cover.BottomCoverLayer
import com.bytedance.sdk.djx.proguard2.cover.LockCoverView
import com.bytedance.sdk.djx.proguard2.decorator.PageDecorator
import com.bytedance.sdk.djx.proguard2.model.PageArgs
import com.bytedance.sdk.djx.proguard2.model.PageData
import com.bytedance.sdk.djx.proguard2.model.PageLayer
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.core.reader.NovLockHelper
import com.bytedance.sdk.nov.core.reader.NovPageUtils
import com.bytedance.sdk.nov.core.reader.depend.NovPageDrawHelper
import com.dragon.reader.lib.util.ScreenUtils

class LockerPageDecorator(
    private val customLockerInterceptor: INovLockerInterceptor?,
    private val customLockerView: AbsNovLockerView?,
    private val from: Int
) : PageDecorator() {

    override fun onPagesPrepared(args: PageArgs) {
        // Without an interceptor, no page is ever locked.
        val interceptor = customLockerInterceptor ?: return

        if (NovPageUtils.isExcludedPage(args.dataArray[1])) return

        val pageData = args.dataArray[1]
        val bookId = NovPageUtils.getBookId(pageData)
        if (!interceptor.onInterceptPage(bookId)) return

        attachLocker(args.readerClient, pageData)
        NovLockHelper.onPageLocked(from, args.readerClient)
    }

    private fun attachLocker(client: ReaderClient, pageData: PageData) {
        val lockerView = customLockerView
        if (lockerView != null) {
            addLockerLayer(pageData, client, lockerView)
            return
        }
        addLockerLayer(pageData, client)
    }

    private fun addLockerLayer(pageData: PageData, client: ReaderClient, customView: AbsNovLockerView? = null) {
        val contentRect = client.rectProvider.contentRect

        // A custom view that has not measured a positive height is not used; the built-in cover
        // takes its place, so attachLocker's custom branch can still end with the default layer.
        val lockerLayer: PageLayer = if (customView != null && customView.realMeasureHeight > 0) {
            BottomCoverLayer(customView, customView.realMeasureHeight.toFloat())
        } else {
            LockCoverView(HostContext.getContext())
        }

        // The chosen layer's height: the custom view's own, or 400 dp for the built-in cover.
        val lockerMinHeight = if (lockerLayer is BottomCoverLayer) lockerLayer.getLayerHeight().toInt() else ScreenUtils.dp2px(HostContext.getContext(), 400f)

        // the locker sits at the bottom of the content area, above the page's bottom margin
        val lockerY = contentRect.bottom - lockerMinHeight -
            (client.pageDrawHelper as NovPageDrawHelper).bottomMargin
        // For example, a content bottom of 2000 px, the built-in cover at 1200 px (400 dp at
        // density 3) and a 60 px bottom margin give lockerY = 740, and the layer is as wide as the
        // content rect.
        lockerLayer.setPosition(contentRect.left, lockerY, contentRect.width())

        pageData.layers.add(lockerLayer)
    }
}
