/*
 * Wires LdrpStatusActivity's annotated view fields and click handlers to its layout, and releases
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * one resolves each id, casts it to the expected widget type, and attaches debouncing listeners
 * that forward taps on the main, cancel and back views to onClick, onCancelClick and onBackClick.
 * unbind may run once: it nulls the target's view fields, detaches the three listeners, and throws
 * IllegalStateException on a second call.
 */
package com.prirator.mm.module.activity.ldrp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LdrpStatusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private LdrpStatusActivity target;

  /**
   * Kept only so unbind can remove this view's listener; cancelBtnView and backView below serve
   * the same purpose for their views.
   */
  private View btnView;

  private View cancelBtnView;

  private View backView;

  @UiThread
  public LdrpStatusActivity_ViewBinding(LdrpStatusActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LdrpStatusActivity_ViewBinding(final LdrpStatusActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing from the
    // layout or has another widget type.
    target.successRl = Utils.findRequiredViewAsType(source, R.id.ldrp_status_success_rl, "field 'successRl'", RelativeLayout.class);
    target.failedLl = Utils.findRequiredViewAsType(source, R.id.ldrp_status_failed_ll, "field 'failedLl'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.ldrp_status_iv, "field 'statusIv'", ImageView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_name_tx, "field 'nameTx'", TextView.class);
    target.statusTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_tx, "field 'statusTx'", TextView.class);
    // Looked up once as a plain View, so the same reference serves the cast into btn, the stored
    // btnView and the listener.
    view = Utils.findRequiredView(source, R.id.ldrp_status_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.ldrp_status_btn, "field 'btn'", TextView.class);
    btnView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ldrp_status_cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = Utils.castView(view, R.id.ldrp_status_cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    target.roomTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_room_tx, "field 'roomTx'", TextView.class);
    target.ycqTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_ycq_tx, "field 'ycqTx'", TextView.class);
    target.idNoTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_idno_tx, "field 'idNoTx'", TextView.class);
    target.phoneTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_phone_tx, "field 'phoneTx'", TextView.class);
    target.failedReasonTx = Utils.findRequiredViewAsType(source, R.id.ldrp_status_failed_reason_tx, "field 'failedReasonTx'", TextView.class);
    // The back view has a handler but no field on the target, so backView is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LdrpStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above.
    this.target = null;

    target.successRl = null;
    target.failedLl = null;
    target.statusIv = null;
    target.nameTx = null;
    target.statusTx = null;
    target.btn = null;
    target.cancelBtn = null;
    target.roomTx = null;
    target.ycqTx = null;
    target.idNoTx = null;
    target.phoneTx = null;
    target.failedReasonTx = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that point at the activity.
    btnView.setOnClickListener(null);
    btnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
