/*
 * Scrolls the row with one Runnable that moves it 2 px and posts itself again after 16 ms, about
 * 125 px a second, and jumps back to item 0 once the row can't scroll further right. Attaching to
 * a window starts the loop unless stop() has been called, and detaching removes the pending post.
 * Both use the view's own message queue, so the loop runs on the UI thread.
 */
package com.sj.aksj.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of comments that scrolls by itself while it is on screen, like a danmaku line, and
 * starts over at the end; stop() halts it.
 */
public class DmRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 16;
    /**
     * Set only by stop() and never cleared, so a stopped row stays still even if it is attached
     * again.
     */
    private boolean stopped;
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // canScrollHorizontally(1) is false at the right end; restarting there makes the row
            // loop instead of idling.
            if (!canScrollHorizontally(1)) {
                scrollToPosition(0);
            } else {
                scrollBy(2, 0);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public DmRecyclerView(Context context) {
        super(context);
    }

    public DmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DmRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) {
            // Drops any pending post first, so repeated attaches can't run two loops at double
            // speed.
            removeCallbacks(scroll);
            postDelayed(scroll, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }

    public void stop() {
        stopped = true;
        removeCallbacks(scroll);
    }
}
