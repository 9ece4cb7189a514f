/*
 * Binds the six view fields of a ComPatientAdapter.ViewHolder to children of an inflated patient
 * row and later clears them. The constructor looks up each view by id in the given source view and
 * assigns it to the holder. unbind() releases the holder and nulls the same fields, and it may run
 * only once per binding object.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ComPatientAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComPatientAdapter.ViewHolder target;

  @UiThread
  public ComPatientAdapter$ViewHolder_ViewBinding(ComPatientAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks that id,
    // so a layout edit that drops one of these ids breaks binding rather than leaving a null
    // field.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'id'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone_num, "field 'phone'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.rl_move, "field 'view'");
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_patient_card_status, "field 'status'", TextView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.iv_patient_phone_num_edit, "field 'editImg'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComPatientAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind() call reach the exception
    // above instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.id = null;
    target.phone = null;
    target.view = null;
    target.status = null;
    target.editImg = null;
  }
}
