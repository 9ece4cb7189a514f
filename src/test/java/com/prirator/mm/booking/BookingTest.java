/*
 * Robolectric tests that walk the booking screens end to end through one BookingRun per test. The
 * screens covered are department and doctor selection, a doctor's page, registering and reserving,
 * today's experts, search, followed doctors and the booking notices. Each test opens a screen,
 * clicks by visible text or view id, and waits on BookingRun. Follow-up screens come from b.next
 * or b.nextAfterServer, and results are checked by polling with b.run.pumpUntil. Tests that need a
 * user call b.login() before opening the screens that read it. State lives only in the BookingRun
 * field, which the @After hook stops.
 */
package com.prirator.mm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.activity.CheckReservationTipsActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.FocusActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.SearchActivity;
import com.prirator.mm.module.activity.SeeDocTipsActivity;
import com.prirator.mm.module.activity.TodayExportActivity;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import io.rong.imlib.RongIMClient;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.DetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.GeneralSelectorActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets a fresh
     * BookingRun, and tearDown stops exactly that one.
     */
    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /** The seed's general-clinic numbers left today in 消化内科 (one slot every day). */
    private static String remainToday() {
        // Picks the count by the day of the week: getValue() runs from 1 on Monday to 7 on Sunday,
        // so subtracting 1 indexes the seven entries. Monday gives index 0 and "40"; Sunday gives
        // index 6 and "12".
        return new String[] {"40", "33", "51", "28", "45", "20", "12"}[java.time.LocalDate.now().getDayOfWeek().getValue() - 1];
    }

    /** home 挂号 → departments, searched → a department's doctors → its general clinic and its page. */
    @Test
    public void pickADepartmentAndSeeItsDoctorsSchedulesAndPage() {
        HomeActivity home = b.home();
        home.findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = b.next(DepartmentSelectorActivity.class);
        b.waitFor(deps, "心血管内科");
        ((EditText) deps.findViewById(R.id.filter_edit)).setText("消化");
        // Typing the filter alone proves nothing, so this polls until an entry that does not match
        // the filter has left the view tree. That shows the filtered list is really on screen
        // before the click below.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(deps), "心血管内科") == null, 5000));
        b.click(deps, "消化内科");

        DoctorSelectorActivity doctors = b.nextAfterServer(DoctorSelectorActivity.class);
        b.waitFor(doctors, "刘洋");
        b.waitFor(doctors, "擅长：胃肠镜检查、慢性胃炎");
        b.click(doctors, "普通门诊");
        GeneralSelectorActivity general = b.next(GeneralSelectorActivity.class);
        b.waitFor(general, "今日上午");
        // The expected button text carries today's remaining count, so the "40" in the template is
        // swapped for the weekday's value from remainToday().
        b.waitFor(general, "挂号（余40）".replace("40", remainToday()));

        // The doctor list activity is still alive under the general clinic screen, so its title
        // button can still be clicked to open the department's page.
        doctors.findViewById(R.id.title_descp_btn).performClick();
        DetailActivity page = b.next(DetailActivity.class);
        b.waitFor(page, "胃炎、消化性溃疡");
    }

    /** Home 挂号 → the department dep → its doctors. */
    private DoctorSelectorActivity doctorsOf(String dep) {
        b.home().findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = b.next(DepartmentSelectorActivity.class);
        // Passes the department RecyclerView rather than the activity, so only rows of that list
        // can match the department name.
        b.click(deps.findViewById(R.id.recyclerView_main), dep);
        return b.nextAfterServer(DoctorSelectorActivity.class);
    }

    /** a doctor's page: schedule, profile, follow, praise. */
    @Test
    public void aDoctorsPageShowsScheduleAndProfileAndTakesFollowAndPraise() {
        b.login();
        DoctorSelectorActivity doctors = doctorsOf("儿科");
        b.click(doctors, "周敏");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "今日上午");
        b.waitFor(doctor, "预约");
        assertEquals("周敏", ((TextView) doctor.findViewById(R.id.doc_detail_docname)).getText().toString());
        ((ViewPager) doctor.findViewById(R.id.doc_detail_viewpager)).setCurrentItem(0);
        b.waitFor(doctor, "从事儿科临床十余年。");
        b.waitFor(doctor, "小儿呼吸道感染、哮喘");
        // the doctor has a chat account: the consult tab shows consulting as open
        assertTrue(b.run.pumpUntil(() -> doctor.findViewById(R.id.picture_func_enable_icon).getVisibility() == View.VISIBLE, 5000));

        ImageView follow = doctor.findViewById(R.id.title_descp_btn);
        follow.performClick();
        // Following is seen only through the title icon: the poll waits until its drawable was
        // created from the favorite resource.
        assertTrue(b.run.pumpUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.favorite, 5000));
        doctor.findViewById(R.id.effect_rl).performClick();
        TextView effect = doctor.findViewById(R.id.effect_num);
        // Praise goes through the server, so the count is polled until it reads "1". The row is
        // then disabled, which keeps the same user from praising a second time.
        assertTrue(b.run.pumpUntil(() -> "1".equals(effect.getText().toString()), 5000));
        assertFalse(doctor.findViewById(R.id.effect_rl).isEnabled());
    }

    /** register today for a patient with a card (stops unpaid at the pay-way dialog); reserve a later slot for another. */
    @Test
    public void registerForTodayAndReserveALaterSlot() {
        b.login();
        b.click(doctorsOf("儿科"), "周敏");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.click(doctor, "挂号（余");
        RegOrReserveConfirmActivity reg = b.next(RegOrReserveConfirmActivity.class);
        // the logged-in user has no card at this hospital: pick the patient who has one
        assertTrue(b.run.pumpUntil(() -> "暂未查到就诊卡记录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        b.click(reg, "=张伟");
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog, 5000));
        // The patient picker is a ListBouttonDialog, so the click searches its window's decor
        // view, not the activity.
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "王秀英");
        EditText card = reg.findViewById(R.id.frag_confirm_patient_card_tx);
        // Choosing a patient fills the card field asynchronously; the poll waits until it holds
        // that patient's card number.
        assertTrue(b.run.pumpUntil(() -> "9110000000001234".equals(card.getText().toString()), 5000));
        b.click(reg, "确认支付");
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayWayDialog, 5000));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay-way dialog shows the fee before any payment starts. Cancelling it must dismiss
        // it, so the flow stops unpaid.
        b.waitFor(pay.getWindow().getDecorView(), "10.0");
        b.click(pay.getWindow().getDecorView(), "取消");
        assertFalse(pay.isShowing());

        // The doctor page is still open under the confirm screen, so the reservation starts from
        // it without going back through the lists.
        b.click(doctor, "=预约");
        RegOrReserveConfirmActivity res = b.next(RegOrReserveConfirmActivity.class);
        b.click(res, "=张伟");
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog, 5000));
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张小宇");
        b.click(res, "=预约");
        // Confirming the reservation starts the detail screen. The started Intent is read
        // directly, and the Reservation parcel it carries is checked field by field.
        Intent done = b.startedAfterServer();
        assertEquals(MyGuaHaoDetailActivity.class.getName(), done.getComponent().getClassName());
        Reservation made = done.getParcelableExtra("reservation_diagnose_detail");
        assertEquals("张小宇", made.getName());
        assertEquals("周敏", made.getExpertName());
        // Only the length of the verify code is fixed, because its digits are issued by the
        // server.
        assertEquals(6, made.getVerifyCode().length());
    }

    /** home 更多 → today's experts → a doctor's page, whose today slot registers. */
    @Test
    public void todaysExpertsLeadToTheDoctorsPage() {
        b.home().findViewById(R.id.show_more_export).performClick();
        TodayExportActivity today = b.next(TodayExportActivity.class);
        // Today's experts list leads to the same doctor page as the department route, and its
        // today slot must offer registration.
        b.click(today, "周敏");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "挂号（余");
    }

    /** search a doctor by name, doctors of every seed by their initials, a department by its initials; the keys stay in the history. */
    @Test
    public void searchDoctorsAndDepartmentsWithHistory() {
        b.home().findViewById(R.id.serarch_tv).performClick();
        SearchActivity search = b.next(SearchActivity.class);
        // Each search types a key and then picks the doctor or department tab. The name search
        // matches a doctor's specialty text; the two initials searches match doctors across the
        // seeds; the last key matches a department by its initials.
        b.typeSearch(search, "周敏");
        search.findViewById(R.id.tv_search_doc).performClick();
        b.waitFor(search, "小儿呼吸道感染、哮喘");
        b.pause();
        b.typeSearch(search, "zm");
        search.findViewById(R.id.tv_search_doc).performClick();
        b.waitFor(search, "甲状腺及乳腺外科");
        b.pause();
        b.typeSearch(search, "qf");
        search.findViewById(R.id.tv_search_doc).performClick();
        b.waitFor(search, "糖尿病与妊娠期糖尿病营养治疗");
        b.pause();
        b.typeSearch(search, "xxgnk");
        search.findViewById(R.id.tv_search_dep).performClick();
        b.waitFor(search, "心血管内科");
        search.findViewById(R.id.tv_back_btn).performClick();
        View tags = search.findViewById(R.id.fl_history_search_tags);
        // After leaving the results, the history tags must hold both the typed name and the typed
        // initials.
        b.waitFor(tags, "=周敏");
        b.waitFor(tags, "=xxgnk");
    }

    /** followed doctors: consult, book, unfollow. */
    @Test
    public void followedDoctorsCanBeConsultedBookedAndUnfollowed() {
        b.home();
        // the member tab's first showing after an install logs out once (the app's upgrade logout)
        Activity member = b.run.showTab(b.main, MainTabActivity.MEMBER_TAB);
        b.login();
        member.findViewById(R.id.follo_tv).performClick();
        FocusActivity focus = b.next(FocusActivity.class);
        b.waitFor(focus, "王建国");
        // the chat account comes from the server; with the IM not connected yet the app says so
        focus.findViewById(R.id.btn_online_consult).performClick();
        // Waits for any toast first, then compares it to the disconnected status message of the IM
        // client, because the consult button reports that state when no IM connection exists.
        assertTrue(b.run.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage(), ShadowToast.getTextOfLatestToast());
        focus.findViewById(R.id.btn_reg_or_reservation).performClick();
        // Booking from the followed list opens the doctor's page, which is identified by a
        // specialty text.
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "冠心病介入治疗");
        focus.findViewById(R.id.rl_attention).performClick();
        // Unfollowing removes the doctor's row from the focus list, so the poll waits until that
        // name is no longer in the view tree.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(focus), "王建国") == null, 5000));
    }

    /** the notices: from the confirm page's 就诊贴士, and the reservation notice by its intent. */
    @Test
    public void theBookingNoticesOpen() {
        b.login();
        b.click(doctorsOf("儿科"), "周敏");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.click(doctor, "=预约");
        b.click(b.next(RegOrReserveConfirmActivity.class), "就诊贴士");
        SeeDocTipsActivity tips = b.next(SeeDocTipsActivity.class);
        b.waitFor(tips, "预约挂号须知");
        // The tips screen must load the notice article into its WebView; the loaded URL is read
        // from the WebView's shadow.
        assertEquals("http://health.example/app/article_detail?id=110152&home=1",
                shadowOf((WebView) tips.findViewById(com.cynerio.newlib.R.id.webview)).getLastLoadedUrl());

        // The reservation notice is opened straight from an Intent with no extras, so it must show
        // its notice text without any booking data.
        CheckReservationTipsActivity notice = b.run.open(CheckReservationTipsActivity.class,
                new Intent(b.run.app, CheckReservationTipsActivity.class)).get();
        b.waitFor(notice, "预约须知");
        notice.findViewById(R.id.img_title_back).performClick();
        // The title back image finishes the notice screen.
        assertTrue(notice.isFinishing());
    }
}
