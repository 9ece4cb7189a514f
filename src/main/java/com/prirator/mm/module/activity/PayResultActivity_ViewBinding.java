/*
 * Connects two title-bar views of a PayResultActivity to its back and snapshot methods, and
 * removes that wiring in unbind. The constructor finds each view, keeps it in a field and attaches
 * a click listener that calls the target.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View imgTitleBackView;

  private View regTitleRightTxView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so the layout must contain both
    // views.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'snapshot'");
    regTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.snapshot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here because the first call set target to null; after that the stored
    // views are also released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
  }
}
