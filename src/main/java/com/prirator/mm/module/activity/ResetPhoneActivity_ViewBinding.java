/*
 * Binds the phone reset screen: the new-number field and the confirm button go into
 * ResetPhoneActivity's fields, and debounced clicks on the confirm button and the back arrow call
 * changePhoneNum and back. Every lookup is required, so a layout missing any of these ids throws
 * during binding. unbind runs once, nulling the two fields, then removing the listeners from both
 * stored views and nulling them.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  /**
   * The confirm button is kept both in the activity's btnOk and here, so unbind can still reach it
   * after btnOk is cleared.
   */
  private View view2131296497;

  private View view2131297059;

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_reset_edit_ok, "field 'btnOk' and method 'changePhoneNum'");
    target.btnOk = Utils.castView(view, R.id.btn_phone_reset_edit_ok, "field 'btnOk'", Button.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is set to null.
    ResetPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPhone = null;
    target.btnOk = null;

    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
