/*
 * Test helpers that drive the app's real login and registration screens under Robolectric. start
 * clears the per-process state left by an earlier test and must run first; open and run.open start
 * screens, type and click act on views, and await pumps the app until a condition holds. Screens
 * the app starts are read back from the application's record of started activities with next and
 * expect, which take them off that record, so each started screen is read once and in order.
 */
package com.prirator.mm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.LoginActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps the account tests share: typing, drawing a gesture, logging in through the app's own screens. */
public final class Account {

    /** 张伟 in the seed: password 123456, gesture 12369. */
    static final String PATIENT_ID = "320102198503151230";
    /**
     * The seed patient's phone; the phone and SMS tests read the codes sent to it from the test
     * server.
     */
    public static final String PATIENT_PHONE = "13912345678";
    /** 王建国 in seed-Account.json, a doctor: password 123456, gesture 14789. */
    static final String DOCTOR_ID = "320102197806124411";

    /**
     * Only static helpers; never instantiated.
     */
    private Account() {
    }

    /**
     * Runs the launcher (which loads the config with the service addresses) and returns the main tabs' intent.
     * ImpLoginEvent counts the stored accounts and UrlConstant keeps the upload addresses once per process:
     * forget those of an earlier test (and its server).
     */
    static Intent start(AppRun run) {
        // Reset to -1 before the launcher runs, so the count left by an earlier test in the same
        // process is not reused.
        ReflectionHelpers.setStaticField(ImpLoginEvent.class, "currentUserListSize", -1);
        UrlConstant.IMG_UP_LOAD_URL = "";
        UrlConstant.COMMON_IMG_UP_LOAD_URL = "";
        // FileProvider keeps its roots per process; each test has its own external storage folder
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        return run.startLauncher();
    }

    static <T extends Activity> T open(AppRun run, Class<T> cls) {
        return run.open(cls, new Intent(run.app, cls)).get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // ButterKnife ignores a second click until its posted re-enable has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the gesture through the points given as digits 1..9 (row by row), as a finger would. */
    public static void draw(Activity a, String points) {
        // The view must already be laid out: with zero size every point falls at 0, 0.
        GestureView view = a.findViewById(R.id.gesture_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            // Each digit maps to the centre of a cell in a 3 by 3 grid: for 6, p is 5, so x is
            // width * 5/6 and y is height * 3/6, the middle of the right column.
            int p = points.charAt(i) - '1';
            float x = view.getWidth() * (p % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (p / 3 * 2 + 1) / 6f;
            // All events share one timestamp; the first digit is a DOWN and later ones are MOVEs,
            // with an UP after the last, so a single digit sends DOWN then UP at one point and an
            // empty string sends nothing.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Drives the app until cond holds (10 s at most); fails with the last toast. */
    public static void await(AppRun run, BooleanSupplier cond) {
        // The latest toast, or null if none was shown, becomes the failure message, so a refused
        // step shows why.
        assertTrue(toast(), run.pumpUntil(cond, 10000));
    }

    static String text(Object parent, int id) {
        // Works on an Activity, a Dialog or any View; anything else fails the cast to View.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the old login screen (ID number or phone and password); returns that screen. */
    static LoginActivity login(AppRun run, String id, String password) {
        LoginActivity login = open(run, LoginActivity.class);
        type(login, R.id.login_by_id_num, id);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_confirm);
        // The test takes the login screen finishing as the sign of a completed login.
        await(run, login::isFinishing);
        return login;
    }

    /** Messages tab of these main tabs → phone and SMS code; returns the screen the code check opens. */
    public static Intent phoneLogin(AppRun run, MainTabActivity tabs, String phone) {
        click(tabs, R.id.main_tab_find);
        ShadowActivity.IntentForResult login = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8417, login.requestCode);
        // That start is also on the application's record; taking it off here means smsLogin's wait
        // sees only the screen the code check opens.
        next(run);
        return smsLogin(run, login.intent, phone);
    }

    /** On the phone login screen that intent opens: phone and SMS code; returns the screen the code check opens. */
    public static Intent smsLogin(AppRun run, Intent intent, String phone) {
        LoginByPhoneActivity byPhone = run.open(LoginByPhoneActivity.class, intent).get();
        type(byPhone, R.id.login_by_phone_num, phone);
        click(byPhone, R.id.login_by_phone_verify_code_get);
        // The SMS code is read from the test server rather than the screen, once the server has
        // recorded one for this phone.
        await(run, () -> run.server.lastSmsCode(phone) != null);
        type(byPhone, R.id.login_by_phone_verify_code, run.server.lastSmsCode(phone));
        click(byPhone, R.id.login_by_phone_confirm_btn);
        // Any started screen ends the wait; the caller checks which one it is.
        await(run, () -> shadowOf(run.app).peekNextStartedActivity() != null);
        return next(run);
    }

    static boolean loggedIn() {
        return new ImpLoginEvent(null).isLogin();
    }

    static boolean loggedIn(String idNo) {
        ImpLoginEvent event = new ImpLoginEvent(null);
        // isLogin is checked first, so getCurrentUser is only called while someone is logged in.
        return event.isLogin() && idNo.equals(event.getCurrentUser().getIdNo());
    }

    /** The texts a screen shows. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so text inside hidden groups is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition keeps plain views from being cast; children
        // are collected depth first, after the parent's own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The next screen started is of class cls: its intent. */
    static Intent expect(AppRun run, Class<?> cls) {
        Intent next = next(run);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent next(AppRun run) {
        // Takes the oldest started activity off the record; null when nothing was started.
        return shadowOf(run.app).getNextStartedActivity();
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
