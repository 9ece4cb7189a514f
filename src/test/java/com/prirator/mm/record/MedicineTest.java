/*
 * Drives the medicine screens end to end under Robolectric, from the member tab to the medicine
 * list and its add, reminder, delete and validation paths. Each screen is reached by a click and
 * picked up with run.next, and when a child finishes, back replays its result into the parent that
 * started it. The tests then check the server's drug list, the alarms held by the AlarmManager
 * shadow, the posted notifications and the local MedicineRemindDao rows. The main looper is idled
 * after each broadcast or replayed result, so the app's posted work runs before anything is
 * asserted.
 */
package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.AlarmDialogActivity;
import com.prirator.mm.module.activity.DateChooseActivity;
import com.prirator.mm.module.activity.LoadingActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyMedicineActivity;
import com.prirator.mm.module.activity.MyMedicineAddActivity;
import com.prirator.mm.module.activity.MyMedicineAddRepeatTimeAcitivity;
import com.prirator.mm.module.activity.MyMedicineAddSetRemindActivity;
import com.prirator.mm.module.activity.MyMedicineAddToChooseMedActivity;
import com.prirator.mm.module.activity.TimePickerActivity;
import com.prirator.mm.module.service.MedicineRemindNotificationReceiver;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** My medicines and their dose reminders, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own BookingRun,
     * which tearDown stops.
     */
    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        // Runs whatever the last step posted to the main thread while the run is still live,
        // before stop shuts it down.
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    /** Me tab (logged in) → my medicines, which lists the account's drugs. */
    private MyMedicineActivity medicines() {
        // The member tab is shown once before login and again after it, and only the second call's
        // activity is used, so the click below hits the logged-in screen.
        MainTabActivity tabs = run.run.open(MainTabActivity.class, run.run.startLauncher()).get();
        run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        run.login();
        MemberCenterActivity me = (MemberCenterActivity) run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        me.findViewById(R.id.tv_my_medicine).performClick();
        MyMedicineActivity list = run.next(MyMedicineActivity.class);
        // The list is returned only once the account's existing drug has loaded, so callers never
        // act on an empty list.
        run.waitFor(list, "阿司匹林肠溶片");
        return list;
    }

    /** Hands the result the finished child set back to the activity that started it. */
    private static void back(Activity parent, Activity child) {
        // Fails at once if the child never finished, instead of replaying a result it has not
        // settled.
        assertTrue(child.isFinishing());
        // Uses the child's own start intent as the request, together with its result code and
        // data, as the framework would on return.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private java.util.List<String> serverDrugs() {
        // Drug names the server holds for the test account's ID, in the server's order.
        return run.run.server.drugNames(BookingRun.ID_NO);
    }

    @Test
    public void aNewMedicineWithADoseReminderIsSavedOnTheServerAndListed() {
        addWithReminder();
        // The existing drug stays first and the new one is appended after it.
        assertEquals("[阿司匹林肠溶片, 二甲双胍片]", serverDrugs().toString());
    }

    /** Adds 二甲双胍片 for 张伟 with a reminder switched on at 00:00 (no repeat) and waits for it in the list. */
    private MyMedicineActivity addWithReminder() {
        return addWithReminder(false);
    }

    /**
     * Drags the wheel by rows entries (positive: to the later entries, as a finger moving up does) and lets it go.
     */
    static void drag(Activity screen, int wheelId, int rows) {
        // The wheel is looked up from the screen's root view, so it is found on any screen that
        // holds it.
        PickerView wheel = BookingRun.root(screen).findViewById(wheelId);
        // The row height is read from PickerView's private itemHeight, so the swipe covers exactly
        // rows × height, for example 8 rows of 40 px move the finger 320 px.
        float entry = ReflectionHelpers.callInstanceMethod(wheel, "itemHeight");
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A positive rows value moves the finger up by rows × height, and a negative one moves it
        // down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - rows * entry, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * entry, 0));
        // Idling runs the work the wheel posts after release, so its selection is settled before
        // the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next Monday or Wednesday 08:00 from now. */
    private static long nextMondayOrWednesdayAt8() {
        // Starts at 08:00 today and moves a day at a time.
        LocalDateTime at = LocalDate.now().atTime(8, 0);
        // Since && binds tighter than ||, this loops while the time is not after now or the day is
        // neither Monday nor Wednesday, for example Wednesday 07:00 gives today's 08:00 and
        // Wednesday 09:00 gives next Monday.
        while (!at.isAfter(LocalDateTime.now()) || at.getDayOfWeek() != DayOfWeek.MONDAY && at.getDayOfWeek() != DayOfWeek.WEDNESDAY) {
            at = at.plusDays(1);
        }
        // Converts in the system zone to epoch milliseconds, the unit of the alarms' trigger
        // times.
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Adds 二甲双胍片 for 张伟 with a reminder switched on and waits for it in the list: at 00:00 without repeat, or
     * (repeating) at 08:00 on Monday and Wednesday from this day last year on, set on the reminder's own screens.
     */
    private MyMedicineActivity addWithReminder(boolean repeating) {
        MyMedicineActivity list = medicines();
        list.findViewById(R.id.title_descp_btn).performClick();
        MyMedicineAddActivity add = run.next(MyMedicineAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_who_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.ed_drug_name)).setText("二甲双胍片");
        ((EditText) add.findViewById(R.id.ed_howmuch_content)).setText("2");
        run.pause();
        add.findViewById(R.id.btn_rl_set_medicine_remind).performClick();
        MyMedicineAddSetRemindActivity remind = run.next(MyMedicineAddSetRemindActivity.class);

        run.pause();
        remind.findViewById(R.id.tv_medtime).performClick();
        TimePickerActivity picker = run.next(TimePickerActivity.class);
        run.pause();
        picker.findViewById(R.id.reg_title_right_tx).performClick(); // 新增: a row at 00:00
        if (repeating) {
            // Eight rows down the hour wheel turn the new 00:00 row into 08:00.
            drag(picker, R.id.pv_hour, 8);
        }
        run.pause();
        picker.findViewById(R.id.img_title_back).performClick();
        back(remind, picker);
        // The reminder screen shows the time only after the picker's result has been replayed into
        // it.
        run.waitFor(remind, repeating ? "08:00" : "00:00");
        if (repeating) {
            run.pause();
            remind.findViewById(R.id.tv_startdata).performClick();
            DateChooseActivity date = run.next(DateChooseActivity.class);
            // One row back on the year wheel gives this date a year ago as the start date.
            drag(date, R.id.pv_year, -1);
            date.findViewById(R.id.img_title_back).performClick();
            back(remind, date);
            run.waitFor(remind, "=" + LocalDate.now().minusYears(1));

            run.pause();
            remind.findViewById(R.id.tv_repeattimes).performClick();
            MyMedicineAddRepeatTimeAcitivity days = run.next(MyMedicineAddRepeatTimeAcitivity.class);
            run.click(days, "每周一");
            run.click(days, "每周三");
            run.pause();
            days.findViewById(R.id.img_title_back).performClick();
            back(remind, days);
            // The two ticked day rows come back to the reminder screen as one summary text.
            run.waitFor(remind, "=周一 周三");
        }
        // Saving here sends the reminder along with the medicine and finishes the reminder screen.
        switchOnAndSave(remind);

        // Results are replayed innermost first, reminder into the add screen and then the add
        // screen into the list, in the order the screens finished.
        back(add, remind);
        back(list, add);
        run.waitFor(list, "二甲双胍片");
        return list;
    }

    /** The reminder screen's switch turned on, and 保存. */
    private void switchOnAndSave(MyMedicineAddSetRemindActivity remind) {
        run.pause();
        remind.findViewById(R.id.tv_switchalam).performClick();
        run.pause();
        remind.findViewById(R.id.reg_title_right_tx).performClick();
        // Waits up to 10 s for the save to finish the screen. If it never does, pumpUntil returns
        // false and the test fails.
        assertTrue(run.run.pumpUntil(remind::isFinishing, 10000));
    }

    @Test
    public void theReminderFiresANotificationThatOpensMyMedicinesOrADialog() {
        MyMedicineActivity list = addWithReminder();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.run.app.getSystemService(Context.ALARM_SERVICE));
        // The no-repeat reminder at 00:00 schedules exactly one alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The saved intent of the alarm's PendingIntent is sent directly as a broadcast, standing
        // in for the alarm going off.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();

        run.run.app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) run.run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The default remind style posts a notification rather than opening a dialog.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您该服用 二甲双胍片 啦，快点好起来喔!", shadowOf(shown).getContentText());
        assertNull("a reminder without repeat is switched off once it fired", alarms.peekNextScheduledAlarm());

        // Broadcasting the notification's content intent acts as a tap, and the receiver answers
        // by starting the medicine list.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        run.run.app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMedicineActivity.class.getName(),
                shadowOf(run.run.app).getNextStartedActivity().getComponent().getClassName());

        // Remind style 1 is stored in the shared preferences singleton, and it makes the same
        // fired intent open AlarmDialogActivity.
        SharePrefereceHelper.getInstance().setRemindStyle(1);
        run.run.app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        AlarmDialogActivity dialog = run.next(AlarmDialogActivity.class);
        run.waitFor(dialog, "二甲双胍片");
    }

    @Test
    public void aRepeatingReminderIsSetOnItsScreensAndSetsItsNextAlarmWhenItFires() {
        String sound = "content://media/internal/audio/media/7"; // the device's alarm sound
        // The reminder records the device's ALARM_ALERT sound when it is created, which is checked
        // further down.
        Settings.System.putString(run.run.app.getContentResolver(), Settings.System.ALARM_ALERT, sound);
        addWithReminder(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.run.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The start date lies a year back, yet the first trigger is still the next Monday or
        // Wednesday at 08:00 from now.
        assertEquals(nextMondayOrWednesdayAt8(), alarm.triggerAtTime);
        MedicineRemind due = shadowOf(alarm.operation).getSavedIntent()
                .<MedicineRemind>getParcelableArrayListExtra("medicineRemindList").get(0);
        assertEquals("1,3", due.getReminderRepeat()); // as the server answered: repeatTimes 5 = Monday 1 + Wednesday 4
        assertEquals(LocalDate.now().minusYears(1).toString(), due.getStartDate());
        assertEquals(sound, due.getReminderRingtoneUri());

        // fireAlarm sends the alarm's PendingIntent, so the app's own receiver handles it.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) run.run.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您该服用 二甲双胍片 啦，快点好起来喔!", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
        // Test time has not moved, so the next occurrence is recomputed to the same instant as the
        // first.
        assertEquals("the next alarm", nextMondayOrWednesdayAt8(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // in the dialog style the next alarm is set when the dialog's button closes it
        SharePrefereceHelper.getInstance().setRemindStyle(1);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        AlarmDialogActivity dialog = run.next(AlarmDialogActivity.class);
        // While the dialog is open no alarm is pending, and the next one is set only when the
        // dialog's button is clicked.
        assertNull(alarms.peekNextScheduledAlarm());
        dialog.findViewById(R.id.finish).performClick();
        assertEquals(nextMondayOrWednesdayAt8(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aTappedReminderOpensTheLauncherWhenTheAppIsNotRunningAndItLeadsToMyMedicines() {
        run.login();
        BasicActivity.setmCurrentActivity(null); // no screen of the app has been shown in this process
        // The broadcast goes to the receiver with the action a tapped reminder sends, while no app
        // screen is current.
        run.run.app.sendBroadcast(new Intent(run.run.app, MedicineRemindNotificationReceiver.class)
                .setAction("com.prirator.mm.medicial.remindnotify.gl"));
        shadowOf(Looper.getMainLooper()).idle();
        LoadingActivity launcher = run.next(LoadingActivity.class);
        // Waits up to 20 s for the launcher to start its next screen.
        assertTrue(run.run.pumpUntil(() -> shadowOf(run.run.app).peekNextStartedActivity() != null, 20000));
        assertTrue(launcher.isFinishing());
        // The started intents are taken in order, first the main tabs and then the medicine list.
        run.next(MainTabActivity.class);
        MyMedicineActivity list = run.next(MyMedicineActivity.class);
        run.waitFor(list, "阿司匹林肠溶片");
    }

    @Test
    public void deletingAMedicineRemovesItOnTheServerAndItsReminder() {
        MyMedicineActivity list = addWithReminder();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.run.app.getSystemService(Context.ALARM_SERVICE));
        // The list's private menu listener is read by reflection, so menu items can be triggered
        // without a swipe gesture.
        SwipeMenuListView.OnMenuItemClickListener menu =
                ReflectionHelpers.getField(list.findViewById(R.id.lv_my_medi), "mOnMenuItemClickListener");
        // the first row's reminder (阿司匹林肠溶片, 08:00) switched on too, from its row's 提醒
        run.pause();
        menu.onMenuItemClick(0, null, 0);
        MyMedicineAddSetRemindActivity remind = run.next(MyMedicineAddSetRemindActivity.class);
        switchOnAndSave(remind);
        back(list, remind);
        // Both medicines now have a reminder row in the local table.
        assertEquals(2, MedicineRemindDao.findAllByUserId(BookingRun.ID_NO).size());

        menu.onMenuItemClick(1, null, 1); // 删除 on the second row
        // The delete is confirmed on the server first, which then holds only the first drug.
        assertTrue(run.run.pumpUntil(() -> serverDrugs().size() == 1, 10000));
        // once the server has answered, the other medicine keeps its reminder and its alarm
        assertTrue(run.run.pumpUntil(() -> MedicineRemindDao.findAllByUserId(BookingRun.ID_NO).size() == 1, 10000));
        // The only alarm still scheduled belongs to the remaining drug.
        assertEquals("阿司匹林肠溶片", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
                .<MedicineRemind>getParcelableArrayListExtra("medicineRemindList").get(0).getMedicalName());
        // The deleted row finally drops out of the list on screen.
        assertTrue(run.run.pumpUntil(() -> BookingRun.find(BookingRun.root(list), "二甲双胍片") == null, 10000));
    }

    @Test
    public void theDrugChooserOffersTheDrugsOfMyPrescriptions() {
        MyMedicineActivity list = medicines();
        list.findViewById(R.id.title_descp_btn).performClick();
        MyMedicineAddActivity add = run.next(MyMedicineAddActivity.class);
        run.pause();
        add.findViewById(R.id.tv_who_turnto_1_2).performClick(); // 常用
        MyMedicineAddToChooseMedActivity choose = run.next(MyMedicineAddToChooseMedActivity.class);
        // The chooser lists drugs taken from the account's prescriptions, among them the one
        // already in the list.
        run.waitFor(choose, "阿司匹林肠溶片");
        run.click(choose, "苯磺酸氨氯地平片");
        back(add, choose);
        // The chosen drug is written into the add screen's drug field when the chooser's result is
        // replayed.
        assertEquals("苯磺酸氨氯地平片", ((EditText) add.findViewById(R.id.ed_drug_name)).getText().toString());
    }

    @Test
    public void aMedicineWithoutADoseIsNotSaved() {
        MyMedicineActivity list = medicines();
        list.findViewById(R.id.title_descp_btn).performClick();
        MyMedicineAddActivity add = run.next(MyMedicineAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_who_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.ed_drug_name)).setText("二甲双胍片");
        // Saving with no dose entered stops at a toast.
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请输入剂量", ShadowToast.getTextOfLatestToast());
        // The server still holds only the medicine it had to start with.
        assertEquals(1, serverDrugs().size());
    }
}
