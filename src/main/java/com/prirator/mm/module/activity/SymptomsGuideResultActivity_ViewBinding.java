/*
 * Binds SymptomsGuideResultActivity's six display fields and its related-department row by id.
 * Clicks on that row go to turnToDocSelect, and clicks on the back image go to back. The row is
 * both a field and a click target, so it is found once and cast, and the untyped view is kept in
 * refDepView for unbinding. unbind nulls every bound field, detaches both listeners and can run
 * only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class SymptomsGuideResultActivity_ViewBinding implements Unbinder {
  private SymptomsGuideResultActivity target;

  private View refDepView;

  private View titleBackView;

  @UiThread
  public SymptomsGuideResultActivity_ViewBinding(SymptomsGuideResultActivity target) {
    // Searches from the decor view, so it must run after setContentView, as the activity's
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomsGuideResultActivity_ViewBinding(final SymptomsGuideResultActivity target, View source) {
    this.target = target;

    View view;
    target.specClinicLv = Utils.findRequiredViewAsType(source, R.id.lv_speclinic, "field 'specClinicLv'", ListView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.sym_result_gender, "field 'gender'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.sym_result_body, "field 'body'", TextView.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.sym_result_sym, "field 'symptoms'", TextView.class);
    target.refDepName = Utils.findRequiredViewAsType(source, R.id.sym_res_dep_tx, "field 'refDepName'", TextView.class);
    target.recomName = Utils.findRequiredViewAsType(source, R.id.sym_recom_dep_tx, "field 'recomName'", TextView.class);
    // One lookup serves both the refDepRl field and the click handler, and the description names
    // both, so a missing id reports each place that depends on it.
    view = Utils.findRequiredView(source, R.id.sym_reference_dep_rl, "field 'refDepRl' and method 'turnToDocSelect'");
    target.refDepRl = Utils.castView(view, R.id.sym_reference_dep_rl, "field 'refDepRl'", RelativeLayout.class);
    refDepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnToDocSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    titleBackView = view;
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
    SymptomsGuideResultActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specClinicLv = null;
    target.gender = null;
    target.body = null;
    target.symptoms = null;
    target.refDepName = null;
    target.recomName = null;
    target.refDepRl = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    refDepView.setOnClickListener(null);
    refDepView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
