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

        bottomBar = (BottomBar) v.findViewById(R.id.bottomBar);
        viewpager = (MainViewPager) v.findViewById(R.id.vp);
        // Keeps one page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);
        //adapter
        MainPageAdapter vpAdapter = new MainPageAdapter(((MainActivity)getContext()).getSupportFragmentManager());
        ArrayList<Fragment> icons = new ArrayList<>();
        icons.add(new MainFragment());      //首页tab

        // The same check decides both the page list and the bar list below; the two must stay in
        // step or tab positions and pages diverge.
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            icons.add(new GuoNFragment_v12());  //国内tab
        }
        icons.add(new VRFragment_v12());    //VR tab

        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            icons.add(new GuoWFragment_v12());  //国外tab
        }
        icons.add(new MyFragment());        //我的tab
        vpAdapter.setLists(icons);
        // Page swipes only post the new index through DataChangeManager on channel 4; the bottom
        // bar is not recolored here.
        viewpager.addOnPageChangeListener(DotXOnPageChangeListener.getDotOnPageChangeListener(viewpager, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                DataChangeManager.get().change(4, Integer.valueOf(i), false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }));
        viewpager.setAdapter(vpAdapter);

        //bottom icon
        List<BottomBar.Bar> icon = new ArrayList<>();

        BottomBar.Bar menu1 = new BottomBar.Bar();
        menu1.defIcon = R.mipmap.main_tab_icon1;
        menu1.selectIcon = R.mipmap.main_tab_icon1_select;
        menu1.text = "首页";

        BottomBar.Bar menu2 = new BottomBar.Bar();
        menu2.defIcon = R.mipmap.main_tab_icon2;
        menu2.selectIcon = R.mipmap.main_tab_icon2_select;
        menu2.text = "全国景点";

        // Middle entry with empty text, paired with the VR page so the bar count matches the page
        // count.
        BottomBar.Bar menu25 = new BottomBar.Bar();
        menu25.defIcon = R.mipmap.main_tab_icon1;
        menu25.selectIcon = R.mipmap.main_tab_icon1_select;
        menu25.text = "";

        BottomBar.Bar menu3 = new BottomBar.Bar();
        menu3.defIcon = R.mipmap.main_tab_icon4;
        menu3.selectIcon = R.mipmap.main_tab_icon4_select;
        menu3.text = "全球景点";

        BottomBar.Bar menu4 = new BottomBar.Bar();
        menu4.defIcon = R.mipmap.main_tab_icon3;
        menu4.selectIcon = R.mipmap.main_tab_icon3_select;
        menu4.text = "我的";

        icon.add(menu1);
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            icon.add(menu2);
        }
        icon.add(menu25);
        if (!UserManager.config.cityBarCheck(UserManager.getMyAddress())) {

            icon.add(menu3);
        }
        icon.add(menu4);

        // Colors are ARGB/RGB hex strings for Color.parseColor; "#CC333333" is an 0xCC-alpha gray.
        bottomBar.getCreateBuild()
                .setIconList(icon)
                .setDefColor("#CC333333")
                .setSelectColor("#1E61FF")
                .setViewPager(viewpager)
                .build();

        addView(v);
    }

    /**
     * Moves the pager and highlights the tab together, since the pager listener does not update
     * the bar.
     */
    public void setPage(int index) {
        if (viewpager != null) {
            viewpager.setCurrentItem(index);
            bottomBar.changeView(index);
        }
    }
}
