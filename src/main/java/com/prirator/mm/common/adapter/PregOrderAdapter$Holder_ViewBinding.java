/*
 * Binds the five text views and the button container of one order row into a
 * PregOrderAdapter.Holder, and clears them on unbind. A single instance serves one holder, and
 * calling unbind a second time throws.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class PregOrderAdapter$Holder_ViewBinding implements Unbinder {
  private PregOrderAdapter.Holder target;

  @UiThread
  public PregOrderAdapter$Holder_ViewBinding(PregOrderAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is absent from the row or the
    // view has another type; rl_orderbtn must be a RelativeLayout.
    target.order_date_content = Utils.findRequiredViewAsType(source, R.id.order_date_content, "field 'order_date_content'", TextView.class);
    target.order_chuangwei_title = Utils.findRequiredViewAsType(source, R.id.order_chuangwei_title, "field 'order_chuangwei_title'", TextView.class);
    target.order_chuangwei_content = Utils.findRequiredViewAsType(source, R.id.order_chuangwei_content, "field 'order_chuangwei_content'", TextView.class);
    target.order_chuangwei_state = Utils.findRequiredViewAsType(source, R.id.order_chuangwei_state, "field 'order_chuangwei_state'", TextView.class);
    target.tv_orderbtn = Utils.findRequiredViewAsType(source, R.id.tv_orderbtn, "field 'tv_orderbtn'", TextView.class);
    target.rl_orderbtn = Utils.findRequiredViewAsType(source, R.id.rl_orderbtn, "field 'rl_orderbtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PregOrderAdapter.Holder target = this.target;
    // The first unbind nulls target, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_date_content = null;
    target.order_chuangwei_title = null;
    target.order_chuangwei_content = null;
    target.order_chuangwei_state = null;
    target.tv_orderbtn = null;
    target.rl_orderbtn = null;
  }
}
