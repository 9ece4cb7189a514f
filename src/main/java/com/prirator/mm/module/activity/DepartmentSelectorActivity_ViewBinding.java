/*
 * Connects DepartmentSelectorActivity's three view fields and its back button to views found under
 * a source view, by default the window's decor view. Every lookup is required, so a missing view
 * fails the binding. unbind undoes this once: it nulls the fields, removes the click listener, and
 * throws if called again.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mmgl.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class DepartmentSelectorActivity_ViewBinding implements Unbinder {
  private DepartmentSelectorActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131297059;

  @UiThread
  public DepartmentSelectorActivity_ViewBinding(DepartmentSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentSelectorActivity_ViewBinding(final DepartmentSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    target.depParent = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'depParent'",
        TzjRecyclerView.class);
    target.depSelectLv = Utils.findRequiredViewAsType(source, R.id.recyclerView_main, "field 'depSelectLv'",
        TzjRecyclerView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    // Clicks reach target.back, which finishes the activity; the debouncing listener drops a click
    // that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSelectorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depParent = null;
    target.depSelectLv = null;
    target.mClearEditText = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
