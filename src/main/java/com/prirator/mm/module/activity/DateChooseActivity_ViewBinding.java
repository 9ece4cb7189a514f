/*
 * Wires the date picker screen to its layout. The constructor finds the four picker wheels and the
 * title back image in the source view and stores the wheels in the activity's fields. Clicks on
 * the back image go through a debouncing listener to onBack. unbind clears those fields and the
 * listener, and calling it a second time throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mmgl.R;

public class DateChooseActivity_ViewBinding implements Unbinder {
  private DateChooseActivity target;

  private View imgTitleBackView;

  @UiThread
  public DateChooseActivity_ViewBinding(DateChooseActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChooseActivity_ViewBinding(final DateChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    target.mPvAmPm = Utils.findRequiredViewAsType(source, R.id.pv_am_pm, "field 'mPvAmPm'", PickerView.class);
    // Throws if the back image is absent from the layout; the description names the method being
    // bound.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    // Kept so that unbind can remove the click listener later.
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChooseActivity target = this.target;
    // The null target means unbind already ran, so a repeated call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mPvAmPm = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
