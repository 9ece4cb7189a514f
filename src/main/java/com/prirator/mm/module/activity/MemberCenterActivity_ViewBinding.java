/*
 * Binds the member-center screen's views to fields on the activity and routes their clicks to the
 * activity's handler methods, then undoes both when unbound. The constructor looks up each
 * required view under a root view, casts it to the field's type and assigns it to the target. For
 * clickable views it attaches a debouncing listener that calls one of three target methods:
 * onClickListener, docFuncOnClickListener or onTitleFuncClick. Every view that gets a listener is
 * also kept in a private field here, so unbind can detach that listener and drop the reference.
 * unbind may run only once per binding, because it nulls target and a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.mmgl.R;

/**
 * Holds the bound activity plus eighteen view references, one for each view that receives a click
 * listener in the constructor.
 */
public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * cleared.
     */
    private MemberCenterActivity target;

    /**
     * Each of these fields keeps a view that had a listener attached, so unbind can reach it
     * without searching the hierarchy again; they are nulled in unbind after their listener is
     * removed.
     */
    private View view2131296861;
    private View view2131296748;
    private View view2131297996;
    private View view2131297994;
    private View view2131297995;
    private View view2131297993;
    private View view2131297329;
    private View view2131297328;
    private View view2131297326;
    private View view2131298423;
    private View view2131298417;
    private View view2131298421;
    private View view2131298420;
    private View view2131298418;
    private View view2131298425;
    private View view2131296287;
    private View view2131298038;
    private View view2131298422;

    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        View view;
        target.loginStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'loginStatusIcon'", ImageView.class);
        target.loginStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'loginStatusTitle'", TextView.class);
        target.loginStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'loginStatusInfo'", TextView.class);
        // Clickable views follow one pattern: find as a plain View, cast for the activity field,
        // keep the View in a private field for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.follo_tv, "field 'mFollo' and method 'onClickListener'");
        target.mFollo = Utils.castView(view, R.id.follo_tv, "field 'mFollo'", TextView.class);
        view2131296861 = view;
        // The debouncing listener ignores further clicks until the current one's re-enable has
        // run, so a quick double tap calls target.onClickListener once; target is captured by the
        // anonymous class, which is why unbind removes these listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // docFuncOnClickListener is shared by mDocGroup, docProfile, docPatientConsult and
        // docPatientQuantity, so that handler has to tell them apart by the view passed in as p0.
        view = Utils.findRequiredView(source, R.id.docgroup_tv, "field 'mDocGroup' and method 'docFuncOnClickListener'");
        target.mDocGroup = Utils.castView(view, R.id.docgroup_tv, "field 'mDocGroup'", TextView.class);
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.docFuncOnClickListener(p0);
            }
        });
        // docFuncLl and the unread-message icon are bound without a listener, so no private field
        // keeps them and unbind only nulls the activity fields.
        target.docFuncLl = Utils.findRequiredViewAsType(source, R.id.ll_doc_func, "field 'docFuncLl'", LinearLayout.class);
        target.unReadPatientMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_patient_consult_new, "field 'unReadPatientMsgIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_profile, "field 'docProfile' and method 'docFuncOnClickListener'");
        target.docProfile = Utils.castView(view, R.id.rl_my_profile, "field 'docProfile'", TextView.class);
        view2131297996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.docFuncOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_patient_consult, "field 'docPatientConsult' and method 'docFuncOnClickListener'");
        target.docPatientConsult = Utils.castView(view, R.id.rl_my_patient_consult, "field 'docPatientConsult'", RelativeLayout.class);
        view2131297994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.docFuncOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_patient_quantity, "field 'docPatientQuantity' and method 'docFuncOnClickListener'");
        target.docPatientQuantity = Utils.castView(view, R.id.rl_my_patient_quantity, "field 'docPatientQuantity'", TextView.class);
        view2131297995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.docFuncOnClickListener(p0);
            }
        });
        // From here on most clickable views share onClickListener; the same method also serves
        // mFollo above, so it has to branch on the view it receives.
        view = Utils.findRequiredView(source, R.id.rl_my_consult, "field 'rlMyConsultation' and method 'onClickListener'");
        target.rlMyConsultation = Utils.castView(view, R.id.rl_my_consult, "field 'rlMyConsultation'", RelativeLayout.class);
        view2131297993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Another listener-free icon, bound only so the activity can show or hide it.
        target.unReadMyConsultMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_consult_new, "field 'unReadMyConsultMsgIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_reservation, "field 'myResModule' and method 'onClickListener'");
        target.myResModule = Utils.castView(view, R.id.ll_my_reservation, "field 'myResModule'", LinearLayout.class);
        view2131297329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_pay, "field 'myPayModule' and method 'onClickListener'");
        target.myPayModule = Utils.castView(view, R.id.ll_my_pay, "field 'myPayModule'", LinearLayout.class);
        view2131297328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_common_patients, "field 'myComPatientModule' and method 'onClickListener'");
        target.myComPatientModule = Utils.castView(view, R.id.ll_my_common_patients, "field 'myComPatientModule'", LinearLayout.class);
        view2131297326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_report, "field 'myReportModule' and method 'onClickListener'");
        target.myReportModule = Utils.castView(view, R.id.tv_my_report, "field 'myReportModule'", TextView.class);
        view2131298423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_case, "field 'myCaseModule' and method 'onClickListener'");
        target.myCaseModule = Utils.castView(view, R.id.tv_my_case, "field 'myCaseModule'", TextView.class);
        view2131298417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_preg_order, "field 'myPregOrderModule' and method 'onClickListener'");
        target.myPregOrderModule = Utils.castView(view, R.id.tv_my_preg_order, "field 'myPregOrderModule'", TextView.class);
        view2131298421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_medicine, "field 'myMedicineModule' and method 'onClickListener'");
        target.myMedicineModule = Utils.castView(view, R.id.tv_my_medicine, "field 'myMedicineModule'", TextView.class);
        view2131298420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_feedback, "field 'myFeedbackModule' and method 'onClickListener'");
        target.myFeedbackModule = Utils.castView(view, R.id.tv_my_feedback, "field 'myFeedbackModule'", TextView.class);
        view2131298418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_share, "field 'myShareModule' and method 'onClickListener'");
        target.myShareModule = Utils.castView(view, R.id.tv_my_share, "field 'myShareModule'", TextView.class);
        view2131298425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // mNotReadMsg has no listener and, like the other plain views, is released only by nulling
        // the activity field.
        target.mNotReadMsg = Utils.findRequiredViewAsType(source, R.id.not_read_msg, "field 'mNotReadMsg'", ImageView.class);
        // settingBtn is the only view routed to onTitleFuncClick.
        view = Utils.findRequiredView(source, R.id.act_main_config_btn, "field 'settingBtn' and method 'onTitleFuncClick'");
        target.settingBtn = Utils.castView(view, R.id.act_main_config_btn, "field 'settingBtn'", ImageView.class);
        view2131296287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleFuncClick(p0);
            }
        });
        // This view and the prescription view below get a listener but no activity field; the
        // private field is the only reference this class keeps, and unbind needs it to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClickListener'");
        view2131298038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Last binding; if this lookup throws, the earlier listeners stay attached and target
        // remains set.
        view = Utils.findRequiredView(source, R.id.tv_my_prescription, "method 'onClickListener'");
        view2131298422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    /**
     * Must run at most once; the CallSuper annotation requires an overriding unbind to call this
     * one as well.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing the field, so the steps below can still reach
        // the activity while the binding already counts as cleared.
        MemberCenterActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing fields on an activity
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the hierarchy, so a stale
        // access after unbind fails with a null reference rather than touching a detached view.
        target.loginStatusIcon = null;
        target.loginStatusTitle = null;
        target.loginStatusInfo = null;
        target.mFollo = null;
        target.mDocGroup = null;
        target.docFuncLl = null;
        target.unReadPatientMsgIcon = null;
        target.docProfile = null;
        target.docPatientConsult = null;
        target.docPatientQuantity = null;
        target.rlMyConsultation = null;
        target.unReadMyConsultMsgIcon = null;
        target.myResModule = null;
        target.myPayModule = null;
        target.myComPatientModule = null;
        target.myReportModule = null;
        target.myCaseModule = null;
        target.myPregOrderModule = null;
        target.myMedicineModule = null;
        target.myFeedbackModule = null;
        target.myShareModule = null;
        target.mNotReadMsg = null;
        target.settingBtn = null;

        // Removing each listener drops the anonymous listener and the activity it captured;
        // nulling the field then drops this class's reference to the view.
        view2131296861.setOnClickListener(null);
        view2131296861 = null;
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
        view2131297996.setOnClickListener(null);
        view2131297996 = null;
        view2131297994.setOnClickListener(null);
        view2131297994 = null;
        view2131297995.setOnClickListener(null);
        view2131297995 = null;
        view2131297993.setOnClickListener(null);
        view2131297993 = null;
        view2131297329.setOnClickListener(null);
        view2131297329 = null;
        view2131297328.setOnClickListener(null);
        view2131297328 = null;
        view2131297326.setOnClickListener(null);
        view2131297326 = null;
        view2131298423.setOnClickListener(null);
        view2131298423 = null;
        view2131298417.setOnClickListener(null);
        view2131298417 = null;
        view2131298421.setOnClickListener(null);
        view2131298421 = null;
        view2131298420.setOnClickListener(null);
        view2131298420 = null;
        view2131298418.setOnClickListener(null);
        view2131298418 = null;
        view2131298425.setOnClickListener(null);
        view2131298425 = null;
        view2131296287.setOnClickListener(null);
        view2131296287 = null;
        // These two views have no activity field, so this is the only point where their listeners
        // and references are released.
        view2131298038.setOnClickListener(null);
        view2131298038 = null;
        view2131298422.setOnClickListener(null);
        view2131298422 = null;
    }
}
