/*
 * Robolectric tests for a patient's registrations and the call queue, and for a doctor's booking
 * statistics. Most tests start from myRegistrations, which opens the launcher's main tabs,
 * switches to Me, logs in and follows 预约单 to MyGuaHaoActivity. The helpers list, dialog and rows
 * then read a page's list, the newest dialog and a list's data rows. Screens are driven by
 * clicking shown text, waiting for text, and pumping the looper until the server's answer shows as
 * a toast or a new row count. Server-side changes made earlier in a test, such as a cancellation,
 * a deletion, a called number or a saved statement, are read back by later steps of the same test.
 */
package com.prirator.mm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.entity.DoctorUserInfo;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.ConditionStatementActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineReservationOrDiagnoseActivity;
import com.prirator.mm.module.activity.MyPatientReservationActivity;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mm.module.activity.ReservationOrDiagnoseDetailActivity;
import com.prirator.mm.module.activity.MyRegisterDetailActivity;
import com.prirator.mm.module.activity.PatientResQuantityActivity;
import com.prirator.mm.module.activity.QueryLineUpActivity;
import com.prirator.mm.module.fragment.WaitForDocFragment;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My registrations (seed-MyReg.json: 11 past visits, one today, one reservation in two days), the queue. */
@RunWith(RobolectricTestRunner.class)
public class MyRegTest {

    /**
     * Each test gets a fresh instance, because JUnit 4 creates one per test method.
     */
    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        // Stops the run after every test, including failed ones.
        b.run.stop();
    }

    /** Me tab 预约单 → my registrations. */
    private MyGuaHaoActivity myRegistrations() {
        // startLauncher supplies the launcher intent, so the main tabs open as they do when the
        // app starts.
        MainTabActivity main = b.run.open(MainTabActivity.class, b.run.startLauncher()).get();
        Activity me = b.run.showTab(main, MainTabActivity.MEMBER_TAB);
        b.login();
        b.click(me, "=预约单");
        return b.next(MyGuaHaoActivity.class);
    }

    /**
     * Page 0 is the waiting list and page 1 the history. The page index is used as an index into
     * the support fragment manager's fragments, which assumes they were added in page order.
     */
    private static ListView list(Activity activity, int page) {
        Fragment f = activity instanceof MyGuaHaoActivity
                ? ((MyGuaHaoActivity) activity).getSupportFragmentManager().getFragments().get(page) : null;
        return (ListView) f.getView().findViewById(R.id.lv_my_register);
    }

    private static View dialog() {
        // Returns the newest Dialog's decor view, so buttons such as 确定 inside it can be clicked
        // by their text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Counts data rows only, because the adapter count includes header and footer views. For
     * example, 12 adapter items with one header and one footer give 10 rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** waiting and history (paged by 10), a registration's detail with its card QR, its condition statement. */
    @Test
    public void myRegistrationsDetailAndConditionStatement() {
        MyGuaHaoActivity regs = myRegistrations();
        // The waiting page shows the upcoming registration's patient and department.
        b.waitFor(regs, "王秀英");
        b.waitFor(regs, "消化内科");

        ((ViewPager) regs.findViewById(R.id.vp)).setCurrentItem(1);
        ListView history = list(regs, 1);
        // Although the seed has 11 past visits, the first history load stops at 10 rows, because
        // history is paged by 10.
        assertTrue(b.run.pumpUntil(() -> BookingRun.root(regs) != null && history.getAdapter() != null && rows(history) == 10, 10000));
        ((WaitForDocFragment) regs.getSupportFragmentManager().getFragments().get(1)).onFooterLoad(null);
        assertTrue(b.run.pumpUntil(() -> rows(history) == 11, 10000));

        ((ViewPager) regs.findViewById(R.id.vp)).setCurrentItem(0);
        // Back on page 0, clicking the patient's name opens the waiting registration's detail.
        b.click(regs, "王秀英");
        MyGuaHaoDetailActivity detail = b.next(MyGuaHaoDetailActivity.class);
        b.waitFor(detail, "9110000000001234");
        b.waitFor(detail, "771204");
        // The card QR image view must have a drawable once the detail has loaded.
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_QR)).getDrawable());

        detail.findViewById(R.id.tv_condition_statement).performClick();
        ConditionStatementActivity statement = b.next(ConditionStatementActivity.class);
        statement.findViewById(R.id.fl_confirm).performClick();
        // An empty statement is refused with a toast, and nothing is submitted.
        assertEquals("至少填一项内容", ShadowToast.getTextOfLatestToast());
        // Idles the main looper so the first toast is fully handled before the text is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) statement.findViewById(R.id.et_condition_statement)).setText("上腹痛三天");
        statement.findViewById(R.id.fl_confirm).performClick();
        assertTrue(b.run.pumpUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        detail.findViewById(R.id.tv_condition_statement).performClick();
        ConditionStatementActivity again = b.next(ConditionStatementActivity.class);
        // Reopening the statement must show the saved text, so it was stored by the server and
        // loaded back.
        assertTrue(b.run.pumpUntil(() -> "上腹痛三天".equals(
                ((EditText) again.findViewById(R.id.et_condition_statement)).getText().toString()), 10000));
    }

    /** cancel the reservation from the waiting list; it moves to the history; the older lists show the same, and the older detail survives the app being killed. */
    @Test
    public void cancelAReservationAndTheOlderLists() {
        MyGuaHaoActivity regs = myRegistrations();
        b.click(regs, "取消预约");
        // Cancelling takes a confirmation dialog, and only its 确定 sends the cancellation.
        b.click(dialog(), "=确定");
        assertTrue(b.run.pumpUntil(() -> "退约成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The waiting page goes from two rows to one. With the reservation gone, only today's
        // registration remains.
        assertTrue(b.run.pumpUntil(() -> BookingRun.root(regs) != null && rows(list(regs, 0)) == 1, 10000));

        // The older list activity is opened directly by intent and reads the same registrations
        // from the server.
        MineReservationOrDiagnoseActivity old = b.run.open(MineReservationOrDiagnoseActivity.class,
                new Intent(b.run.app, MineReservationOrDiagnoseActivity.class)).get();
        b.click(old, "心血管内科");
        ReservationOrDiagnoseDetailActivity oldDetail = b.next(ReservationOrDiagnoseDetailActivity.class);
        b.waitFor(oldDetail, "503117");
        // killed in the background, the detail comes back from its saved state
        Bundle state = new Bundle();
        // A second copy of the detail is driven through pause, saveInstanceState and stop, so the
        // Bundle holds what the system keeps when it kills the app in the background.
        b.run.open(ReservationOrDiagnoseDetailActivity.class, oldDetail.getIntent()).pause().saveInstanceState(state).stop();
        // setup(state) creates a new instance from the original intent plus the saved Bundle, and
        // the number must show again.
        b.waitFor(Robolectric.buildActivity(ReservationOrDiagnoseDetailActivity.class, oldDetail.getIntent()).setup(state).get(), "503117");
        // Nothing is asserted here; the test only requires that opening this screen does not
        // throw.
        b.run.open(MyPatientReservationActivity.class, new Intent(b.run.app, MyPatientReservationActivity.class));
        MyRegisterActivity older = b.run.open(MyRegisterActivity.class, new Intent(b.run.app, MyRegisterActivity.class)).get();
        b.waitFor(older, "王秀英");
    }

    /** After the hospital settings came back empty, the older list still cancels a reservation. */
    @Test
    public void theOlderListCancelsWithoutHospitalSettings() {
        myRegistrations();
        // This runs after myRegistrations, so login and the first loads are done before the
        // settings rows disappear.
        new HosParam().deleteAll(); // what an empty settings reply leaves
        MineReservationOrDiagnoseActivity old = b.run.open(MineReservationOrDiagnoseActivity.class,
                new Intent(b.run.app, MineReservationOrDiagnoseActivity.class)).get();
        b.click(old, "=退约");
        b.click(dialog(), "=确定");
        assertTrue(b.run.pumpUntil(() -> "退约成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A waiting registration cannot be deleted; a history one can, from its detail, and is then gone. */
    @Test
    public void deleteOnlyHistoryRecords() {
        MyGuaHaoActivity regs = myRegistrations();
        b.click(regs, "王秀英");
        MyGuaHaoDetailActivity waiting = b.next(MyGuaHaoDetailActivity.class);
        b.waitFor(waiting, "771204");
        // Deleting takes two dialogs: the menu opened from iv_news, then a confirmation.
        waiting.findViewById(R.id.iv_news).performClick();
        b.click(dialog(), "=删除");
        b.click(dialog(), "=确定");
        // A record still on the waiting page is refused with 待就诊的记录不能删除.
        assertTrue(b.run.pumpUntil(() -> "待就诊的记录不能删除".equals(ShadowToast.getTextOfLatestToast()), 10000));

        ((ViewPager) regs.findViewById(R.id.vp)).setCurrentItem(1);
        // On the history page, the record is picked by its number.
        b.click(regs, "483920");
        MyGuaHaoDetailActivity detail = b.next(MyGuaHaoDetailActivity.class);
        detail.findViewById(R.id.iv_news).performClick();
        b.click(dialog(), "=删除");
        b.click(dialog(), "=确定");
        assertTrue(b.run.pumpUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A successful delete also finishes the detail screen.
        assertTrue(detail.isFinishing());

        // This detail is opened only by flow id, so it must load from the server; for H000001 the
        // outcome is the 信息可能已被删除 toast.
        Intent again = new Intent(b.run.app, MyGuaHaoDetailActivity.class).putExtra("flow", "H000001");
        b.run.open(MyGuaHaoDetailActivity.class, again);
        assertTrue(b.run.pumpUntil(() -> "信息可能已被删除".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** The map to the department, from my registrations and from the older detail (the IpsMap stand-in names the map and the department). */
    @Test
    public void mapToTheDepartment() {
        // Bluetooth and coarse location are granted up front, before the map entry is clicked.
        org.robolectric.Shadows.shadowOf(b.run.app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyGuaHaoActivity regs = myRegistrations();
        b.click(regs, "=去医院");
        // The toast names the hospital code 23101 and the department id 3080003 handed to the
        // indoor map.
        assertEquals("室内地图: 23101 → 3080003", ShadowToast.getTextOfLatestToast());

        MyRegisterActivity older = b.run.open(MyRegisterActivity.class, new Intent(b.run.app, MyRegisterActivity.class)).get();
        b.click(older, "王秀英");
        MyRegisterDetailActivity detail = b.next(MyRegisterDetailActivity.class);
        detail.findViewById(R.id.gps_to_deartment).performClick();
        // The older detail hands the same hospital code with department id 3080004.
        assertEquals("室内地图: 23101 → 3080004", ShadowToast.getTextOfLatestToast());
    }

    /** Home 排队叫号 → today's registration in the queue, refreshed every 15 s while it shows. */
    @Test
    public void queueShowsAndRefreshes() {
        HomeActivity home = b.home();
        b.login();
        b.click(home, "排队叫号");
        QueryLineUpActivity queue = b.next(QueryLineUpActivity.class);
        b.waitFor(queue, "门诊楼3楼东区 心血管内科");
        // The queue first shows the count 3人.
        b.waitFor(queue, "3人");
        b.run.server.callNext("H000012");
        b.run.server.callNext("H000012");
        // Two callNext calls for H000012 take 3人 down to 1人. The 25000 ms budget is longer than
        // the 15 s refresh interval, so the new count has to arrive through that refresh.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(queue), "1人") != null, 25000));
    }

    /** the Me tab of a doctor (王建国, 1001) → booking statistics: today's count by channel, the 12-month chart. */
    @Test
    public void doctorsBookingStatistics() {
        MainTabActivity main = b.run.open(MainTabActivity.class, b.run.startLauncher()).get();
        b.run.showTab(main, MainTabActivity.MEMBER_TAB);
        // Builds a doctor user by hand: roleType 1, a DoctorUserInfo with hospital 23101,
        // department 3080003 and expert 1001, and a session the server issued for this ID number.
        User doctor = new User();
        doctor.setIdNo("320102196805121234");
        doctor.setName("王建国");
        doctor.setRoleType("1");
        doctor.setSessionId(b.run.server.issueSession(doctor.getIdNo()));
        DoctorUserInfo info = new DoctorUserInfo();
        info.setHospitalCode("23101");
        info.setDepartmentId("3080003");
        info.setExpertId("1001");
        doctor.setDoctorUserInfo(info);
        new ImpLoginEvent(b.run.app).login(doctor);
        // The login does not go through the Me screen, so the tab host's activities are paused and
        // resumed to make the Me tab show the doctor.
        main.getLocalActivityManager().dispatchPause(false);
        main.getLocalActivityManager().dispatchResume();
        Activity me = main.getLocalActivityManager().getActivity(MainTabActivity.MEMBER_TAB);
        b.waitFor(me, "王建国");
        me.findViewById(R.id.rl_my_patient_quantity).performClick();
        PatientResQuantityActivity stats = b.next(PatientResQuantityActivity.class);
        b.waitFor(stats, "年度每月病患预约量");
        // Today's total and the hospital-channel count are both 1.
        assertEquals("1", ((TextView) stats.findViewById(R.id.patient_res_total_num_tx)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.patient_res_hos_num_tx)).getText().toString());

        // Expert id 9999 has no booking data, so the screen shows its empty text.
        PatientResQuantityActivity unknown = b.run.open(PatientResQuantityActivity.class, new Intent(b.run.app, PatientResQuantityActivity.class)
                .putExtra("HOSPITAL_CODE", "23101").putExtra("INTENT_EXP_ID", "9999")).get();
        b.waitFor(unknown, "没有内容哦！");
    }
}
