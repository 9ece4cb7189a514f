/*
 * Binds MyMedicineAddRepeatTimeAcitivity's list field and sends clicks on the title back image to
 * its back(View) method; unbind clears both and may be called only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class MyMedicineAddRepeatTimeAcitivity_ViewBinding implements Unbinder {
  private MyMedicineAddRepeatTimeAcitivity target;

  private View viewTitleBack;

  @UiThread
  public MyMedicineAddRepeatTimeAcitivity_ViewBinding(
      MyMedicineAddRepeatTimeAcitivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineAddRepeatTimeAcitivity_ViewBinding(
      final MyMedicineAddRepeatTimeAcitivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The back image id comes from a different resource class than the list id; if it is missing
    // from the layout, binding throws.
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.img_title_back, "method 'back'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAddRepeatTimeAcitivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Removing the listener first stops a late click from calling back on the unbound activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
