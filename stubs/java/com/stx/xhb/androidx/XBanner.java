// Stand-in for the XBanner library (no registry serves it): a small banner on a ViewPager. It inflates
// one page per item, lets the app fill each page through an XBannerAdapter, and can advance the pages
// on a timer while it is attached and shown.
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub shows only the pager and draws no indicator dots or page titles, which XBanner itself
 * can show, so the banner never calls getXBannerTitle.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // From the last page this goes back to page 0 with a smooth scroll across every
                // page, whereas XBanner itself keeps scrolling forward through an endless page
                // loop.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            scheduleNext();
        }
    };
    private XBannerAdapter bannerAdapter;
    private int autoPlayTime = 5000;
    private boolean autoPlayAble = true;
    /** The app asked for auto play; it runs only while the banner is attached and shown. */
    private boolean autoPlayStarted;
    private boolean scheduled;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates one page from layoutResId for every item; existing pages are replaced. */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> data) {
        pages.clear();
        models.clear();
        if (data != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (BaseBannerInfo item : data) {
                models.add(item);
                pages.add(inflater.inflate(layoutResId, pager, false));
            }
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        fillPages();
        updateAutoPlay();
    }

    /** Sets the page filler and runs it for every page already inflated. */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
        fillPages();
    }

    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
        if (scheduled) {
            handler.removeCallbacks(advance);
            scheduled = false;
            updateAutoPlay();
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        updateAutoPlay();
    }

    public void startAutoPlay() {
        autoPlayStarted = true;
        updateAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAutoPlay();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAutoPlay();
    }

    private void fillPages() {
        if (bannerAdapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            // The stub fills every page once, whenever the data or the filler is set, while
            // XBanner calls loadBanner each time the pager creates a page.
            bannerAdapter.loadBanner(this, models.get(i), pages.get(i), i);
        }
    }

    private void updateAutoPlay() {
        if (pages == null) {
            // Called from the View constructor, before this class's fields are set.
            return;
        }
        boolean run = autoPlayStarted && autoPlayAble && pages.size() > 1
                && isAttachedToWindow() && isShown();
        if (run && !scheduled) {
            scheduleNext();
        } else if (!run && scheduled) {
            handler.removeCallbacks(advance);
            scheduled = false;
        }
    }

    private void scheduleNext() {
        handler.postDelayed(advance, autoPlayTime);
        scheduled = true;
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
