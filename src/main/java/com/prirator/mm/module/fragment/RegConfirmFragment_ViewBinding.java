/*
 * Connects a RegConfirmFragment to the views of its inflated layout and later releases them. The
 * constructor looks each view up by id under source, casts it to the field's widget type where
 * needed, and stores it on the fragment. The three views that also get click handlers are kept in
 * this object's own fields as well. unbind reverses the work: it clears every fragment field,
 * detaches the three listeners and clears target, so it can run only once per binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

public class RegConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private RegConfirmFragment target;

    /**
     * Clickable view for frag_confirm_btn, kept only so unbind can remove its listener;
     * view7f090274 and view7f090276 below do the same for the card-number and patient-name views.
     */
    private View view7f090263;

    private View view7f090274;

    private View view7f090276;

    @UiThread
    public RegConfirmFragment_ViewBinding(final RegConfirmFragment target, View source) {
        this.target = target;

        View view;
        // Found first as a plain View and then cast for the field; the uncast reference is what
        // gets stored for listener removal.
        view = Utils.findRequiredView(source, R.id.frag_confirm_btn, "field 'payConfirmBtn' and method 'onPayClick'");
        target.payConfirmBtn = Utils.castView(view, R.id.frag_confirm_btn, "field 'payConfirmBtn'", Button.class);
        view7f090263 = view;
        // The debouncing wrapper drops a repeat click that arrives before the previous one has
        // been handled, so a double tap does not call onPayClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick(p0);
            }
        });
        // Kept as a plain View with no cast; the checkbox and two labels after it are looked up
        // from the same source.
        target.mBaoxian = Utils.findRequiredView(source, R.id.include_baoxiao, "field 'mBaoxian'");
        // These ids come from com.cynerio.newlib's R class, but the inflated layout must still
        // contain them or binding throws.
        target.mBaoxianCb = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_checkBox, "field 'mBaoxianCb'", CheckBox.class);
        target.mBaoxianName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_name_tv, "field 'mBaoxianName'", TextView.class);
        target.mBaoxianProvide = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_provide_tv, "field 'mBaoxianProvide'", TextView.class);
        target.remindTipsView = Utils.findRequiredView(source, R.id.include, "field 'remindTipsView'");
        target.remindTipsTitle = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_title, "field 'remindTipsTitle'", TextView.class);
        target.remindTipsContent = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_content, "field 'remindTipsContent'", TextView.class);
        target.cardNoRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_card_rl, "field 'cardNoRl'", RelativeLayout.class);
        // Although the field is an EditText, a click on it goes to onCardManagerSelect, following
        // the same steps as the other two clickable views.
        view = Utils.findRequiredView(source, R.id.frag_confirm_patient_card_tx, "field 'cardNoEt' and method 'onCardManagerSelect'");
        target.cardNoEt = Utils.castView(view, R.id.frag_confirm_patient_card_tx, "field 'cardNoEt'", EditText.class);
        view7f090274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardManagerSelect(p0);
            }
        });
        target.cardPwdRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_pwd_rl, "field 'cardPwdRl'", RelativeLayout.class);
        target.cardPwdEt = Utils.findRequiredViewAsType(source, R.id.frag_confirm_patient_pwd_tx, "field 'cardPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx' and method 'onPickPatientClick'");
        target.patientNameTx = Utils.castView(view, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx'", TextView.class);
        view7f090276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPickPatientClick(p0);
            }
        });
        target.hosTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_hos_tx, "field 'hosTx'", TextView.class);
        target.docNameTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_name_tx, "field 'docNameTx'", TextView.class);
        target.depTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_dep_tx, "field 'depTx'", TextView.class);
        target.timeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_time_tx, "field 'timeTx'", TextView.class);
        target.feeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_fee_tx, "field 'feeTx'", TextView.class);
        target.numTxTitle = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_num, "field 'numTxTitle'", TextView.class);
        target.numTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_num_tx, "field 'numTx'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first, so any later unbind hits the null check
        // and throws instead of running twice.
        RegConfirmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payConfirmBtn = null;
        target.mBaoxian = null;
        target.mBaoxianCb = null;
        target.mBaoxianName = null;
        target.mBaoxianProvide = null;
        target.remindTipsView = null;
        target.remindTipsTitle = null;
        target.remindTipsContent = null;
        target.cardNoRl = null;
        target.cardNoEt = null;
        target.cardPwdRl = null;
        target.cardPwdEt = null;
        target.patientNameTx = null;
        target.hosTx = null;
        target.docNameTx = null;
        target.depTx = null;
        target.timeTx = null;
        target.feeTx = null;
        target.numTxTitle = null;
        target.numTx = null;

        // The listeners are anonymous classes that call the fragment, so removing them drops the
        // views' references to it; the view fields are then cleared too.
        view7f090263.setOnClickListener(null);
        view7f090263 = null;
        view7f090274.setOnClickListener(null);
        view7f090274 = null;
        view7f090276.setOnClickListener(null);
        view7f090276 = null;
    }
}
