/*
 * Opens the local reminder screens directly by their intents under Robolectric. One test adds a
 * reminder with its time and days, saves it to MedicineRemindDao, reopens it in view mode and
 * deletes it there. The repeat screen on its own is checked through repeat, which starts it with a
 * day list, clicks rows and returns the result intent with its text and codes. back replays a
 * finished child's result into its parent.
 */
package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.module.activity.MedicineRemindDetailActivity;
import com.prirator.mm.module.activity.MedicineRemindRepeatActivity;
import com.prirator.mm.module.activity.TimePickerActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The local reminder screens (nothing in the app starts them; opened by their intents). */
@RunWith(RobolectricTestRunner.class)
public class RemindRepeatTest {

    /**
     * A new run is built for each test, and tearDown stops it.
     */
    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the screen with these days (1 Monday … 7 Sunday), taps the given rows and goes back. */
    private Intent repeat(String days, int... rows) {
        // The days go in as a comma list in the screen's own order, with 1 for Monday through 7
        // for Sunday.
        Intent in = new Intent(run.run.app, MedicineRemindRepeatActivity.class).putExtra("FLAG_MEDICINE_REMIND_REPEAT", days);
        MedicineRemindRepeatActivity screen = run.run.open(MedicineRemindRepeatActivity.class, in).get();
        // Each listed row id is clicked once, which switches that day on or off.
        for (int row : rows) {
            run.pause();
            screen.findViewById(row).performClick();
        }
        run.pause();
        screen.findViewById(R.id.img_title_back).performClick();
        // The screen always returns result code 222 when it is closed with back.
        assertEquals(222, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void aLocalReminderIsAddedWithItsTimeAndDaysThenViewedEditedAndDeleted() {
        run.login();
        Uri sound = Uri.parse("content://media/internal/audio/media/7"); // the device's alarm sound
        Settings.System.putString(run.run.app.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        // Gives the media player shadow a 3000 ms entry for the alarm sound, so the screen can
        // load that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.run.app, sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Type 1 opens the detail screen to add a new reminder.
        Intent in = new Intent(run.run.app, MedicineRemindDetailActivity.class).putExtra("FLAG_MEDICINE_REMIND_DETIAL_TYPE", 1);
        MedicineRemindDetailActivity add = run.run.open(MedicineRemindDetailActivity.class, in).get();
        // Saving with no drug name stops at a toast.
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请输入药品名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_medicine_name)).setText("维生素C");
        ((EditText) add.findViewById(R.id.et_usage)).setText("每次1片");

        run.pause();
        add.findViewById(R.id.rl_remind_time).performClick();
        TimePickerActivity picker = run.next(TimePickerActivity.class);
        run.pause();
        picker.findViewById(R.id.reg_title_right_tx).performClick(); // 新增
        // Reuses the wheel drag, moving 8 rows from the new 00:00 row to 08:00.
        MedicineTest.drag(picker, R.id.pv_hour, 8);
        run.pause();
        picker.findViewById(R.id.img_title_back).performClick();
        back(add, picker);
        run.waitFor(add, "=08:00");

        run.pause();
        add.findViewById(R.id.rl_repeat).performClick();
        MedicineRemindRepeatActivity days = run.next(MedicineRemindRepeatActivity.class);
        run.pause();
        // A new reminder starts with every day chosen, so clicking Saturday and Sunday clears them
        // and leaves the weekdays.
        days.findViewById(R.id.rl_sat).performClick();
        run.pause();
        days.findViewById(R.id.rl_sun).performClick();
        run.pause();
        days.findViewById(R.id.img_title_back).performClick();
        back(add, days);
        run.waitFor(add, "=工作日");

        run.pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        // The reminder is saved to the local table and the screen finishes at once, with no server
        // round trip to wait for.
        assertTrue(add.isFinishing());
        List<MedicineRemind> saved = MedicineRemindDao.findAllByUserId(BookingRun.ID_NO);
        assertEquals(1, saved.size());
        // The repeat codes keep a trailing comma after the last day.
        assertEquals("维生素C 每次1片 08:00 1,2,3,4,5,", saved.get(0).getMedicineName() + " " + saved.get(0).getUsage() + " "
                + saved.get(0).getFirstReminderTime() + " " + saved.get(0).getReminderRepeat());

        in = new Intent(run.run.app, MedicineRemindDetailActivity.class).putExtra("MedicineRemind", saved.get(0));
        // Passing the saved row instead of the type opens the screen in view mode.
        MedicineRemindDetailActivity view = run.run.open(MedicineRemindDetailActivity.class, in).get();
        run.waitFor(view, "查看提醒");
        run.waitFor(view, "=工作日");
        // In view mode the fields are disabled until 编辑 is clicked.
        assertTrue(!view.findViewById(R.id.et_medicine_name).isEnabled());
        view.findViewById(R.id.reg_title_right_tx).performClick(); // 编辑
        run.waitFor(view, "编辑提醒");
        run.pause();
        view.findViewById(R.id.btn_delete_reminder).performClick();
        // Deleting asks for confirmation in a dialog, and clicking 确定 removes the row and closes
        // the screen.
        run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=确定");
        assertTrue(view.isFinishing());
        assertEquals(0, MedicineRemindDao.findAllByUserId(BookingRun.ID_NO).size());
    }

    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenDaysGoBackAsTextAndCodes() {
        // Clicking Friday on top of Monday to Thursday makes the five weekdays, named 工作日 and
        // coded 1,2,3,4,5,.
        Intent monToFri = repeat("1,2,3,4", R.id.rl_fri);
        assertEquals("工作日", monToFri.getStringExtra("repeat"));
        assertEquals("1,2,3,4,5,", monToFri.getStringExtra("repeatCode"));

        // With no clicks the days come back in the order given, Sunday first.
        Intent sunToThu = repeat("7,1,2,3,4");
        assertEquals("周日 周一 周二 周三 周四", sunToThu.getStringExtra("repeat"));
        assertEquals("7,1,2,3,4,", sunToThu.getStringExtra("repeatCode"));

        // Adding Sunday to Monday through Saturday makes all seven days, named 每天.
        assertEquals("每天", repeat("1,2,3,4,5,6", R.id.rl_sun).getStringExtra("repeat"));
        // Clicking the only chosen day switches it off, and the text comes back empty.
        assertEquals("", repeat("1", R.id.rl_mon).getStringExtra("repeat"));
    }

    /** A device with no alarm sound set still opens a new reminder, with every day chosen. */
    @Test
    public void aNewReminderOpensWithoutAnAlarmSound() {
        run.login();
        Intent in = new Intent(run.run.app, MedicineRemindDetailActivity.class).putExtra("FLAG_MEDICINE_REMIND_DETIAL_TYPE", 1);
        // No ALARM_ALERT is set here, and the new reminder still opens with every day chosen.
        run.waitFor(run.run.open(MedicineRemindDetailActivity.class, in).get(), "=每天");
    }
}
