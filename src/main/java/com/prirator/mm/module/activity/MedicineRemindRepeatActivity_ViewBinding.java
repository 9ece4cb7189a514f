/*
 * Connects the MedicineRemindRepeatActivity layout to that activity through ButterKnife. It looks
 * up seven day rows and seven check boxes by id, stores them in the activity's fields, and sends
 * clicks on the rows and on the title back image to the activity's single onClick. The clickable
 * views are also kept here so that unbind can detach their listeners later. The activity's content
 * view must already be set when this is built, because every lookup is required and fails on a
 * missing id. unbind may then be called once only.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MedicineRemindRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MedicineRemindRepeatActivity target;

  /**
   * Each of these view fields keeps a clickable view apart from the activity field, so its
   * listener can still be removed in unbind after the activity fields are nulled.
   */
  private View rlSunView;

  private View rlMonView;

  private View rlTueView;

  private View rlWedView;

  private View rlThuView;

  private View rlFriView;

  private View rlSatView;

  /**
   * The back image has no activity field, so this is the only reference to it that unbind can use.
   */
  private View imgTitleBackView;

  @UiThread
  public MedicineRemindRepeatActivity_ViewBinding(MedicineRemindRepeatActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's hierarchy are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineRemindRepeatActivity_ViewBinding(final MedicineRemindRepeatActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_sun, "field 'rlSun' and method 'onClick'");
    target.rlSun = Utils.castView(view, R.id.rl_sun, "field 'rlSun'", RelativeLayout.class);
    rlSunView = view;
    // Every row shares target.onClick, so the activity must tell the days apart by the clicked
    // view's id; the debouncing listener drops repeated taps that arrive before clicks are enabled
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mon, "field 'rlMon' and method 'onClick'");
    target.rlMon = Utils.castView(view, R.id.rl_mon, "field 'rlMon'", RelativeLayout.class);
    rlMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tue, "field 'rlTue' and method 'onClick'");
    target.rlTue = Utils.castView(view, R.id.rl_tue, "field 'rlTue'", RelativeLayout.class);
    rlTueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wed, "field 'rlWed' and method 'onClick'");
    target.rlWed = Utils.castView(view, R.id.rl_wed, "field 'rlWed'", RelativeLayout.class);
    rlWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_thu, "field 'rlThu' and method 'onClick'");
    target.rlThu = Utils.castView(view, R.id.rl_thu, "field 'rlThu'", RelativeLayout.class);
    rlThuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fri, "field 'rlFri' and method 'onClick'");
    target.rlFri = Utils.castView(view, R.id.rl_fri, "field 'rlFri'", RelativeLayout.class);
    rlFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sat, "field 'rlSat' and method 'onClick'");
    target.rlSat = Utils.castView(view, R.id.rl_sat, "field 'rlSat'", RelativeLayout.class);
    rlSatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The check boxes get fields but no listener, so toggling one never reaches onClick; the
    // activity sets or reads them itself.
    target.cbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'cbSun'", CheckBox.class);
    target.cbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'cbMon'", CheckBox.class);
    target.cbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'cbTue'", CheckBox.class);
    target.cbWed = Utils.findRequiredViewAsType(source, R.id.cb_wed, "field 'cbWed'", CheckBox.class);
    target.cbThu = Utils.findRequiredViewAsType(source, R.id.cb_thu, "field 'cbThu'", CheckBox.class);
    target.cbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'cbFri'", CheckBox.class);
    target.cbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'cbSat'", CheckBox.class);
    // Bound only for its click, which is why the description mentions the method and no field.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    imgTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineRemindRepeatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind fail fast.
    this.target = null;

    target.rlSun = null;
    target.rlMon = null;
    target.rlTue = null;
    target.rlWed = null;
    target.rlThu = null;
    target.rlFri = null;
    target.rlSat = null;
    target.cbSun = null;
    target.cbMon = null;
    target.cbTue = null;
    target.cbWed = null;
    target.cbThu = null;
    target.cbFri = null;
    target.cbSat = null;

    // Removing each listener drops the anonymous listener that holds the activity; nulling the
    // view afterwards stops this object from keeping the views alive.
    rlSunView.setOnClickListener(null);
    rlSunView = null;
    rlMonView.setOnClickListener(null);
    rlMonView = null;
    rlTueView.setOnClickListener(null);
    rlTueView = null;
    rlWedView.setOnClickListener(null);
    rlWedView = null;
    rlThuView.setOnClickListener(null);
    rlThuView = null;
    rlFriView.setOnClickListener(null);
    rlFriView = null;
    rlSatView.setOnClickListener(null);
    rlSatView = null;
    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
  }
}
