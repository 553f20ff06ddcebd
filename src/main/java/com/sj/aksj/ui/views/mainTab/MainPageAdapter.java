/*
 * Supplies a fixed list of fragments to a ViewPager and keeps every created page attached.
 */
package com.sj.aksj.ui.views.mainTab;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPageAdapter extends FragmentPagerAdapter
{
    private ArrayList<Fragment> mList;
    public Context context;

    public MainPageAdapter(FragmentManager fm)
    {
        super(fm);
        mList = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    /**
     * Replaces the list without notifying the pager, so it must be called before the adapter is
     * set, as MainLayout does.
     */
    public void setLists(ArrayList<Fragment> list)
    {
        mList = list;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = mList.get(position);
        // A null slot yields an empty Fragment instead of a null page.
        if (fragment == null)
        {
            fragment = new Fragment();
        }
        return fragment;
    }

    // 不销毁页面，保留已创建的 Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }
}
