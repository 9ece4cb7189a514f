/*
 * Connects a ChildDocConsultFragment's view fields to views found under a root view, and sends
 * clicks on the consult row to the fragment's startConsult. The constructor fills the fields and
 * installs the listener. unbind later nulls the fields and removes the listener. It can succeed
 * only once per binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChildDocConsultFragment_ViewBinding implements Unbinder {
  private ChildDocConsultFragment target;

  /**
   * The consult row is kept here, apart from the fragment's field, so unbind can still reach it
   * and remove its listener after the fragment's fields have been nulled.
   */
  private View consultRlView;

  @UiThread
  public ChildDocConsultFragment_ViewBinding(final ChildDocConsultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_picture_rl, "field 'consultRl' and method 'startConsult'");
    target.consultRl = Utils.castView(view, R.id.tv_picture_rl, "field 'consultRl'", RelativeLayout.class);
    consultRlView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so startConsult gets the first tap of
    // a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startConsult(p0);
      }
    });
    target.picImg = Utils.findRequiredViewAsType(source, R.id.picture_img, "field 'picImg'", ImageView.class);
    target.picEnableIcon = Utils.findRequiredViewAsType(source, R.id.picture_func_enable_icon, "field 'picEnableIcon'", ImageView.class);
    target.picDisableIcon = Utils.findRequiredViewAsType(source, R.id.picture_func_disable_icon, "field 'picDisableIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildDocConsultFragment target = this.target;
    // target is nulled on the first call, so any second unbind on the same binding fails here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultRl = null;
    target.picImg = null;
    target.picEnableIcon = null;
    target.picDisableIcon = null;

    consultRlView.setOnClickListener(null);
    consultRlView = null;
  }
}
