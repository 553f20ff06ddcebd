/*
 * Draws a horizontal row of tab items, one per configured Bar, and highlights one item at a time.
 * Callers configure the row through its own CreateBuild by setting the icon list, the colors and
 * an optional ViewPager, and then call build, which re-inflates the items. Each item's view id is
 * its index. A click on an item goes through ItemClickListener, which calls changeView with that
 * index and moves the ViewPager to the same page. changeView matches children to bars by position,
 * so it must run only after build has inflated the current list.
 */
package com.sj.aksj.ui.views.mainTab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 */
public class BottomBar extends LinearLayout {

    /**
     * Each bar has its own builder; the click handler reads the one of the bar that was clicked.
     */
    CreateBuild createBuild;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        setOrientation(LinearLayout.HORIZONTAL);

        // The builder starts with an empty list, so the initView below only clears the row; items
        // appear once a caller calls build.
        createBuild = new CreateBuild();

        initView();

        // Posted rather than called, so the first highlight runs after the constructor returns, by
        // which time a caller such as MainLayout has already called build; with no items the loop
        // in changeView does nothing.
        post(() -> changeView(0));

    }

    private void initView() {
        // Clearing first lets build be called again without leaving the previous items in the row.
        removeAllViews();

        if (createBuild != null) {
            List<Bar> iconList = createBuild.getIconList();
            if (iconList == null || iconList.size() == 0) return;
            for (int i = 0; i < iconList.size(); i++) {
                Bar bar = iconList.get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_bar_item, this, false);
                TextView title = view.findViewById(R.id.title);
                if (bar.text != null) title.setText(bar.text);

                addView(view);

                // The id doubles as the tab index: the click handler passes it both to changeView
                // and to ViewPager.setCurrentItem, so item i must correspond to page i.
                view.setId(i);

                view.setOnClickListener(DotOnclickListener.getDotOnclickListener(new ItemClickListener(BottomBar.this, view)));
            }
        }
    }

    public CreateBuild getCreateBuild() {
        return createBuild;
    }

    public static class Bar {
        /**
         * 默认图标
         */
        public int defIcon;
        /**
         * 选中图标
         */
        public int selectIcon;
        /**
         * 标题
         */
        public String text;
    }

    /**
     * 切换布局
     * @param index
     */
    public void changeView(int index) {
        if (createBuild != null) {
            List<Bar> iconList = createBuild.getIconList();
            String mDefColor = createBuild.getDefColor();
            String mSelectColor = createBuild.getSelectColor();

            // Loops over the bars, not the children, so every bar needs an inflated child at the
            // same position; e.g. with bars [home, vr, mine] and index 1, only the vr item gets
            // selectColor and its selectIcon, and the other two revert to defColor and defIcon.
            for (int i = 0; i < iconList.size(); i++) {
                View view = getChildAt(i);
                Bar bar = iconList.get(i);
                ImageView image = view.findViewById(R.id.image);
                TextView title = view.findViewById(R.id.title);
                if (i == index) {
                    // Color.parseColor throws on a null or malformed string, so both colors
                    // must be set before the first changeView runs.
                    title.setTextColor(Color.parseColor(mSelectColor));
                    image.setBackgroundResource(bar.selectIcon);
                } else {
                    title.setTextColor(Color.parseColor(mDefColor));
                    image.setBackgroundResource(bar.defIcon);
                }
            }
        }
    }

    /**
     * 创建者
     * <p>
     * Inner (non-static) class so build can call the enclosing bar's initView.
     */
    public class CreateBuild extends AppViewBuilder {
        private ViewPager viewPager;
        /**
         * Starts empty so that initView can run before any list is set; setIconList stores the
         * caller's list itself, and a null list makes initView return early.
         */
        private List<Bar> list = new ArrayList<>();

        private String defColor;
        private String selectColor;

        private int textSize;

        public CreateBuild setIconList(List<Bar> list) {
            this.list = list;
            return this;
        }

        public List<Bar> getIconList() {
            return list;
        }

        public CreateBuild setSelectColor(String selectColor) {
            this.selectColor = selectColor;
            return this;
        }

        public CreateBuild setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public String getSelectColor() {
            return selectColor;
        }

        public CreateBuild setDefColor(String defColor) {
            this.defColor = defColor;
            return this;
        }

        public String getDefColor() {
            return defColor;
        }

        public CreateBuild setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }


        /**
         * Rebuilds the items from the current settings but highlights none of them, so a selection
         * must be applied with changeView afterwards.
         */
        public void build() {
            initView();
        }
    }

    /**
     * Declares the chained setters and getters that CreateBuild implements; each setter returns
     * the CreateBuild so that calls can be chained before build.
     */
    public static abstract class AppViewBuilder {


        public abstract CreateBuild setIconList(List<Bar> list);

        public abstract List<Bar> getIconList();

        public abstract CreateBuild setSelectColor(String selectColor);

        public abstract CreateBuild setViewPager(ViewPager viewPager);

        public abstract ViewPager getViewPager();

        public abstract String getSelectColor();

        public abstract CreateBuild setDefColor(String defColor);

        public abstract String getDefColor();

        public abstract CreateBuild setTextSize(int textSize);

        public abstract void build();
    }
}
