/*
 * Binds DateChoiseDialog4PregOrder's three picker fields and its cancel and confirm text views
 * from a view tree, and routes clicks on both text views to the target's onClick through
 * debouncing listeners. The clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every bound field and may run only once.
 */
package com.prirator.mm.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class DateChoiseDialog4PregOrder_ViewBinding implements Unbinder {
  private DateChoiseDialog4PregOrder target;

  /**
   * Kept only so unbind can remove the click listener from the cancel view.
   */
  private View view2131298305;

  /**
   * Kept only so unbind can remove the click listener from the confirm view.
   */
  private View view2131298307;

  @UiThread
  public DateChoiseDialog4PregOrder_ViewBinding(DateChoiseDialog4PregOrder target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChoiseDialog4PregOrder_ViewBinding(final DateChoiseDialog4PregOrder target,
      View source) {
    this.target = target;

    View view;
    // The pickers are looked up with IDs from the app's R class, and the two text views with IDs
    // from the com.cynerio.newlib R class. Each required lookup fails if its view is missing or
    // has the wrong type.
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.tv_dialog_left, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, com.cynerio.newlib.R.id.tv_dialog_left, "field 'mCancelTv'", TextView.class);
    view2131298305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.tv_dialog_right, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, com.cynerio.newlib.R.id.tv_dialog_right, "field 'mConfirmTv'", TextView.class);
    view2131298307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChoiseDialog4PregOrder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;

    // Removing the listeners drops the anonymous listeners' hold on the target.
    view2131298305.setOnClickListener(null);
    view2131298305 = null;
    view2131298307.setOnClickListener(null);
    view2131298307 = null;
  }
}
