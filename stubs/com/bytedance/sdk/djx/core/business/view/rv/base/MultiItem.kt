// Stand-in for the content SDK's multi-type list parts (vendor SDK, not served by a registry): an item
// view names its layout, claims items and binds them through a holder. Images are not fetched: the
// placeholder shows.
package com.bytedance.sdk.djx.core.business.view.rv.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.djx.model.SourceMode

abstract class IMultiItemView {
    abstract fun getItemViewLayoutId(): Any
    abstract fun isForViewType(item: Any?, position: Int): Boolean
    abstract fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int)
}

class BaseViewHolder(val itemView: View) {
    fun <T : View> getView(id: Int): T? = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id)?.text = text
    }

    fun setTextColor(id: Int, color: Int) {
        getView<TextView>(id)?.setTextColor(color)
    }

    fun setVisible(id: Int, visible: Boolean) {
        getView<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackgroundRes(id: Int, resId: Int) {
        getView<View>(id)?.setBackgroundResource(resId)
    }

    fun setImageUrl(id: Int, url: String?, width: Int, height: Int, placeholder: Int, position: Int = 0, mode: SourceMode? = null) {
        getView<ImageView>(id)?.setImageResource(placeholder)
    }
}
