/*
 * Binds the nine views of one reservation history row into a ReservationHistoryAdapter.ViewHolder
 * and releases them again. The constructor looks up each view by id under the row view and assigns
 * it. unbind nulls the stored holder first and then each view field, so it may run only once.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind, which is what the cleared check tests.
   */
  private ReservationHistoryAdapter.ViewHolder target;

  @UiThread
  public ReservationHistoryAdapter$ViewHolder_ViewBinding(ReservationHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_doctor_image, "field 'ivIcon'", ImageView.class);
    target.tvDocname = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocname'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doc_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_doctor_clinic_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_reservation_clinic_num, "field 'tvNum'", TextView.class);
    target.currentStatus = Utils.findRequiredViewAsType(source, R.id.tv_reservation_status, "field 'currentStatus'", TextView.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_co_patient_tx, "field 'tvPatient'", TextView.class);
    target.btnOption = Utils.findRequiredViewAsType(source, R.id.tv_your_option, "field 'btnOption'", Button.class);
    target.tvCoPy = Utils.findRequiredViewAsType(source, R.id.tv_co_pay, "field 'tvCoPy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target into a local and clearing the field before the work makes a repeated call
    // throw IllegalStateException.
    ReservationHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference keeps the holder from holding the row's views after unbinding.
    target.ivIcon = null;
    target.tvDocname = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.tvNum = null;
    target.currentStatus = null;
    target.tvPatient = null;
    target.btnOption = null;
    target.tvCoPy = null;
  }
}
