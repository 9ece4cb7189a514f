/*
 * Fills a PhotoImageGridActivity's grid and two text fields from its layout and routes clicks on
 * both title-bar views to its onCancelClick. The constructor writes straight into the target's
 * fields and attaches listeners. unbind clears those fields, detaches the listeners and can run
 * only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class PhotoImageGridActivity_ViewBinding implements Unbinder {
  private PhotoImageGridActivity target;

  private View imgTitleBackView;

  private View regTitleRightTxView;

  @UiThread
  public PhotoImageGridActivity_ViewBinding(PhotoImageGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoImageGridActivity_ViewBinding(final PhotoImageGridActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class, so a layout mismatch fails at bind time rather than later.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.comfirmTv = Utils.findRequiredViewAsType(source, com.prirator.mmgl.R.id.confirm, "field 'comfirmTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, com.prirator.mmgl.R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.img_title_back, "method 'onCancelClick'");
    imgTitleBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.reg_title_right_tx, "method 'onCancelClick'");
    regTitleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the activity's view fields can still
    // be cleared below.
    PhotoImageGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.comfirmTv = null;
    target.countTv = null;

    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
  }
}
