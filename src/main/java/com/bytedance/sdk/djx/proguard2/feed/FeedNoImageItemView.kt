/*
 * Renders a NovStory without a cover image as a text-only feed card the same size as the cover
 * cards. It shows the title and category, and fills the content view with the story's content, or
 * with its description when the content is empty. It then posts a ContentTrimTask on that
 * TextView. The box reuses FeedCoverItemView.getCoverSize so both card types line up in the grid.
 */
package com.bytedance.sdk.djx.proguard2.feed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.novsdk_core.R

class FeedNoImageItemView : IMultiItemView() {
    override fun getItemViewLayoutId(): Any = R.layout.nov_home_item_feed_noimg

    override fun isForViewType(item: Any?, position: Int): Boolean {
        // This is the exact inverse of FeedCoverItemView's check, so each NovStory matches exactly
        // one of the two views.
        return item is NovStory && !item.hasCoverImage()
    }

    override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
        val story = item as? NovStory ?: return

        holder?.setText(R.id.nov_item_home_feed_noimg_title, story.title)
        holder?.setText(R.id.nov_item_home_feed_noimg_category, story.categoryName)

        // Falls back to desc when content is null or empty.
        val desc = if (story.content.isNullOrEmpty()) story.desc else story.content
        holder?.setText(R.id.nov_item_home_feed_noimg_content, desc)

        // Posting queues the task on the view's message queue, so it runs after this bind has
        // returned.
        holder
            ?.getView<TextView>(
                R.id.nov_item_home_feed_noimg_content
            )
            ?.let { it.post(ContentTrimTask(it)) }


        if (TextUtils.isEmpty(story.categoryName)) {
            holder?.setVisible(R.id.nov_item_home_feed_noimg_category, false)
        } else {
            holder?.setVisible(R.id.nov_item_home_feed_noimg_category, true)
        }

        // Same dimensions as the cover card, so text and image cards share row sizes.
        val coverSize = FeedCoverItemView.getCoverSize()
        holder?.getView<View>(R.id.nov_item_home_feed_noimg_box)?.apply {
            val lp = layoutParams
            if (lp != null) {
                lp.width = coverSize[0]
                lp.height = coverSize[1]
                layoutParams = lp
            }
        }
    }
}
