/*
 * Renders a NovStory that has a cover image as a feed card with title, description, category text
 * and a cover image, and hides the status view. isForViewType claims only stories with a cover, so
 * a multi-type list picks either this view or FeedNoImageItemView for each story. The companion
 * CoverSizer computes the card size that both item views share.
 */
package com.bytedance.sdk.djx.proguard2.feed

import android.text.TextUtils
import com.bytedance.sdk.djx.core.business.view.DJXRoundImageView
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.djx.model.SourceMode
import com.bytedance.sdk.djx.utils.InnerManager
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.novsdk_core.R

class FeedCoverItemView : IMultiItemView() {
    override fun getItemViewLayoutId(): Any = R.layout.nov_home_item_feed

    /**
     * Accepts only NovStory items whose hasCoverImage() is true; stories without a cover match
     * FeedNoImageItemView's inverse check instead.
     */
    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is NovStory &&
                item.hasCoverImage()
    }

    override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
        // Items that are not a NovStory are skipped, so the holder keeps whatever it last showed.
        val story = item as? NovStory ?: return

        holder?.setText(R.id.nov_item_home_feed_title, story.title)
        holder?.setText(R.id.nov_item_home_feed_desc, story.desc)
        holder?.setText(R.id.nov_item_home_feed_category, story.categoryName)
        holder?.setVisible(R.id.nov_item_home_feed_status, false)

        // Both branches set visibility explicitly because a reused holder may still carry the
        // previous item's state.
        if (TextUtils.isEmpty(story.categoryName)) {
            holder?.setVisible(R.id.nov_item_home_feed_category, false)
        } else {
            holder?.setVisible(R.id.nov_item_home_feed_category, true)
        }

        val coverSize = CoverSizer.getCoverSize()
        holder?.getView<DJXRoundImageView>(R.id.nov_item_home_feed_cover)?.apply {
            val lp = layoutParams
            // Sizing is skipped when the view has no layout params yet; assigning lp back makes
            // the new size take effect.
            if (lp != null) {
                lp.width = coverSize[0]
                lp.height = coverSize[1]
                layoutParams = lp
            }
        }
        // The image request uses the same computed width and height as the view, with a default
        // background drawable as the placeholder.
        holder?.setImageUrl(
            R.id.nov_item_home_feed_cover,
            story.coverImage, coverSize[0], coverSize[1],
            R.drawable.nov_img_default_bg,
            position,
            SourceMode.MINI_STORY
        )
    }

    companion object CoverSizer {
        // Two columns with 48dp of horizontal spacing; cover aspect ratio is 164:220
        fun getCoverSize(): Array<Int> {
            // Example: a 1080px screen at 3x density, where 48dp is 144px, gives (1080 - 144) / 2
            // = 468px wide; integer division drops any odd remainder.
            val width = (UIUtil.getScreenWidth(InnerManager.getContext()) - UIUtil.dp2px(48f)) / 2
            // Continuing the example, 468 * 220 / 164 = 627px; multiplying before dividing keeps
            // integer precision.
            val height = (width * 220) / 164
            return arrayOf(width, height)
        }
    }
}
