/*
 * Binds the list and no-data view fields of MyCaseDetailActivity and routes clicks on the back and
 * edit title buttons to onTitleClick; unbind clears those fields and detaches both listeners.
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

public class MyCaseDetailActivity_ViewBinding implements Unbinder {
  private MyCaseDetailActivity target;

  private View view2131297059;

  private View view2131297918;

  @UiThread
  public MyCaseDetailActivity_ViewBinding(MyCaseDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaseDetailActivity_ViewBinding(final MyCaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if a view is missing or has another type.
    target.myCaseLv = Utils.findRequiredViewAsType(source, R.id.mycase_detail_lv, "field 'myCaseLv'", ListView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.layout_nodatehint, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onTitleClick'");
    // The view is kept so unbind can detach its listener.
    view2131297059 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so one tap cannot open the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onTitleClick'");
    view2131297918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCaseLv = null;
    target.noDataView = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
  }
}
