/*
 * Connects YqRecDietActivity's views to its fields and click handler. The constructor looks up the
 * radio group and list into mRadioG and lv, and routes clicks on the back and right title views to
 * onFuncClick through debouncing listeners. unbind clears these references and listeners again.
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

public class YqRecDietActivity_ViewBinding implements Unbinder {
  private YqRecDietActivity target;

  private View titleBackView;
  private View titleRightView;

  @UiThread
  public YqRecDietActivity_ViewBinding(YqRecDietActivity target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqRecDietActivity_ViewBinding(final YqRecDietActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given field name if the view is missing or of another
    // type.
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioG'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.rec_diet_lv, "field 'lv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onFuncClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onFuncClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFuncClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YqRecDietActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioG = null;
    target.lv = null;

    // The title views are kept in fields so their click listeners can be removed here.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
