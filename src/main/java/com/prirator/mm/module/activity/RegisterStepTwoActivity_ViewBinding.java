/*
 * Connects RegisterStepTwoActivity to its layout. The constructor finds the SMS code field, the
 * password field and both buttons under the root view and stores them in the activity's fields. It
 * also routes clicks on the code button, the register button and the title back image to getCode,
 * regist and back. unbind clears those fields and listeners, and can run only once.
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

public class RegisterStepTwoActivity_ViewBinding implements Unbinder {
  private RegisterStepTwoActivity target;

  private View viewGetCode;
  private View viewRegist;
  private View viewBack;

  @UiThread
  public RegisterStepTwoActivity_ViewBinding(RegisterStepTwoActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStepTwoActivity_ViewBinding(final RegisterStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_register_sms_code, "field 'etSMSCode'", EditText.class);
    // Each clickable view is also cached in its own field, so unbind can detach its listener after
    // the target fields are nulled.
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetCode' and method 'getCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetCode'", Button.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled, for all three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_ok, "field 'btnOK' and method 'regist'");
    target.btnOK = Utils.castView(view, R.id.btn_register_ok, "field 'btnOK'", Button.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewBack = view;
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
    RegisterStepTwoActivity target = this.target;
    // Throws on a second call, since the first sets target to null. The back image has no activity
    // field, so only its listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSMSCode = null;
    target.btnGetCode = null;
    target.etPwd = null;
    target.btnOK = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
