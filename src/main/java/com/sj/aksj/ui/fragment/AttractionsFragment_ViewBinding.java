/*
 * Connects the two view fields of AttractionsFragment to views under a given root: the constructor
 * looks each one up by id and type, and unbind clears them again. unbind must follow construction,
 * and a second call throws.
 */
package com.sj.aksj.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj.aksj.R;

public class AttractionsFragment_ViewBinding implements Unbinder {
  private AttractionsFragment target;

  @UiThread
  public AttractionsFragment_ViewBinding(AttractionsFragment target, View source) {
    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.mSlidingTab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionsFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
