/*
 * Covers how a session begins and ends: the Me tab logged out and as patient or doctor, gesture
 * login with stored accounts, logout in the settings, sessions the server ends, and the logout
 * broadcast. setUp starts a fresh AppRun, keeps the main-tab intent that Account.start returns for
 * reopening the tabs, and clears OnResponseListener's static dialog so no prompt from an earlier
 * test is held. The gesture and session tests rely on the server stub refusing wrong gestures,
 * putting an ID offline and rejecting session IDs it never issued.
 */
package com.prirator.mm.account;

import static com.prirator.mm.account.Account.await;
import static com.prirator.mm.account.Account.text;
import static com.prirator.mm.account.Account.click;
import static com.prirator.mm.account.Account.open;
import static com.prirator.mm.account.Account.expect;
import static com.prirator.mm.account.Account.draw;
import static com.prirator.mm.account.Account.next;
import static com.prirator.mm.account.Account.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.LogoutDiaActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyInfoActivity;
import com.prirator.mm.module.activity.PatientResQuantityActivity;
import com.prirator.mm.module.activity.PushSettingActivity;
import com.prirator.mm.module.activity.SettingActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private AppRun run;
    /**
     * The intent that launches the main tabs, reused by meTab and the broadcast test.
     */
    private Intent main;

    @Before
    public void setUp() {
        run = new AppRun();
        main = Account.start(run);
        // The static field could still hold a dialog from an earlier test in the same process.
        ReflectionHelpers.setStaticField(OnResponseListener.class, "dialog", null);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private MemberCenterActivity meTab() {
        // Reopens the tabs on every call and switches to the member tab, so its views reflect the
        // current login.
        MainTabActivity tabs = run.open(MainTabActivity.class, main).get();
        return (MemberCenterActivity) run.showTab(tabs, MainTabActivity.MEMBER_TAB);
    }

    @Test
    public void theMeTabShowsThePatientAndLeadsToProfileSettingsAndPatients() {
        MemberCenterActivity me = meTab();
        // Logged out, the name line shows the login hint and a protected entry leads to the phone
        // login.
        assertEquals(me.getString(R.string.login_tips), text(me, R.id.tv_user_name));
        click(me, R.id.ll_my_common_patients);
        expect(run, LoginByPhoneActivity.class);

        Account.login(run, Account.PATIENT_ID, "123456");
        me = meTab();
        assertEquals("张伟", text(me, R.id.tv_user_name));
        // A patient sees the follow entry and not the doctor functions.
        assertTrue(visible(me, R.id.follo_tv));
        assertFalse(visible(me, R.id.ll_doc_func));
        click(me, R.id.rl_user_info);
        expect(run, MyInfoActivity.class);
        click(me, R.id.act_main_config_btn);
        expect(run, SettingActivity.class);
        click(me, R.id.ll_my_common_patients);
        expect(run, CommUsedPatientActivity.class);
    }

    @Test
    public void theMeTabOfADoctorShowsTheDoctorsEntries() {
        meTab(); // the first visit after an install clears the upgrade's one-shot logout
        Account.login(run, Account.DOCTOR_ID, "123456");
        MemberCenterActivity me = meTab();
        assertEquals("王建国", text(me, R.id.tv_user_name));
        assertTrue(visible(me, R.id.ll_doc_func));
        assertTrue(visible(me, R.id.docgroup_tv));
        assertFalse(visible(me, R.id.follo_tv));
        click(me, R.id.rl_my_patient_quantity);
        Intent quantity = expect(run, PatientResQuantityActivity.class);
        // The patient-count screen gets the doctor's expert id as an extra.
        assertEquals("1001", quantity.getStringExtra("INTENT_EXP_ID"));
    }

    /** Two gesture accounts are stored: the gesture screen offers both, logs in the picked one, deletes one. */
    @Test
    public void theGestureLoginPicksOrDeletesAStoredAccount() {
        // Each gesture login stores its account on the device; the logout after them leaves both
        // stored but no one signed in.
        gestureLogin(Account.PATIENT_PHONE, "12369");
        gestureLogin("13700001111", "14789");
        new ImpLoginEvent(null).logout();

        MemberCenterActivity me = meTab();
        click(me, R.id.ll_my_common_patients);
        // With stored gesture accounts, a protected entry goes to gesture verify rather than the
        // phone login.
        Intent intent = expect(run, LoginGLockVerifyActivity.class);
        LoginGLockVerifyActivity verify = run.open(LoginGLockVerifyActivity.class, intent).get();
        // Tapping the phone line opens the dialog listing the stored accounts.
        click(verify, R.id.login_g_lock_verify_user_phone);
        Dialog accounts = ShadowDialog.getLatestDialog();
        SwipeMenuListView list = accounts.findViewById(R.id.dialog_user_account_list);
        assertEquals(2, list.getAdapter().getCount());

        // a wrong gesture first: the server refuses it and no one is logged in
        pick(list, "13700001111");
        // A four-point gesture that differs from the stored one, so the server refuses it.
        draw(verify, "1236");
        await(run, () -> "手势密码错误".equals(Account.toast()));
        assertFalse(Account.loggedIn());

        // delete 张伟 through the row's swipe menu, then log in 王建国
        click(verify, R.id.login_g_lock_verify_user_phone);
        // The swipe menu is driven through its listener; the row is found by phone so the delete
        // does not depend on list order, and the same list then holds one account.
        ReflectionHelpers.<SwipeMenuListView.OnMenuItemClickListener>getField(list, "mOnMenuItemClickListener")
                .onMenuItemClick(row(list, Account.PATIENT_PHONE), null, 0);
        assertEquals(1, list.getAdapter().getCount());
        pick(list, "13700001111");
        run.pumpUntil(() -> false, 1500);
        draw(verify, "14789");
        await(run, verify::isFinishing);
        // Success finishes the verify screen and the doctor is the user logged in.
        assertTrue(Account.loggedIn(Account.DOCTOR_ID));
    }

    private void gestureLogin(String phone, String gesture) {
        // Opens gesture verify straight on a phone and draws the gesture; the screen finishing is
        // taken as the sign the login went through.
        Intent intent = new Intent(run.app, LoginGLockVerifyActivity.class).putExtra("USER_PHONE", phone);
        LoginGLockVerifyActivity verify = run.open(LoginGLockVerifyActivity.class, intent).get();
        draw(verify, gesture);
        await(run, verify::isFinishing);
    }

    /** The row of the stored account with this phone. */
    private static int row(ListView list, String phone) {
        // Walks the rows until an account number matches; the phone must be listed, since the loop
        // has no end check and would step past the last row.
        int row = 0;
        while (!phone.equals(((User) list.getAdapter().getItem(row)).getAccountNo())) {
            row++;
        }
        return row;
    }

    private static void pick(ListView list, String phone) {
        list.performItemClick(null, row(list, phone), 0);
        // The click posts work to the main looper; idling runs it so the picked account is applied
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggingOutInTheSettingsForgetsTheUser() {
        Account.login(run, Account.PATIENT_ID, "123456");
        SettingActivity setting = open(run, SettingActivity.class);
        click(setting, R.id.btn_setting_logout);
        // Logout asks for confirmation, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();

        // Afterwards no one is logged in, the main tabs are started and the settings screen
        // finishes.
        assertFalse(Account.loggedIn());
        expect(run, MainTabActivity.class);
        assertTrue(setting.isFinishing());
    }

    /** 9004 (session unknown) and 9005 (put offline) log the user out and offer the login again. */
    @Test
    public void anEndedSessionLogsOutWithTheLoginDialog() {
        Account.login(run, Account.PATIENT_ID, "123456");
        // The server now treats the patient's session as put offline; the next request needing it,
        // from the push settings, gets that answer.
        run.server.putOffline(Account.PATIENT_ID);
        open(run, PushSettingActivity.class);
        // loginDialog only returns a showing dialog with a content line, so the wait ends at the
        // login prompt and not at another dialog.
        await(run, () -> loginDialog() != null);
        assertFalse(Account.loggedIn());
        Dialog dialog = loginDialog();
        assertEquals(run.app.getString(R.string.login_status_offline),
                text(dialog, R.id.tv_dialog_content));
        // Dismissed so the next wait can tell the new prompt from this one.
        dialog.dismiss();

        // a session the server never issued
        new ImpLoginEvent(null).login(user("stale-session"));
        open(run, PushSettingActivity.class);
        // The second prompt must be a different object, or the wait could end on the dismissed
        // one.
        await(run, () -> loginDialog() != null && loginDialog() != dialog);
        Dialog expired = loginDialog();
        assertEquals(run.app.getString(R.string.login_status_tips),
                text(expired, R.id.tv_dialog_content));
        // The left button offers the login again and opens the phone login.
        expired.findViewById(R.id.tv_dialog_left).performClick();
        expect(run, LoginByPhoneActivity.class);
    }

    /** The other request stack broadcasts action.app.logout: the main tabs open the logout dialog screen. */
    @Test
    public void theLogoutBroadcastOpensTheLogoutDialogScreen() {
        Account.login(run, Account.PATIENT_ID, "123456");
        run.open(MainTabActivity.class, main);
        // Takes the tabs' own started intent off the queue, so the expect below sees only what the
        // broadcast started.
        next(run);
        run.app.sendBroadcast(new Intent("action.app.logout"));
        // Idling delivers the broadcast to the tabs' receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = expect(run, LogoutDiaActivity.class);

        LogoutDiaActivity dialog = run.open(LogoutDiaActivity.class, intent).get();
        // The user is already logged out when the screen opens; back returns to the main tabs.
        assertFalse(Account.loggedIn());
        dialog.onBackPressed();
        expect(run, MainTabActivity.class);
    }

    /** The login prompt OnResponseListener shows, once it is up. */
    private static Dialog loginDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog not showing, or one without tv_dialog_content, counts as no prompt.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_content) != null ? d : null;
    }

    private static User user(String sessionId) {
        // A patient user with only the ID number and the given session set.
        User user = new User();
        user.setIdNo(Account.PATIENT_ID);
        user.setSessionId(sessionId);
        return user;
    }
}
