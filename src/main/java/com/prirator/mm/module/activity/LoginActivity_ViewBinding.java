/*
 * Connects LoginActivity's annotated fields and click handling to the views of its window. The
 * constructor looks up each required view, assigns five fields on the activity, and attaches click
 * listeners to five views that all call target.onForgotPwd. unbind reverses this by clearing the
 * fields and listeners, and can run only once per binding.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * The five view fields keep the clicked views so that unbind can remove their listeners later.
   */
  private View view2131298341;
  private View view2131296493;
  private View view2131297059;
  private View view2131298579;
  private View view2131298582;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginId = Utils.findRequiredViewAsType(source, R.id.login_by_id_num, "field 'etLoginId'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
    // This view is both stored as tvForgotPwd and wired for clicks, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPwd' and method 'onForgotPwd'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPwd'", TextView.class);
    view2131298341 = view;
    // Every listener forwards the clicked view unchanged, and onForgotPwd tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'btnConfirm' and method 'onForgotPwd'");
    target.btnConfirm = Utils.castView(view, R.id.btn_login_confirm, "field 'btnConfirm'", Button.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'rlLogin'", LinearLayout.class);
    // The back button and the two agreement links get click listeners only and are not kept as
    // activity fields.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onForgotPwd'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_deal, "method 'onForgotPwd'");
    view2131298579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_right, "method 'onForgotPwd'");
    view2131298582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginId = null;
    target.etPassword = null;
    target.tvForgotPwd = null;
    target.btnConfirm = null;
    target.rlLogin = null;

    // Removing the listeners ensures the views no longer call into the released activity.
    view2131298341.setOnClickListener(null);
    view2131298341 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131298579.setOnClickListener(null);
    view2131298579 = null;
    view2131298582.setOnClickListener(null);
    view2131298582 = null;
  }
}
