package com.zero.flutter_adcontent

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zero.flutter_adcontent.page.NativeViewFactory
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Flutter host's part, as the engine does it: a FlutterFragmentActivity with the plug-in attached,
 * Dart-style calls on its channels, and platform views created through the registered factories and
 * added to the activity's content. Run it with the README's example command; the tests use it too.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterHostExample {
    /**
     * Each instance has its own activity, registry and toDart list, so separate hosts never see
     * each other's calls.
     */
    val activity: FlutterFragmentActivity = Robolectric.buildActivity(FlutterFragmentActivity::class.java).setup().get()
    val registry = PlatformViewRegistry()
    /** What native code sent to Dart: channel and call. */
    val toDart = mutableListOf<Pair<String, MethodCall>>()
    /**
     * Every call from native code to Dart is recorded here instead of being sent anywhere.
     */
    private val messenger = BinaryMessenger { channel, call -> toDart += channel to call }

    init {
        val plugin = FlutterAdcontentPlugin()
        // The engine is attached before the activity, as the Flutter host does it. Without the
        // activity step, openPage answers "no_activity".
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.applicationContext, messenger, registry))
        plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    /** Dart's invokeMethod on a channel: the handler's answer. */
    fun dart(channel: String, method: String, arguments: Any?): Any? = messenger.invokeFromDart(channel, method, arguments).also { idle() }

    /**
     * This is null if nothing was sent on that channel, so the tests' !! fails there.
     */
    fun lastToDart(channel: String) = toDart.lastOrNull { it.first == channel }?.second

    fun createView(viewType: String, id: Int, args: Map<String, Any>): PlatformView {
        val view = registry.getFactory(viewType).create(activity, id, args)
        // Adding the view to the content puts it in the activity's window, as a platform view
        // would be.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view.view)
        idle()
        return view
    }

    /** Shows the page that the plug-in started last. */
    fun startedPage(): Activity {
        // nextStartedActivity removes the intent it returns. A second call gives the next intent,
        // or null once none are left, and then this line throws.
        val intent = shadowOf(activity).nextStartedActivity
        val page = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // The page is built from the plug-in's own intent, so it reads the extras that openPage
        // put.
        return Robolectric.buildActivity(page, intent).setup().get().also { idle() }
    }

    @Test
    fun run() {
        println("Plug-in attached; openDramaHome answers " + dart("flutter_adcontent", "openDramaHome", mapOf("showBackBtn" to false)))
        println("The drama home page shows:\n" + shown(startedPage().window.decorView))
        NativeViewFactory.VIEW_TYPES.forEach { println("View type $it registered: ${registry.getFactory(it) != null}") }
        val theater = mapOf("channelType" to 2, "hideBack" to true, "hideTopInfo" to false, "setTopOffset" to 0, "hideBottomInfo" to false,
            "setBottomOffset" to 0, "hideLikeButton" to false, "hideFavorButton" to false, "hideEnter" to false, "showChangeBtn" to true)
        show(NativeViewFactory.THEATER, theater, "The Night Courier")
        show(NativeViewFactory.DRAMA, mapOf("id" to 1002, "index" to 7, "groupId" to "g1"), null)
        show(NativeViewFactory.NOVEL_STORY, mapOf("setTopOffset" to 0, "recPageSize" to 2, "canPullRefresh" to true), "The Salt Road")
    }

    private fun show(type: String, args: Map<String, Any>, tap: String?) {
        // A fresh host per view makes each printout list only that view's calls to Dart.
        val host = FlutterHostExample()
        val view = host.createView(type, 1, args).view
        println("Created $type with $args; it shows:\n" + shown(view))
        // The click goes to the nearest ancestor with a listener, because the text view itself may
        // have none. first() throws if no ancestor has one.
        tap?.let { (generateSequence(find(view, it)) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }).performClick() }
        idle()
        host.toDart.forEach { println("Dart received on ${it.first}: ${it.second.method} ${it.second.arguments}") }
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The texts of the shown text views and buttons under view, one a line. */
fun shown(view: View): String = when {
    // Both INVISIBLE and GONE subtrees give no text, so a hidden flag drops its lines.
    view.visibility != View.VISIBLE -> ""
    view is TextView -> "${view.text}\n"
    view is ViewGroup -> (0 until view.childCount).joinToString("") { shown(view.getChildAt(it)) }
    else -> ""
}

/** The first text view under view with that text. */
fun find(view: View, text: String): View? = when (view) {
    is TextView -> view.takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}
