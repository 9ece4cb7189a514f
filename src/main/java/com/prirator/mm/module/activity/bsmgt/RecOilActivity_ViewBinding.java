/*
 * Connects RecOilActivity's view fields and click handler to its layout. The radio group and the
 * list are looked up by id, and the back button and the right title text both forward clicks to
 * onFuncClick through debouncing listeners. The activity-only constructor uses the window's decor
 * view as the lookup root. unbind may run only once; it clears the fields, detaches both
 * listeners, and throws if the bindings were already cleared.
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

public class RecOilActivity_ViewBinding implements Unbinder {
  private RecOilActivity target;

  /**
   * The two click-bound views are kept so that unbind can remove their listeners.
   */
  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecOilActivity_ViewBinding(RecOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecOilActivity_ViewBinding(final RecOilActivity target, View source) {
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
    RecOilActivity target = this.target;
    // Nulling target first makes a second unbind fail at once instead of touching released views.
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
