/*
 * Shows one drama's detail player in its own Activity. onCreate sets the layout, then initData
 * reads the "id", "index" and "groupId" extras and builds detail params on
 * ConfigUtils.getDetailConfig(). It creates the SDK widget and puts the widget's fragment into
 * fl_detail_container. onDestroy releases the widget.
 */
package com.zero.flutter_adcontent.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.zero.flutter_adcontent.R;

public class DetailActivity extends AppCompatActivity {
    private static final String TAG = DetailActivity.class.getSimpleName();
    private IDJXWidget mWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        initData();
    }

    protected void initView() {

    }


    protected void initData() {

        Intent intent = getIntent();
        // The "id" extra is read as an int and widened to long. A missing "id" or "index" falls
        // back to 0, and a missing "groupId" gives null.
        long id = intent.getIntExtra("id", 0);
        int videoIndex = intent.getIntExtra("index", 0);
        String gid = intent.getStringExtra("groupId");

        DJXDramaDetailConfig detailConfig = ConfigUtils.getDetailConfig();
        // Without a prepared detail config the screen stays empty. mWidget stays null, so
        // onDestroy skips destroy.
        if (detailConfig == null) {
            Log.e(TAG, "getDetailConfig is null");
            return;
        }
        DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(id, videoIndex, detailConfig).currentDuration(0).fromGid(gid).from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
        mWidget = DJXSdk.factory().createDramaDetail(params);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_container, mWidget.getFragment()).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWidget != null) {
            mWidget.destroy();
        }
    }

}
