/*
 * Binds the twelve views of one reservation list row into the fields of a
 * ReservationAdapter.ViewHolder, and later releases them. The constructor looks up each view by id
 * under the given row view and stores it on the holder. unbind clears those same fields and the
 * stored holder. The constructor must run first, and unbind may run only once per instance.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it stays set until unbind, and null afterwards marks the bindings as
   * already cleared.
   */
  private ReservationAdapter.ViewHolder target;

  @UiThread
  public ReservationAdapter$ViewHolder_ViewBinding(ReservationAdapter.ViewHolder target, View source) {
    this.target = target;

    // source is the row view inflated by the adapter, and every search starts from it.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_doctor_image, "field 'ivIcon'", ImageView.class);
    target.tvDocname = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocname'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_doc_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_doctor_clinic_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_reservation_clinic_num, "field 'tvNum'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_co_pay, "field 'tvPay'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvNoSupportYibao = Utils.findRequiredViewAsType(source, R.id.tv_leave_date_submsg, "field 'tvNoSupportYibao'", TextView.class);
    target.btnOption = Utils.findRequiredViewAsType(source, R.id.tv_your_option, "field 'btnOption'", Button.class);
    target.tvNoticeInfo = Utils.findRequiredViewAsType(source, R.id.tv_notice_info, "field 'tvNoticeInfo'", TextView.class);
    target.rl_reservations_item_root = Utils.findRequiredViewAsType(source, R.id.ll_reservations_item_root, "field 'rl_reservations_item_root'", RelativeLayout.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_co_patient_tx, "field 'tvPatient'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the holder's fields are cleared,
    // so a second call hits the null check and throws IllegalStateException instead of clearing
    // twice.
    ReservationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference lets the holder outlive its row without keeping the views
    // reachable.
    target.ivIcon = null;
    target.tvDocname = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvPay = null;
    target.tvLeaveDate = null;
    target.tvNoSupportYibao = null;
    target.btnOption = null;
    target.tvNoticeInfo = null;
    target.rl_reservations_item_root = null;
    target.tvPatient = null;
  }
}
