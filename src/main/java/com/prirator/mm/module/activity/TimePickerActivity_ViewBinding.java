/*
 * Wires TimePickerActivity's views: it looks up the list view into lvTimePicker and attaches click
 * listeners that forward the back icon to onBackClick and the title's right text to onAddClick.
 * unbind reverses all of this and may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class TimePickerActivity_ViewBinding implements Unbinder {
  private TimePickerActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View view2131297059;

  private View view2131297918;

  @UiThread
  public TimePickerActivity_ViewBinding(TimePickerActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set first;
    // TimePickerActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, the lookup throws with a message naming the field instead of leaving it
    // null.
    target.lvTimePicker = Utils.findRequiredViewAsType(source, R.id.lv_time_picker, "field 'lvTimePicker'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    view2131297059 = view;
    // The debouncing listener drops a click that arrives while another is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onAddClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTimePicker = null;

    // Detaching the listeners drops their references to the activity.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
