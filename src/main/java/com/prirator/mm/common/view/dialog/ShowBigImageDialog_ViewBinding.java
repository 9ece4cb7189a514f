/*
 * Connects ShowBigImageDialog's iv field to the view with id iv inside source;
 * findRequiredViewAsType throws if that view is missing or not an ImageView. unbind nulls both the
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.prirator.mm.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

/**
 * Binds the image of ShowBigImageDialog.
 */
public class ShowBigImageDialog_ViewBinding implements Unbinder {
  private ShowBigImageDialog target;

  @UiThread
  public ShowBigImageDialog_ViewBinding(ShowBigImageDialog target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
