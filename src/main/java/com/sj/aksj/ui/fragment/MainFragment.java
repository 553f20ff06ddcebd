/*
 * Builds the six home-tab pages in initView and shows them in a ViewPager tied to a sliding tab
 * strip. The search bar and history button open their own screens. The order of mFragments must
 * match mTitles, because the strip takes titles by position and the adapter takes fragments by
 * position.
 */
package com.sj.aksj.ui.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.ui.activity.HistoryActivity;
import com.sj.aksj.ui.activity.SearchActivity;
import com.sj.aksj.ui.fragment.vr.VrFragment;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;

/**
 * The home tab: a search bar, the history imagery entry and the street-view, VR, spot, area,
 * earth and web pages under sliding tabs.
 */
public class MainFragment extends BaseFragment {
    private final String[] mTitles = {"全球街景", "VR全景", "景点信息", "热门地区", "地球", "发现"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Clearing first stops a repeated initView from appending a second set of pages.
        mFragments.clear();
        mFragments.add(new WorldStreetViewFragment());
        mFragments.add(new VrFragment());
        mFragments.add(new AttractionsFragment());
        // The area page is made through its factory with argument 0.
        mFragments.add(AreaFragent.getInstance(0));
        mFragments.add(new EarthFragment());
        mFragments.add(new WebFragment());
        ViewPager mViewPager = findViewById(R.id.mViewPager);
        SlidingTabLayout mSlidingTab = findViewById(R.id.mSlidingTab);
        // Using the child fragment manager nests the pages inside this fragment.
        // FragmentStatePagerAdapter may destroy off-screen pages while keeping their saved state,
        // and getItem then hands back the same instance from mFragments.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from mFragments and the titles from mTitles; both hold six
                // entries.
                return mFragments.size();
            }
        });
        mSlidingTab.setViewPager(mViewPager, mTitles);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        findViewById(R.id.search_bar).setOnClickListener(DotOnclickListener.getDotOnclickListener(
                v -> startActivity(new Intent(getActivity(), SearchActivity.class))));
        findViewById(R.id.history_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(
                v -> startActivity(new Intent(getActivity(), HistoryActivity.class))));
    }
}
