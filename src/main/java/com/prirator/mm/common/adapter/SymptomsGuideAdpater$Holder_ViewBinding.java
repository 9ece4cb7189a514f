/*
 * Fills the symptom-group row holder's single TextView when constructed and clears it again in
 * unbind.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

/**
 * Binds the group name view from the com.cynerio.newlib resources. The lookup throws if the row lacks
 * it.
 */
public class SymptomsGuideAdpater$Holder_ViewBinding implements Unbinder {
  private SymptomsGuideAdpater.Holder target;

  @UiThread
  public SymptomsGuideAdpater$Holder_ViewBinding(SymptomsGuideAdpater.Holder target, View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.disease_group_name, "field 'groupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomsGuideAdpater.Holder target = this.target;
    // Because target is cleared before the field, a second unbind call throws
    // IllegalStateException rather than acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
