/*
 * Looks up the reservation list view in the fragment's layout and stores it in the fragment's
 * field, throwing if the id is missing or the view is of another type; unbind() clears that field
 * once.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationHistoryFragment_ViewBinding implements Unbinder {
  private ReservationHistoryFragment target;

  @UiThread
  public ReservationHistoryFragment_ViewBinding(ReservationHistoryFragment target, View source) {
    this.target = target;

    target.lvReservation = Utils.findRequiredViewAsType(source, R.id.lv_reservation, "field 'lvReservation'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationHistoryFragment target = this.target;
    // A second unbind() throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvReservation = null;
  }
}
