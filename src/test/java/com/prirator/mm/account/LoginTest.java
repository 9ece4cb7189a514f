/*
 * Robolectric tests of the account flows, each against a fresh AppRun started through
 * Account.start and stopped afterwards: phone login of a new and of a known user, the old ID or
 * phone plus password login, two-step registration with and without a guardian, refusals, and
 * resetting a gesture or a password. Each test drives the real screens through the Account
 * helpers, reads SMS codes from the test server and checks result codes and the stored login.
 */
package com.prirator.mm.account;

import static com.prirator.mm.account.Account.await;
import static com.prirator.mm.account.Account.click;
import static com.prirator.mm.account.Account.open;
import static com.prirator.mm.account.Account.draw;
import static com.prirator.mm.account.Account.expect;
import static com.prirator.mm.account.Account.next;
import static com.prirator.mm.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.module.activity.LoginActivity;
import com.prirator.mm.module.activity.LoginGLockSetActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.LoginIdVerifyActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.RegisterStepOneActivity;
import com.prirator.mm.module.activity.RegisterStepTwoActivity;
import com.prirator.mm.module.activity.ResetPasswordActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRun run;
    private Intent main;

    @Before
    public void setUp() {
        // A new AppRun per test; start then clears the per-process state that would otherwise
        // carry over.
        run = new AppRun();
        main = Account.start(run);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private Intent phoneLogin(String phone) {
        // Opens the main tabs from the launcher's intent before going through the phone login.
        return Account.phoneLogin(run, run.open(MainTabActivity.class, main).get(), phone);
    }

    @Test
    public void aNewPhoneRegistersWithNameIdAndGestureAndIsLoggedIn() {
        Intent idVerify = phoneLogin("13600002222");
        // A phone not yet known is sent on to name and ID verification.
        assertEquals(LoginIdVerifyActivity.class.getName(), idVerify.getComponent().getClassName());

        LoginIdVerifyActivity verify = run.open(LoginIdVerifyActivity.class, idVerify).get();
        type(verify, R.id.login_id_verify_user_name, "赵敏");
        type(verify, R.id.login_id_verify_user_id, "110101199003071233");
        click(verify, R.id.login_id_verify_finish_btn);
        // Finishing the ID check starts the gesture set-up screen.
        Intent set = expect(run, LoginGLockSetActivity.class);

        LoginGLockSetActivity lock = run.open(LoginGLockSetActivity.class, set).get();
        // Gesture set-up needs the same pattern twice, once to draw and once to confirm.
        draw(lock, "1478");
        draw(lock, "1478");
        await(run, lock::isFinishing);

        // The same result code the other login tests expect.
        assertEquals(999, shadowOf(lock).getResultCode());
        assertNotNull(shadowOf(lock).getResultIntent());
        assertTrue(Account.loggedIn("110101199003071233"));
        // The phone used to log in is stored on the active user record.
        assertEquals("13600002222", UserinfoDao.findActiveUser().get(0).getPhoneNumber());
    }

    @Test
    public void aKnownPhoneGoesOnToTheGestureCheck() {
        // A phone already in the seed skips ID verification and goes to the gesture check.
        Intent next = phoneLogin(Account.PATIENT_PHONE);
        assertEquals(LoginGLockVerifyActivity.class.getName(), next.getComponent().getClassName());

        LoginGLockVerifyActivity verify = run.open(LoginGLockVerifyActivity.class, next).get();
        // The seed account's gesture.
        draw(verify, "12369");
        await(run, verify::isFinishing);

        assertEquals(999, shadowOf(verify).getResultCode());
        assertTrue(Account.loggedIn(Account.PATIENT_ID));
    }

    @Test
    public void theOldLoginTakesAnIdOrAPhoneAndAPasswordAndIsReachedByItsAction() {
        Intent byAction = new Intent("com.prirator.mm.module.activity.LoginActivity");
        // Resolving the bare action checks that the manifest routes it to LoginActivity.
        assertEquals("com.prirator.mm.module.activity.LoginActivity",
                run.app.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);

        assertEquals(999, shadowOf(Account.login(run, Account.PATIENT_ID, "123456")).getResultCode());
        assertTrue(Account.loggedIn(Account.PATIENT_ID));

        // A phone number works in place of the ID number; the account logged in is the seed
        // account that owns that phone.
        assertEquals(999, shadowOf(Account.login(run, "13812345678", "123456")).getResultCode());
        assertTrue(Account.loggedIn("320106199208203341"));
    }

    /** Step one checks the ID and phone with the server; a child under 16 needs a guardian's ID number. */
    private RegisterStepTwoActivity stepOne(String name, String idNo, String phone, String guardian) {
        RegisterStepOneActivity one = open(run, RegisterStepOneActivity.class);
        type(one, R.id.et_register_user_name, name);
        type(one, R.id.et_register_user_id, idNo);
        type(one, R.id.et_register_user_phone, phone);
        click(one, R.id.btn_register_step_one_ok);
        // With a guardian, step one must show a dialog with a second input; the wait ends only
        // once that input exists, then the guardian's ID number is typed and the right button
        // confirms.
        if (guardian != null) {
            assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_content2) != null, 10000));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_dialog_content2)).setText(guardian);
            dialog.findViewById(R.id.tv_dialog_right).performClick();
        }
        // Step one goes to the server, so the start of step two is awaited before it is read.
        await(run, () -> shadowOf(run.app).peekNextStartedActivity() != null);
        Intent two = expect(run, RegisterStepTwoActivity.class);
        return run.open(RegisterStepTwoActivity.class, two).get();
    }

    @Test
    public void registeringInTwoStepsLogsTheNewUserIn() {
        // The ID number given here must bring up the guardian dialog, or stepOne's wait fails.
        RegisterStepTwoActivity two = stepOne("钱多多", "32010620150601002X", "13500003333", "110101199003071233");
        click(two, R.id.btn_get_sms_code);
        await(run, () -> run.server.lastSmsCode("13500003333") != null);
        type(two, R.id.et_register_sms_code, run.server.lastSmsCode("13500003333"));
        type(two, R.id.et_register_pwd, "abc123");
        click(two, R.id.btn_register_ok);
        await(run, two::isFinishing);

        // Registration ends with its own result code, not the one the login flows expect.
        assertEquals(888, shadowOf(two).getResultCode());
        assertTrue(Account.loggedIn("32010620150601002X"));
        // Logging in again with the phone and the new password shows the password was stored.
        Account.login(run, "13500003333", "abc123");
        assertTrue(Account.loggedIn("32010620150601002X"));
    }

    @Test
    public void registrationRefusesAKnownIdAndAWrongCode() {
        RegisterStepOneActivity one = open(run, RegisterStepOneActivity.class);
        type(one, R.id.et_register_user_name, "张伟");
        type(one, R.id.et_register_user_id, Account.PATIENT_ID);
        type(one, R.id.et_register_user_phone, "13500004444");
        click(one, R.id.btn_register_step_one_ok);
        // A registered ID number is refused at step one; the test waits for the refusal toast.
        await(run, () -> "该身份证号已注册".equals(Account.toast()));

        // A fresh screen with an ID number not yet registered and no guardian does reach step two.
        RegisterStepTwoActivity two = stepOne("孙丽", "110101199003071233", "13500004444", null);
        // No code is requested first; the test expects this one to be refused with a toast and the
        // screen to stay open.
        type(two, R.id.et_register_sms_code, "000000");
        type(two, R.id.et_register_pwd, "abc123");
        click(two, R.id.btn_register_ok);
        await(run, () -> "验证码错误".equals(Account.toast()));
        assertFalse(two.isFinishing());
    }

    /** Forgot the gesture (from the gesture login): ID number and SMS code, then a new gesture drawn twice. */
    @Test
    public void aNewGestureIsSetAfterTheSmsCheck() {
        // The gesture check is opened directly, with the phone as the USER_PHONE extra, and kept
        // open to take the new gesture at the end.
        LoginGLockVerifyActivity verify = run.open(LoginGLockVerifyActivity.class,
                new Intent(run.app, LoginGLockVerifyActivity.class).putExtra("USER_PHONE", Account.PATIENT_PHONE)).get();
        click(verify, R.id.login_g_lock_verify_forget_pwd);
        ResetPasswordActivity reset = run.open(ResetPasswordActivity.class, next(run)).get();
        type(reset, R.id.retrieve_pwd_id_no, Account.PATIENT_ID);
        click(reset, R.id.retrieve_pwd_confirm_btn);
        // Confirming without a code is refused at once, so no wait is needed before reading the
        // toast.
        assertEquals("抱歉，请输入验证码！", Account.toast());
        click(reset, R.id.retrieve_pwd_verify_code_get);
        await(run, () -> run.server.lastSmsCode(Account.PATIENT_PHONE) != null);
        type(reset, R.id.retrieve_pwd_verify_code, run.server.lastSmsCode(Account.PATIENT_PHONE));
        click(reset, R.id.retrieve_pwd_confirm_btn);
        // The reset starts gesture set-up for a result, so that start is read from the reset
        // screen's own record.
        Intent set = shadowOf(reset).getNextStartedActivityForResult().intent;
        assertEquals(LoginGLockSetActivity.class.getName(), set.getComponent().getClassName());

        LoginGLockSetActivity lock = run.open(LoginGLockSetActivity.class, set).get();
        draw(lock, "7415");
        draw(lock, "7415");
        await(run, lock::isFinishing);
        // Gesture set-up ends with a different result code here than in the registration flow.
        assertEquals(25, shadowOf(lock).getResultCode());

        // the new gesture logs in
        draw(verify, "7415");
        await(run, verify::isFinishing);
        assertTrue(Account.loggedIn(Account.PATIENT_ID));
    }

    /** Forgot the password (from the old login): a code to the account's phone and a new password. */
    @Test
    public void theOldResetSetsANewPassword() {
        LoginActivity login = open(run, LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        ResetPasswordActivity reset = run.open(ResetPasswordActivity.class, next(run)).get();
        type(reset, R.id.et_retrieve_pwd_user_id, Account.PATIENT_ID);
        click(reset, R.id.btn_retrieve_pwd_get_sms_code);
        await(run, () -> run.server.lastSmsCode(Account.PATIENT_PHONE) != null);
        type(reset, R.id.et_retrieve_pwd_sms_code, run.server.lastSmsCode(Account.PATIENT_PHONE));
        type(reset, R.id.et_retrieve_pwd_new_pwd, "xyz789");
        click(reset, R.id.btn_retrieve_pwd_ok);
        await(run, reset::isFinishing);
        // Once the reset has used it, the server no longer holds a code for the phone.
        assertNull(run.server.lastSmsCode(Account.PATIENT_PHONE));

        // The new password now logs in through the old screen.
        Account.login(run, Account.PATIENT_ID, "xyz789");
        assertTrue(Account.loggedIn(Account.PATIENT_ID));
    }
}
