/*
 * Shows a full-screen short drama video feed in its own Activity. initData reads the hideInfo,
 * hideEnter and topDramaId extras and builds draw params on a fresh config from
 * ConfigUtils.createDramaDetailConfig(). The channel type is fixed at 3 and the content type at 1,
 * and the config's free-episode set is passed in. It then creates the SDK draw widget and puts its
 * fragment into fl_theater_container. onDestroy releases the widget.
 */
package com.zero.flutter_adcontent.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zero.flutter_adcontent.R;

public class DrawActivity extends AppCompatActivity {

    private IDJXWidget mWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teater);
        initView();
        initData();
    }

    protected void initView() {

    }


    protected void initData() {

        Intent intent = getIntent();

        // Both hide flags default to false, so a launch without extras shows the drama info and
        // the theater entry.
        boolean hideDramaInfo = intent.getBooleanExtra("hideInfo", false);
        boolean hideDramaEnter = intent.getBooleanExtra("hideEnter", false);
        // Read as an int and widened to long. When the extra is absent, -1 is passed to
        // topDramaId.
        long topDramaId = intent.getIntExtra("topDramaId", -1);

        //样式参数
        DJXDramaDetailConfig config = ConfigUtils.createDramaDetailConfig();

        //视频流参数
        DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain();
        //播放参数
        params.detailConfig(config);
        //视频渠道
        params.drawChannelType(3);
        //视频类型
        params.drawContentType(1);
        //隐藏短剧渠道name
        params.hideChannelName(false);
        //隐藏短剧信息
        params.hideDramaInfo(hideDramaInfo);
        //隐藏全局剧场入口
        params.hideDramaEnter(hideDramaEnter);

        //免费剧集配置
        params.dramaFree(config.getFreeSet());

        //将id号对应的剧放在第一个位置
        params.topDramaId(topDramaId);

        // The enter delegate only logs the drama id. Nothing is sent elsewhere.
        params.setEnterDelegate(new IDJXDramaDetailDelegate() {
            @Override
            public void onEnter(Context context, DJXDrama drama, int duration) {
                Log.d("DrawActivity", "onEnter: " + drama.id);
            }
        });

        mWidget = DJXSdk.factory().createDraw(params);

        // Without a null check here, the widget's fragment replaces whatever is in
        // fl_theater_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_theater_container, mWidget.getFragment()).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initData has set the widget.
        if (mWidget != null) {
            mWidget.destroy();
        }
    }

}
