package com.sj.aksj.ui.activity;

import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.sj.aksj.bean.http.SearchInfoBean;

/**
 * One scenic spot or panorama ("search_info": name as title, url) in WebActivity's page. For
 * "全球景点" the spot is the "latLng" extra, shown by the street-view page of the app's local
 * asset server.
 */
public class AttractionsActivity extends WebActivity {

    @Override
    protected void initData() {
        // search_info is required. Without it, info.getName() throws.
        SearchInfoBean info = getIntent().getParcelableExtra("search_info");
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        getIntent().putExtra("title", info.getName());
        if ("全球景点".equals(getIntent().getStringExtra("jump_id")) && latLng != null) {
            // The name is URL-encoded. The coordinates go in as Java's double text, for example
            // lat=39.9&lng=116.4.
            getIntent().putExtra("url", "http://127.0.0.1:9999/web/index.html?lat=" + latLng.latitude
                    + "&lng=" + latLng.longitude + "&name=" + Uri.encode(info.getName()));
        } else {
            getIntent().putExtra("url", info.getUrl());
        }
        // The extras must be in place before super.initData, because WebActivity reads title and
        // url.
        super.initData();
    }
}
