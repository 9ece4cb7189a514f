/*
 * Wires the five views of one drug-reminder row to the fields of a ViewHolderDrug, and later
 * clears them. The constructor looks up each view in source by id. unbind drops the stored holder
 * and nulls the same five fields, so it can succeed only once per binding.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyCaseDetailAdpater$ViewHolderDrug_ViewBinding implements Unbinder {
  private MyCaseDetailAdpater.ViewHolderDrug target;

  @UiThread
  public MyCaseDetailAdpater$ViewHolderDrug_ViewBinding(MyCaseDetailAdpater.ViewHolderDrug target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the stated class;
    // the quoted string names the field in that error.
    target.drugName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'drugName'", TextView.class);
    target.drugMethods = Utils.findRequiredViewAsType(source, R.id.tv_medicine_usage, "field 'drugMethods'", TextView.class);
    target.reminderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'reminderTimeTv'", TextView.class);
    target.reminderTitle = Utils.findRequiredViewAsType(source, R.id.tv_medicine_title, "field 'reminderTitle'", TextView.class);
    target.isReminde = Utils.findRequiredViewAsType(source, R.id.tb_medicine_usable, "field 'isReminde'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseDetailAdpater.ViewHolderDrug target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second call fail on the check above.
    this.target = null;

    target.drugName = null;
    target.drugMethods = null;
    target.reminderTimeTv = null;
    target.reminderTitle = null;
    target.isReminde = null;
  }
}
