/*
 * Connects each view field of a ChooseReportAdapter.ViewHolder to its view in a row. The
 * constructor looks every view up by id in the source row and assigns it to the holder. unbind
 * nulls those fields again and can run only once per binding.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChooseReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseReportAdapter.ViewHolder target;

  @UiThread
  public ChooseReportAdapter$ViewHolder_ViewBinding(ChooseReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name identifies
    // which field's view was missing or of the wrong type.
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.minereport_hos_name, "field 'tvHosName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.baogaodanhao_tx, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.minereport_date_tx, "field 'tvDate'", TextView.class);
    target.llReportUnprintRemind = Utils.findRequiredViewAsType(source, R.id.ll_report_unprint_remind, "field 'llReportUnprintRemind'", LinearLayout.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseReportAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHosName = null;
    target.tvNum = null;
    target.tvDate = null;
    target.llReportUnprintRemind = null;
    target.cbSelected = null;
  }
}
