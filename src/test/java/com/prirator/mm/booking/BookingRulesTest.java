/*
 * Robolectric tests of booking rules as the screens show them: duplicate and full slots,
 * registering without a hospital card, search input and history, the date picker's month change,
 * the result screen and a session the server rejects. Each test drives screens through a
 * BookingRun, where a click starts an intent and next opens the matching activity, so calls must
 * follow the order of the screens. The doctor helper is the shared path from home through
 * departments and doctors to a doctor's page. tearDown calls stop after every test, so clicks are
 * re-enabled and the server stopped even when a test fails.
 */
package com.prirator.mm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HistoryKeyDao;
import com.prirator.mm.entity.historykey.HistoryKey;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.activity.DateChooseActivity;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.prirator.mm.module.activity.SearchActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * Walks from the home booking entry to a department and then to a doctor; dep and name are
     * matched as parts of the shown text, so the first view containing them is clicked.
     */
    private DoctorDetailActivity doctor(String dep, String name) {
        b.home().findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = b.next(DepartmentSelectorActivity.class);
        b.click(deps.findViewById(R.id.recyclerView_main), dep);
        // The doctor list starts only once the server has answered the department click, hence
        // nextAfterServer.
        b.click(b.nextAfterServer(DoctorSelectorActivity.class), name);
        return b.next(DoctorDetailActivity.class);
    }

    /** The server refuses a second reservation of one slot for one patient; a full slot cannot be picked. */
    @Test
    public void aSlotIsReservedOncePerPatientAndAFullSlotIsClosed() {
        b.login();
        DoctorDetailActivity doctor = doctor("心血管内科", "王建国");
        b.waitFor(doctor, "约满");
        // A null next intent proves that clicking the full slot opened no confirm screen.
        b.click(doctor, "约满");
        assertNull(shadowOf(b.run.app).getNextStartedActivity());

        // The first pass waits for the server to start the result screen and takes that intent off
        // the queue, so the second pass's next finds its confirm screen and not the earlier
        // result.
        for (int i = 0; i < 2; i++) {
            b.click(doctor, "=预约");
            b.click(b.next(RegOrReserveConfirmActivity.class), "=预约");
            if (i == 0) {
                b.startedAfterServer();
            }
        }
        // The repeated reservation ends in a dialog rather than a screen; the latest showing
        // dialog must hold the duplicate text, then the same dialog must show the failure text.
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && BookingRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请勿重复预约") != null, 5000));
        b.waitFor(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预约失败");
    }

    /** A harmless mistake: registering for a patient without a hospital card asks for the cards again instead of paying. */
    @Test
    public void registeringWithoutACardDoesNotReachPayment() {
        b.login();
        DoctorDetailActivity doctor = doctor("儿科", "周敏");
        b.click(doctor, "挂号（余");
        // The confirm screen first loads the logged-in patient's name, then toasts that no card
        // record exists.
        RegOrReserveConfirmActivity reg = b.next(RegOrReserveConfirmActivity.class);
        b.waitFor(reg, "=张伟");
        assertTrue(b.run.pumpUntil(() -> "暂未查到就诊卡记录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Resetting the toast shadow means the next wait can pass only on a toast raised by the
        // payment click.
        ShadowToast.reset();
        b.click(reg, "确认支付");
        assertTrue(b.run.pumpUntil(() -> "暂未查到就诊卡记录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The latest dialog must not be the pay-way dialog, so payment was never reached.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChoicePayWayDialog);
    }

    /** A search text of neither Chinese nor letters finds nothing and says so. */
    @Test
    public void aSearchOfSymbolsFindsNothing() {
        b.home().findViewById(R.id.serarch_tv).performClick();
        SearchActivity search = b.next(SearchActivity.class);
        // typeSearch retypes until the search button shows, because the field reacts only once the
        // departments have loaded.
        b.typeSearch(search, "@#");
        search.findViewById(R.id.tv_search_doc).performClick();
        // The toast is read straight after the click with no pumping, so it must be raised during
        // the click itself.
        assertEquals("抱歉，未搜索到相关结果！", ShadowToast.getTextOfLatestToast());
    }

    /** The search history keeps the eight latest keys: a ninth drops the oldest only. */
    @Test
    public void theSearchHistoryKeepsTheEightLatestKeys() {
        // Eight keys, key1 to key8, are stored straight through the DAO in that order, each
        // stamped with the current time.
        for (int i = 1; i <= 8; i++) {
            HistoryKey key = new HistoryKey();
            key.setHistoryKey("key" + i);
            key.setUserId("");
            key.setTimestamp(new Date());
            HistoryKeyDao.inserHistoryKey(key);
        }
        b.home().findViewById(R.id.serarch_tv).performClick();
        SearchActivity search = b.next(SearchActivity.class);
        b.typeSearch(search, "周敏");
        search.findViewById(R.id.tv_search_doc).performClick();
        List<String> keys = new ArrayList<>();
        for (HistoryKey key : HistoryKeyDao.findHistoryKeyByUserId()) {
            keys.add(key.getHistoryKey());
        }
        // After the search adds its key the list still holds 8: the new key is in, key2 survives
        // and key1 is gone.
        assertEquals(8, keys.size());
        assertTrue(keys.contains("周敏") && keys.contains("key2") && !keys.contains("key1"));
    }

    /** Picking a month without the kept day (31 March → April) returns 1 April, not 31 April. */
    @Test
    public void aDayMissingFromTheNewMonthBecomesItsFirstDay() {
        // The kept date is 31 March 2026 in the screen's text format of date, weekday and
        // half-day.
        Intent intent = new Intent(b.run.app, DateChooseActivity.class).putExtra("INTENT_DATE", "2026-03-31 星期二 下午");
        DateChooseActivity choose = b.run.open(DateChooseActivity.class, intent).get();
        // Layout gives the picker a height, which the drag distance is derived from.
        BookingRun.root(choose);
        PickerView month = choose.findViewById(R.id.pv_month);
        // A drag of minus a fifth of the picker's height moves the month forward to April, as the
        // result shows.
        drag(month, -0.2f * month.getHeight());
        // Back returns the chosen date as the screen's result: 31 April does not exist, so the day
        // becomes 1, with the weekday of 1 April and the kept half-day.
        choose.findViewById(R.id.img_title_back).performClick();
        assertEquals("2026-04-01 星期三 下午", shadowOf(choose).getResultIntent().getStringExtra("INTENT_DATE"));
    }

    /**
     * Sends one gesture: down at the view's vertical middle, a move by dy after 50 ms and an up
     * there after 100 ms; x stays 10, so only the vertical position changes.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** The result screen (started by an intent only): a reservation's success, a registration's failure and its link to the registrations. */
    @Test
    public void theResultScreensShowSuccessAndFailure() {
        // The screen is opened straight from an intent; the constants select a successful
        // reservation, which offers the link to the reservation records.
        Intent ok = new Intent(b.run.app, RegOrReserveResultActivity.class)
                .putExtra("resultType", ComConstant.ResultType.SUCCESS).putExtra("confrimType", ComConstant.ConfirmType.RESERVE);
        RegOrReserveResultActivity success = b.run.open(RegOrReserveResultActivity.class, ok).get();
        b.waitFor(success, "查看预约记录");

        b.home(); // the app started, so it knows where its services are
        b.login();
        Intent failed = new Intent(b.run.app, RegOrReserveResultActivity.class)
                .putExtra("resultType", ComConstant.ResultType.FAILED).putExtra("confrimType", ComConstant.ConfirmType.REG)
                .putExtra("RESULT_FAILED", "号源已约满");
        RegOrReserveResultActivity failure = b.run.open(RegOrReserveResultActivity.class, failed).get();
        b.waitFor(failure, "号源已约满");
        b.click(failure, "查看挂号记录");
        b.waitFor(b.next(MyGuaHaoActivity.class), "王秀英"); // the registrations load, for the default hospital
    }

    /** A session the server does not know (9004) logs the user out and asks to log in again. */
    @Test
    public void aStaleSessionLogsOutOnFollow() {
        // The first login gives the server a known session, so the doctor page loads fully before
        // the session is replaced.
        b.login();
        DoctorDetailActivity doctor = doctor("心血管内科", "王建国");
        b.waitFor(doctor, "冠心病介入治疗");
        // The replacement session was never issued, so the follow button's server call answers
        // with 9004.
        b.login("stale-session");
        doctor.findViewById(R.id.title_descp_btn).performClick();
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && BookingRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b.run.app.getString(R.string.login_status_tips)) != null, 5000));
        // A new ImpLoginEvent reports no login, so the 9004 answer ended the session and did not
        // only show the dialog.
        assertFalse(new ImpLoginEvent(b.run.app).isLogin());
    }
}
