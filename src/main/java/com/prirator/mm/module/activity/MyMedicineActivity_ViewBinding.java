/*
 * Connects MyMedicineActivity's list field and its two title-bar click handlers to views found
 * under the given root, which by default is the window's decor view. Clicks go through debouncing
 * listeners that call back and addDrugManager on the target. unbind clears the list field and both
 * listeners and may run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class MyMedicineActivity_ViewBinding implements Unbinder {
  private MyMedicineActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131297059;

  /**
   * Kept so unbind can detach the add button's listener.
   */
  private View view2131298197;

  @UiThread
  public MyMedicineActivity_ViewBinding(MyMedicineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineActivity_ViewBinding(final MyMedicineActivity target, View source) {
    this.target = target;

    View view;
    target.mediLv = Utils.findRequiredViewAsType(source, R.id.lv_my_medi, "field 'mediLv'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'addDrugManager'");
    view2131298197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDrugManager(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediLv = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131298197.setOnClickListener(null);
    view2131298197 = null;
  }
}
