package com.prirator.mm.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

/**
 * Binds the department holder to its row. The title id comes from the com.cynerio.newlib resources
 * and the hospital name id from the app's own.
 */
public class SearchAdapter$ViewHolderDepartment_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolderDepartment target;

  @UiThread
  public SearchAdapter$ViewHolderDepartment_ViewBinding(SearchAdapter.ViewHolderDepartment target,
      View source) {
    this.target = target;

    target.tvDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.dep_select_item_title, "field 'tvDepartmentTitle'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, com.prirator.mmgl.R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
  }

  /**
   * Runs only once. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolderDepartment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartmentTitle = null;
    target.tvHosName = null;
  }
}
