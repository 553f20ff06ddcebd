/*
 * Each edit of the query box sends a search whose type is the open tab's index plus one. Only a
 * reply that matches the box's current text fills the result list, and an empty reply or an empty
 * query hides the list. A result tap is decided by the tab open at tap time and, on the global
 * tab, by the VIP flag. searchInput and hideInput keep keyboardShown current so other code can ask
 * through isSHowKeyboard.
 */
package com.sj.aksj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.SearchAdapterV12;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.fragment.SearchFragmentLeft;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search screen: the domestic (id 0) and global (id 1) SearchFragmentLeft tabs under a query
 * box. Typed text searches the spots of the open tab; a domestic result opens SearchDetailActivity
 * at its lat/lon, a global one opens like the global tab's items (AttractionsActivity for a VIP,
 * the pay page for others).
 */
public class SearchActivity extends BaseActivity {
    public EditText etSearch;
    private ViewPager mViewPager;
    private RecyclerView rearchRv;
    private final SearchAdapterV12 searchAdapter = new SearchAdapterV12();
    /**
     * The number of titles sets both the pager's page count and the tab strip, so adding a title
     * adds a SearchFragmentLeft.
     */
    private final String[] mTitles = {"国内", "全球"};
    private boolean keyboardShown;

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT, true);
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        etSearch = findViewById(R.id.et_search);
        rearchRv = findViewById(R.id.rearch_rv);
        rearchRv.setLayoutManager(new LinearLayoutManager(this));
        rearchRv.setAdapter(searchAdapter);
        mViewPager = findViewById(R.id.mViewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed;
        // the others stop at started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, and the position becomes the fragment's id: 0 for domestic, 1 for
                // global.
                return new SearchFragmentLeft(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
        ((SlidingTabLayout) findViewById(R.id.mSlidingTab)).setViewPager(mViewPager, mTitles);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> finish()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, sends a request at once; nothing batches
                // keystrokes.
                search(s.toString().trim());
            }
        });
        // Searching already happens on each text change, so the search key only closes the
        // keyboard. Returning false leaves the action to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideInput(this, etSearch);
            }
            return false;
        });
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchInfoBean info = (SearchInfoBean) adapter.getData().get(position);
            if (mViewPager.getCurrentItem() == 0) {
                startActivity(new Intent(this, SearchDetailActivity.class)
                        .putExtra("lat", info.getLat()).putExtra("lon", info.getLon()));
            } else if (UserManager.userInfo.isVip) {
                startActivity(new Intent(this, AttractionsActivity.class).putExtra("search_info", info)
                        .putExtra("latLng", new LatLng(info.getLat(), info.getLon())).putExtra("jump_id", "全球景点"));
            } else {
                PayManager.goPay(this);
            }
        });
    }

    /** Spots of the open tab's type matching the query; an empty query shows the tabs again. */
    private void search(String query) {
        if (query.isEmpty()) {
            rearchRv.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", query);
        // Evaluated left to right, so on the global tab 1 + 1 gives 2, which becomes "2"; the
        // domestic tab sends "1".
        map.put("type", mViewPager.getCurrentItem() + 1 + "");
        Http.get().searchData(map, new HttpLibResult<List<SearchInfoBean>>() {
            @Override
            public void success(List<SearchInfoBean> list) {
                // A reply to an earlier text is dropped.
                if (query.equals(etSearch.getText().toString().trim())) {
                    searchAdapter.setNewData(list);
                    // An empty reply hides the list, which shows the tabs again.
                    rearchRv.setVisibility(searchAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void over() {
            }
        });
    }

    /** Whether searchInput opened the keyboard and it has not been hidden since. */
    public boolean isSHowKeyboard() {
        return keyboardShown;
    }

    /** Focuses the query box and opens the keyboard on it. */
    public void searchInput() {
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns true only when the request succeeds, so the flag is set only for a
        // keyboard that actually opened.
        keyboardShown = imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideInput(Context context, View view) {
        super.hideInput(context, view);
        // Cleared after the base class hides the keyboard, whatever the outcome of that call.
        keyboardShown = false;
    }
}
