/*
 * Binds ResultFailedFragment's failure text view and its two buttons. Both buttons get debounced
 * listeners that call the same onResultsClick, which tells them apart by view id. The two button
 * views are kept here so unbind can detach their listeners after it nulls the fragment's fields.
 * unbind clears everything once and throws if it is called again.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ResultFailedFragment_ViewBinding implements Unbinder {
  private ResultFailedFragment target;

  /**
   * The home button, held here because unbind nulls the fragment's field before it removes the
   * listener.
   */
  private View view2131296821;

  /**
   * The view-record button, held for the same reason.
   */
  private View view2131296822;

  @UiThread
  public ResultFailedFragment_ViewBinding(final ResultFailedFragment target, View source) {
    this.target = target;

    View view;
    target.failTx = Utils.findRequiredViewAsType(source, R.id.fail_messages, "field 'failTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fail_back_to_home, "field 'backToHomeBtn' and method 'onResultsClick'");
    target.backToHomeBtn = Utils.castView(view, R.id.fail_back_to_home, "field 'backToHomeBtn'", Button.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fail_btn_seehis, "field 'seeRecordBtn' and method 'onResultsClick'");
    target.seeRecordBtn = Utils.castView(view, R.id.fail_btn_seehis, "field 'seeRecordBtn'", Button.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultFailedFragment target = this.target;
    // A second unbind finds target null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failTx = null;
    target.backToHomeBtn = null;
    target.seeRecordBtn = null;

    // Removes listeners that capture target, so the views no longer reference the fragment.
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
  }
}
