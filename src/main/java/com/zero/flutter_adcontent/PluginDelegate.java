/*
 * Answers the plug-in's method channel. Three calls start a native page through openPage, which
 * needs the activity set when the plug-in attaches to one. Three more pass Dart's answers to
 * ConfigUtils and reply true. Before the drama detail page starts, this channel is stored in
 * ConfigUtils, so the SDK's unlock requests go back to Dart on it. Unknown methods reply
 * notImplemented.
 */
package com.zero.flutter_adcontent;

import android.app.Activity;
import android.content.Intent;

import com.zero.flutter_adcontent.page.ConfigUtils;
import com.zero.flutter_adcontent.page.DetailActivity;
import com.zero.flutter_adcontent.page.DrawActivity;
import com.zero.flutter_adcontent.page.TheaterActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Handles the plug-in channel: opens the drama home, draw feed and drama detail pages from the
 * attached activity, and passes the detail page's unlock answers to ConfigUtils.
 */
public class PluginDelegate implements MethodChannel.MethodCallHandler {
    public final FlutterPlugin.FlutterPluginBinding bind;
    public Activity activity;
    private final MethodChannel methodChannel;

    public PluginDelegate(FlutterPlugin.FlutterPluginBinding bind, MethodChannel methodChannel) {
        this.bind = bind;
        this.methodChannel = methodChannel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "openDramaHome":
                openPage(TheaterActivity.class, call, result);
                break;
            case "openDrawPage":
                openPage(DrawActivity.class, call, result);
                break;
            case "openDramaDetail":
                // DetailActivity builds its config from these.
                ConfigUtils.detailCall = call;
                // The unlock listener in ConfigUtils sends unlockFlowStart and showCustomAd on
                // this channel, so Dart's replies return here as unlock, setCustomAdOnShow and
                // setCustomAdOnReward.
                ConfigUtils.detailChannel = methodChannel;
                openPage(DetailActivity.class, call, result);
                break;
            case "unlock":
                // Replies true even when no unlock request is waiting; in that case ConfigUtils
                // has no stored callback and the answer goes nowhere.
                ConfigUtils.setUnlock(call);
                result.success(true);
                break;
            case "setCustomAdOnShow":
                ConfigUtils.setCustomAdOnShow(call);
                result.success(true);
                break;
            case "setCustomAdOnReward":
                ConfigUtils.setCustomAdOnReward(call);
                result.success(true);
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Puts each argument as an extra under its own name; numbers as int, since the pages read them
     * with getIntExtra.
     */
    private void openPage(Class<? extends Activity> page, MethodCall call, MethodChannel.Result result) {
        // With no activity, either none attached yet or detached since, the call fails with
        // no_activity and no page starts.
        if (activity == null) {
            result.error("no_activity", "the plug-in is not attached to an activity", null);
            return;
        }
        Intent intent = new Intent(activity, page);
        if (call.arguments instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) call.arguments).entrySet()) {
                // Keys are cast to String, so a map with any other key type fails here with
                // ClassCastException.
                String name = (String) entry.getKey();
                Object value = entry.getValue();
                // Values of any other type, such as null, a list or a map, are left out of the
                // intent.
                if (value instanceof Number) {
                    // Any number becomes an int. An id of 1002 sent as a Long is put as 1002, a
                    // double of 2.7 would become 2, and a long beyond the int range wraps.
                    intent.putExtra(name, ((Number) value).intValue());
                } else if (value instanceof Boolean) {
                    intent.putExtra(name, (boolean) value);
                } else if (value instanceof String) {
                    intent.putExtra(name, (String) value);
                }
            }
        }
        // The reply is true once the start is requested; it does not wait for the page to show.
        activity.startActivity(intent);
        result.success(true);
    }
}
