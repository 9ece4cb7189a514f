/*
 * Fills and clears the three TextViews of a GestationMgtAdapter.ViewHolder for one check list row.
 * The constructor, reached through ButterKnife.bind in getView, finds each view by id, and unbind
 * nulls them.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class GestationMgtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GestationMgtAdapter.ViewHolder target;

  @UiThread
  public GestationMgtAdapter$ViewHolder_ViewBinding(GestationMgtAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the layout lacks the id or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.gestation_check_list_title, "field 'title'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.gestation_check_list_week, "field 'week'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.gestation_check_list_day, "field 'day'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GestationMgtAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.week = null;
    target.day = null;

    this.target = null;
  }
}
