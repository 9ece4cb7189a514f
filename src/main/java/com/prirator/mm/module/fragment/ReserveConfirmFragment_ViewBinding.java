/*
 * Binds the views of the reservation confirm layout to the fields of ReserveConfirmFragment, and
 * undoes that binding later. The constructor looks up each id under the source view, checks its
 * type and assigns it to the fragment. For the confirm button and the patient-name text it also
 * installs a debounced click listener that forwards to the fragment's handler. Those two views are
 * also kept in this object's own fields, so unbind can detach their listeners after the fragment's
 * fields are nulled. unbind may run only once per binding; a second call throws.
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

public class ReserveConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ReserveConfirmFragment target;

  /**
   * The confirm button, held here because unbind nulls target.payConfirmBtn before it detaches the
   * listener.
   */
  private View view2131296867;

  /**
   * The patient-name view, kept for the same reason as the confirm button.
   */
  private View view2131296886;

  @UiThread
  public ReserveConfirmFragment_ViewBinding(final ReserveConfirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error, so this fragment cannot bind to a layout that lacks the
    // button.
    view = Utils.findRequiredView(source, R.id.frag_confirm_btn, "field 'payConfirmBtn' and method 'onSelectClick'");
    // castView throws if the found view is not a Button, rather than leaving a wrongly typed
    // field.
    target.payConfirmBtn = Utils.castView(view, R.id.frag_confirm_btn, "field 'payConfirmBtn'", Button.class);
    view2131296867 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onSelectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    // Kept as a plain View, with no type check, because only the view itself is needed.
    target.mBaoxian = Utils.findRequiredView(source, R.id.include_baoxiao, "field 'mBaoxian'");
    // These three ids come from com.cynerio.newlib's R class, not the app's. They are still looked up
    // under source like the rest.
    target.mBaoxianCb = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_checkBox, "field 'mBaoxianCb'", CheckBox.class);
    target.mBaoxianName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_name_tv, "field 'mBaoxianName'", TextView.class);
    target.mBaoxianProvide = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_provide_tv, "field 'mBaoxianProvide'", TextView.class);
    // The tips title and content below are searched from source, not from remindTipsView.
    target.remindTipsView = Utils.findRequiredView(source, R.id.include, "field 'remindTipsView'");
    target.remindTipsTitle = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_title, "field 'remindTipsTitle'", TextView.class);
    target.remindTipsContent = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_content, "field 'remindTipsContent'", TextView.class);
    target.cardNoRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_card_rl, "field 'cardNoRl'", RelativeLayout.class);
    target.cardNoEt = Utils.findRequiredViewAsType(source, R.id.frag_confirm_patient_card_tx, "field 'cardNoEt'", EditText.class);
    target.cardPwdRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_pwd_rl, "field 'cardPwdRl'", RelativeLayout.class);
    target.cardPwdEt = Utils.findRequiredViewAsType(source, R.id.frag_confirm_patient_pwd_tx, "field 'cardPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx' and method 'onPickPatientClick'");
    target.patientNameTx = Utils.castView(view, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx'", TextView.class);
    view2131296886 = view;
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
    target.numTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_num_tx, "field 'numTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveConfirmFragment target = this.target;
    // Guards against unbinding twice, which would otherwise null fields on a fragment that may
    // already be bound again.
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
    target.numTx = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
