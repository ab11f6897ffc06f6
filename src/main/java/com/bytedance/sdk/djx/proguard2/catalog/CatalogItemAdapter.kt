/*
 * Fills one catalog row per chapter: it reuses or inflates the row view, sets the title in the
 * reader's text color, bolds the row whose chapter id matches the reader's current progress, and
 * asks the index provider to load any item whose title is still empty.
 */
package com.bytedance.sdk.djx.proguard2.catalog

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.djx.proguard2.model.CatalogItem
import com.bytedance.sdk.djx.proguard2.provider.ReaderIndexProvider
import com.bytedance.sdk.djx.proguard2.support.ReaderConfig
import com.bytedance.sdk.nov.novsdk_core.R

class CatalogItemAdapter(
    private val indexProvider:
        ReaderIndexProvider,
    private val readerConfig: ReaderConfig
) : CatalogItemAdapterBase<CatalogItem>() {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var view = view
        if (view == null) {
            val inflater = LayoutInflater.from(parent.context)
            view = inflater.inflate(
                R.layout.reader_lib_layout_catalog_item, parent,
                false
            )
        }

        val item = getDataItem(position)
        val tvName: TextView = view!!.findViewById(R.id.name)
        tvName.setTextColor(readerConfig.textColor)
        tvName.text = item!!.title
        val chapter = indexProvider.progress
        val currentId = chapter.chapterId
        // The empty check keeps rows from being bolded when no current chapter is known; without
        // it, an empty current id would match every item whose own id is also empty.
        if (!TextUtils.isEmpty(currentId) && currentId == item.chapterId) {
            tvName.typeface = Typeface.DEFAULT_BOLD
        } else {
            tvName.typeface = Typeface.DEFAULT
        }

        // an item without a title has not been loaded yet
        if (TextUtils.isEmpty(item.title)) {
            indexProvider.requestCatalogItem(position)
        }
        return view
    }
}
