/*
 * Connects a MyCaseEditAdpater.ViewHolderAddCase to its footer row with ButterKnife. The
 * constructor looks up the two TextViews by id and stores them in the holder's fields. unbind
 * clears those fields and drops the holder.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyCaseEditAdpater$ViewHolderAddCase_ViewBinding implements Unbinder {
  private MyCaseEditAdpater.ViewHolderAddCase target;

  @UiThread
  public MyCaseEditAdpater$ViewHolderAddCase_ViewBinding(MyCaseEditAdpater.ViewHolderAddCase target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source, naming the field in
    // its message, so a layout without either view fails here.
    target.addMedicalReminderTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_medical_reminder_title, "field 'addMedicalReminderTitle'", TextView.class);
    target.addMedicalReminder = Utils.findRequiredViewAsType(source, R.id.tv_add_medical_reminder, "field 'addMedicalReminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseEditAdpater.ViewHolderAddCase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMedicalReminderTitle = null;
    target.addMedicalReminder = null;
  }
}
