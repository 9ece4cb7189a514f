/*
 * Attaches YingYangYunQiPutActivity's step views and its two buttons to the layout under a given
 * root. Three view stubs and a step image are bound as plain fields. The two text views are both
 * fields and click targets, and clicks on them go to target.onClick. unbind undoes all of this and
 * may be called only once.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class YingYangYunQiPutActivity_ViewBinding implements Unbinder {
  private YingYangYunQiPutActivity target;

  /**
   * The two click targets are also kept here so that unbind can remove their listeners.
   */
  private View view2131296280;

  private View view2131298131;

  @UiThread
  public YingYangYunQiPutActivity_ViewBinding(YingYangYunQiPutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YingYangYunQiPutActivity_ViewBinding(final YingYangYunQiPutActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change that drops or retypes one of these views fails at bind time.
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1_vs, "field 'step1'", ViewStub.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2_vs, "field 'step2'", ViewStub.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3_vs, "field 'step3'", ViewStub.class);
    target.stepIv = Utils.findRequiredViewAsType(source, R.id.step_iv, "field 'stepIv'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks the type before
    // the view is assigned to aboult.
    view = Utils.findRequiredView(source, R.id.aboult_tv, "field 'aboult' and method 'onClick'");
    target.aboult = Utils.castView(view, R.id.aboult_tv, "field 'aboult'", TextView.class);
    view2131296280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure_tv, "field 'sure'", TextView.class);
    view2131298131 = view;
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
    YingYangYunQiPutActivity target = this.target;
    // Clearing target first makes any second call to unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step1 = null;
    target.step2 = null;
    target.step3 = null;
    target.stepIv = null;
    target.aboult = null;
    target.sure = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
  }
}
