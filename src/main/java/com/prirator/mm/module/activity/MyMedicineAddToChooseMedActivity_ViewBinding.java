/*
 * Connects the drug-choosing activity to its layout. The constructor looks up the required list
 * view and stores it in the activity's listView field. It also wires the title back button so that
 * clicks, debounced, call back(). unbind undoes both and may run only once.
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

public class MyMedicineAddToChooseMedActivity_ViewBinding implements Unbinder {
  private MyMedicineAddToChooseMedActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131297059;

  @UiThread
  public MyMedicineAddToChooseMedActivity_ViewBinding(MyMedicineAddToChooseMedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineAddToChooseMedActivity_ViewBinding(final MyMedicineAddToChooseMedActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, com.prirator.mmgl.R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAddToChooseMedActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
