/*
 * Binds RecOilAddActivity's date text and its oil and salt inputs to the layout. Clicks on the
 * date text, the back button and the right title text are routed to onFuncClick through debouncing
 * listeners, which drop rapid repeated clicks. Lookups use the window's decor view when only the
 * activity is given. unbind clears the fields and the three listeners, and it may run only once.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RecOilAddActivity_ViewBinding implements Unbinder {
  private RecOilAddActivity target;

  /**
   * Views with click listeners are remembered so that unbind can detach them.
   */
  private View view2131296325;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecOilAddActivity_ViewBinding(RecOilAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecOilAddActivity_ViewBinding(final RecOilAddActivity target, View source) {
    this.target = target;

    View view;
    // The date text is looked up once and serves both as the dateTv field and as a click target,
    // which is why the description covers both uses.
    view = Utils.findRequiredView(source, R.id.add_date_tx, "field 'dateTv' and method 'onFuncClick'");
    target.dateTv = Utils.castView(view, R.id.add_date_tx, "field 'dateTv'", TextView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // The two inputs are bound as fields only and get no listener.
    target.oilEt = Utils.findRequiredViewAsType(source, R.id.rec_oil_value_et, "field 'oilEt'", EditText.class);
    target.saltEt = Utils.findRequiredViewAsType(source, R.id.rec_salt_value_et, "field 'saltEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    view2131297918 = view;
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
    RecOilAddActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.oilEt = null;
    target.saltEt = null;

    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
