/*
 * Lists the spots of the "city_id" extra in a two-column grid titled by the "country" extra, and
 * opens a tapped spot in AttractionsActivity. The adapter wraps the spots list itself, so a reply
 * refills that list in place and then notifies the adapter. A tap copies the spot's title and url
 * into a SearchInfoBean, the form AttractionsActivity reads.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.adapter.CountryAdapter;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.ScenicBean;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The spots of one city or country ("city_id"), titled with "country"; a tap opens the spot.
 */
public class CountryActivity extends BaseActivity {
    /**
     * Shared with CountryAdapter by reference, so it is cleared and refilled rather than replaced;
     * a new list would leave the adapter showing the old one.
     */
    private final List<ScenicBean> spots = new ArrayList<>();
    private CountryAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("country"));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CountryAdapter(this, spots);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> query = new HashMap<>();
        query.put("city_id", getIntent().getStringExtra("city_id"));
        Http.get().sceniclist(query, new HttpLibResult<List<ScenicBean>>() {
            @Override
            public void success(List<ScenicBean> result) {
                // Clearing first stops a second reply from appending duplicates.
                spots.clear();
                spots.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void over() {
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> finish()));
        adapter.setOnItemClickListener(position -> {
            SearchInfoBean info = new SearchInfoBean();
            info.setName(spots.get(position).getTitle());
            info.setUrl(spots.get(position).getUrl());
            Intent intent = new Intent(this, AttractionsActivity.class);
            intent.putExtra("search_info", info);
            // The "isVr" extra, false when absent, picks the label "VR景点" or "手绘景点". Neither is
            // "全球景点", so AttractionsActivity opens the spot's own url.
            intent.putExtra("jump_id", getIntent().getBooleanExtra("isVr", false) ? "VR景点" : "手绘景点");
            startActivity(intent);
        });
    }
}
