/*
 * Binds RetrievePwdByAllFragmentOld's three inputs and two buttons from its root view, and sends
 * clicks on both buttons to btnClick, which switches on the view id. unbind clears those fields
 * and the listeners, and throws if it is called a second time.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RetrievePwdByAllFragmentOld_ViewBinding implements Unbinder {
  private RetrievePwdByAllFragmentOld target;

  /**
   * Held separately so unbind can remove the listeners after the fragment's fields have been set
   * to null.
   */
  private View btnGetSMSView;
  private View btnOKView;

  @UiThread
  public RetrievePwdByAllFragmentOld_ViewBinding(final RetrievePwdByAllFragmentOld target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing from source.
    target.etUserID = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_user_id, "field 'etUserID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve_pwd_get_sms_code, "field 'btnGetSMS' and method 'btnClick'");
    target.btnGetSMS = Utils.castView(view, R.id.btn_retrieve_pwd_get_sms_code, "field 'btnGetSMS'", Button.class);
    btnGetSMSView = view;
    // Debounced so quick repeated taps on the get-code button do not each reach btnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_sms_code, "field 'etSMSCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_retrieve_pwd_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve_pwd_ok, "field 'btnOK' and method 'btnClick'");
    target.btnOK = Utils.castView(view, R.id.btn_retrieve_pwd_ok, "field 'btnOK'", Button.class);
    btnOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePwdByAllFragmentOld target = this.target;
    // The first unbind sets target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserID = null;
    target.btnGetSMS = null;
    target.etSMSCode = null;
    target.etNewPwd = null;
    target.btnOK = null;

    // Listeners are removed through the saved views, since the fragment's fields were cleared just
    // above.
    btnGetSMSView.setOnClickListener(null);
    btnGetSMSView = null;
    btnOKView.setOnClickListener(null);
    btnOKView = null;
  }
}
