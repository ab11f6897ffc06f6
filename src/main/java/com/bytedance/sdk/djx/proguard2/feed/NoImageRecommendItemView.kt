/*
 * Binds a home-feed recommendation row without a cover image, and claims every NovStory item
 * through isForViewType. Each bind fills the title, category and summary text, then styles a rank
 * badge from the list position. The badge shows the position plus one, with its own icon and text
 * color for the first three positions and a shared style for the rest.
 */
package com.bytedance.sdk.djx.proguard2.feed

import android.graphics.Color
import android.text.TextUtils
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.novsdk_core.R

class NoImageRecommendItemView : IMultiItemView() {
    override fun getItemViewLayoutId(): Any = R.layout.nov_home_item_recommend_no_img

    override fun isForViewType(item: Any?, position: Int): Boolean = item is NovStory

    override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
        // Items that are not a NovStory leave the holder untouched; a null holder turns every
        // setter below into a no-op.
        val info = item as? NovStory ?: return
        holder?.setText(R.id.nov_item_home_rec_noimg_title, info.title)
        holder?.setText(R.id.nov_item_home_rec_noimg_category, info.categoryName)

        // Content is shown when present; null or empty content falls back to desc.
        val desc = if (info.content.isNullOrEmpty()) info.desc else info.content
        holder?.setText(R.id.nov_item_home_rec_noimg_content, desc)

        holder?.setText(R.id.nov_item_home_rec_noimg_rank, (position + 1).toString())
        val iconRes = when (position) {
            0 -> R.drawable.nov_ic_rec_rank_0
            1 -> R.drawable.nov_ic_rec_rank_1
            2 -> R.drawable.nov_ic_rec_rank_2
            else -> {
                R.drawable.nov_ic_rec_rank_3
            }
        }

        holder?.setBackgroundRes(R.id.nov_item_home_rec_noimg_rank, iconRes)
        holder?.setTextColor(R.id.nov_item_home_rec_noimg_rank, getRankTextColor(position))
        // Holders are reused, so the visible branch is needed to restore a category that an
        // earlier bind hid.
        if (TextUtils.isEmpty(info.categoryName)) {
            holder?.setVisible(R.id.nov_item_home_rec_noimg_category, false)
        } else {
            holder?.setVisible(R.id.nov_item_home_rec_noimg_category, true)
        }
    }

    private fun getRankTextColor(position: Int): Int {
        return when (position) {
            0 -> Color.parseColor("#E3583F")
            1 -> Color.parseColor("#818D98")
            2 -> Color.parseColor("#E3583F")
            else -> Color.parseColor("#4395DF")
        }
    }
}
