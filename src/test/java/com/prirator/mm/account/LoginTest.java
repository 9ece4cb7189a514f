package com.prirator.mm.account;

import static com.prirator.mm.account.Account.click;
import static com.prirator.mm.account.Account.draw;
import static com.prirator.mm.account.Account.next;
import static com.prirator.mm.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.LoginGLockSetActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.LoginIdVerifyActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Messages tab → phone and SMS code; returns the screen the code check opens. */
    private Intent phoneLogin(String phone) {
        MainTabActivity main = run.open(MainTabActivity.class, Account.start(run)).get();
        click(main, R.id.main_tab_find);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8417, login.requestCode);
        next(run);

        LoginByPhoneActivity byPhone = run.open(LoginByPhoneActivity.class, login.intent).get();
        type(byPhone, R.id.login_by_phone_num, phone);
        click(byPhone, R.id.login_by_phone_verify_code_get);
        assertTrue(Account.toast(), run.pumpUntil(() -> run.server.lastSmsCode(phone) != null, 10000));
        type(byPhone, R.id.login_by_phone_verify_code, run.server.lastSmsCode(phone));
        click(byPhone, R.id.login_by_phone_confirm_btn);
        assertTrue(Account.toast(), run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000));
        return next(run);
    }

    @Test
    public void aNewPhoneRegistersWithNameIdAndGestureAndIsLoggedIn() {
        Intent idVerify = phoneLogin("13600002222");
        assertEquals(LoginIdVerifyActivity.class.getName(), idVerify.getComponent().getClassName());

        LoginIdVerifyActivity verify = run.open(LoginIdVerifyActivity.class, idVerify).get();
        type(verify, R.id.login_id_verify_user_name, "赵敏");
        type(verify, R.id.login_id_verify_user_id, "110101199003071233");
        click(verify, R.id.login_id_verify_finish_btn);
        Intent set = next(run);
        assertEquals(LoginGLockSetActivity.class.getName(), set.getComponent().getClassName());

        LoginGLockSetActivity lock = run.open(LoginGLockSetActivity.class, set).get();
        GestureView gesture = lock.findViewById(R.id.gesture_view);
        draw(gesture, "1478");
        draw(gesture, "1478");
        assertTrue(run.pumpUntil(lock::isFinishing, 10000));

        assertEquals(999, shadowOf(lock).getResultCode());
        assertNotNull(shadowOf(lock).getResultIntent());
        assertTrue(Account.loggedIn("110101199003071233"));
        assertEquals("13600002222", UserinfoDao.findActiveUser().get(0).getPhoneNumber());
    }

    @Test
    public void aKnownPhoneGoesOnToTheGestureCheck() {
        Intent next = phoneLogin(Account.PATIENT_PHONE);
        assertEquals(LoginGLockVerifyActivity.class.getName(), next.getComponent().getClassName());

        LoginGLockVerifyActivity verify = run.open(LoginGLockVerifyActivity.class, next).get();
        draw((GestureView) verify.findViewById(R.id.gesture_view), "12369");
        assertTrue(run.pumpUntil(verify::isFinishing, 10000));

        assertEquals(999, shadowOf(verify).getResultCode());
        assertTrue(Account.loggedIn(Account.PATIENT_ID));
    }

    @Test
    public void theOldLoginTakesAnIdOrAPhoneAndAPasswordAndIsReachedByItsAction() {
        Account.start(run);
        Intent byAction = new Intent("com.prirator.mm.module.activity.LoginActivity");
        assertEquals("com.prirator.mm.module.activity.LoginActivity",
                run.app.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);

        assertEquals(999, shadowOf(Account.login(run, Account.PATIENT_ID, "123456")).getResultCode());
        assertTrue(Account.loggedIn(Account.PATIENT_ID));

        assertEquals(999, shadowOf(Account.login(run, "13812345678", "123456")).getResultCode());
        assertTrue(Account.loggedIn("320106199208203341"));
    }
}
