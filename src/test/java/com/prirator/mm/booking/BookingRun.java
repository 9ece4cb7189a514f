/*
 * Test helper that runs the app under Robolectric for the booking and app tests and drives its
 * screens by their shown text. It owns an AppRun, whose server, application and pump it uses: home
 * starts the launcher and opens the main tabs, login stores a user with a server session, next and
 * nextAfterServer open the activities the app queued, and waitFor, click and find walk the view
 * tree for text. Screen changes go through Robolectric's queue of started intents, so each next
 * call takes the oldest one, which must match the class the test expects.
 */
package com.prirator.mm.booking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The app run of the booking tests: home, login, and finding and clicking views by their text. */
public class BookingRun {

    /**
     * The test user's identity number; sessions are issued and feedback replies seeded under it,
     * so tests that put data on the server use this same value.
     */
    public static final String ID_NO = "320102198503151230";

    public final AppRun run = new AppRun();

    public BookingRun() {
        enableClicks();
    }

    /** Stops the server and leaves clicks enabled for the tests that follow. */
    public void stop() {
        enableClicks();
        run.stop();
    }

    /**
     * ButterKnife drops clicks until the click before has run its re-enabling post; a test that ends before
     * that post ran would leave the clicks of every later test dropped.
     */
    private static void enableClicks() {
        // The flag is a private static field, so it is set by reflection, and one setting covers
        // every listener.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Set by home, so it stays null until home has run.
     */
    public MainTabActivity main;

    /** Launcher → main tabs → home tab. */
    public HomeActivity home() {
        // startLauncher returns the intent the launcher started, which is opened as the main tabs.
        Intent next = run.startLauncher();
        main = run.open(MainTabActivity.class, next).get();
        return (HomeActivity) run.showTab(main, MainTabActivity.HOME_TAB);
    }

    /** Puts the user the server issued a session for into the User table, as the app's login does. */
    public void login() {
        // The session comes from the server, so its later requests carry a session it knows; a
        // made-up session goes through the overload below instead.
        login(run.server.issueSession(ID_NO));
    }

    /** Logs in with this session, as the app's login stores it. */
    void login(String sessionId) {
        User user = new User();
        user.setIdNo(ID_NO);
        user.setName("张伟");
        user.setPhoneNumber("13912345678");
        user.setSessionId(sessionId);
        new ImpLoginEvent(run.app).login(user);
    }

    /** Opens the next activity the app started, which must be of class cls. */
    public <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened once and the following call sees the next one.
        Intent intent = shadowOf(run.app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The actual class name is the assertion message, so a mismatch tells which screen was
        // started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        return run.open(cls, intent).get();
    }

    /** Waits for the server's answer to start an activity, then opens it. */
    public <T extends Activity> T nextAfterServer(Class<T> cls) {
        // The pump's result is not asserted here; if nothing starts within 10000 ms, next fails on
        // the null intent.
        run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000);
        return next(cls);
    }

    /** The intent of the activity the app starts once the server has answered. */
    public Intent startedAfterServer() {
        run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(run.app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /**
     * Types into the search field once the search screen is ready (its field listens only after the
     * departments have come from the server): the typed text then shows the search buttons.
     */
    void typeSearch(Activity search, String text) {
        EditText field = search.findViewById(R.id.et_search_content);
        View button = search.findViewById(R.id.tv_search_doc);
        assertTrue(run.pumpUntil(() -> {
            // The text is set again on every pump round, because text typed before the field
            // listens would not show the buttons.
            field.setText(text);
            return button.isShown();
        }, 10000));
    }

    /** Lets a second of the app's clock pass (clicks closer together, on either clock, are dropped as double clicks). */
    public void pause() {
        try {
            // The sleep moves the real clock; idleFor then moves the looper's clock by a second
            // and runs what falls due.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Waits until the view shows a text containing part. */
    public void waitFor(View root, String part) {
        assertTrue("not shown: " + part, run.pumpUntil(() -> find(root, part) != null, 10000));
    }

    /** Waits until the screen shows a text containing part. */
    public void waitFor(Activity activity, String part) {
        // On failure the message lists every shown text of the screen, to see what was there
        // instead.
        assertTrue("not shown: " + part + " in " + texts(activity),
                run.pumpUntil(() -> find(root(activity), part) != null, 10000));
    }

    /** Clicks the first view showing a text containing part, or its nearest clickable parent. */
    public void click(Activity activity, String part) {
        waitFor(activity, part);
        // find runs again after the wait because waitFor does not return the view.
        click(find(root(activity), part));
    }

    /** Clicks the first view under root showing a text containing part, or its nearest clickable parent. */
    public void click(View root, String part) {
        assertTrue("not shown: " + part, run.pumpUntil(() -> find(root, part) != null, 10000));
        click(find(root, part));
    }

    /** Clicks view, or its nearest clickable parent, or its row when it sits in a list. */
    public static void click(View view) {
        // Climbs past non-clickable parents but stops below a list, because a list row takes its
        // click through the list.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // A row is clicked the way the list clicks it, with its position and item id, so the
        // list's item listener runs.
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Running the main looper's queued work makes the click's posted effects, such as started
        // intents, visible to the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the window at a fixed 1080 by 1920 so views have sizes and lists and
     * grids create their rows before anything is searched.
     */
    public static View root(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The first shown TextView whose text contains part ("=text": equals text). */
    public static View find(View view, String part) {
        // Depth-first: a view is tested before its children, and earlier children before later
        // ones. A part starting with = must match the whole text, any other part is a substring,
        // so "=1/4" matches only "1/4" while "1/4" would also match "11/40".
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (text != null && view.isShown() && (part.startsWith("=") ? text.equals(part.substring(1)) : text.contains(part))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(root(activity), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only shown, non-empty texts are collected, in the same depth-first order find uses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
