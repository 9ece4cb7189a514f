/*
 * Wires the phone-login screen's views into LoginByPhoneActivity in the Butter Knife style, and
 * clears them again when the screen goes away. The constructor looks up four typed widgets and
 * stores them in the activity's fields. It gives seven views a debouncing click listener, and
 * every one of those listeners forwards to the same target.onForgotPwd(View). The binding keeps
 * its own reference to each clickable view so that unbind() can detach the listener. unbind() then
 * drops both the activity and the view references, and it may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

/**
 * One instance exists per bound activity, and the target field doubles as the "still bound" flag
 * that unbind() checks.
 */
public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  private LoginByPhoneActivity target;
  private View verifyCodeGetView;
  private View confirmView;
  private View clearView;
  private View oldAccountView;
  private View regTitleLeftView;
  private View userDealView;
  private View userRightView;

  @UiThread
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // This convenience form binds against the window's decor view, so the activity's content view
    // must already be set, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view is not an
    // EditText, and the quoted text names the field in that error.
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.login_by_phone_num, "field 'phoneNumEt'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.login_by_phone_verify_code, "field 'verifyCode'", EditText.class);
    // Here the view is fetched once and then cast separately, because the same instance serves
    // both as the verifyCodeGetBtn field and as the click source.
    view = Utils.findRequiredView(source, R.id.login_by_phone_verify_code_get, "field 'verifyCodeGetBtn' and method 'onForgotPwd'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.login_by_phone_verify_code_get, "field 'verifyCodeGetBtn'", Button.class);
    verifyCodeGetView = view;
    // Butter Knife's DebouncingOnClickListener drops taps that arrive while an earlier one is
    // still being dispatched. doClick receives the tapped view, so onForgotPwd has to tell the
    // seven sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_confirm_btn, "field 'confirmBtn' and method 'onForgotPwd'");
    target.confirmBtn = Utils.castView(view, R.id.login_by_phone_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_num_clear, "field 'clearBtn' and method 'onForgotPwd'");
    target.clearBtn = Utils.castView(view, R.id.login_by_phone_num_clear, "field 'clearBtn'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_phone_old_account, "field 'oldAccountLoginBtn' and method 'onForgotPwd'");
    target.oldAccountLoginBtn = Utils.castView(view, R.id.login_by_phone_old_account, "field 'oldAccountLoginBtn'", TextView.class);
    oldAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    // The title-left, user-deal and user-right views are bound only for clicks and are never
    // stored on the activity, so the private fields here are the only handle to them.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'onForgotPwd'");
    regTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_deal, "method 'onForgotPwd'");
    userDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_right, "method 'onForgotPwd'");
    userRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPwd(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    // A second unbind() fails fast here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.verifyCode = null;
    target.verifyCodeGetBtn = null;
    target.confirmBtn = null;
    target.clearBtn = null;
    target.oldAccountLoginBtn = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from its views.
    verifyCodeGetView.setOnClickListener(null);
    verifyCodeGetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    oldAccountView.setOnClickListener(null);
    oldAccountView = null;
    regTitleLeftView.setOnClickListener(null);
    regTitleLeftView = null;
    userDealView.setOnClickListener(null);
    userDealView = null;
    userRightView.setOnClickListener(null);
    userRightView = null;
  }
}
