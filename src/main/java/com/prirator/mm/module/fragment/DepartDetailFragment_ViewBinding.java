/*
 * Assigns a DepartDetailFragment's department name and content text views from a root view when
 * constructed, and sets both back to null in unbind. A repeated unbind call throws.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class DepartDetailFragment_ViewBinding implements Unbinder {
  private DepartDetailFragment target;

  @UiThread
  public DepartDetailFragment_ViewBinding(DepartDetailFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id or holding a non-TextView there
    // fails at binding time.
    target.tvDepartName = Utils.findRequiredViewAsType(source, R.id.tv_departname, "field 'tvDepartName'", TextView.class);
    target.tvDepartContent = Utils.findRequiredViewAsType(source, R.id.tv_departcontent, "field 'tvDepartContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding is spent; a second unbind throws instead of repeating the
    // clearing.
    this.target = null;

    target.tvDepartName = null;
    target.tvDepartContent = null;
  }
}
