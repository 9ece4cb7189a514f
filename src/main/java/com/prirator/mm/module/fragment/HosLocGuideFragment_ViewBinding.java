/*
 * Binds HosLocGuideFragment's three menu entries and its others image from a root view. Clicks on
 * the three entries are routed to HosLocClick through debouncing listeners. unbind nulls the four
 * fields, then removes each listener using this binding's own saved references. It can succeed
 * only once per binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mm.common.view.MenuViewItem;
import com.prirator.mmgl.R;

public class HosLocGuideFragment_ViewBinding implements Unbinder {
    private HosLocGuideFragment target;

    /**
     * These three references exist so unbind can remove the listeners after the fragment's fields
     * have been nulled. The others image has no listener and needs none.
     */
    private View generalDepView;
    private View emergencyDepView;
    private View patientDepView;

    @UiThread
    public HosLocGuideFragment_ViewBinding(final HosLocGuideFragment target, View source) {
        this.target = target;

        View view;
        // Each entry follows the same steps: a required lookup, a cast to MenuViewItem, saving the
        // view for unbind, then a debounced click listener that calls HosLocClick.
        view = Utils.findRequiredView(source, R.id.general_dep, "field 'generalImg' and method 'HosLocClick'");
        target.generalImg = Utils.castView(view, R.id.general_dep, "field 'generalImg'", MenuViewItem.class);
        generalDepView = view;
        // All three listeners call the same method, which tells the entries apart by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HosLocClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emergency_dep, "field 'emergencyImg' and method 'HosLocClick'");
        target.emergencyImg = Utils.castView(view, R.id.emergency_dep, "field 'emergencyImg'", MenuViewItem.class);
        emergencyDepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HosLocClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.patient_dep, "field 'patientImg' and method 'HosLocClick'");
        target.patientImg = Utils.castView(view, R.id.patient_dep, "field 'patientImg'", MenuViewItem.class);
        patientDepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HosLocClick(p0);
            }
        });
        // Bound for display only; taps on it reach no handler from this binding.
        target.othersImg = Utils.findRequiredViewAsType(source, R.id.others_dep, "field 'othersImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HosLocGuideFragment target = this.target;
        // target is nulled on the first call, so repeating unbind throws here before any field or
        // listener is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.generalImg = null;
        target.emergencyImg = null;
        target.patientImg = null;
        target.othersImg = null;

        // Listeners are removed through the saved views rather than the fragment's fields, which
        // are already null at this point.
        generalDepView.setOnClickListener(null);
        generalDepView = null;
        emergencyDepView.setOnClickListener(null);
        emergencyDepView = null;
        patientDepView.setOnClickListener(null);
        patientDepView = null;
    }
}
