/*
 * Binds ImageDisplayActivity's pager. The constructor finds the required ZoomViewPager in the
 * source view and stores it in the activity, and unbind clears it.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.ZoomViewPager;
import com.prirator.mmgl.R;

public class ImageDisplayActivity_ViewBinding implements Unbinder {
  private ImageDisplayActivity target;

  @UiThread
  public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target) {
    // Views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ZoomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDisplayActivity target = this.target;
    // Only the first unbind succeeds. Later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
