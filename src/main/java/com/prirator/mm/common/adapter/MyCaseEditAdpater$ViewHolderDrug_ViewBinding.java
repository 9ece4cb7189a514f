/*
 * Fills the five view fields of a MyCaseEditAdpater.ViewHolderDrug from a drug-reminder row: the
 * two edit fields as MyEditTextView instances and the other three as TextViews. The holder is kept
 * so that unbind can set each of those fields back to null. unbind may run once; after that the
 * target is null.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.MyEditTextView;
import com.prirator.mmgl.R;

public class MyCaseEditAdpater$ViewHolderDrug_ViewBinding implements Unbinder {
  private MyCaseEditAdpater.ViewHolderDrug target;

  @UiThread
  public MyCaseEditAdpater$ViewHolderDrug_ViewBinding(MyCaseEditAdpater.ViewHolderDrug target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it to the given class, failing with the
    // quoted field name when the id is missing or the view has another type.
    target.drugName = Utils.findRequiredViewAsType(source, R.id.et_medicine_name, "field 'drugName'", MyEditTextView.class);
    target.drugMethods = Utils.findRequiredViewAsType(source, R.id.et_method, "field 'drugMethods'", MyEditTextView.class);
    target.reminderTimeTv = Utils.findRequiredViewAsType(source, R.id.time_select, "field 'reminderTimeTv'", TextView.class);
    target.drugReminderTitle = Utils.findRequiredViewAsType(source, R.id.medical_reminder_title, "field 'drugReminderTitle'", TextView.class);
    target.deleteDrug = Utils.findRequiredViewAsType(source, R.id.reminder_delete, "field 'deleteDrug'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseEditAdpater.ViewHolderDrug target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a second unbind hits the null check above
    // and throws instead of touching the holder again.
    this.target = null;

    target.drugName = null;
    target.drugMethods = null;
    target.reminderTimeTv = null;
    target.drugReminderTitle = null;
    target.deleteDrug = null;
  }
}
