/*
 * Wraps an AppRun for the payment tests: it walks from launcher to the home tab, stores a
 * logged-in User whose session the server issued, and finds, waits for and clicks views by their
 * text through BookingRun. Every wait pumps the run up to a timeout and fails the test through
 * assertTrue when time runs out. Construction and stop both re-enable ButterKnife clicks and set
 * the payment SDK back to unpaid, so no test's switch leaks into the next. click re-enables after
 * each click, and pause lets time pass on both clocks before a button is pressed again.
 */
package com.prirator.mm.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.start.AppRun;
import com.torlevio.ali.pay.TestPay;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** The app run of the payment tests: home, login, finding and clicking views by their text. */
class PayRun {

    /**
     * The account the server issues sessions for and can put offline; PATIENT_PHONE is where it
     * records SMS codes.
     */
    static final String ID_NO = "320102198503151230";
    static final String PATIENT_PHONE = "13912345678";

    final AppRun run = new AppRun();
    /**
     * Set only by home(); null until it has run.
     */
    MainTabActivity main;
    HomeActivity homeTab;

    PayRun() {
        enableClicks();
        TestPay.paid(false);
    }

    void stop() {
        enableClicks();
        TestPay.paid(false);
        run.stop();
    }

    /** ButterKnife drops clicks until the click before has run its re-enabling post. */
    private static void enableClicks() {
        // The flag is static, so this one write re-enables every ButterKnife click listener at
        // once.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Launcher → main tabs → home tab. */
    HomeActivity home() {
        // The launcher's start is opened as MainTabActivity, and the home tab is then shown inside
        // it.
        main = run.open(MainTabActivity.class, run.startLauncher()).get();
        homeTab = (HomeActivity) run.showTab(main, MainTabActivity.HOME_TAB);
        return homeTab;
    }

    /** Puts the user the server issued a session for into the User table, as the app's login does. */
    void login() {
        User user = new User();
        user.setIdNo(ID_NO);
        user.setName("张伟");
        user.setPhoneNumber(PATIENT_PHONE);
        // The session comes from the server, so server-side checks such as putOffline apply to
        // this user.
        user.setSessionId(run.server.issueSession(ID_NO));
        new ImpLoginEvent(run.app).login(user);
    }

    /** Opens the next activity the app started (once the server has answered), which must be of class cls. */
    <T extends Activity> T next(Class<T> cls) {
        // The wait's own result is ignored; the assertNotNull below reports the failure instead.
        run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000);
        // Consumes the intent, so the next call sees the activity started after it.
        Intent intent = shadowOf(run.app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The class name must match exactly; the message shows the class that was started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        return run.open(cls, intent).get();
    }

    /** The window of the newest dialog once it is of class cls. */
    View dialog(Class<? extends Dialog> cls) {
        // Both conditions are needed: an older, dismissed dialog of the same class stays the
        // latest one until another is shown.
        assertTrue("no " + cls.getSimpleName(), run.pumpUntil(() -> cls.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    View waitFor(Activity activity, String part) {
        return waitFor(BookingRun.root(activity), part);
    }

    /** Waits until the view shows a text containing part ("=text": equal to text). */
    View waitFor(View root, String part) {
        assertTrue("not shown: " + part, run.pumpUntil(() -> BookingRun.find(root, part) != null, 15000));
        // Looked up again after the wait and returned, so callers get the view as it is now.
        return BookingRun.find(root, part);
    }

    void click(Activity activity, String part) {
        click(BookingRun.root(activity), part);
    }

    /** Clicks the first view showing a text containing part, or its nearest clickable parent (or list row). */
    void click(View root, String part) {
        BookingRun.click(waitFor(root, part));
        // Re-enabled right after the click, since the re-enabling post the debounce waits for may
        // not have run yet.
        enableClicks();
    }

    /** Lets a second pass on both clocks (clicks closer together are dropped as double clicks). */
    void pause() {
        try {
            // 600 ms of real time plus one second of main-looper time, so a check on either clock
            // sees more than the double-click gap.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
