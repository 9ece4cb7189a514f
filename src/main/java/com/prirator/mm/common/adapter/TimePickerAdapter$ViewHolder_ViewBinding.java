/*
 * Butter Knife binding for the time-picker row holder. It finds the hour and minute pickers and
 * the delete and title text views in the row, and unbind drops them. A missing id or a view of
 * another type makes the lookup throw, so the layout must provide all four.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mmgl.R;

public class TimePickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimePickerAdapter.ViewHolder target;

  @UiThread
  public TimePickerAdapter$ViewHolder_ViewBinding(TimePickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
    target.mTvDeleteButton = Utils.findRequiredViewAsType(source, R.id.tv_delete_button, "field 'mTvDeleteButton'", TextView.class);
    target.mTvNthTitle = Utils.findRequiredViewAsType(source, R.id.tv_nth_title, "field 'mTvNthTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvHour = null;
    target.mPvMinute = null;
    target.mTvDeleteButton = null;
    target.mTvNthTitle = null;
  }
}
