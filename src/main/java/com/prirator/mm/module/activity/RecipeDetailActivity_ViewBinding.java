/*
 * Links RecipeDetailActivity's annotated view fields to views found in a layout and clears them
 * again on unbind, in the form of ButterKnife's binding classes. The one-argument constructor
 * searches the window's decor view, and unbind may be called only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RecipeDetailActivity_ViewBinding implements Unbinder {
    private RecipeDetailActivity target;

    @UiThread
    public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target) {
        // Uses the whole window decor view as the search root, so the content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, and the
        // quoted field name appears in that error.
        target.tvPrescriptionNumber = Utils.findRequiredViewAsType(source, R.id.tv_prescription_number, "field 'tvPrescriptionNumber'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecipeDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvPrescriptionNumber = null;
        target.tvDate = null;
        target.tvName = null;
        target.tvDepartment = null;
        target.tvDiagnosis = null;
        target.lv = null;
    }
}
