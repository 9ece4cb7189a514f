/*
 * Connects LdrpResultActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Each lookup is required, so a missing id or a wrong view type fails during
 * construction. The two clickable views are kept so that unbind can clear their listeners.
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

public class LdrpResultActivity_ViewBinding implements Unbinder {
  private LdrpResultActivity target;

  private View btnClickView;
  private View backClickView;

  @UiThread
  public LdrpResultActivity_ViewBinding(LdrpResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LdrpResultActivity_ViewBinding(final LdrpResultActivity target, View source) {
    this.target = target;

    View view;
    target.successRl = Utils.findRequiredViewAsType(source, R.id.ldrp_result_success_rl, "field 'successRl'", RelativeLayout.class);
    target.failedLl = Utils.findRequiredViewAsType(source, R.id.ldrp_result_failed_ll, "field 'failedLl'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.ldrp_result_iv, "field 'statusIv'", ImageView.class);
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.ldrp_result_name_tx, "field 'nameTx'", TextView.class);
    target.resultTx = Utils.findRequiredViewAsType(source, R.id.ldrp_result_status_tx, "field 'resultTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ldrp_result_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.ldrp_result_btn, "field 'btn'", TextView.class);
    btnClickView = view;
    // DebouncingOnClickListener drops clicks that arrive within its debounce window, so a fast
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    backClickView = view;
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
    LdrpResultActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successRl = null;
    target.failedLl = null;
    target.statusIv = null;
    target.nameTx = null;
    target.resultTx = null;
    target.btn = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
