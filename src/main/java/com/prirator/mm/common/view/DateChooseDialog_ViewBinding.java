/*
 * Binds DateChooseDialog's year, month and day pickers and its cancel and confirm text views from
 * a view tree. Clicks on either text view reach the dialog's onClick through debouncing listeners.
 * The two clickable views are held until unbind detaches their listeners and clears all bound
 * fields; unbind may be called only once.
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

public class DateChooseDialog_ViewBinding implements Unbinder {
  private DateChooseDialog target;

  /**
   * Held only so unbind can clear the cancel view's click listener.
   */
  private View view2131298305;

  /**
   * Held only so unbind can clear the confirm view's click listener.
   */
  private View view2131298307;

  @UiThread
  public DateChooseDialog_ViewBinding(DateChooseDialog target) {
    // Searches from the window's decor view, which holds the content set in the dialog's
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChooseDialog_ViewBinding(final DateChooseDialog target, View source) {
    this.target = target;

    View view;
    // Picker IDs come from the app's R class and the text view IDs from the com.cynerio.newlib R
    // class, matching the annotations in DateChooseDialog. A missing or wrongly typed view makes
    // the required lookup fail.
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
    DateChooseDialog target = this.target;
    // A repeated call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;

    // Detaching the listeners releases their reference to the dialog.
    view2131298305.setOnClickListener(null);
    view2131298305 = null;
    view2131298307.setOnClickListener(null);
    view2131298307 = null;
  }
}
