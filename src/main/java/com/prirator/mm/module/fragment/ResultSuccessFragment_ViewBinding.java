/*
 * Wires the result-success screen's views into a ResultSuccessFragment. The constructor looks up
 * each required view in the given root, stores it in the fragment's fields, and routes clicks on
 * the two buttons to onResultsClick. unbind reverses this by nulling the fragment fields and
 * detaching the listeners. It works only once per binding, because it clears target and throws if
 * target is already null.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ResultSuccessFragment_ViewBinding implements Unbinder {
  private ResultSuccessFragment target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's own field has been set
   * to null.
   */
  private View seeRecordBtnView;
  private View backToHomeBtnView;

  @UiThread
  public ResultSuccessFragment_ViewBinding(final ResultSuccessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every listed id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_seehis, "field 'seeRecordBtn' and method 'onResultsClick'");
    target.seeRecordBtn = Utils.castView(view, R.id.btn_seehis, "field 'seeRecordBtn'", Button.class);
    seeRecordBtnView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not call
    // onResultsClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
    // Both buttons share onResultsClick, so that method must tell them apart by the view it
    // receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.btn_backtohome, "field 'backToHomeBtn' and method 'onResultsClick'");
    target.backToHomeBtn = Utils.castView(view, R.id.btn_backtohome, "field 'backToHomeBtn'", Button.class);
    backToHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
    target.successTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'successTips'", TextView.class);
    target.tvRegSuccessMsg = Utils.findRequiredViewAsType(source, R.id.tv_reg_success_msg, "field 'tvRegSuccessMsg'", TextView.class);
    target.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'mTvPatientName'", TextView.class);
    target.mTvDepName = Utils.findRequiredViewAsType(source, R.id.dep_name, "field 'mTvDepName'", TextView.class);
    target.mTvDocName = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'mTvDocName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'mTvTotalFee'", TextView.class);
    target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultSuccessFragment target = this.target;
    // A second unbind call fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeRecordBtn = null;
    target.backToHomeBtn = null;
    target.successTips = null;
    target.tvRegSuccessMsg = null;
    target.mTvPatientName = null;
    target.mTvDepName = null;
    target.mTvDocName = null;
    target.mTvDate = null;
    target.mTvLocation = null;
    target.mTvTotalFee = null;
    target.rlOrderInfo = null;

    // Listener removal uses the saved views rather than target's fields, which were already nulled
    // above.
    seeRecordBtnView.setOnClickListener(null);
    seeRecordBtnView = null;
    backToHomeBtnView.setOnClickListener(null);
    backToHomeBtnView = null;
  }
}
