/*
 * Connects the three text-view fields of MyPatientReservationAdapter.ViewHolder to a row view and
 * clears them again on unbind.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyPatientReservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPatientReservationAdapter.ViewHolder target;

  @UiThread
  public MyPatientReservationAdapter$ViewHolder_ViewBinding(MyPatientReservationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view is required and type-checked; a missing id fails at once with the quoted field
    // name in the error.
    target.patientId = Utils.findRequiredViewAsType(source, R.id.patient_id, "field 'patientId'", TextView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.reservationSource = Utils.findRequiredViewAsType(source, R.id.reservation_source, "field 'reservationSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPatientReservationAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientId = null;
    target.patientName = null;
    target.reservationSource = null;
  }
}
