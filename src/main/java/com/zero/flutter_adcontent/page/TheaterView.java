/*
 * Embeds either the drama theater home or a drama video feed as a Flutter platform view, chosen by
 * the "channelType" creation argument. The constructor opens a channel for this view id, inflates
 * the container and calls loadView. loadView stores the creation call in ConfigUtils.detailCall,
 * builds a fresh detail config and reads ten creation arguments. It then creates either the home
 * widget or the draw widget and commits its fragment into fl_theater_container. Both widgets
 * report entering a drama as an onOpenDetail event on this view's channel. The channel itself
 * accepts only pause and resume.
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
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zero.flutter_adcontent.PluginDelegate;
import com.zero.flutter_adcontent.R;
import com.zero.flutter_adcontent.utils.FADSDramaUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class TheaterView implements PlatformView {

    private final String TAG = TheaterView.class.getSimpleName();

    private final FrameLayout frameLayout;
    private final int id;
    private IDJXWidget mWidget;
    private final PluginDelegate pluginDelegate;
    private MethodChannel methodChannel;

    TheaterView(Context context, int id, Map<String, Object> params, PluginDelegate pluginDelegate) {
        Log.d(TAG, "init id:" + id);
        this.id = id;
        this.pluginDelegate = pluginDelegate;

        // For example, view 7 listens on "flutter_adcontent_view_theater/7".
        methodChannel = new MethodChannel(this.pluginDelegate.bind.getBinaryMessenger(), "flutter_adcontent_view_theater/" + id);
        methodChannel.setMethodCallHandler(this::onMethodCall);

        // The same theater layout the Activity uses. Its fl_theater_container is the target of the
        // fragment commit.
        frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.activity_teater, null);

        MethodCall call = new MethodCall("theater_view", params);
        loadView(context, call);
    }

    @Override
    public View getView() {
        return frameLayout;
    }

    public void loadView(Context context, MethodCall call) {
        Log.d(TAG, "loadView: ");
        FragmentActivity fragmentActivity = getActivity(context);
        // Only a FlutterFragmentActivity host loads a widget. Any other host, or none, leaves the
        // frame empty.
        if (fragmentActivity instanceof FlutterFragmentActivity) {
            // Begun before the config check, so an early return leaves this transaction
            // uncommitted.
            FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

            // The same static that DramaDetailView writes, so whichever view loaded last owns it.
            ConfigUtils.detailCall = call;

            DJXDramaDetailConfig detailConfig = ConfigUtils.createDramaDetailConfig();
            // A null config returns before any widget exists, and dispose then skips destroy.
            if (detailConfig == null) {
                Log.e(TAG, "getDetailConfig is null");
                return;
            }

            // All ten values are read before the branch and each is unboxed. Every key must
            // therefore be present in the creation params, even those the chosen widget ignores,
            // or an exception is thrown.
            int channelType = call.argument("channelType");
            boolean hideClose = call.argument("hideBack");
            boolean hideChannelName = call.argument("hideTopInfo");
            int topOffset = call.argument("setTopOffset");
            boolean hideDramaInfo = call.argument("hideBottomInfo");
            int bottomOffset = call.argument("setBottomOffset");
            boolean hideLikeButton = call.argument("hideLikeButton");
            boolean hideFavorButton = call.argument("hideFavorButton");
            boolean hideDramaEnter = call.argument("hideEnter");

            boolean showChangeBtn = call.argument("showChangeBtn");

            // channelType 2 builds the home page, which uses only hideBack (inverted to
            // mShowBackBtn), hideTopInfo (inverted to mShowPageTitle), showChangeBtn and
            // setTopOffset. Any other value, for example 1 or 3, builds the draw feed and passes
            // that value on as its channel type.
            if (channelType == 2) {
                DJXWidgetDramaHomeParams params = DJXWidgetDramaHomeParams.obtain(detailConfig);
                params.mShowBackBtn = !hideClose;
                params.mShowPageTitle = !hideChannelName;
                params.mShowChangeBtn = showChangeBtn;
                params.setTopOffset(topOffset);

                //监听事件 大屏入口回调
                params.setEnterDelegate(getDramaDetailDelegate());

                mWidget = DJXSdk.factory().createDramaHome(params);
            } else {
                // The draw feed gets the remaining flags: setTopOffset becomes the title top
                // margin here, and the config's free-episode set is passed in.
                DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain();
                //播放参数
                params.detailConfig(detailConfig);
                //视频渠道
                params.drawChannelType(channelType);
                //视频类型
                params.drawContentType(1);
                //隐藏短剧渠道name
                params.hideChannelName(hideChannelName);

                //隐藏短剧信息
                params.hideDramaInfo(hideDramaInfo);
                //隐藏全局剧场入口
                params.hideDramaEnter(hideDramaEnter);

                //点击短剧退出面板 如果不需要点击事件就传null
                params.hideClose(hideClose, null);

                //标题顶部距离
                params.titleTopMargin(topOffset);
                //底部按钮距离底部
                params.bottomOffset(bottomOffset);

                //免费剧集配置
                params.dramaFree(detailConfig.getFreeSet());

                //隐藏点赞按钮
                params.hideLikeButton(hideLikeButton);
                //隐藏追剧按钮
                params.hideFavorButton(hideFavorButton);

                // Uses the same delegate as the home branch, so both report onOpenDetail the same
                // way.
                params.setEnterDelegate(getDramaDetailDelegate());

                mWidget = DJXSdk.factory().createDraw(params);
            }


            // Both branches assign mWidget, so it is non-null at this point.
            fragmentTransaction.replace(R.id.fl_theater_container, mWidget.getFragment()).commit();
        } else {
            Log.e(TAG, "当前 Activity 不是 FlutterFragmentActivity 无法加载 View");
        }
    }


    /**
     * Unwraps ContextWrapper layers via getBaseContext until a FragmentActivity is found,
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
        // The handler is cleared before the widget is destroyed, so no pause or resume call can
        // reach it afterwards.
        frameLayout.removeAllViews();
        methodChannel.setMethodCallHandler(null);
        if (mWidget != null) {
            mWidget.destroy();
        }
    }


    /**
     * Toggles playback through the fragment's user-visible hint. It is a no-op before a widget
     * exists.
     */
    private void setUserVisibleHint(boolean isShow) {
        if (mWidget != null) {
            mWidget.getFragment().setUserVisibleHint(isShow);
        }
    }


    // MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "pause" and "resume" have an effect.
        String name = call.method;
        Log.d(TAG, "onMethodCall method:" + name + " arguments:" + call.arguments);
        if ("pause".equals(name)) {
            setUserVisibleHint(false);
        } else if ("resume".equals(name)) {
            setUserVisibleHint(true);
        }
        // Every call, including an unknown name, is answered with success(true).
        result.success(true);
    }

    /**
     * One-way send to Dart with no result callback. It is skipped if the channel is null.
     */
    public void sendEvent(String name, Object params) {
        if (methodChannel != null) {
            methodChannel.invokeMethod(name, params);
        }
    }

    /**
     * Each call returns a new delegate bound to this view, so drama entries go out on this view's
     * channel.
     */
    private IDJXDramaDetailDelegate getDramaDetailDelegate() {
        return new IDJXDramaDetailDelegate() {
            @Override
            public void onEnter(Context context, DJXDrama drama, int position) {
                // The drama is converted to a map by FADSDramaUtils before it is sent as the
                // onOpenDetail payload.
                Log.d(TAG, "DJXWidgetDrawParams onEnter onOpenDetail: " + drama.id);
                sendEvent("onOpenDetail", FADSDramaUtils.toMap(drama));
            }
        };
    }
}
