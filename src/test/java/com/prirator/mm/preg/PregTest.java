/*
 * Robolectric tests of the obstetrics home and the screens reached from it: a doctor booking, the
 * age and sex checks on entry, login first when logged out, the mothers' class booking and the
 * delivery-room list. Every test but the entry checks logs the test user in through `PregRun`, and
 * each step waits on texts the server's answers put on screen. The `b.next` and `nextAfterServer`
 * helpers take each screen's start in turn, so the order of clicks is the order of screens.
 */
package com.prirator.mm.preg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MyPregnantClsActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mm.module.activity.OrderPregnantClsResultActivity;
import com.prirator.mm.module.activity.PregnantClsActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mm.module.activity.ldrp.LdrpDisplayActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh `PregRun`, and with it a fresh app and server.
 */
@RunWith(RobolectricTestRunner.class)
public class PregTest {

    private final PregRun p = new PregRun();
    private final BookingRun b = p.b;

    @After
    public void tearDown() {
        // Stops the run after every test.
        b.stop();
    }

    private ObstetricsActivity obstetrics() {
        return p.obstetrics();
    }

    /** home 产检 → the obstetrics home, with the department's place and doctors; 预约挂号 lists them and one is booked. */
    @Test
    public void aWomanOpensTheObstetricsHome() {
        // The place, the class entry and a doctor's name appear only after the home has loaded its
        // data.
        ObstetricsActivity obstetrics = obstetrics();
        b.waitFor(obstetrics, "门诊楼5楼");
        b.waitFor(obstetrics, "妈妈课堂");
        b.waitFor(obstetrics, "林晓燕");

        obstetrics.findViewById(R.id.yuyue_rl).performClick();
        // The doctor list opens only after the server has answered.
        DoctorSelectorActivity doctors = b.nextAfterServer(DoctorSelectorActivity.class);
        b.waitFor(doctors, "何静");
        b.click(doctors, "林晓燕");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.click(doctor, "=预约");
        RegOrReserveConfirmActivity reserve = b.next(RegOrReserveConfirmActivity.class);
        b.click(reserve, "=预约");
        // Booking with the doctor starts the booking's detail screen only after the server
        // answers, so that start is awaited.
        Intent done = b.startedAfterServer();
        assertEquals(MyGuaHaoDetailActivity.class.getName(), done.getComponent().getClassName());
        // The detail screen gets the new booking as a parcelable; its patient and doctor names are
        // checked.
        Reservation made = done.getParcelableExtra("reservation_diagnose_detail");
        assertEquals("李娜", made.getName());
        assertEquals("林晓燕", made.getExpertName());
    }

    /** a man, and a girl of 16, get the code's own messages instead. */
    @Test
    public void onlyAWomanOf18OrMoreOpensIt() {
        HomeActivity home = b.home();
        // Logs in the account `b.login` uses; obstetrics is refused for it, so no screen starts
        // and a dialog gives the reason.
        b.login();
        home.findViewById(R.id.home_menu_obstetrics_rl).performClick();
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(BookingRun.find(dialog.getWindow().getDecorView(), "该功能仅对女性用户开放") != null);

        // A second account, logged in the same way as `PregRun.loginLina`, which is refused with
        // the adults-only text.
        User girl = new User();
        girl.setIdNo("320106201005120028");
        girl.setName("王小雨");
        girl.setSessionId(b.run.server.issueSession(girl.getIdNo()));
        new ImpLoginEvent(b.run.app).login(girl);
        b.pause();
        home.findViewById(R.id.home_menu_obstetrics_rl).performClick();
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
        assertTrue(BookingRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该功能仅对成年人开放") != null);
    }

    /** without login 产检 asks for it first, and the login's result opens the obstetrics home. */
    @Test
    public void theObstetricsHomeOpensAfterLogin() {
        HomeActivity home = b.home();
        home.findViewById(R.id.home_menu_obstetrics_rl).performClick();
        // Logged out, the menu starts the phone login screen, and nothing else yet.
        Intent login = shadowOf(b.run.app).getNextStartedActivity();
        assertTrue(login.toString(), login.getComponent().getClassName().endsWith("LoginByPhoneActivity"));
        p.loginLina();
        // Logs in first, then returns result 999 from the login, which makes Home open the
        // obstetrics home.
        shadowOf(home).receiveResult(login, 999, null);
        b.waitFor(b.next(ObstetricsActivity.class), "妈妈课堂");
    }

    /** 妈妈课堂 → pick a course → confirm → the result; 我的约课 lists it. */
    @Test
    public void reserveAMothersClass() {
        ObstetricsActivity obstetrics = obstetrics();
        obstetrics.findViewById(R.id.mamakoutang_tv).performClick();
        PregnantClsActivity cls = b.next(PregnantClsActivity.class);
        b.waitFor(cls, "孕期营养与体重管理");
        // The course list shows a course with 2 places left and one that is full.
        b.waitFor(cls, "余号\n2");
        b.waitFor(cls, "约满");
        b.click(cls, "孕期营养与体重管理");
        b.click(cls, "立即预约");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's button sends the booking; the result screen is awaited after the
        // server answers.
        b.click(dialog.getWindow().getDecorView(), "确定");
        OrderPregnantClsResultActivity result = b.nextAfterServer(OrderPregnantClsResultActivity.class);
        b.waitFor(result, "孕期营养与体重管理");
        b.waitFor(result, "门诊楼5楼妇产科教室");

        b.pause();
        b.click(cls, "我的约课");
        MyPregnantClsActivity mine = b.next(MyPregnantClsActivity.class);
        b.waitFor(mine, "孕期营养与体重管理");
        // The full course was never booked, so "我的约课" holds only the reserved course.
        assertTrue(BookingRun.find(BookingRun.root(mine), "分娩前的准备") == null);
    }

    /** reserving with no course picked is refused by the app; a full course cannot be picked. */
    @Test
    public void reservingNeedsAPickedCourseWithPlacesLeft() {
        ObstetricsActivity obstetrics = obstetrics();
        obstetrics.findViewById(R.id.mamakoutang_tv).performClick();
        PregnantClsActivity cls = b.next(PregnantClsActivity.class);
        b.waitFor(cls, "分娩前的准备");
        // The course clicked is the full one; the click does not select it, so the button below
        // finds no course.
        b.click(cls, "分娩前的准备");
        b.click(cls, "立即预约");
        assertEquals("请先选择课程", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app starts it: the delivery-room screen lists the rooms from the server. */
    @Test
    public void theDeliveryRoomScreenListsTheRooms() {
        b.home();
        p.loginLina();
        // Opened by its own intent after login, since no screen in the app starts it.
        LdrpDisplayActivity ldrp = b.run.open(LdrpDisplayActivity.class, new Intent(b.run.app, LdrpDisplayActivity.class)).get();
        b.waitFor(ldrp, "温馨家庭产房");
        b.waitFor(ldrp, "880元/天");
        b.waitFor(ldrp, "标准LDR产房");
    }
}
