/*
 * Looks up the blood-pressure entry screen's widgets inside a root view and stores three TextViews
 * and two EditTexts on the YqBloodPresAddActivity. It gives five views a click listener, and every
 * listener forwards to target.onFuncClick. The constructor needs the layout already inflated,
 * because each lookup is required and fails when the id is absent. unbind() undoes all of this
 * exactly once: it nulls the target's fields and detaches the listeners.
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

public class YqBloodPresAddActivity_ViewBinding implements Unbinder {
  private YqBloodPresAddActivity target;

  private View view2131297896;

  private View view2131297900;

  private View view2131297434;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public YqBloodPresAddActivity_ViewBinding(YqBloodPresAddActivity target) {
    // Uses the window's decor view as the search root, so the activity must call setContentView
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqBloodPresAddActivity_ViewBinding(final YqBloodPresAddActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rec_sugar_add_date_tx, "field 'dateTx' and method 'onFuncClick'");
    target.dateTx = Utils.castView(view, R.id.rec_sugar_add_date_tx, "field 'dateTx'", TextView.class);
    // The binding keeps its own reference because unbind nulls the target's field but still has to
    // remove this listener.
    view2131297896 = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not run
    // onFuncClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_sugar_add_time_tx, "field 'timeTx' and method 'onFuncClick'");
    target.timeTx = Utils.castView(view, R.id.rec_sugar_add_time_tx, "field 'timeTx'", TextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mesure_type_tv, "field 'type' and method 'onFuncClick'");
    target.type = Utils.castView(view, R.id.mesure_type_tv, "field 'type'", TextView.class);
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    target.systolicPres = Utils.findRequiredViewAsType(source, R.id.systolic_pres_et, "field 'systolicPres'", EditText.class);
    target.diastolicPres = Utils.findRequiredViewAsType(source, R.id.diastolic_pres_et, "field 'diastolicPres'", EditText.class);
    // The back image and the right title text are bound for clicks only and get no field on
    // target. Because all five listeners call the same onFuncClick, the clicked view p0 is the
    // only thing that tells them apart.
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

  @CallSuper
  @Override
  public void unbind() {
    YqBloodPresAddActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTx = null;
    target.timeTx = null;
    target.type = null;
    target.systolicPres = null;
    target.diastolicPres = null;

    // Detaching the listeners lets the anonymous classes, which capture target, be released with
    // the views.
    view2131297896.setOnClickListener(null);
    view2131297896 = null;
    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
