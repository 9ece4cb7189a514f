/*
 * Connects RetrievePwdByAllFragment's two text fields and three clickable views to the fragment.
 * Every click goes to onForgotPwd, which chooses the action from the clicked view's id. The clear
 * icon is bound as an ImageView, matching its field type. unbind nulls the fields, detaches the
 * three listeners, and throws on a second call.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RetrievePwdByAllFragment_ViewBinding implements Unbinder {
  private RetrievePwdByAllFragment target;

  /**
   * These listener-holding views are kept apart from the fragment fields, so unbind can still
   * reach them after nulling those fields.
   */
  private View verifyCodeGetBtnView;
  private View confirmBtnView;
  private View clearBtnView;

  @UiThread
  public RetrievePwdByAllFragment_ViewBinding(final RetrievePwdByAllFragment target, View source) {
    this.target = target;

    View view;
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd_id_no, "field 'idNoEt'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.retrieve_pwd_verify_code, "field 'verifyCode'", EditText.class);
    // Fails with the quoted description if the layout lacks this id; the get-code button, the
    // confirm button and the clear icon each need one.
    view = Utils.findRequiredView(source, R.id.retrieve_pwd_verify_code_get, "field 'verifyCodeGetBtn' and method 'onForgotPwd'");
    target.verifyCodeGetBtn = Utils.castView(view, R.id.retrieve_pwd_verify_code_get, "field 'verifyCodeGetBtn'", Button.class);
    verifyCodeGetBtnView = view;
    // Debouncing stops a burst of rapid taps from reaching onForgotPwd more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retrieve_pwd_confirm_btn, "field 'confirmBtn' and method 'onForgotPwd'");
    target.confirmBtn = Utils.castView(view, R.id.retrieve_pwd_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retrieve_pwd_id_no_clear, "field 'clearBtn' and method 'onForgotPwd'");
    target.clearBtn = Utils.castView(view, R.id.retrieve_pwd_id_no_clear, "field 'clearBtn'", ImageView.class);
    clearBtnView = view;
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
    RetrievePwdByAllFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idNoEt = null;
    target.verifyCode = null;
    target.verifyCodeGetBtn = null;
    target.confirmBtn = null;
    target.clearBtn = null;

    // Listeners are removed after the fields are cleared, through the views saved in the
    // constructor.
    verifyCodeGetBtnView.setOnClickListener(null);
    verifyCodeGetBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}
