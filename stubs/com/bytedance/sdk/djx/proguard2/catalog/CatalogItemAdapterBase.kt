// Stand-in for the content SDK's catalogue adapter base (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.catalog

import android.widget.BaseAdapter

abstract class CatalogItemAdapterBase<T> : BaseAdapter() {
    private val data = mutableListOf<T>()

    fun setData(items: List<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun getDataItem(position: Int): T? = data.getOrNull(position)

    override fun getCount() = data.size

    override fun getItem(position: Int) = getDataItem(position)

    override fun getItemId(position: Int) = position.toLong()
}
