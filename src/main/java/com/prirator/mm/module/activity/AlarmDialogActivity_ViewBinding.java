/*
 * Wires AlarmDialogActivity's three text views to the layout and connects its finish button to
 * onClick(). unbind() clears the fields and detaches that listener.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class AlarmDialogActivity_ViewBinding implements Unbinder {
  private AlarmDialogActivity target;

  private View view2131296841;

  @UiThread
  public AlarmDialogActivity_ViewBinding(AlarmDialogActivity target) {
    // Uses the decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmDialogActivity_ViewBinding(final AlarmDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the view is missing or not a
    // TextView.
    target.medicineName = Utils.findRequiredViewAsType(source, R.id.medicine_name, "field 'medicineName'", TextView.class);
    target.medicineUsage = Utils.findRequiredViewAsType(source, R.id.medicine_nmethod, "field 'medicineUsage'", TextView.class);
    // The tips view id comes from the library's R class, not the app's, so the layout must contain
    // that library id.
    target.medicineTips = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tips, "field 'medicineTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    // Kept in view2131296841 so that unbind can remove the listener.
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDialogActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medicineName = null;
    target.medicineUsage = null;
    target.medicineTips = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
  }
}
