package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.MedicineRemindRepeatActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local reminder's repeat screen (nothing in the app starts it; opened by its intent). */
@RunWith(RobolectricTestRunner.class)
public class RemindRepeatTest {

    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the screen with these days (1 Monday … 7 Sunday), taps the given rows and goes back. */
    private Intent repeat(String days, int... rows) {
        Intent in = new Intent(run.run.app, MedicineRemindRepeatActivity.class).putExtra("FLAG_MEDICINE_REMIND_REPEAT", days);
        MedicineRemindRepeatActivity screen = run.run.open(MedicineRemindRepeatActivity.class, in).get();
        for (int row : rows) {
            run.pause();
            screen.findViewById(row).performClick();
        }
        run.pause();
        screen.findViewById(R.id.img_title_back).performClick();
        assertEquals(222, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void theChosenDaysGoBackAsTextAndCodes() {
        Intent monToFri = repeat("1,2,3,4", R.id.rl_fri);
        assertEquals("工作日", monToFri.getStringExtra("repeat"));
        assertEquals("1,2,3,4,5,", monToFri.getStringExtra("repeatCode"));

        Intent sunToThu = repeat("7,1,2,3,4");
        assertEquals("周日 周一 周二 周三 周四", sunToThu.getStringExtra("repeat"));
        assertEquals("7,1,2,3,4,", sunToThu.getStringExtra("repeatCode"));

        assertEquals("每天", repeat("1,2,3,4,5,6", R.id.rl_sun).getStringExtra("repeat"));
        assertEquals("", repeat("1", R.id.rl_mon).getStringExtra("repeat"));
    }
}
