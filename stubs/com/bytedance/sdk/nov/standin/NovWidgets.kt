// Stand-in for the content SDK's story home and reader (vendor SDK and its renderer, not served by a
// registry): plain fragments that list the data file's stories through the plug-in's item views, and
// turn a story's pages, running the page decorators and drawing each page's layers.
package com.bytedance.sdk.nov.standin

import android.graphics.Color
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.djx.proguard2.catalog.CatalogItemAdapter
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.client.RectProvider
import com.bytedance.sdk.djx.proguard2.decorator.PageDecorator
import com.bytedance.sdk.djx.proguard2.feed.FeedCoverItemView
import com.bytedance.sdk.djx.proguard2.feed.FeedNoImageItemView
import com.bytedance.sdk.djx.proguard2.feed.NoImageRecommendItemView
import com.bytedance.sdk.djx.proguard2.feed.RecommendItemView
import com.bytedance.sdk.djx.proguard2.locker.LockerPageDecorator
import com.bytedance.sdk.djx.proguard2.model.CatalogItem
import com.bytedance.sdk.djx.proguard2.model.PageArgs
import com.bytedance.sdk.djx.proguard2.model.PageData
import com.bytedance.sdk.djx.proguard2.provider.ReaderIndexProvider
import com.bytedance.sdk.djx.proguard2.provider.ReaderProgress
import com.bytedance.sdk.djx.proguard2.support.DrawArgs
import com.bytedance.sdk.djx.proguard2.support.ReaderConfig
import com.bytedance.sdk.djx.standin.ContentData
import com.bytedance.sdk.djx.standin.StandInWidget
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.core.reader.depend.NovPageDrawHelper

/** A recommend block of recPageSize stories, then the feed; each story takes the first item view that claims it. */
class StoryHomeWidget(private val params: NovWidgetHomeParams) : StandInWidget() {
    private val recommend = listOf(RecommendItemView(), NoImageRecommendItemView())
    private val feed = listOf(FeedCoverItemView(), FeedNoImageItemView())

    override fun show() {
        box.setPadding(0, UIUtil.dp2px(params.topOffset.toFloat()), 0, 0)
        if (params.canPullRefresh) button("Pull to refresh") { render() }
        val stories = ContentData.stories
        stories.take(params.recPageSize).forEachIndexed { i, story -> item(recommend, story, i) }
        stories.drop(params.recPageSize).forEachIndexed { i, story -> item(feed, story, i) }
    }

    private fun item(views: List<IMultiItemView>, story: NovStory, position: Int) {
        val itemView = views.first { it.isForViewType(story, position) }
        val view = layoutInflater.inflate(itemView.getItemViewLayoutId() as Int, box, false)
        itemView.bindViewHolder(BaseViewHolder(view), story, position)
        view.setOnClickListener {
            params.homeListener?.onItemClick(story, mapOf("position" to position))
            open(NovReaderWidget(story, params.config))
        }
        box.addView(view)
    }
}

/** Shows one page (a line of a chapter's text) at a time, with the catalogue below it. */
class NovReaderWidget(private val story: NovStory, config: NovReaderConfig) : StandInWidget(), ReaderIndexProvider {
    private val chapters by lazy { ContentData.chapters(story.id) }
    private val pages by lazy { chapters.indices.flatMap { c -> chapters[c].second.split("\n").map { c to it } } }
    private val catalog by lazy { chapters.mapIndexed { i, c -> CatalogItem(chapterId(i), if (i == 0) c.first else "") } }
    private val decorators = listOf<PageDecorator>(LockerPageDecorator(config.lockerInterceptor, config.customLockerView, 0))
    private val client by lazy {
        val metrics = resources.displayMetrics
        ReaderClient(ReaderConfig(1, Color.BLACK), NovPageDrawHelper(UIUtil.dp2px(16f)), RectProvider(Rect(0, 0, metrics.widthPixels, metrics.heightPixels)))
    }
    private val adapter by lazy { CatalogItemAdapter(this, client.readerConfig).apply { setData(catalog) } }
    private var page = 0

    private fun chapterId(index: Int) = "${story.id}-$index"

    private fun pageData(index: Int) = pages.getOrNull(index)?.let { PageData(story.id.toString(), it.first, it.second) } ?: PageData("", -1, "")

    override val progress get() = ReaderProgress(chapterId(pages[page].first))

    override fun requestCatalogItem(position: Int) {
        box.post {
            catalog[position].title = chapters[position].first
            adapter.notifyDataSetChanged()
        }
    }

    fun turnTo(index: Int) {
        page = index.coerceIn(pages.indices)
        render()
    }

    override fun show() {
        text("${story.title}: ${chapters[pages[page].first].first}, page ${page + 1}/${pages.size}")
        val pageView = FrameLayout(requireContext())
        pageView.addView(TextView(requireContext()).apply { text = pages[page].second })
        box.addView(pageView)
        val data = Array(3) { pageData(page - 1 + it) }
        decorators.forEach { it.onPagesPrepared(PageArgs(client, data)) }
        data[1].layers.forEach { it.onDraw(DrawArgs(client, pageView)) }
        button("Previous page") { turnTo(page - 1) }
        button("Next page") { turnTo(page + 1) }
        box.addView(ListView(requireContext()).apply { id = android.R.id.list; adapter = this@NovReaderWidget.adapter }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(240f)))
    }
}
