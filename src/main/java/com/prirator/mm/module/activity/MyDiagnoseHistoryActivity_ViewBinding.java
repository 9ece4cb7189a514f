/*
 * Binds the list and tip text of MyDiagnoseHistoryActivity and sends clicks on the title back
 * button to onBack; unbind clears those fields and detaches the listener.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyDiagnoseHistoryActivity_ViewBinding implements Unbinder {
  private MyDiagnoseHistoryActivity target;

  private View view2131297059;

  @UiThread
  public MyDiagnoseHistoryActivity_ViewBinding(MyDiagnoseHistoryActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDiagnoseHistoryActivity_ViewBinding(final MyDiagnoseHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if a view is missing or has another type.
    target.mLvMyDiagnoseHistory = Utils.findRequiredViewAsType(source, R.id.lv_my_diagnose_history, "field 'mLvMyDiagnoseHistory'", ListView.class);
    target.diagonseTipsTv = Utils.findRequiredViewAsType(source, R.id.lv_my_diagnose_history_tips, "field 'diagonseTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    view2131297059 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so back cannot finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiagnoseHistoryActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMyDiagnoseHistory = null;
    target.diagonseTipsTv = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
