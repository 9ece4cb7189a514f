/*
 * Connects LoginGLockVerifyActivity to its layout. The constructor looks up each annotated view by
 * id, assigns it to the matching field, and routes clicks on four views to onFuncClick through
 * debouncing listeners. Every clickable view is kept in a field so that unbind can detach its
 * listener later. unbind clears the activity's fields and the listeners, and it can succeed only
 * once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mmgl.R;

public class LoginGLockVerifyActivity_ViewBinding implements Unbinder {
  private LoginGLockVerifyActivity target;

  /**
   * The four view fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131297385;

  private View view2131297383;

  private View view2131297381;

  private View view2131297917;

  @UiThread
  public LoginGLockVerifyActivity_ViewBinding(LoginGLockVerifyActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginGLockVerifyActivity_ViewBinding(final LoginGLockVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or has the wrong type, rather
    // than leaving a null field.
    target.mGestureContentView = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mGestureContentView'", GestureView.class);
    view = Utils.findRequiredView(source, R.id.login_g_lock_verify_user_phone, "field 'userPhoneTx' and method 'onFuncClick'");
    target.userPhoneTx = Utils.castView(view, R.id.login_g_lock_verify_user_phone, "field 'userPhoneTx'", TextView.class);
    view2131297385 = view;
    // Debouncing listeners drop rapid repeat taps, so one tap on the account name cannot open the
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.userProfileIcon = Utils.findRequiredViewAsType(source, R.id.login_g_lock_verify_user_profile, "field 'userProfileIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_g_lock_verify_forget_pwd, "field 'forgetPwd' and method 'onFuncClick'");
    target.forgetPwd = Utils.castView(view, R.id.login_g_lock_verify_forget_pwd, "field 'forgetPwd'", TextView.class);
    view2131297383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_g_lock_old_account, "field 'oldAccountLoginBtn' and method 'onFuncClick'");
    target.oldAccountLoginBtn = Utils.castView(view, R.id.login_g_lock_old_account, "field 'oldAccountLoginBtn'", TextView.class);
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // This view gets a listener but no field; it is stored only so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'onFuncClick'");
    view2131297917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginGLockVerifyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGestureContentView = null;
    target.userPhoneTx = null;
    target.userProfileIcon = null;
    target.forgetPwd = null;
    target.oldAccountLoginBtn = null;

    // Listeners are removed so the released views no longer hold the anonymous listeners that
    // point back to the activity.
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297383.setOnClickListener(null);
    view2131297383 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131297917.setOnClickListener(null);
    view2131297917 = null;
  }
}
