/*
 * Binds RecSportAddActivity's views. The constructor fills the date text and edit field and routes
 * clicks on the date text, back view and save view to onFuncClick through
 * DebouncingOnClickListener. unbind clears these fields and listeners and may run only once.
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

public class RecSportAddActivity_ViewBinding implements Unbinder {
  private RecSportAddActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view2131296325;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecSportAddActivity_ViewBinding(RecSportAddActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecSportAddActivity_ViewBinding(final RecSportAddActivity target, View source) {
    this.target = target;

    View view;
    // The date text is both a bound field and a click target, so it is found once and then cast
    // with castView.
    view = Utils.findRequiredView(source, R.id.add_date_tx, "field 'dateTv' and method 'onFuncClick'");
    target.dateTv = Utils.castView(view, R.id.add_date_tx, "field 'dateTv'", TextView.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    // A missing view or one of the wrong type throws, with the quoted description naming the
    // field.
    target.sportEt = Utils.findRequiredViewAsType(source, R.id.rec_oil_value_et, "field 'sportEt'", EditText.class);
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
    RecSportAddActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.sportEt = null;

    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
