/*
 * Wires AddNewPatientAuthCodeActivity's annotated code field and code button to layout views, and
 * connects its back image to back(). unbind() reverses this.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class AddNewPatientAuthCodeActivity_ViewBinding implements Unbinder {
  private AddNewPatientAuthCodeActivity target;

  private View view2131297059;

  @UiThread
  public AddNewPatientAuthCodeActivity_ViewBinding(AddNewPatientAuthCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewPatientAuthCodeActivity_ViewBinding(final AddNewPatientAuthCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or a view of a different type fails here, with a message naming the field.
    target.etRegisterSmsCode = Utils.findRequiredViewAsType(source, R.id.et_register_sms_code, "field 'etRegisterSmsCode'", EditText.class);
    target.btnGetSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    // Kept in view2131297059 so that unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    // Routes a click through DebouncingOnClickListener to the activity's back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewPatientAuthCodeActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterSmsCode = null;
    target.btnGetSmsCode = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
