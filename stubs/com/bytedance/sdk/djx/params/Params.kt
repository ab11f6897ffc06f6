// Stand-in for the content SDK's widget parameters (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.params

import android.view.View
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig

class DJXWidgetDramaDetailParams private constructor(val id: Long, val index: Int, val config: DJXDramaDetailConfig) {
    var groupId: String? = null

    fun currentDuration(duration: Int) = this
    fun fromGid(gid: String?) = apply { groupId = gid }
    fun from(from: DJXDramaEnterFrom) = this

    enum class DJXDramaEnterFrom { DEFAULT }

    companion object {
        @JvmStatic
        fun obtain(id: Long, index: Int, config: DJXDramaDetailConfig) = DJXWidgetDramaDetailParams(id, index, config)
    }
}

class DJXWidgetDramaHomeParams private constructor(val config: DJXDramaDetailConfig) {
    @JvmField var mShowBackBtn = true
    @JvmField var mShowPageTitle = true
    @JvmField var mShowChangeBtn = true
    var topOffset = 0
    var enterDelegate: IDJXDramaDetailDelegate? = null
    var homeListener: IDJXDramaHomeListener? = null

    fun listener(listener: IDJXDramaHomeListener) = apply { homeListener = listener }

    companion object {
        @JvmStatic
        fun obtain(config: DJXDramaDetailConfig) = DJXWidgetDramaHomeParams(config)
    }
}

class DJXWidgetDrawParams private constructor() {
    var config: DJXDramaDetailConfig? = null
    var channelType = 0
    var contentType = 0
    var hideChannelName = false
    var hideDramaInfo = false
    var hideDramaEnter = false
    var hideClose = false
    var closeListener: View.OnClickListener? = null
    var titleTopMargin = 0
    var bottomOffset = 0
    var freeSet = 0
    var topDramaId = -1L
    var hideLikeButton = false
    var hideFavorButton = false
    var enterDelegate: IDJXDramaDetailDelegate? = null

    fun detailConfig(config: DJXDramaDetailConfig) = apply { this.config = config }
    fun drawChannelType(type: Int) = apply { channelType = type }
    fun drawContentType(type: Int) = apply { contentType = type }
    fun hideChannelName(hide: Boolean) = apply { hideChannelName = hide }
    fun hideDramaInfo(hide: Boolean) = apply { hideDramaInfo = hide }
    fun hideDramaEnter(hide: Boolean) = apply { hideDramaEnter = hide }
    fun hideClose(hide: Boolean, listener: View.OnClickListener?) = apply { hideClose = hide; closeListener = listener }
    fun titleTopMargin(margin: Int) = apply { titleTopMargin = margin }
    fun bottomOffset(offset: Int) = apply { bottomOffset = offset }
    fun dramaFree(free: Int) = apply { freeSet = free }
    fun topDramaId(id: Long) = apply { topDramaId = id }
    fun hideLikeButton(hide: Boolean) = apply { hideLikeButton = hide }
    fun hideFavorButton(hide: Boolean) = apply { hideFavorButton = hide }

    companion object {
        @JvmStatic
        fun obtain() = DJXWidgetDrawParams()
    }
}
