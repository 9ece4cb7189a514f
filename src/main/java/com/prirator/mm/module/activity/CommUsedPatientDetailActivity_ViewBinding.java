/*
 * Connects CommUsedPatientDetailActivity's view fields and click handlers to views found in a
 * source view, and detaches them again in unbind. The one-argument constructor takes the window's
 * decor view as the source. The reset-phone, add-card and title-back views each get a
 * DebouncingOnClickListener that calls the matching activity method. Each of these views is kept
 * in a field so that unbind can remove its listener. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class CommUsedPatientDetailActivity_ViewBinding implements Unbinder {
    private CommUsedPatientDetailActivity target;

    /**
     * These views are held only so unbind can remove the click listeners set on them.
     */
    private View view2131296601;
    private View view2131296594;
    private View view2131297059;

    @UiThread
    public CommUsedPatientDetailActivity_ViewBinding(CommUsedPatientDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommUsedPatientDetailActivity_ViewBinding(final CommUsedPatientDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the ID is missing from the layout or the view has
        // another type, so the layout must contain each of these views.
        target.cardLv = Utils.findRequiredViewAsType(source, R.id.comm_patient_detail_card_lv, "field 'cardLv'", SwipeMenuListView.class);
        target.patientNameTx = Utils.findRequiredViewAsType(source, R.id.comm_patient_detail_name_tx, "field 'patientNameTx'", TextView.class);
        target.patientIdTx = Utils.findRequiredViewAsType(source, R.id.comm_patient_detail_id_tx, "field 'patientIdTx'", TextView.class);
        target.patientPhoneTx = Utils.findRequiredViewAsType(source, R.id.comm_patient_detail_phone_tx, "field 'patientPhoneTx'", TextView.class);
        // One view serves both as the resetBtn field and as the click target for resetPhoneClick.
        view = Utils.findRequiredView(source, R.id.comm_patient_detail_phone_reset, "field 'resetBtn' and method 'resetPhoneClick'");
        target.resetBtn = Utils.castView(view, R.id.comm_patient_detail_phone_reset, "field 'resetBtn'", TextView.class);
        view2131296601 = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap starts a single reset screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPhoneClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comm_patient_detail_add_card_btn, "method 'addCardClick'");
        view2131296594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCardClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
        view2131297059 = view;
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
        CommUsedPatientDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.cardLv = null;
        target.patientNameTx = null;
        target.patientIdTx = null;
        target.patientPhoneTx = null;
        target.resetBtn = null;

        // Removing the listeners stops later clicks from calling back into the released activity.
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
        view2131297059.setOnClickListener(null);
        view2131297059 = null;
    }
}
