/*
 * Connects ReservationFragment's list field to its layout. The constructor finds lv_reservation in
 * the given root view and assigns it. unbind clears that field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationFragment_ViewBinding implements Unbinder {
  private ReservationFragment target;

  @UiThread
  public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
    this.target = target;

    target.lvReservation = Utils.findRequiredViewAsType(source, R.id.lv_reservation, "field 'lvReservation'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvReservation = null;
  }
}
