/*
 * Connects a YqRecSugarActivity to its layout using ButterKnife. The constructor stores the radio
 * group and swipe list into the activity's fields and sends clicks on the back and title-right
 * views to the activity's onFuncClick. unbind undoes all of this and may run only once.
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

public class YqRecSugarActivity_ViewBinding implements Unbinder {
  private YqRecSugarActivity target;

  private View imgTitleBackView;
  private View regTitleRightTxView;

  @UiThread
  public YqRecSugarActivity_ViewBinding(YqRecSugarActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqRecSugarActivity_ViewBinding(final YqRecSugarActivity target, View source) {
    this.target = target;

    View view;
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioG'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rec_sugar_lv, "field 'lv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    imgTitleBackView = view;
    // A debouncing listener drops a repeat click that comes in right after one already handled, so
    // one tap cannot call onFuncClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    regTitleRightTxView = view;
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
    YqRecSugarActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioG = null;
    target.lv = null;

    // Removing the listeners lets the views stop holding the anonymous classes, which hold the
    // activity.
    imgTitleBackView.setOnClickListener(null);
    imgTitleBackView = null;
    regTitleRightTxView.setOnClickListener(null);
    regTitleRightTxView = null;
  }
}
