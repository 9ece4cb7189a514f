/*
 * Connects the activity's list field and its back and add-patient buttons to views found under a
 * root view, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. unbind may run once; it clears the field and both click listeners.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class CommUsedPatientActivity_ViewBinding implements Unbinder {
  private CommUsedPatientActivity target;

  private View view2131297059;

  private View view2131298197;

  @UiThread
  public CommUsedPatientActivity_ViewBinding(CommUsedPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommUsedPatientActivity_ViewBinding(final CommUsedPatientActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing, naming the field or method in the message.
    target.lvCommonPatient = Utils.findRequiredViewAsType(source, R.id.lv_common_userd_patient, "field 'lvCommonPatient'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297059 = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'onAddPatient'");
    view2131298197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPatient(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommUsedPatientActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCommonPatient = null;

    // The listeners are removed so the views no longer hold the activity after unbinding.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131298197.setOnClickListener(null);
    view2131298197 = null;
  }
}
