/*
 * Drives the pregnancy-management screens through PregRun and its BookingRun: open obstetrics,
 * enter 孕期管理, pick a last-period date, then open checks and the personal page. Week counts and
 * dates are derived from LocalDate.now(), so they hold on any day the tests run. Results from the
 * detail screen are handed back by hand with receiveResult, because the test opens each screen
 * itself from the intent the app started.
 */
package com.prirator.mm.preg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.GestationDetailActivity;
import com.prirator.mm.module.activity.GestationInfoActivity;
import com.prirator.mm.module.activity.GestationMgtActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class GestationTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own PregRun; b is that
     * run's BookingRun and gives the waits and clicks.
     */
    private final PregRun p = new PregRun();
    private final BookingRun b = p.b;

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Opens 孕期管理 from obstetrics and returns once the first check row shows, which is when the
     * last-period date picker is expected.
     */
    private GestationMgtActivity management() {
        ObstetricsActivity obstetrics = p.obstetrics();
        obstetrics.findViewById(R.id.yunqiguanli_tv).performClick();
        GestationMgtActivity mgt = b.next(GestationMgtActivity.class);
        b.waitFor(mgt, "第1次产检");
        return mgt;
    }

    /** 孕期管理 asks the last period day (70 days ago), then a check is marked done on its page. */
    @Test
    public void setTheLastPeriodAndMarkACheckDone() {
        GestationMgtActivity mgt = management();
        // 70 days ago is 10 whole weeks: 70 / 7 = 10 weeks, remainder 0 days.
        p.pickDate(LocalDate.now().minusDays(70));
        b.waitFor(mgt, "孕10周0天");
        b.waitFor(mgt, "设置检查日");

        b.click(mgt, "第1次产检");
        // Peeked so b.next still opens the detail; the intent is kept for receiveResult below.
        Intent toDetail = shadowOf(b.run.app).peekNextStartedActivity();
        GestationDetailActivity detail = b.next(GestationDetailActivity.class);
        b.waitFor(detail, "血常规");
        detail.findViewById(R.id.gestation_detail_check_status_rl).performClick();
        // The status choice is the newest dialog, and its 已检查 row is chosen by exact text.
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=已检查");
        detail.findViewById(R.id.gestation_detail_check_day_rl).performClick();
        p.pickDate(LocalDate.now().minusDays(3));
        // Saving with both state and day set finishes the detail.
        detail.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(b.run.pumpUntil(detail::isFinishing, 10000));

        // Hands the detail's result back to the management screen, whose checked list must then
        // show the first check.
        shadowOf(mgt).receiveResult(toDetail, 777, null);
        View checked = mgt.findViewById(R.id.checked_lv);
        b.waitFor(checked, "第1次产检");
    }

    /** the personal page shows the record; a changed address is saved; a check needs state and day. */
    @Test
    public void thePersonalPageSavesAndACheckNeedsStateAndDay() {
        GestationMgtActivity mgt = management();
        // 14 days ago is 2 weeks 0 days.
        p.pickDate(LocalDate.now().minusDays(14));
        b.waitFor(mgt, "孕2周0天");

        mgt.findViewById(R.id.gestation_mgt_info_rl).performClick();
        GestationInfoActivity info = b.next(GestationInfoActivity.class);
        b.waitFor(info, LocalDate.now().minusDays(14).toString());
        // The due date shown is the last period plus 280 days.
        b.waitFor(info, LocalDate.now().minusDays(14).plusDays(280).toString());
        info.findViewById(R.id.gestation_info_adr_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ReflectionHelpers.getField(dialog, "editText")).setText("南京市鼓楼区中山路1号");
        b.click(dialog.getWindow().getDecorView(), "=确定");
        info.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(b.run.pumpUntil(info::isFinishing, 10000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Lets a second pass before the next click on the management screen, so it is not dropped
        // as a double click.
        b.pause();
        b.click(mgt, "第2次产检");
        GestationDetailActivity detail = b.next(GestationDetailActivity.class);
        b.waitFor(detail, "唐氏筛查");
        // Saving a check without a state and a day shows the toast and does not save it.
        detail.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请先设置检查状态和检查日期", ShadowToast.getTextOfLatestToast());
    }
}
