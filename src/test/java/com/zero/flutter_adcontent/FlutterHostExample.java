package com.zero.flutter_adcontent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zero.flutter_adcontent.page.NativeViewFactory;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Flutter host's part, as the engine does it: a FlutterFragmentActivity with the plug-in attached,
 * Dart-style calls on its channels, and platform views created through the registered factories and
 * added to the activity's content. Run it with the README's example command; the tests use it too.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {
    public FlutterFragmentActivity activity;
    public final PlatformViewRegistry registry = new PlatformViewRegistry();
    /** What native code sent to Dart, as "channel" then the call. */
    public final List<Object[]> toDart = new ArrayList<>();
    private final BinaryMessenger messenger = new BinaryMessenger((channel, call) -> toDart.add(new Object[]{channel, call}));

    public static FlutterHostExample start() {
        FlutterHostExample host = new FlutterHostExample();
        host.activity = Robolectric.buildActivity(FlutterFragmentActivity.class).setup().get();
        FlutterAdcontentPlugin plugin = new FlutterAdcontentPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(host.activity.getApplicationContext(), host.messenger, host.registry));
        plugin.onAttachedToActivity(new ActivityPluginBinding(host.activity));
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dart's invokeMethod on a channel: the handler's answer. */
    public Object dart(String channel, String method, Object arguments) {
        Object answer = messenger.invokeFromDart(channel, method, arguments);
        idle();
        return answer;
    }

    /** The last call that native code sent to Dart on the channel, or null. */
    public MethodCall lastToDart(String channel) {
        for (int i = toDart.size() - 1; i >= 0; i--) {
            if (toDart.get(i)[0].equals(channel)) {
                return (MethodCall) toDart.get(i)[1];
            }
        }
        return null;
    }

    public PlatformView createView(String viewType, int id, Map<String, Object> args) {
        PlatformView view = registry.getFactory(viewType).create(activity, id, args);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());
        idle();
        return view;
    }

    /** Shows the page that the plug-in started last. */
    public Activity startedPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> page;
        try {
            page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return shown;
    }

    /** The texts of the shown text views and buttons under view, one a line. */
    public static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first shown text view under view whose text is the given one. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void run() {
        FlutterHostExample host = start();
        System.out.println("Plug-in attached; channel flutter_adcontent answers openDramaHome: "
                + host.dart("flutter_adcontent", "openDramaHome", Map.of("showBackBtn", false, "showPageTitle", true, "showChangeBtn", true)));
        System.out.println("Drama home page shows:\n" + shown(host.startedPage().getWindow().getDecorView()));
        for (String type : NativeViewFactory.VIEW_TYPES) {
            System.out.println("View type registered: " + type + " -> " + (host.registry.getFactory(type) != null));
        }
        show(host, NativeViewFactory.THEATER, Map.of("channelType", 2, "hideBack", true, "hideTopInfo", false, "setTopOffset", 0,
                "hideBottomInfo", false, "setBottomOffset", 0, "hideLikeButton", false, "hideFavorButton", false, "hideEnter", false, "showChangeBtn", true));
        show(host, NativeViewFactory.DRAMA, Map.of("id", 1002, "index", 2, "groupId", "g1"));
        show(host, NativeViewFactory.NOVEL_STORY, Map.of("setTopOffset", 0, "recPageSize", 2, "canPullRefresh", true));
    }

    private static void show(FlutterHostExample host, String type, Map<String, Object> args) {
        FlutterHostExample page = start();
        PlatformView view = page.createView(type, 1, args);
        System.out.println("Created " + type + " with " + args + ", it shows:\n" + shown(view.getView()));
        View first = find(view.getView(), type.equals(NativeViewFactory.NOVEL_STORY) ? "The Salt Road" : "The Night Courier");
        if (first != null) {
            ((View) (first.isClickable() ? first : first.getParent().getParent())).performClick();
            idle();
        }
        for (Object[] sent : page.toDart) {
            System.out.println("Dart received on " + sent[0] + ": " + ((MethodCall) sent[1]).method + " " + ((MethodCall) sent[1]).arguments);
        }
    }
}
