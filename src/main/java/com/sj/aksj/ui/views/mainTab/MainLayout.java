/*
 * Builds the main screen: a ViewPager of tab fragments above a BottomBar whose items select them.
 * The page list and the bar list are filled in the same order under the same cityBarCheck
 * condition, so that bar i corresponds to page i. A bar click moves the pager through the
 * builder's ViewPager reference, and setPage lets outside callers drive both.
 */
package com.sj.aksj.ui.views.mainTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sj.aksj.R;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.fragment.MainFragment;
import com.sj.aksj.ui.fragment.MyFragment;
import com.sj.aksj.ui.fragment.guonei.GuoNFragment_v12;
import com.sj.aksj.ui.fragment.guonei.GuoWFragment_v12;
import com.sj.aksj.ui.fragment.vr.VRFragment_v12;
import com.tendcloud.dot.DotXOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MainLayout extends LinearLayout {

    private BottomBar bottomBar;
    private MainViewPager viewpager;


    public MainLayout(Context context) {
        this(context, null);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    private void initView() {
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_view_main, this, false);

        bottomBar = v.findViewById(R.id.bottomBar);
        viewpager = v.findViewById(R.id.vp);
        // Keeps one page on each side of the current one attached; pages further away also stay,
        // because MainPageAdapter's destroyItem does nothing.
        viewpager.setOffscreenPageLimit(1);
        //adapter
        MainPageAdapter vpAdapter = new MainPageAdapter(((MainActivity)getContext()).getSupportFragmentManager());
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new MainFragment());      //首页tab

        // When the check returns true, the domestic and global pages are left out, e.g. the pages
        // become [Main, VR, My] and the bars below become [home, vr, mine].
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            pages.add(new GuoNFragment_v12());  //国内tab
        }
        pages.add(new VRFragment_v12());    //VR tab

        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            pages.add(new GuoWFragment_v12());  //国外tab
        }
        pages.add(new MyFragment());        //我的tab
        vpAdapter.setLists(pages);
        viewpager.addOnPageChangeListener(DotXOnPageChangeListener.getDotOnPageChangeListener(viewpager, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection acts: it publishes the new position through
                // DataChangeManager.change with 4 and false.
                DataChangeManager.get().change(4, Integer.valueOf(position), false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }));
        // The page list is set before the adapter is attached, so the pager reads the final count
        // from the start; setLists alone does not notify it.
        viewpager.setAdapter(vpAdapter);

        //bottom icon
        List<BottomBar.Bar> bars = new ArrayList<>();

        BottomBar.Bar homeBar = new BottomBar.Bar();
        homeBar.defIcon = R.mipmap.main_tab_icon1;
        homeBar.selectIcon = R.mipmap.main_tab_icon1_select;
        homeBar.text = "首页";

        BottomBar.Bar domesticBar = new BottomBar.Bar();
        domesticBar.defIcon = R.mipmap.main_tab_icon2;
        domesticBar.selectIcon = R.mipmap.main_tab_icon2_select;
        domesticBar.text = "全国景点";

        BottomBar.Bar vrBar = new BottomBar.Bar();
        vrBar.defIcon = R.mipmap.main_tab_icon1;
        vrBar.selectIcon = R.mipmap.main_tab_icon1_select;
        vrBar.text = "";

        BottomBar.Bar globalBar = new BottomBar.Bar();
        globalBar.defIcon = R.mipmap.main_tab_icon4;
        globalBar.selectIcon = R.mipmap.main_tab_icon4_select;
        globalBar.text = "全球景点";

        BottomBar.Bar mineBar = new BottomBar.Bar();
        mineBar.defIcon = R.mipmap.main_tab_icon3;
        mineBar.selectIcon = R.mipmap.main_tab_icon3_select;
        mineBar.text = "我的";

        bars.add(homeBar);
        // Uses the same condition as the pages above, so that each bar's index, which becomes its
        // view id, matches its page.
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            bars.add(domesticBar);
        }
        bars.add(vrBar);
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            bars.add(globalBar);
        }
        bars.add(mineBar);

        // build inflates the items synchronously, so the changeView(0) that BottomBar posted from
        // its constructor finds them in place.
        bottomBar.getCreateBuild()
                .setIconList(bars)
                .setDefColor("#CC333333")
                .setSelectColor("#1E61FF")
                .setViewPager(viewpager)
                .build();

        // The layout was inflated without attaching, so it is added here once fully set up.
        addView(v);
    }

    public void setPage(int index) {
        if (viewpager != null) {
            viewpager.setCurrentItem(index);
            // The bar is updated explicitly because the page listener only publishes the position;
            // an out-of-range index is clamped by the pager, while changeView then highlights
            // nothing.
            bottomBar.changeView(index);
        }
    }
}
