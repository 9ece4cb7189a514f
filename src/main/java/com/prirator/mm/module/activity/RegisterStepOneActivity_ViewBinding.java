/*
 * Connects RegisterStepOneActivity to its layout. The constructor looks up each view by id under
 * the given root and stores it in the activity's package-visible fields. It also routes clicks on
 * the OK button to gotoNextStep and clicks on the title back image to back. unbind reverses this
 * once, nulling the fields and removing both click listeners.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RegisterStepOneActivity_ViewBinding implements Unbinder {
  private RegisterStepOneActivity target;

  private View viewBtnOk;
  private View viewBack;

  @UiThread
  public RegisterStepOneActivity_ViewBinding(RegisterStepOneActivity target) {
    // With no root given, the activity's decor view is searched, so the layout must already be
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStepOneActivity_ViewBinding(final RegisterStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_register_user_name, "field 'etUserName'", EditText.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.et_register_user_id, "field 'etUserId'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_register_user_phone, "field 'etUserPhone'", EditText.class);
    // The OK view is kept both as the typed btnOK field and in viewBtnOk, so unbind can still
    // remove its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btn_register_step_one_ok, "field 'btnOK' and method 'gotoNextStep'");
    target.btnOK = Utils.castView(view, R.id.btn_register_step_one_ok, "field 'btnOK'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNextStep(p0);
      }
    });
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.register_rl, "field 'rlRegister'", RelativeLayout.class);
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
    RegisterStepOneActivity target = this.target;
    // A second unbind throws, because the first one sets target to null; rlRegister has no
    // listener, so only its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etUserId = null;
    target.etUserPhone = null;
    target.btnOK = null;
    target.rlRegister = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
