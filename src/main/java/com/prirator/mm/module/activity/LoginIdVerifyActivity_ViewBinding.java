/*
 * Connects LoginIdVerifyActivity to its layout. The constructor assigns four view fields and
 * attaches debouncing click listeners: the clear icon goes to clearIdEtClick, and the back and
 * finish buttons go to onFuncClick. unbind nulls the fields and detaches each stored listener, and
 * it can run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class LoginIdVerifyActivity_ViewBinding implements Unbinder {
  private LoginIdVerifyActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view2131297090;

  private View view2131297059;

  private View view2131297387;

  @UiThread
  public LoginIdVerifyActivity_ViewBinding(LoginIdVerifyActivity target) {
    // Binds against the decor view, so ids anywhere in the activity's content resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginIdVerifyActivity_ViewBinding(final LoginIdVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately if the layout lacks the id or has the wrong view type.
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.login_id_verify_user_name, "field 'userNameEt'", EditText.class);
    target.userIdEt = Utils.findRequiredViewAsType(source, R.id.login_id_verify_user_id, "field 'userIdEt'", EditText.class);
    target.mainScv = Utils.findRequiredViewAsType(source, R.id.login_id_verify_sc, "field 'mainScv'", ScrollView.class);
    // The clear icon is both a field, used for visibility toggling, and a click target, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'clearIdBtn' and method 'clearIdEtClick'");
    target.clearIdBtn = Utils.castView(view, R.id.iv_clear, "field 'clearIdBtn'", ImageView.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearIdEtClick(p0);
      }
    });
    // The back and finish buttons have no fields; they share onFuncClick, which branches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_id_verify_finish_btn, "method 'onFuncClick'");
    view2131297387 = view;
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
    LoginIdVerifyActivity target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.userIdEt = null;
    target.mainScv = null;
    target.clearIdBtn = null;

    // Detaching listeners releases the anonymous callbacks that reference the activity.
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
  }
}
