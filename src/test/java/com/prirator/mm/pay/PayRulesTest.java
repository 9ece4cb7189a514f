/*
 * Checks the payment rules by driving the app's real screens in Robolectric through PayRun. Each
 * test logs in, opens the bills screen from the home menu, then clicks rows of its to-pay or paid
 * list fragments and reads the dialogs, toasts and server answers that follow. Every wait is a
 * pumped wait with a timeout, so server replies and posted UI work run without fixed sleeps. setUp
 * builds a fresh PayRun per test, and tearDown resets the click debounce and the SDK's paid switch
 * before stopping the run, so no test inherits another's state.
 */
package com.prirator.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.NewStyleDialog;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.PayCostDetailActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mmgl.R;
import com.torlevio.ali.pay.TestPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the payment jobs rest on: the SMS code of insurance cards, paid bills, the lists after a payment. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * Rebuilt for every test; bills is the screen setUp ends on, and all tests start from it.
     */
    private PayRun p;
    private PayQueryCostActivity bills;

    @Before
    public void setUp() {
        // Login runs before the home screen opens, so the app already holds a server-issued
        // session when the pay menu is pressed.
        p = new PayRun();
        p.login();
        p.home().findViewById(R.id.home_menu_pay_rl).performClick();
        bills = p.next(PayQueryCostActivity.class);
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Reads the activity's private fragment field by name, so renaming paywillFrg or payedFrg
     * breaks these tests only when they run; the view is the fragment's own, so lookups stay
     * inside one list.
     */
    private View list(String field) {
        return ReflectionHelpers.<Fragment>getField(bills, field).getView();
    }

    /** An insurance card asks for the SMS code: an empty code is refused, a wrong one fails, the sent one opens the order. */
    @Test
    public void anInsuranceCardBillNeedsTheSmsCode() {
        // The "=" prefix asks for a text equal to 80.00, so a row showing 180.00 cannot match.
        p.click(list("paywillFrg"), "=80.00");
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        assertEquals("诊疗", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());

        detail.findViewById(R.id.btn_pay).performClick();
        View code = p.dialog(NewStyleDialog.class);
        // Confirming before any code is entered must show the toast and leave the code dialog
        // open.
        p.click(code, "=确定");
        assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        p.click(code, "获取验证码");
        // Getting the code sends a request; the wait passes once the server has recorded a code
        // for the patient's phone, up to 5 seconds.
        assertTrue(p.run.pumpUntil(() -> p.run.server.lastSmsCode(PayRun.PATIENT_PHONE) != null, 5000));
        // A fixed code rather than the recorded one; the server's refusal shows as a CommonDialog.
        setCode(code, "12345");
        p.click(code, "=确定");
        View failed = p.dialog(CommonDialog.class);
        p.waitFor(failed, "验证码错误");

        // Without this pause the second press of the pay button, so soon after the first, would be
        // dropped as a double click.
        p.pause();
        detail.findViewById(R.id.btn_pay).performClick();
        View again = p.dialog(NewStyleDialog.class);
        p.click(again, "获取验证码");
        assertTrue(p.run.pumpUntil(() -> p.run.server.lastSmsCode(PayRun.PATIENT_PHONE) != null, 5000));
        // The code the server recorded for this phone, which the server accepts.
        setCode(again, p.run.server.lastSmsCode(PayRun.PATIENT_PHONE));
        p.click(again, "=确定");
        // Accepting the code opens the pay-way dialog; the amount shows as 80.0, the number's
        // plain double form rather than the list's 80.00.
        p.waitFor(p.dialog(ChoicePayWayDialog.class), "80.0");
    }

    /**
     * Fills the first EditText found in the dialog's view tree, which this dialog is expected to
     * have; a dialog without one would throw a NullPointerException here.
     */
    private static void setCode(View dialog, String text) {
        EditText field = (EditText) first(dialog);
        field.setText(text);
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, children are tried in index
     * order, and the first EditText found wins; a leaf that is not an EditText, or a group with
     * none below it, gives null.
     */
    private static View first(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = first(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A session put offline while paying, once the pay way shows or before the order: the user is logged out, told so, and 重新登录 leads to the login screen. */
    @Test
    public void anOfflineSessionAsksToLogInAgainWhilePaying() {
        p.click(list("paywillFrg"), "=36.50");
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        detail.findViewById(R.id.btn_pay).performClick();
        View way = p.dialog(ChoicePayWayDialog.class);
        // The session goes offline while the pay-way dialog is already showing, so the check
        // happens on the order request sent after choosing Alipay.
        p.run.server.putOffline(PayRun.ID_NO);
        way.findViewById(R.id.pay_way_zhifubao).performClick();
        p.waitFor(p.dialog(Dialog_Simpler.class), "您已下线，请重新登录");
        // The offline answer must also clear the app's login state, not only show the dialog.
        assertFalse(new ImpLoginEvent(p.run.app).isLogin());
        // Dismissed so the next dialog wait cannot match this old Dialog_Simpler, since that wait
        // accepts the newest dialog only while it is showing.
        ShadowDialog.getLatestDialog().dismiss();

        p.login(); // a new session for the account the server keeps offline
        p.pause();
        // Second case: the server still refuses this account, so the pay button's own request gets
        // the offline answer before any pay-way dialog.
        detail.findViewById(R.id.btn_pay).performClick();
        View offline = p.dialog(Dialog_Simpler.class);
        p.waitFor(offline, "您已下线，请重新登录");
        assertFalse(new ImpLoginEvent(p.run.app).isLogin());
        p.click(offline, "=重新登录");
        // getNextStartedActivity removes the intent from the queue; the check only asks that the
        // class name contain ".Login".
        Intent login = shadowOf(p.run.app).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains(".Login"));
    }

    /** A paid bill opens as paid, with no pay button to press. */
    @Test
    public void aPaidBillCannotBePaidAgain() {
        // Switches to the paid tab so its list loads before the row is looked up.
        p.click(bills, "历史缴费");
        p.click(list("payedFrg"), "=15.00");
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        // Only the end of the status text is checked.
        assertTrue(((TextView) detail.findViewById(R.id.tv_status)).getText().toString().endsWith("已缴费"));
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_pay).isEnabled());
    }

    /** Once a bill is paid, back from its detail refreshes both lists: the bill moves to the paid ones. */
    @Test
    public void aPaidBillMovesToThePaidList() {
        p.click(list("paywillFrg"), "=36.50");
        // peek leaves the intent queued for p.next, and keeps it to hand back later, since
        // receiveResult matches a result to the intent that started the activity.
        Intent opened = shadowOf(p.run.app).peekNextStartedActivity();
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        // Set before paying, so the SDK answers paid this time.
        TestPay.paid(true);
        detail.findViewById(R.id.btn_pay).performClick();
        p.dialog(ChoicePayWayDialog.class).findViewById(R.id.pay_way_zhifubao).performClick();
        // notifyPaid is retried until the server accepts the order's notice, up to 10 seconds.
        assertTrue(p.run.pumpUntil(() -> p.run.server.notifyPaid("CF2026121401"), 10000));
        assertTrue(p.run.pumpUntil(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        // Back after a successful payment must finish the detail with RESULT_CODE, the code the
        // bills screen reacts to.
        assertEquals(PayCostDetailActivity.RESULT_CODE, shadowOf(detail).getResultCode());

        // Delivers that result to the bills screen as if the detail had returned; the lists are
        // expected to reload.
        shadowOf(bills).receiveResult(opened, PayCostDetailActivity.RESULT_CODE, null);
        p.waitFor(list("payedFrg"), "=36.50");
        // The paid row leaves the to-pay list while the unpaid 80.00 bill stays.
        assertTrue(p.run.pumpUntil(() -> BookingRun.find(list("paywillFrg"), "=36.50") == null, 10000));
        assertNotNull(BookingRun.find(list("paywillFrg"), "=80.00"));
    }
}
