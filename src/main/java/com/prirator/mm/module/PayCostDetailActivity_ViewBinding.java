/*
 * Binds the twelve view fields of PayCostDetailActivity to views in its layout by resource id and
 * casts each to its declared type, then clears them again in unbind(). It installs no listeners.
 * The activity attaches its own click handler to the back icon and pay button in onCreate, which
 * relies on these fields being filled first.
 */
package com.prirator.mm.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PayCostDetailActivity_ViewBinding implements Unbinder {
  private PayCostDetailActivity target;

  /**
   * Searches the window's decor view, so the ids may lie anywhere in the activity's layout.
   */
  @UiThread
  public PayCostDetailActivity_ViewBinding(PayCostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing or the view has
   * another type, so all twelve views must exist in the layout.
   */
  @UiThread
  public PayCostDetailActivity_ViewBinding(PayCostDetailActivity target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.lvDrug = Utils.findRequiredViewAsType(source, R.id.lv_drug, "field 'lvDrug'", RecyclerView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind() throws.
    // Afterwards the activity's fields are null, and using them inside the activity throws
    // NullPointerException.
    PayCostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;
    target.tvType = null;
    target.tvNo = null;
    target.tvHosName = null;
    target.tvDepartment = null;
    target.tvDocName = null;
    target.tvPatientName = null;
    target.lvDrug = null;
    target.tvTotalPay = null;
    target.btnPay = null;
    target.ivBack = null;
  }
}
