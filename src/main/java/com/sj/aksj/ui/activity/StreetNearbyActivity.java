/*
 * Loads a Baidu panorama at the point given in the intent and titles the screen. initData
 * registers the listener before setPanorama so that a load error reaches it. onDestroy then
 * destroys the view.
 */
package com.sj.aksj.ui.activity;

import android.graphics.Color;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.ui.dialog.NoDataDialog;
import com.tendcloud.dot.DotOnclickListener;

/**
 * The street-view panorama at the "lat"/"lon" extras (BD09LL), titled by the optional "type"
 * extra; NoDataDialog when there is no panorama there.
 */
public class StreetNearbyActivity extends BaseActivity {
    private PanoramaView panoramaView;

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT, true);
        return R.layout.activity_street_nearby;
    }

    @Override
    protected void initView() {
        panoramaView = findViewById(R.id.panorama_view);
        // With no "type" extra the title is "附近街景".
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText(type == null ? "附近街景" : type);
    }

    @Override
    protected void initData() {
        panoramaView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaEnd(String json) {
            }

            @Override
            public void onLoadPanoramaError(String error) {
                // runOnUiThread makes sure the dialog is shown on the main thread, whichever
                // thread reports the error.
                runOnUiThread(() -> new NoDataDialog(StreetNearbyActivity.this).show());
            }
        });
        // setPanorama takes longitude first, then latitude; a missing extra reads as 0.
        panoramaView.setPanorama(getIntent().getDoubleExtra("lon", 0), getIntent().getDoubleExtra("lat", 0));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> finish()));
    }

    @Override
    protected void onDestroy() {
        // Destroys the panorama view before the activity itself goes away.
        panoramaView.destroy();
        super.onDestroy();
    }
}
