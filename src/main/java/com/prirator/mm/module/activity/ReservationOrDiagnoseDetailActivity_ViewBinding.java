/*
 * Finds the back arrow in the reservation detail layout and makes a debounced click on it call the
 * activity's back, which finishes the screen. unbind removes that listener once, and calling it a
 * second time throws IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationOrDiagnoseDetailActivity_ViewBinding implements Unbinder {
  private ReservationOrDiagnoseDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back arrow.
   */
  private View view2131297059;

  @UiThread
  public ReservationOrDiagnoseDetailActivity_ViewBinding(ReservationOrDiagnoseDetailActivity target) {
    // Searches the whole window's decor view for the back arrow.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationOrDiagnoseDetailActivity_ViewBinding(final ReservationOrDiagnoseDetailActivity target,
      View source) {
    this.target = target;

    View view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
