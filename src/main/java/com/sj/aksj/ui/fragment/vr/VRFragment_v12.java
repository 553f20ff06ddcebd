/*
 * Shows VR panorama city lists in two swipeable tabs, domestic and foreign. initView builds one
 * VRFragment_v12_child per entry of mTitles and passes the index as its type. It then gives the
 * children to a state pager adapter on the child fragment manager and binds the sliding tab strip
 * to the pager with the same titles. The adapter reads mFragments and mTitles directly, so the two
 * must keep the same length and order.
 */
package com.sj.aksj.ui.fragment.vr;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;

import java.util.ArrayList;

public class VRFragment_v12 extends BaseFragment {

    private SlidingTabLayout mSlidingTab;
    private ViewPager mViewPager;

    private MyPagerAdapter mAdapter;
    /**
     * The titles also set the tab count: each index becomes a child's type, 0 for the domestic tab
     * and 1 for the foreign one.
     */
    String[] mTitles = {"国内全景","国外全景"};
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initView() {
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(new VRFragment_v12_child(i));
        }
        mViewPager = findViewById(R.id.mViewPager);
        mSlidingTab = findViewById(R.id.mSlidingTab);

        // With this behavior only the visible page is resumed; the page off screen is held at the
        // started state.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager, mTitles);

        // There are only two pages, so a limit of 2 keeps both children's pages attached instead
        // of destroying the one off screen.
        mViewPager.setOffscreenPageLimit(2);
        // Only the first tab's title is made bold, once, during setup; nothing here moves the
        // bolding when another tab is selected.
        mSlidingTab.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vr_v12;
    }

    /**
     * Pages come straight from the prebuilt mFragments list, so getItem hands out existing
     * instances rather than creating fragments.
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

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed after
            // notifyDataSetChanged and instantiate it again. Because destroyItem is empty, the
            // adapter still holds the same fragment instances, so the pages are not rebuilt.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
