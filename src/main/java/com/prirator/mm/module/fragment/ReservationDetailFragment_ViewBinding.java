/*
 * Connects the fragment's annotated view fields to views found under a given root, and wires the
 * two commend rows to the fragment's onClick; unbind undoes both. The constructor looks up each id
 * and casts the view to its field's type, and ButterKnife's Utils throws with a message naming the
 * field if the view is missing or of the wrong type. The two clickable rows are also kept here so
 * unbind can still remove their listeners after the fragment's fields are cleared.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReservationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ReservationDetailFragment target;

  /**
   * Kept separately because unbind nulls the fragment's effectRl before removing this view's
   * listener.
   */
  private View effectRlView;
  private View attitudeRlView;

  @UiThread
  public ReservationDetailFragment_ViewBinding(final ReservationDetailFragment target, View source) {
    this.target = target;

    View view;
    target.ivDocIcon = Utils.findRequiredViewAsType(source, R.id.iv_res_dia_detail_doctor_image, "field 'ivDocIcon'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_doc_name, "field 'tvDocName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_reservation_status, "field 'tvStatus'", TextView.class);
    target.tvDocDep = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_doc_department, "field 'tvDocDep'", TextView.class);
    target.tvClinicTime = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_doctor_clinic_time, "field 'tvClinicTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_co_pay, "field 'tvFee'", TextView.class);
    target.tvRegFee = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_leave_date, "field 'tvRegFee'", TextView.class);
    target.tvRegFeeMsg = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_leave_date_submsg, "field 'tvRegFeeMsg'", TextView.class);
    target.rlPatientInfo = Utils.findRequiredViewAsType(source, R.id.res_dia_detail_patient_info_rl, "field 'rlPatientInfo'", RelativeLayout.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.res_dia_detail_patient_name_tx, "field 'tvPatientName'", TextView.class);
    target.tvPatientId = Utils.findRequiredViewAsType(source, R.id.res_dia_detail_patient_id_tx, "field 'tvPatientId'", TextView.class);
    target.tvPatientNum = Utils.findRequiredViewAsType(source, R.id.res_dia_detail_patient_phone_tx, "field 'tvPatientNum'", TextView.class);
    target.tvVercode = Utils.findRequiredViewAsType(source, R.id.res_dia_detail_patient_vercode_tx, "field 'tvVercode'", TextView.class);
    target.tvDep_no = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_reservation_clinic_num, "field 'tvDep_no'", TextView.class);
    target.tvClinicPositionLabel = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_clinic_position_label, "field 'tvClinicPositionLabel'", TextView.class);
    target.tvClinicPosition = Utils.findRequiredViewAsType(source, R.id.tv_res_dia_detail_clinic_position, "field 'tvClinicPosition'", TextView.class);
    target.btnOpt = Utils.findRequiredViewAsType(source, R.id.tv_your_option, "field 'btnOpt'", Button.class);
    target.praiseLl = Utils.findRequiredViewAsType(source, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    // A plain lookup followed by castView keeps the untyped view, which is needed for the listener
    // and for effectRlView.
    view = Utils.findRequiredView(source, R.id.effect_rl, "field 'effectRl' and method 'onClick'");
    target.effectRl = Utils.castView(view, R.id.effect_rl, "field 'effectRl'", RelativeLayout.class);
    effectRlView = view;
    // After a click, DebouncingOnClickListener ignores further clicks until a reset posted to the
    // main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.attitude_rl, "field 'attitudeRl' and method 'onClick'");
    target.attitudeRl = Utils.castView(view, R.id.attitude_rl, "field 'attitudeRl'", RelativeLayout.class);
    attitudeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.effectNum = Utils.findRequiredViewAsType(source, R.id.effect_num, "field 'effectNum'", TextView.class);
    target.attitudeNum = Utils.findRequiredViewAsType(source, R.id.attitude_num, "field 'attitudeNum'", TextView.class);
    target.effectBtn = Utils.findRequiredViewAsType(source, R.id.btn_praise1, "field 'effectBtn'", Button.class);
    target.attitudeBtn = Utils.findRequiredViewAsType(source, R.id.btn_praise2, "field 'attitudeBtn'", Button.class);
    target.effectTitle = Utils.findRequiredViewAsType(source, R.id.tv_praise_titile1, "field 'effectTitle'", TextView.class);
    target.attributeTitle = Utils.findRequiredViewAsType(source, R.id.tv_praise_titile2, "field 'attributeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocIcon = null;
    target.tvDocName = null;
    target.tvStatus = null;
    target.tvDocDep = null;
    target.tvClinicTime = null;
    target.tvFee = null;
    target.tvRegFee = null;
    target.tvRegFeeMsg = null;
    target.rlPatientInfo = null;
    target.tvPatientName = null;
    target.tvPatientId = null;
    target.tvPatientNum = null;
    target.tvVercode = null;
    target.tvDep_no = null;
    target.tvClinicPositionLabel = null;
    target.tvClinicPosition = null;
    target.btnOpt = null;
    target.praiseLl = null;
    target.effectRl = null;
    target.attitudeRl = null;
    target.effectNum = null;
    target.attitudeNum = null;
    target.effectBtn = null;
    target.attitudeBtn = null;
    target.effectTitle = null;
    target.attributeTitle = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the fragment.
    effectRlView.setOnClickListener(null);
    effectRlView = null;
    attitudeRlView.setOnClickListener(null);
    attitudeRlView = null;
  }
}
