/*
 * Connects the fields of MyMedicineAdapter.ViewHolder to the views inside one inflated row and
 * later releases them. ButterKnife.bind in MyMedicineAdapter finds this class by its name. The
 * constructor fills all seven fields, and unbind nulls the same seven.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.timeschedulebar.TimeScheduleBar;
import com.prirator.mmgl.R;

public class MyMedicineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMedicineAdapter.ViewHolder target;

  @UiThread
  public MyMedicineAdapter$ViewHolder_ViewBinding(MyMedicineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails right here with the
    // quoted field name in the message rather than later at first use.
    target.timeScBar = Utils.findRequiredViewAsType(source, R.id.timeScBar, "field 'timeScBar'", TimeScheduleBar.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.my_medi_divider_line, "field 'dividerLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.my_medi_title, "field 'title'", TextView.class);
    target.descp = Utils.findRequiredViewAsType(source, R.id.my_medi_descp, "field 'descp'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.my_medi_name, "field 'name'", TextView.class);
    target.statusOn = Utils.findRequiredViewAsType(source, R.id.my_medi_setting_status_on, "field 'statusOn'", ImageView.class);
    target.statusOff = Utils.findRequiredViewAsType(source, R.id.my_medi_setting_status_off, "field 'statusOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeScBar = null;
    target.dividerLine = null;
    target.title = null;
    target.descp = null;
    target.name = null;
    target.statusOn = null;
    target.statusOff = null;
  }
}
