/*
 * Connects RecSugarActivity's radio group and list fields to views found under the given root
 * view. Clicks on the back and right title views go to onFuncClick through debouncing listeners.
 * The one-argument constructor uses the activity window's decor view as the root. unbind clears
 * the fields and listeners and may run only once.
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

public class RecSugarActivity_ViewBinding implements Unbinder {
  private RecSugarActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecSugarActivity_ViewBinding(RecSugarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecSugarActivity_ViewBinding(final RecSugarActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioG'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rec_sugar_lv, "field 'lv'", SwipeMenuListView.class);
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
    RecSugarActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioG = null;
    target.lv = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
