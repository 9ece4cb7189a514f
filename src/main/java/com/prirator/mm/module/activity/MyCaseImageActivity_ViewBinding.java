/*
 * Binds the pager field of MyCaseImageActivity to the viewpager view as a ZoomViewPager, and
 * clears that field again on unbind.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.ZoomViewPager;
import com.prirator.mmgl.R;

public class MyCaseImageActivity_ViewBinding implements Unbinder {
  private MyCaseImageActivity target;

  @UiThread
  public MyCaseImageActivity_ViewBinding(MyCaseImageActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaseImageActivity_ViewBinding(MyCaseImageActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ZoomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseImageActivity target = this.target;
    // Throws if unbind runs twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
