package com.sj.aksj.ui.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 景点信息
 */
public class AttractionsFragment extends BaseFragment {

    @BindView(R.id.mSlidingTab)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    String[] mTitles = {"国内全景", "国外全景"};
    private MyPagerAdapter mAdapter;
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_attractions;
    }

    @Override
    protected void initView() {
        // One AreaFragment_v12 per title, indexed 0 and 1, so the index passed to getInstance
        // matches the tab position.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(AreaFragment_v12.getInstance(i));
        }

        // These lookups set the fields; nothing runs the view binding for this fragment, so
        // without them the @BindView fields would stay null.
        mViewPager = findViewById(R.id.mViewPager);
        mSlidingTab = findViewById(R.id.mSlidingTab);
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mAdapter);
        // The tab layout shows the mTitles passed here, whose length must equal the adapter's
        // page count, so tabs and pages line up by index.
        mSlidingTab.setViewPager(mViewPager, mTitles);
        // With two tabs a limit of 2 keeps both pages attached at once.
        mViewPager.setOffscreenPageLimit(2);
        KLog.d("dev_tag", mAdapter);
        // Only the first tab gets bold text, and getTitleView(0) needs setViewPager to have
        // created the tabs first.
        mSlidingTab.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    /**
     * Adapter over the fixed list of pages built in initView; page count and titles come from
     * mFragments and mTitles, so the two must stay the same length and order.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Left empty so a page's fragment is never removed when it scrolls off screen, and the
         * same instance in mFragments is reused when the user comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept instead of being destroyed
        }


        /**
         * POSITION_NONE makes every notifyDataSetChanged treat every page as changed and re-add
         * it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }
}
