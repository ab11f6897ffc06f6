/*
 * Shows the drama theater home page in its own Activity. initData reads three visibility extras
 * and applies them to home params built on a fresh ConfigUtils detail config. It then creates the
 * SDK home widget and puts its fragment into fl_theater_container. onDestroy releases the widget.
 */
package com.zero.flutter_adcontent.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.zero.flutter_adcontent.R;

public class TheaterActivity extends AppCompatActivity {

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
        // Each extra defaults to true, so a launch with no extras shows the back button, the page
        // title and the change button.
        boolean showBackBtn = intent.getBooleanExtra("showBackBtn", true);
        boolean showPageTitle = intent.getBooleanExtra("showPageTitle", true);
        boolean showChangeBtn = intent.getBooleanExtra("showChangeBtn", true);
        //1.初始化传入需要的参数
        DJXWidgetDramaHomeParams params = DJXWidgetDramaHomeParams.obtain(ConfigUtils.createDramaDetailConfig());

        //2.修改自定义参数
        //设置是否显示退出按钮
        params.mShowBackBtn = showBackBtn;

        //设置是否展示标题 默认true
        params.mShowPageTitle = showPageTitle;

        //设置是否展示切换按钮 默认true
        params.mShowChangeBtn = showChangeBtn;

        //监听事件
        params.listener(new IDJXDramaHomeListener());

        // The widget's fragment is committed right away, with no null check on the widget.
        mWidget = DJXSdk.factory().createDramaHome(params);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_theater_container, mWidget.getFragment()).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onDestroy runs before initData has finished.
        if (mWidget != null) {
            mWidget.destroy();
        }
    }

}
