/*
 * Butter Knife binding for the fragment's result list: the constructor finds the list view in the
 * given source view and stores it on the fragment, and unbind clears it.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class SearchDepartmentsAndDocFragment_ViewBinding implements Unbinder {
  private SearchDepartmentsAndDocFragment target;

  @UiThread
  public SearchDepartmentsAndDocFragment_ViewBinding(SearchDepartmentsAndDocFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView, so a layout without this id fails when
    // it is bound.
    target.mLvResult = Utils.findRequiredViewAsType(source, R.id.lv_my_register, "field 'mLvResult'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDepartmentsAndDocFragment target = this.target;
    // Because target is cleared below, a second unbind call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvResult = null;
  }
}
