/*
 * Binds just one view of the add/edit case screen: the list view in myCaseLv. There are no click
 * handlers, so unbind only has to clear that field, and a second call throws
 * IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class MyCaseAddOrEditActivity_ViewBinding implements Unbinder {
  private MyCaseAddOrEditActivity target;

  @UiThread
  public MyCaseAddOrEditActivity_ViewBinding(MyCaseAddOrEditActivity target) {
    // Without an explicit root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCaseAddOrEditActivity_ViewBinding(MyCaseAddOrEditActivity target, View source) {
    this.target = target;

    target.myCaseLv = Utils.findRequiredViewAsType(source, R.id.mycase_edit_lv, "field 'myCaseLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCaseAddOrEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCaseLv = null;
  }
}
