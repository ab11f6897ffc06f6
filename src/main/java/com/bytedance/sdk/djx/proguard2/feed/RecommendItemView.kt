/*
 * Binds a home-feed recommendation row with a cover image: title, category, a rank badge whose
 * background depends on the list position, and the cover loaded through the holder. The status
 * view is always hidden, and the category view is shown only when the category name is non-empty.
 */
package com.bytedance.sdk.djx.proguard2.feed

import android.text.TextUtils
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.novsdk_core.R

class RecommendItemView : IMultiItemView() {
    override fun getItemViewLayoutId(): Any = R.layout.nov_home_item_recommend

    override fun isForViewType(item: Any?, position: Int): Boolean = false

    override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
        val info = item as? NovStory ?: return
        holder?.setText(R.id.nov_item_home_rec_title, info.title)
        holder?.setText(R.id.nov_item_home_rec_category, info.categoryName)
        holder?.setVisible(R.id.nov_item_home_rec_status, false)

        // The badge text is one-based, so position 0 shows 1; positions 0 to 2 get their own
        // backgrounds, and every later position shares the fourth.
        holder?.setText(R.id.nov_item_home_rec_rank, (position + 1).toString())
        val iconRes = when (position) {
            0 -> R.drawable.nov_shape_item_rec_rank_bg0
            1 -> R.drawable.nov_shape_item_rec_rank_bg1
            2 -> R.drawable.nov_shape_item_rec_rank_bg2
            else -> {
                R.drawable.nov_shape_item_rec_rank_bg3
            }
        }

        holder?.setBackgroundRes(R.id.nov_item_home_rec_rank, iconRes)
        if (TextUtils.isEmpty(info.categoryName)) {
            holder?.setVisible(R.id.nov_item_home_rec_category, false)
        } else {
            holder?.setVisible(R.id.nov_item_home_rec_category, true)
        }
        // The cover is requested at 66 by 89 dp converted to pixels, with nov_img_default_bg
        // passed as the default drawable.
        holder?.setImageUrl(
            R.id.nov_item_home_rec_cover,
            info.coverImage,
            UIUtil.dp2px(66f),
            UIUtil.dp2px(89f),
            R.drawable.nov_img_default_bg
        )
    }
}
