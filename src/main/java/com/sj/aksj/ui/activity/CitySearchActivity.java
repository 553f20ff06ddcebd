/*
 * Shows the hot cities from Http.searchHotCity as a grid of labels and returns the tapped one to
 * the caller. initView attaches the adapter before initData asks for data, so the reply only swaps
 * the adapter's data in. setListener reads the tapped item back from that same data. The back
 * button finishes with no result set.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.SearchHotCity;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * City picker: the hot cities; a tap answers result 200 with "city_id" and "city_name".
 */
public class CitySearchActivity extends BaseActivity {
    private RecyclerView list;
    /**
     * Each cell shows only the city name; the id travels only in the result.
     */
    private final BaseQuickAdapter<SearchHotCity, BaseViewHolder> adapter =
            new BaseQuickAdapter<SearchHotCity, BaseViewHolder>(R.layout.item_hot_label) {
                @Override
                protected void convert(BaseViewHolder helper, SearchHotCity item) {
                    TextView labelTv = helper.getView(R.id.label_tv);
                    labelTv.setText(item.getCity_name());
                }
            };

    @Override
    protected int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title);
        title.setText("选择城市");
        list = findViewById(R.id.list);
        // Four city labels per row.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Http.get().searchHotCity(new HttpLibResult<List<SearchHotCity>>() {
            @Override
            public void success(List<SearchHotCity> cities) {
                // setNewData replaces any earlier list rather than appending to it.
                adapter.setNewData(cities);
            }

            @Override
            public void over() {
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> finish()));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Read from the adapter's data, so the position matches the list the last reply set.
            SearchHotCity city = (SearchHotCity) adapter.getData().get(position);
            // The code is 200, not RESULT_OK (-1), so a caller must test for 200 to get the city.
            setResult(200, new Intent().putExtra("city_id", city.getCity_id()).putExtra("city_name", city.getCity_name()));
            finish();
        });
    }
}
