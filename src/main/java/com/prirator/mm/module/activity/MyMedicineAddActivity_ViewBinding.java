/*
 * Connects MyMedicineAddActivity's view fields to the widgets in its layout, and sends clicks on
 * seven of those widgets to the activity's clickEvents method. The constructor finds each view by
 * id under a root view, casts it to the field's type and assigns it to the activity. For each
 * clickable view it also attaches a debouncing listener and keeps the raw view in a private field.
 * unbind reverses this: it clears the activity's fields, removes every listener it attached and
 * drops the kept views. It may run only once per binding.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyMedicineAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyMedicineAddActivity target;

  /**
   * This field and the six below keep the clicked views only so that unbind can later detach the
   * listeners attached to them.
   */
  private View viewWhoTurnto11;

  private View viewWhoTurnto12;

  private View viewWhoTurnto22;

  private View viewWhoTurnto32;

  private View viewSetMedicineRemind;

  private View viewTitleRight;

  private View viewTitleLeft;

  @UiThread
  public MyMedicineAddActivity_ViewBinding(MyMedicineAddActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineAddActivity_ViewBinding(final MyMedicineAddActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the description string
    // names the field and method in that error, so a renamed layout id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_who_turnto_1_1, "field 'tv_who_turnto_1_1' and method 'clickEvents'");
    target.tv_who_turnto_1_1 = Utils.castView(view, R.id.tv_who_turnto_1_1, "field 'tv_who_turnto_1_1'", TextView.class);
    viewWhoTurnto11 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // clickEvents only once; every clickable view here shares that one handler, which must tell
    // them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_who_turnto_1_2, "field 'tv_who_turnto_1_2' and method 'clickEvents'");
    target.tv_who_turnto_1_2 = Utils.castView(view, R.id.tv_who_turnto_1_2, "field 'tv_who_turnto_1_2'", TextView.class);
    viewWhoTurnto12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_who_turnto_2_2, "field 'tv_who_turnto_2_2' and method 'clickEvents'");
    target.tv_who_turnto_2_2 = Utils.castView(view, R.id.tv_who_turnto_2_2, "field 'tv_who_turnto_2_2'", TextView.class);
    viewWhoTurnto22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_who_turnto_3_2, "field 'tv_who_turnto_3_2' and method 'clickEvents'");
    target.tv_who_turnto_3_2 = Utils.castView(view, R.id.tv_who_turnto_3_2, "field 'tv_who_turnto_3_2'", TextView.class);
    viewWhoTurnto32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    // These six are bound as fields only, with no click handling; the first two are cast to
    // TextView, so the activity's declared types for them must accept a TextView.
    target.ed_info_content = Utils.findRequiredViewAsType(source, R.id.ed_info_content, "field 'ed_info_content'", TextView.class);
    target.ed_drugunit_content = Utils.findRequiredViewAsType(source, R.id.ed_drugunit_content, "field 'ed_drugunit_content'", TextView.class);
    target.ed_who_name = Utils.findRequiredViewAsType(source, R.id.ed_who_name, "field 'ed_who_name'", EditText.class);
    target.ed_drug_name = Utils.findRequiredViewAsType(source, R.id.ed_drug_name, "field 'ed_drug_name'", EditText.class);
    target.ed_howmuch_content = Utils.findRequiredViewAsType(source, R.id.ed_howmuch_content, "field 'ed_howmuch_content'", EditText.class);
    target.ed_why_content = Utils.findRequiredViewAsType(source, R.id.ed_why_content, "field 'ed_why_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_rl_set_medicine_remind, "field 'btn_rl_set_medicine_remind' and method 'clickEvents'");
    target.btn_rl_set_medicine_remind = Utils.castView(view, R.id.btn_rl_set_medicine_remind, "field 'btn_rl_set_medicine_remind'", Button.class);
    viewSetMedicineRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    // The two title views have no field in the activity, so the private fields here hold the only
    // references the binding keeps to them.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'clickEvents'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'clickEvents'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvents(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAddActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields from the activity sees null.
    target.tv_who_turnto_1_1 = null;
    target.tv_who_turnto_1_2 = null;
    target.tv_who_turnto_2_2 = null;
    target.tv_who_turnto_3_2 = null;
    target.ed_info_content = null;
    target.ed_drugunit_content = null;
    target.ed_who_name = null;
    target.ed_drug_name = null;
    target.ed_howmuch_content = null;
    target.ed_why_content = null;
    target.btn_rl_set_medicine_remind = null;

    // Listeners are removed before the views are dropped, so a late click cannot call clickEvents
    // on an activity that has been unbound.
    viewWhoTurnto11.setOnClickListener(null);
    viewWhoTurnto11 = null;
    viewWhoTurnto12.setOnClickListener(null);
    viewWhoTurnto12 = null;
    viewWhoTurnto22.setOnClickListener(null);
    viewWhoTurnto22 = null;
    viewWhoTurnto32.setOnClickListener(null);
    viewWhoTurnto32 = null;
    viewSetMedicineRemind.setOnClickListener(null);
    viewSetMedicineRemind = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
