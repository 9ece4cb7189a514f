/*
 * Binds PayQueryCostActivity's tab strip and pager fields and its back-button handler to the
 * layout, and releases them in unbind, which may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PayQueryCostActivity_ViewBinding implements Unbinder {
  private PayQueryCostActivity target;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View view2131297059;

  @UiThread
  public PayQueryCostActivity_ViewBinding(PayQueryCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayQueryCostActivity_ViewBinding(final PayQueryCostActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the view is absent or has another type, so the layout must contain
    // both ids.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_indicator, "field 'mIndicator'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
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
    PayQueryCostActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
