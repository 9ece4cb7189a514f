/*
 * Assigns a ChildReservationOrRegFragment's schedule list, no-data text and other-hospital banner
 * from a root view at construction. unbind clears the three fields and can succeed only once per
 * binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChildReservationOrRegFragment_ViewBinding implements Unbinder {
  private ChildReservationOrRegFragment target;

  @UiThread
  public ChildReservationOrRegFragment_ViewBinding(ChildReservationOrRegFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of the wrong type, so the fragment
    // never runs with one of these fields null after binding.
    target.scheduleLv = Utils.findRequiredViewAsType(source, R.id.schedule_lv, "field 'scheduleLv'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.doc_detail_no_data, "field 'noData'", TextView.class);
    // The banner is looked up without a cast because the fragment holds it as a plain View. It
    // then reads the banner's child text and button by id.
    target.viewToHos = Utils.findRequiredView(source, R.id.view_to_hos, "field 'viewToHos'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildReservationOrRegFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.scheduleLv = null;
    target.noData = null;
    target.viewToHos = null;
  }
}
