/*
 * Wires YqWeightActivity's annotated fields and click handler to its views. It finds the radio
 * group and swipe list by id, and puts debouncing click listeners on the back and right-title
 * views that forward to onFuncClick. unbind clears the fields and listeners, and a second call
 * throws.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class YqWeightActivity_ViewBinding implements Unbinder {
  private YqWeightActivity target;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public YqWeightActivity_ViewBinding(YqWeightActivity target) {
    // Uses the window's decor view as the root, so the id lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqWeightActivity_ViewBinding(final YqWeightActivity target, View source) {
    this.target = target;

    View view;
    // The quoted names appear in the exception thrown when a required view is missing or has the
    // wrong type.
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioG'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rec_diet_lv, "field 'lv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    // The view is kept so unbind can later remove its listener.
    view2131297059 = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled.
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
    YqWeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind hit the exception above.
    this.target = null;

    target.mRadioG = null;
    target.lv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
