/*
 * Connects ConditionStatementActivity's view fields to views under a root and the confirm button
 * to onViewClicked, and undoes this in unbind. Each lookup fails when the id is absent or the view
 * has the wrong type, so the layout must keep these ids and classes. Clicks go through a
 * debouncing listener, so rapid repeated taps do not all reach onViewClicked.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class ConditionStatementActivity_ViewBinding implements Unbinder {
  private ConditionStatementActivity target;

  private View viewFlConfirm;

  @UiThread
  public ConditionStatementActivity_ViewBinding(ConditionStatementActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionStatementActivity_ViewBinding(final ConditionStatementActivity target,
      View source) {
    this.target = target;

    View view;
    target.etConditionStatement = Utils.findRequiredViewAsType(source, R.id.et_condition_statement, "field 'etConditionStatement'", EditText.class);
    target.etFamilyHistory = Utils.findRequiredViewAsType(source, R.id.et_family_history, "field 'etFamilyHistory'", EditText.class);
    target.etAllergyHistory = Utils.findRequiredViewAsType(source, R.id.et_allergy_history, "field 'etAllergyHistory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_confirm, "field 'flConfirm' and method 'onViewClicked'");
    target.flConfirm = Utils.castView(view, R.id.fl_confirm, "field 'flConfirm'", FrameLayout.class);
    // Kept so unbind can detach the click listener after the activity's field has been cleared.
    viewFlConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvLimitConditionStatement = Utils.findRequiredViewAsType(source, R.id.tv_limit_condition_statement, "field 'tvLimitConditionStatement'", TextView.class);
    target.tvLimitFamilyHistory = Utils.findRequiredViewAsType(source, R.id.tv_limit_family_history, "field 'tvLimitFamilyHistory'", TextView.class);
    target.tvLimitAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_limit_allergy_history, "field 'tvLimitAllergyHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionStatementActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etConditionStatement = null;
    target.etFamilyHistory = null;
    target.etAllergyHistory = null;
    target.flConfirm = null;
    target.tvLimitConditionStatement = null;
    target.tvLimitFamilyHistory = null;
    target.tvLimitAllergyHistory = null;

    viewFlConfirm.setOnClickListener(null);
    viewFlConfirm = null;
  }
}
