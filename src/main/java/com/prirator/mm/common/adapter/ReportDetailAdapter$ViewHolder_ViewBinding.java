/*
 * Connects a ReportDetailAdapter.ViewHolder's three text fields to the views with matching ids in
 * a row, and clears them on unbind. The lookups fail with the given field description if a view is
 * missing or of the wrong type.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ReportDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; null once unbind has run.
   */
  private ReportDetailAdapter.ViewHolder target;

  @UiThread
  public ReportDetailAdapter$ViewHolder_ViewBinding(ReportDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
    target.tvRange = null;
  }
}
