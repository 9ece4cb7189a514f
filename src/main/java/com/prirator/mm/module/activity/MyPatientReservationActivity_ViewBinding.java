/*
 * Connects the patient reservation activity to its layout. The constructor looks up the required
 * list view and stores it in reservationLv, and wires the title back button so that clicks,
 * debounced, call onBackClick(). unbind clears both and may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyPatientReservationActivity_ViewBinding implements Unbinder {
  private MyPatientReservationActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131297059;

  @UiThread
  public MyPatientReservationActivity_ViewBinding(MyPatientReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPatientReservationActivity_ViewBinding(final MyPatientReservationActivity target,
      View source) {
    this.target = target;

    View view;
    target.reservationLv = Utils.findRequiredViewAsType(source, R.id.my_patient_reservation_lv, "field 'reservationLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPatientReservationActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationLv = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
