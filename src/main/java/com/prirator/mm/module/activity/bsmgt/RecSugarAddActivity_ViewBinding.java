/*
 * Connects RecSugarAddActivity's views to its fields and its click handler with ButterKnife. The
 * constructor finds each view by id under a source view, stores the typed views in the activity's
 * fields and routes clicks from six views to onFuncClick. unbind undoes this: it nulls the
 * activity's view fields and then detaches every listener. It may run only once, because a second
 * call finds target null and throws.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RecSugarAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so a null value marks the binding
   * as already released.
   */
  private RecSugarAddActivity target;

  /**
   * Each view that got a click listener is kept here so unbind can remove it, including the back
   * and right title views, which have no field on the activity.
   */
  private View dateTxView;
  private View timeTxView;
  private View nameTxView;
  private View jaozhengView;
  private View imgTitleBackView;
  private View regTitleRightTxView;

  @UiThread
  public RecSugarAddActivity_ViewBinding(RecSugarAddActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecSugarAddActivity_ViewBinding(final RecSugarAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.rec_sugar_add_date_tx, "field 'dateTx' and method 'onFuncClick'");
    target.dateTx = Utils.castView(view, R.id.rec_sugar_add_date_tx, "field 'dateTx'", TextView.class);
    dateTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_sugar_add_time_tx, "field 'timeTx' and method 'onFuncClick'");
    target.timeTx = Utils.castView(view, R.id.rec_sugar_add_time_tx, "field 'timeTx'", TextView.class);
    timeTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_sugar_add_name_tx, "field 'nameTx' and method 'onFuncClick'");
    target.nameTx = Utils.castView(view, R.id.rec_sugar_add_name_tx, "field 'nameTx'", TextView.class);
    nameTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // valueEt has no click handler, so it is looked up and cast in one step and no view reference
    // is kept for it.
    target.valueEt = Utils.findRequiredViewAsType(source, R.id.rec_sugar_add_value_et, "field 'valueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.jiaozheng_tv, "field 'jaozheng' and method 'onFuncClick'");
    target.jaozheng = Utils.castView(view, R.id.jiaozheng_tv, "field 'jaozheng'", TextView.class);
    jaozhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    regTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecSugarAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail the check above instead
    // of working on views that were already released.
    this.target = null;

    target.dateTx = null;
    target.timeTx = null;
    target.nameTx = null;
    target.valueEt = null;
    target.jaozheng = null;

    dateTxView.setOnClickListener(null);
    dateTxView = null;
    timeTxView.setOnClickListener(null);
    timeTxView = null;
    nameTxView.setOnClickListener(null);
    nameTxView = null;
    jaozhengView.setOnClickListener(null);
    jaozhengView = null;
    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
  }
}
