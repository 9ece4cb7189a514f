/*
 * Connects MyGuaHaoDetailActivity to its layout with ButterKnife. The constructor looks up each
 * view by resource id and stores it in the activity field of matching type. Five of these views
 * get a DebouncingOnClickListener, and each forwards to the activity's single onViewClicked(View)
 * handler, which receives the clicked view so it can tell them apart. unbind() reverses this: it
 * nulls the activity's fields and detaches the listeners. The binding holds the target between the
 * two calls, and unbind() may run only once.
 */
package com.prirator.mm.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyGuaHaoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind(), and
   * unbind() checks it for null, so a second call fails.
   */
  private MyGuaHaoDetailActivity target;

  /**
   * Views that carry listeners are kept here so unbind() can still detach those listeners after
   * the activity's own fields are nulled.
   */
  private View ivBackView;

  private View ivNewsView;

  private View btZhifuView;

  private View ivQRView;

  /**
   * The condition-statement view is bound only for its click listener. The activity has no field
   * for it, so this is the only reference unbind() can use to detach that listener.
   */
  private View tvConditionStatementView;

  /**
   * Uses the window's decor view as the lookup root, so each id below is searched for across the
   * activity's whole view tree.
   */
  @UiThread
  public MyGuaHaoDetailActivity_ViewBinding(MyGuaHaoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each findRequired call throws IllegalStateException,
   * naming the field or method from its description string, when the id is absent. castView throws
   * likewise when the view is not of the requested class, so a layout change that drops or retypes
   * one of these views fails here rather than later.
   */
  @UiThread
  public MyGuaHaoDetailActivity_ViewBinding(final MyGuaHaoDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the raw View must be
    // kept for listener removal in unbind().
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All five listeners call the same onViewClicked with the clicked view. The debouncing base
    // class drops a repeat click that arrives before it re-enables itself, so a fast double tap
    // yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    ivNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and cast in one step and need no extra reference
    // here.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_zhifu, "field 'btZhifu' and method 'onViewClicked'");
    target.btZhifu = Utils.castView(view, R.id.bt_zhifu, "field 'btZhifu'", Button.class);
    btZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_QR, "field 'ivQR' and method 'onViewClicked'");
    target.ivQR = Utils.castView(view, R.id.iv_QR, "field 'ivQR'", ImageView.class);
    ivQRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clAfterPay = Utils.findRequiredViewAsType(source, R.id.cl_after_pay, "field 'clAfterPay'", ConstraintLayout.class);
    target.ivDocHead = Utils.findRequiredViewAsType(source, R.id.iv_doc_head, "field 'ivDocHead'", ImageView.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocDec = Utils.findRequiredViewAsType(source, R.id.tv_doc_dec, "field 'tvDocDec'", TextView.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tvGetTime'", TextView.class);
    target.clGetTime = Utils.findRequiredViewAsType(source, R.id.cl_get_time, "field 'clGetTime'", ConstraintLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientId = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'tvPatientId'", TextView.class);
    target.tvPatientCard = Utils.findRequiredViewAsType(source, R.id.tv_patient_card, "field 'tvPatientCard'", TextView.class);
    target.clPatientCard = Utils.findRequiredViewAsType(source, R.id.cl_patient_card, "field 'clPatientCard'", ConstraintLayout.class);
    target.tvPatientPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone_num, "field 'tvPatientPhoneNum'", TextView.class);
    target.clPatientPhone = Utils.findRequiredViewAsType(source, R.id.cl_patient_phone, "field 'clPatientPhone'", ConstraintLayout.class);
    target.promptContentTitle = Utils.findRequiredViewAsType(source, R.id.prompt_content_title, "field 'promptContentTitle'", TextView.class);
    target.llGhNews = Utils.findRequiredViewAsType(source, R.id.ll_gh_news, "field 'llGhNews'", LinearLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The description names only the method: this view gets a listener but is never assigned to an
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_condition_statement, "method 'onViewClicked'");
    tvConditionStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a second unbind() call
    // hits the IllegalStateException instead of nulling fields twice.
    MyGuaHaoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the view tree; any later use of these fields inside the
    // activity throws NullPointerException.
    target.ivBack = null;
    target.ivNews = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvCode = null;
    target.llCode = null;
    target.tvTip = null;
    target.btZhifu = null;
    target.ivQR = null;
    target.clAfterPay = null;
    target.ivDocHead = null;
    target.tvDocName = null;
    target.tvDocDec = null;
    target.tvDocTitle = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvGetTime = null;
    target.clGetTime = null;
    target.tvPay = null;
    target.tvPatientName = null;
    target.tvPatientId = null;
    target.tvPatientCard = null;
    target.clPatientCard = null;
    target.tvPatientPhoneNum = null;
    target.clPatientPhone = null;
    target.promptContentTitle = null;
    target.llGhNews = null;
    target.llTip = null;
    target.llNumber = null;
    target.tvNumber = null;

    // Each listener captures the activity, so clearing it stops the views from calling
    // onViewClicked after unbind() and releases that reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNewsView.setOnClickListener(null);
    ivNewsView = null;
    btZhifuView.setOnClickListener(null);
    btZhifuView = null;
    ivQRView.setOnClickListener(null);
    ivQRView = null;
    tvConditionStatementView.setOnClickListener(null);
    tvConditionStatementView = null;
  }
}
