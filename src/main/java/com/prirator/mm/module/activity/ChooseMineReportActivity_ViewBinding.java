/*
 * Binds ChooseMineReportActivity's views. The constructor fills lvMineReport with the required
 * list view. It then installs debouncing click listeners: the back button calls onClick and then
 * back, and the right title text calls onClick. unbind clears the target reference first, so a
 * second call throws. It then nulls the list field and detaches both listeners, using the views
 * kept in the two fields.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ChooseMineReportActivity_ViewBinding implements Unbinder {
  private ChooseMineReportActivity target;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public ChooseMineReportActivity_ViewBinding(ChooseMineReportActivity target) {
    // Uses the decor view as the search root, so the layout must already be set; onCreate calls
    // ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMineReportActivity_ViewBinding(final ChooseMineReportActivity target, View source) {
    this.target = target;

    View view;
    target.lvMineReport = Utils.findRequiredViewAsType(source, R.id.lv_mine_report, "field 'lvMineReport'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick' and method 'back'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        // Both handlers run on each back tap, onClick first.
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the binding clear its own reference before nulling the activity's field
    // through it.
    ChooseMineReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMineReport = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
