/*
 * Connects ApplyResultActivity's fields to views in its layout, using ButterKnife's Unbinder
 * contract. Clicks on the left button, the right button and the title back image are all routed to
 * the activity's onFuncClick. The constructor looks up each view by id and assigns it to the
 * activity. unbind then releases those references and listeners, and may be called only once per
 * binding.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ApplyResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ApplyResultActivity target;

  /**
   * Click-bearing views are kept here so unbind can remove their listeners; the title back image
   * has no activity field, so viewTitleBack is its only stored reference.
   */
  private View viewBtnLeft;

  private View viewBtnRight;

  private View viewTitleBack;

  @UiThread
  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyResultActivity_ViewBinding(final ApplyResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.apply_result_status_img, "field 'resultImg'", ImageView.class);
    target.resultStatusTx = Utils.findRequiredViewAsType(source, R.id.apply_result_tips_1, "field 'resultStatusTx'", TextView.class);
    target.resultRemindTx = Utils.findRequiredViewAsType(source, R.id.apply_result_tips_2, "field 'resultRemindTx'", TextView.class);
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.apply_result_info_rl, "field 'infoRl'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.apply_name_tx, "field 'name'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.apply_period_tx, "field 'period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'leftBtn' and method 'onFuncClick'");
    target.leftBtn = Utils.castView(view, R.id.btn_left, "field 'leftBtn'", Button.class);
    viewBtnLeft = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap does not call onFuncClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'rightBtn' and method 'onFuncClick'");
    target.rightBtn = Utils.castView(view, R.id.btn_right, "field 'rightBtn'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
    // All three clickable views share onFuncClick, which must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFuncClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyResultActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view references the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultImg = null;
    target.resultStatusTx = null;
    target.resultRemindTx = null;
    target.infoRl = null;
    target.name = null;
    target.period = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Removing each listener frees the reference to the activity that the anonymous listener holds
    // through the captured target.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
