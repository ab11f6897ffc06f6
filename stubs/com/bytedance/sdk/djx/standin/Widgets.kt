// Stand-in for the content SDK's drama widgets (vendor SDK and its content service, not served by a
// registry): plain fragments that show what their params hold, read dramas from the stand-in's data
// file (res/raw/djx_content.json) and call the delegates and listeners they were handed.
package com.bytedance.sdk.djx.standin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.novsdk_core.R
import org.json.JSONObject

/** The stand-in's content, read once from its data file. */
object ContentData {
    private val json by lazy {
        JSONObject(HostContext.getContext().resources.openRawResource(R.raw.djx_content).bufferedReader().readText())
    }

    private fun list(name: String) = json.getJSONArray(name).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    val dramas by lazy {
        list("dramas").map { DJXDrama(it.getLong("id"), it.getString("title"), it.getInt("total"), it.getString("desc"), it.optString("coverImage")) }
    }

    val stories by lazy {
        list("stories").map {
            NovStory(it.getLong("id"), it.getString("title"), it.getString("desc"), it.optString("content"), it.optString("categoryName"), it.optString("coverImage"))
        }
    }

    /** The chapters of a story as (title, text) pairs; each line of a text is a page. */
    fun chapters(storyId: Long) = list("chapters").filter { it.getLong("storyId") == storyId }.map { it.getString("title") to it.getString("text") }
}

/** A widget's fragment: a column of plain views rebuilt by render(); paused through the user-visible hint. */
abstract class StandInWidget : Fragment(), IDJXWidget {
    protected lateinit var box: LinearLayout
    private var paused = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        HostContext.init(requireContext())
        box = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        render()
        return ScrollView(requireContext()).apply { addView(box) }
    }

    fun render() {
        if (!::box.isInitialized) return
        box.removeAllViews()
        if (paused) text("Paused")
        show()
    }

    protected abstract fun show()

    protected fun text(value: String, onClick: (() -> Unit)? = null) = box.addView(TextView(requireContext()).apply {
        text = value
        onClick?.let { setOnClickListener { it() } }
    })

    protected fun button(label: String, onClick: () -> Unit) = box.addView(Button(requireContext()).apply {
        text = label
        setOnClickListener { onClick() }
    })

    protected fun open(widget: Fragment) =
        parentFragmentManager.beginTransaction().replace(id, widget).addToBackStack(null).commit()

    @Deprecated("the SDK pauses and resumes through the hint")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        paused = !isVisibleToUser
        render()
    }

    override fun getFragment(): Fragment = this

    override fun destroy() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}

class DramaHomeWidget(private val params: DJXWidgetDramaHomeParams) : StandInWidget() {
    private val dramas by lazy { ContentData.dramas.toMutableList() }

    override fun show() {
        box.setPadding(0, UIUtil.dp2px(params.topOffset.toFloat()), 0, 0)
        if (params.mShowBackBtn) button("Back") { requireActivity().finish() }
        if (params.mShowPageTitle) text("Drama theater")
        if (params.mShowChangeBtn) button("Change") { dramas.add(dramas.removeAt(0)); render() }
        dramas.forEach { drama ->
            text(drama.title) {
                params.enterDelegate?.onEnter(requireContext(), drama, 0)
                    ?: open(DramaDetailWidget(DJXWidgetDramaDetailParams.obtain(drama.id, 1, params.config)))
            }
        }
    }
}

class DrawWidget(private val params: DJXWidgetDrawParams) : StandInWidget() {
    override fun show() = params.run {
        box.setPadding(0, UIUtil.dp2px(titleTopMargin.toFloat()), 0, UIUtil.dp2px(bottomOffset.toFloat()))
        if (!hideChannelName) text("Channel $channelType, content $contentType")
        if (!hideClose) button("Close") { closeListener?.onClick(box) ?: requireActivity().finish() }
        ContentData.dramas.sortedBy { it.id != topDramaId }.forEach { drama ->
            text(drama.title) { enterDelegate?.onEnter(requireContext(), drama, 0) }
            if (!hideDramaInfo) text("${drama.desc} (${drama.total} episodes, $freeSet free)")
        }
        if (!hideLikeButton) button("Like") { text("Liked") }
        if (!hideFavorButton) button("Favor") { text("Favored") }
        if (!hideDramaEnter) button("Theater") { open(DramaHomeWidget(DJXWidgetDramaHomeParams.obtain(config!!))) }
    }
}

/**
 * Plays the drama with the params' id from the params' episode. Episodes past the config's free ones
 * are locked until its listener's callback confirms an unlock (and, with the app's own reward ad, the
 * reward is verified); a confirmed unlock opens lockSet episodes.
 */
class DramaDetailWidget(private val params: DJXWidgetDramaDetailParams) : StandInWidget() {
    private val config: DJXDramaDetailConfig = params.config
    private val drama by lazy { ContentData.dramas.firstOrNull { it.id == params.id } }
    private val unlocked by lazy { (1..config.freeSet).toMutableSet() }
    private var episode = maxOf(1, params.index)
    private var asking = false
    private var adShowing = false
    private var gallery = false
    private var more = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = play(episode)

    override fun show() {
        val drama = drama ?: return text("No drama ${params.id}")
        text("${drama.title} (${drama.id}), group ${params.groupId}")
        text("Episode $episode/${drama.total}" + if (episode in unlocked) "" else " locked")
        text("Locked: " + (1..drama.total).filter { it !in unlocked }.joinToString())
        if (adShowing) text("Reward ad showing")
        if (gallery) text("Gallery: episodes 1-${drama.total}")
        if (more) text("More: like, favor, share")
    }

    private fun play(index: Int) {
        episode = index
        render()
        val drama = drama ?: return
        val listener = config.listener ?: return
        if (index in unlocked || asking) return
        asking = true
        listener.unlockFlowStart(drama, object : IDJXDramaUnlockListener.UnlockCallback {
            override fun onConfirm(confirmed: Boolean) {
                asking = false
                if (!confirmed) return render()
                if (!config.customAd) return unlock(index)
                listener.showCustomAd(drama, object : IDJXDramaUnlockListener.CustomAdCallback {
                    override fun onShow() {
                        adShowing = true
                        render()
                    }

                    override fun onRewardVerify(verified: Boolean) {
                        adShowing = false
                        if (verified) unlock(index) else render()
                    }
                })
            }
        })
    }

    private fun unlock(from: Int) {
        unlocked.addAll(from until from + config.lockSet)
        render()
    }

    override fun setCurrentDramaIndex(index: Int) = play(index)

    override fun openDramaGallery() {
        gallery = true
        render()
    }

    override fun openMoreDialog() {
        more = true
        render()
    }
}
