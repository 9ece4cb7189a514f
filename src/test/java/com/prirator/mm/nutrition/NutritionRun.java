/*
 * Shared helper for the nutrition tests. It wraps a BookingRun and adds logins for other users,
 * navigation by click-then-wait, form filling, picker and list-dialog choices, and the add/save
 * round trip of record screens. add and save share the opened field: add stores the intent that
 * starts the add screen, and save hands the 777 result back to the list screen with that same
 * intent. So save must follow add, or a test must set opened itself, as the edit flow does.
 */
package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The app run of the nutrition tests: Home 营养 with 张伟 (not signed up) or 李娜 (signed up to both programmes). */
class NutritionRun {

    /**
     * ID number of the signed-up user, also used as the key of that user's records on the test
     * server.
     */
    static final String LINA = "320106199208203341";

    /**
     * Exposed so tests can use the same run the helper drives.
     */
    final BookingRun b = new BookingRun();

    /** Logs the user in, as the app's login stores the user the server issued a session for. */
    void login(String idNo, String name, String phone) {
        User user = new User();
        user.setIdNo(idNo);
        user.setName(name);
        user.setPhoneNumber(phone);
        // The session comes from the test server's issueSession for this ID number, so later
        // requests carry a session the server knows.
        user.setSessionId(b.run.server.issueSession(idNo));
        // Stored through ImpLoginEvent.login, the same store the app reads its current user from.
        new ImpLoginEvent(b.run.app).login(user);
    }

    /** Home → the user logs in (李娜 or 张伟) → 营养. */
    NutritionActivity nutrition(boolean lina) {
        // The home screen is built before either login, and the nutrition page is then opened from
        // that screen.
        HomeActivity home = b.home();
        if (lina) {
            login(LINA, "李娜", "13812345678");
        } else {
            b.login();
        }
        return open(home, R.id.home_menu_nutrition_rl, NutritionActivity.class);
    }

    /** Opens the date or time picker of field at value (the wheels turned there) and confirms it. */
    void pick(Activity activity, int field, String value) {
        TextView view = activity.findViewById(field);
        // The field text is written first, so the picker starts from that value; confirming with
        // 确定 makes the app write the value back through its own handler.
        view.setText(value);
        b.pause();
        view.performClick();
        // Idles the main looper so the picker dialog is showing before 确定 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        b.click(dialog(), "确定");
    }

    /** Clicks view, then the entry item of the list dialog it opens. */
    void choose(Activity activity, int view, String item) {
        b.pause();
        activity.findViewById(view).performClick();
        // Waits up to 10 s for a showing dialog that contains the item. The result is not
        // asserted; the click that follows acts on the item.
        b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && BookingRun.find(dialog(), item) != null, 10000);
        b.click(dialog(), item);
    }

    /** The intent of the add screen opened last. */
    Intent opened;

    /** Clicks the list screen's 添加 and opens the add screen it starts. */
    <T extends Activity> T add(Activity list, Class<T> cls) {
        b.pause();
        list.findViewById(R.id.reg_title_right_tx).performClick();
        // peek reads the started intent without taking it off the queue, so b.next can still
        // launch the screen.
        opened = shadowOf(b.run.app).peekNextStartedActivity();
        return b.next(cls);
    }

    /** Saves with the title's right button; the add screen must close with 777, which the list screen then gets. */
    void save(Activity list, Activity add) {
        b.pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        // The latest toast is the failure message, so a save that never closes shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), b.run.pumpUntil(add::isFinishing, 10000));
        // 777 is the result code every record add screen must finish with.
        assertEquals(777, shadowOf(add).getResultCode());
        // Delivered against opened, the intent that started this add screen.
        shadowOf(list).receiveResult(opened, 777, null);
    }

    /** 添加食物, then the food's name, number and unit. */
    void food(Activity add, String name, String number, String unit) {
        b.pause();
        add.findViewById(R.id.rec_diet_add_food_btn).performClick();
        set(add, R.id.rec_diet_add_name_et, name);
        set(add, R.id.rec_diet_add_num_et, number);
        // The unit is chosen from a list dialog with an exact match, the name and number having
        // been typed into the food fields just before.
        choose(add, R.id.rec_diet_add_unit_select, "=" + unit);
    }

    /** 李娜: 营养 → 血糖周期 → the signed hub. */
    BloodSugarMgtActivity sugarHub() {
        return open(nutrition(true), R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
    }

    /** Clicks view of from and opens the screen of class cls that it starts (at once or on the server's answer). */
    <T extends Activity> T open(Activity from, int view, Class<T> cls) {
        b.pause();
        from.findViewById(view).performClick();
        // nextAfterServer also covers screens that start only after a server reply.
        return b.nextAfterServer(cls);
    }

    static String text(Activity activity, int field) {
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    /** Types (or, for a picker field, shows) the texts in the fields, in order. */
    void set(Activity activity, int[] fields, String... texts) {
        // fields and texts are paired by index. texts needs at least fields.length entries, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            set(activity, fields[i], texts[i]);
        }
    }

    /**
     * Writes the text directly; no picker or dialog is opened, even for date fields.
     */
    void set(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    /** The label of this week (from Sunday) in the weekly records list. */
    static String week() {
        // getDayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 gives the days since Sunday, 0
        // on a Sunday. For a Wednesday, 3 % 7 = 3 and 3 days back is Sunday.
        LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() % 7);
        // Year, then month and day padded to two digits, with 年, 月 and 日 between them.
        return String.format("%d年%02d月%02d日", sunday.getYear(), sunday.getMonthValue(), sunday.getDayOfMonth());
    }

    /** 张伟 applies: the SMS code sent to his phone (or, not right, another), an address, the period from start to end, 提交. */
    void apply(Activity apply, String start, String end, boolean right) {
        b.pause();
        apply.findViewById(R.id.apply_verify_code_get).performClick();
        // Polls the server until it has stored a code for the default user's phone.
        assertTrue(b.run.pumpUntil(() -> b.run.server.lastSmsCode("13912345678") != null, 10000));
        int code = Integer.parseInt(b.run.server.lastSmsCode("13912345678"));
        set(apply, R.id.apply_verify_code_et, String.format("%06d", right ? code : (code + 1) % 1000000));
        set(apply, R.id.apply_address_et, "南京市鼓楼区中山路100号");
        // Dates go through the pickers, so the app's own date checks run.
        pick(apply, R.id.apply_due_date_tx, start);
        pick(apply, R.id.apply_due_date_end_tx, end);
        b.pause();
        apply.findViewById(R.id.apply_confirm_btn).performClick();
    }

    /** The root view of the dialog shown last. */
    static android.view.View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes a dialog has been shown; with none, getLatestDialog returns null and this line
        // throws.
        return dialog.getWindow().getDecorView();
    }
}
