/*
 * Embeds a novel story home page as a Flutter platform view. The constructor opens a channel for
 * this view id, sends its calls to the static ConfigUtils.novelMethodCall and records the channel
 * in ConfigUtils.novelChannel. loadView then stores the creation call in ConfigUtils.novelCall,
 * builds home params from ConfigUtils' reader config and three creation arguments, and commits the
 * SDK fragment into the container. Item clicks go back to Dart as onNovelHomeItemClick on this
 * view's channel. dispose clears the handler, releases novelChannel only while it is still this
 * view's, and destroys the widget.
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

import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovHomeListener;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.zero.flutter_adcontent.PluginDelegate;
import com.zero.flutter_adcontent.R;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;
import com.zero.flutter_adcontent.utils.FADSNovelStoryUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class NovelStoryView implements PlatformView {

    private final String TAG = NovelStoryView.class.getSimpleName();

    private final FrameLayout frameLayout;
    private final int id;
    /**
     * Null until loadView creates the story home, and it stays null when the host is not a
     * FlutterFragmentActivity.
     */
    private IDJXWidget mWidget;
    private final PluginDelegate pluginDelegate;
    private MethodChannel methodChannel;

    NovelStoryView(Context context, int id, Map<String, Object> params, PluginDelegate pluginDelegate) {
        Log.d(TAG, "init id:" + id);
        this.id = id;
        this.pluginDelegate = pluginDelegate;

        // For example, view 5 listens on "flutter_adcontent_view_novel_story/5".
        methodChannel = new MethodChannel(this.pluginDelegate.bind.getBinaryMessenger(), "flutter_adcontent_view_novel_story/" + id);
        // Calls are handled by shared static code in ConfigUtils, not by this instance.
        methodChannel.setMethodCallHandler(ConfigUtils::novelMethodCall);

        frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_novel_story, null);

        // Shared across views: the most recently constructed view's channel replaces any earlier
        // one.
        ConfigUtils.novelChannel = methodChannel;

        MethodCall call = new MethodCall("novel_story_view", params);
        loadView(context, call);
    }

    @Override
    public View getView() {
        return frameLayout;
    }

    public void loadView(Context context, MethodCall call) {
        Log.d(TAG, "loadView: ");
        // A null or non-Flutter activity skips the load and leaves the frame empty.
        FragmentActivity fragmentActivity = getActivity(context);
        if (fragmentActivity instanceof FlutterFragmentActivity) {
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

            // Set before the reader config is fetched, and overwritten by every later
            // NovelStoryView.
            ConfigUtils.novelCall = call;

            NovReaderConfig config = ConfigUtils.getNovReaderConfig();

            // All three values are unboxed, so "setTopOffset", "recPageSize" and "canPullRefresh"
            // must all be present in the creation params, or an exception is thrown.
            int topOffset = call.argument("setTopOffset");
            int recPageSize = call.argument("recPageSize");
            boolean canPullRefresh = call.argument("canPullRefresh");

            NovWidgetHomeParams params = new NovWidgetHomeParams(config);
            //设置高度偏移
            params.setTopOffset(topOffset);

            //一页推荐小说数量
            params.setRecPageSize(recPageSize);

            //下拉刷新
            params.setCanPullRefresh(canPullRefresh);

            //自定义点击事件处理
            params.setHomeListener(new INovHomeListener() {
                @Override
                public void onItemClick(NovStory novStory, Map<String, ?> map) {
                    Log.d(TAG, "NovWidgetHomeParams onItemClick: " + novStory.getTitle());
                    sendEvent("onNovelHomeItemClick", FADSNovelStoryUtils.toMap(novStory));
                    // Points the shared field back at this view's channel, which a later view's
                    // constructor may have replaced.
                    ConfigUtils.novelChannel = methodChannel;
                }
            });

            // The story home widget is typed as IDJXWidget, so dispose can release it the same way
            // the drama views release theirs.
            mWidget = NovSdk.factory().createStoryHome(params);

            fragmentTransaction.replace(R.id.fl_view_novel_story_container, mWidget.getFragment()).commit();
        } else {
            Log.e(TAG, "当前 Activity 不是 FlutterFragmentActivity 无法加载 View");
        }
    }


    /**
     * Follows getBaseContext through the wrapper chain until a FragmentActivity is found,
     * otherwise returns null.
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
        frameLayout.removeAllViews();
        methodChannel.setMethodCallHandler(null);
        // Compares by identity so that a newer view's channel, already in the shared field, is
        // left in place.
        if (ConfigUtils.novelChannel == methodChannel) {
            ConfigUtils.novelChannel = null;
        }
        if (mWidget != null) {
            mWidget.destroy();
        }
    }

    /**
     * One-way send to Dart with no result callback. It is a no-op if the channel is null.
     */
    public void sendEvent(String name, Object params) {
        if (methodChannel != null) {
            methodChannel.invokeMethod(name, params);
        }
    }

    private IDJXDramaDetailDelegate getDramaDetailDelegate() {
        return new IDJXDramaDetailDelegate() {
            @Override
            public void onEnter(Context context, DJXDrama drama, int position) {
                Log.d(TAG, "DJXWidgetDrawParams onEnter onOpenDetail: " + drama.id);
                sendEvent("onOpenDetail", FADSDramaUtils.toMap(drama));
            }
        };
    }
}
