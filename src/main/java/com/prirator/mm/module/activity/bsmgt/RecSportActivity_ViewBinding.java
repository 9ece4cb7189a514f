/*
 * Binds RecSportActivity's views. The constructor looks up the radio group and list into the
 * activity's fields and routes clicks on the back and add title views to onFuncClick through
 * DebouncingOnClickListener. unbind clears the fields and listeners and may run only once.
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

public class RecSportActivity_ViewBinding implements Unbinder {
  private RecSportActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131297059;

  private View view2131297918;

  @UiThread
  public RecSportActivity_ViewBinding(RecSportActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecSportActivity_ViewBinding(final RecSportActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, with the quoted description naming the
    // field.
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
    RecSportActivity target = this.target;
    // A second unbind finds target null and throws.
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
