/*
 * Connects the layout's views to MyMedicineAddSetRemindActivity's fields and sends clicks on seven
 * views to its clickEvents method, which picks the action by view id. The constructor looks up
 * each view in source and fails if one is missing or has the wrong type. unbind undoes this by
 * clearing the fields and click listeners, and it may be called only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyMedicineAddSetRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker.
   */
  private MyMedicineAddSetRemindActivity target;

  /**
   * These view references are kept only so that unbind can remove their click listeners. The title
   * name and the two title buttons have no activity field, so these are the only handles to them.
   */
  private View viewTvStartdata;

  private View viewTvRepeattimes;

  private View viewTvMedtime;

  private View viewTvSwitchalam;

  private View viewTvTitleName;

  private View viewRegTitleLeftTx;

  private View viewRegTitleRightTx;

  @UiThread
  public MyMedicineAddSetRemindActivity_ViewBinding(MyMedicineAddSetRemindActivity target) {
    // Looks the views up in the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineAddSetRemindActivity_ViewBinding(final MyMedicineAddSetRemindActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, and castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_startdata, "field 'tv_startdata' and method 'clickEvents'");
    target.tv_startdata = Utils.castView(view, R.id.tv_startdata, "field 'tv_startdata'", TextView.class);
    viewTvStartdata = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
    // clickEvents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeattimes, "field 'tv_repeattimes' and method 'clickEvents'");
    target.tv_repeattimes = Utils.castView(view, R.id.tv_repeattimes, "field 'tv_repeattimes'", TextView.class);
    viewTvRepeattimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medtime, "field 'tv_medtime' and method 'clickEvents'");
    target.tv_medtime = Utils.castView(view, R.id.tv_medtime, "field 'tv_medtime'", TextView.class);
    viewTvMedtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switchalam, "field 'tv_switchalam' and method 'clickEvents'");
    target.tv_switchalam = Utils.castView(view, R.id.tv_switchalam, "field 'tv_switchalam'", TextView.class);
    viewTvSwitchalam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    // These four views are bound as fields only and get no click handler.
    target.tv_remindstyle = Utils.findRequiredViewAsType(source, R.id.tv_remindstyle, "field 'tv_remindstyle'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rb_radiobuttonleft = Utils.findRequiredViewAsType(source, R.id.rb_radiobuttonleft, "field 'rb_radiobuttonleft'", RadioButton.class);
    target.rb_radiobuttonright = Utils.findRequiredViewAsType(source, R.id.rb_radiobuttonright, "field 'rb_radiobuttonright'", RadioButton.class);
    // Bound only for clicks. clickEvents has no case for tv_title_name, so clicking it does
    // nothing.
    view = Utils.findRequiredView(source, R.id.tv_title_name, "method 'clickEvents'");
    viewTvTitleName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'clickEvents'");
    viewRegTitleLeftTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'clickEvents'");
    viewRegTitleRightTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAddSetRemindActivity target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_startdata = null;
    target.tv_repeattimes = null;
    target.tv_medtime = null;
    target.tv_switchalam = null;
    target.tv_remindstyle = null;
    target.radiogroup = null;
    target.rb_radiobuttonleft = null;
    target.rb_radiobuttonright = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    viewTvStartdata.setOnClickListener(null);
    viewTvStartdata = null;
    viewTvRepeattimes.setOnClickListener(null);
    viewTvRepeattimes = null;
    viewTvMedtime.setOnClickListener(null);
    viewTvMedtime = null;
    viewTvSwitchalam.setOnClickListener(null);
    viewTvSwitchalam = null;
    viewTvTitleName.setOnClickListener(null);
    viewTvTitleName = null;
    viewRegTitleLeftTx.setOnClickListener(null);
    viewRegTitleLeftTx = null;
    viewRegTitleRightTx.setOnClickListener(null);
    viewRegTitleRightTx = null;
  }
}
