/*
 * Binds the activity's lv field to the list view with id lv and sets it back to null on unbind.
 * The one-argument constructor searches the window's decor view, and a second unbind throws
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

public class MyPrescriptionActivity_ViewBinding implements Unbinder {
  private MyPrescriptionActivity target;

  @UiThread
  public MyPrescriptionActivity_ViewBinding(MyPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrescriptionActivity_ViewBinding(MyPrescriptionActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
