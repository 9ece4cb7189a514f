/*
 * Connects the reservation-or-diagnose screen's views to its activity. The constructor finds the
 * tab indicator and view pager by id and stores them in the activity's fields. It also sends taps
 * on the back image through a debounced listener to the activity's back method. unbind undoes all
 * of this once; calling it a second time throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mmgl.R;

public class MineReservationOrDiagnoseActivity_ViewBinding implements Unbinder {
  private MineReservationOrDiagnoseActivity target;

  /**
   * Kept only so that unbind can detach the click listener that the constructor set.
   */
  private View viewTitleBack;

  @UiThread
  public MineReservationOrDiagnoseActivity_ViewBinding(MineReservationOrDiagnoseActivity target) {
    // Without an explicit root view, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineReservationOrDiagnoseActivity_ViewBinding(final MineReservationOrDiagnoseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_indicator, "field 'mIndicator'", NewFragmentTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    // The quoted text names the method that needs the view and is used in the lookup's failure
    // message.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReservationOrDiagnoseActivity target = this.target;
    // target is nulled before anything else is cleared, so a repeated unbind fails here instead of
    // touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
