/*
 * Embeds a drama detail player as a Flutter platform view. The constructor opens a channel for
 * this view id, inflates the container and calls loadView. loadView finds the host
 * FragmentActivity, stores the creation call and channel in static ConfigUtils fields ahead of
 * getDetailConfig(), and commits the SDK widget's fragment. These statics are shared, so each new
 * view overwrites them. Channel calls either pass unlock and custom-ad settings on to ConfigUtils
 * or drive the widget's index, gallery, dialog and visibility. dispose detaches the handler and
 * destroys the widget.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zero.flutter_adcontent.PluginDelegate;
import com.zero.flutter_adcontent.R;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class DramaDetailView implements PlatformView {

    private final String TAG = DramaDetailView.class.getSimpleName();

    private final FrameLayout frameLayout;
    private final int id;
    /**
     * Stays null until loadView builds a widget, which is why every use below is null-checked.
     */
    private IDJXWidget mWidget;
    private final PluginDelegate pluginDelegate;
    private MethodChannel methodChannel;

    DramaDetailView(Context context, int id, Map<String, Object> params, PluginDelegate pluginDelegate) {
        Log.d(TAG, "init id:" + id);
        this.id = id;
        this.pluginDelegate = pluginDelegate;

        // One channel per view id. For example, view 3 listens on
        // "flutter_adcontent_view_drama/3".
        methodChannel = new MethodChannel(this.pluginDelegate.bind.getBinaryMessenger(), "flutter_adcontent_view_drama/" + id);
        methodChannel.setMethodCallHandler(this::onMethodCall);

        // Inflated with no parent. The platform view host attaches it through getView.
        frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_detail, null);

        // Wraps the raw creation map in a MethodCall so loadView can read typed values with
        // argument().
        MethodCall call = new MethodCall("drama_view", params);
        loadView(context, call);
    }

    @Override
    public View getView() {
        return frameLayout;
    }

    public void loadView(Context context, MethodCall call) {
        Log.d(TAG, "loadView: ");
        // A plain FragmentActivity, or a null result from getActivity, fails the instanceof test,
        // so no widget is built and the frame stays empty.
        FragmentActivity fragmentActivity = getActivity(context);
        if (fragmentActivity instanceof FlutterFragmentActivity) {
            // The transaction is begun before the config check. An early return leaves it
            // uncommitted.
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

            // The ints unbox, so a missing "id" or "index" argument throws
            // NullPointerException; a null groupId is passed on as it is.
            int videoId = call.argument("id");
            int videoIndex = call.argument("index");
            String gid = call.argument("groupId");

            // These statics are overwritten by every DramaDetailView's loadView, so they hold the
            // latest view's call and channel.
            ConfigUtils.detailCall = call;
            ConfigUtils.detailChannel = methodChannel;

            DJXDramaDetailConfig detailConfig = ConfigUtils.getDetailConfig();
            if (detailConfig == null) {
                Log.e(TAG, "getDetailConfig is null");
                return;
            }
            DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(videoId, videoIndex, detailConfig).currentDuration(0).fromGid(gid).from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
            mWidget = DJXSdk.factory().createDramaDetail(params);

            fragmentTransaction.replace(R.id.fl_detail_container, mWidget.getFragment()).commit();
        } else {
            Log.e(TAG, "当前 Activity 不是 FlutterFragmentActivity 无法加载 View");
        }
    }


    /**
     * Unwraps the ContextWrapper chain through getBaseContext until a FragmentActivity turns up.
     * It returns null when the chain ends without one.
     */
    private FragmentActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void dispose() {
        // Drops the frame's children before the widget is destroyed.
        frameLayout.removeAllViews();
        methodChannel.setMethodCallHandler(null);
        if (mWidget != null) {
            mWidget.destroy();
        }
    }


    /**
     * Pause and resume work through the fragment's user-visible hint and do nothing before a
     * widget exists.
     */
    private void setUserVisibleHint(boolean isShow) {
        if (mWidget != null) {
            mWidget.getFragment().setUserVisibleHint(isShow);
        }
    }


    // MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Dispatches on the method name. Unlock and the two custom-ad calls hand the whole call to
        // ConfigUtils, and the others act on this view's widget.
        String name = call.method;
        Log.d(TAG, "onMethodCall method:" + name + " arguments:" + call.arguments);
        if ("unlock".equals(name)) {
            ConfigUtils.setUnlock(call);
        } else if ("setCustomAdOnShow".equals(name)) {
            ConfigUtils.setCustomAdOnShow(call);
        } else if ("setCustomAdOnReward".equals(name)) {
            ConfigUtils.setCustomAdOnReward(call);
        } else if ("setCurrentIndex".equals(name)) {
            // The arguments must be an Integer here, otherwise the cast throws.
            int index = (int) call.arguments;
            if (mWidget != null) {
                mWidget.setCurrentDramaIndex(index);
            }
        } else if ("openDramaGallery".equals(name)) {
            if (mWidget != null) {
                mWidget.openDramaGallery();
            }
        } else if ("openMoreDialog".equals(name)) {
            if (mWidget != null) {
                mWidget.openMoreDialog();
            }
        } else if ("pause".equals(name)) {
            setUserVisibleHint(false);
        } else if ("resume".equals(name)) {
            setUserVisibleHint(true);
        }
        // Every call, including an unknown method name, is answered with success(true).
        result.success(true);
    }
}
