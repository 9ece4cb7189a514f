/*
 * Binds SmartGuideAllActivity's tab indicator and pager fields by id with type checks, and
 * forwards clicks on the back image to the activity's back method. The back view is kept so unbind
 * can remove its listener. unbind clears the two fields and fails if called a second time.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.MyViewPager;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mmgl.R;

public class SmartGuideAllActivity_ViewBinding implements Unbinder {
  private SmartGuideAllActivity target;

  private View titleBackView;

  @UiThread
  public SmartGuideAllActivity_ViewBinding(SmartGuideAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartGuideAllActivity_ViewBinding(final SmartGuideAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in its message.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.act_tab_ll, "field 'mIndicator'", NewFragmentTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_view_pager, "field 'mViewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartGuideAllActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
