package com.prirator.mm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import org.robolectric.shadows.ShadowDialog;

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

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.run.stop();
    }

    /** The seed's general-clinic numbers left today in 消化内科 (one slot every day). */
    private static String remainToday() {
        return new String[] {"40", "33", "51", "28", "45", "20", "12"}[java.time.LocalDate.now().getDayOfWeek().getValue() - 1];
    }

    /** Job 1: home 挂号 → departments, searched → a department's doctors → its general clinic and its page. */
    @Test
    public void pickADepartmentAndSeeItsDoctorsSchedulesAndPage() {
        HomeActivity home = b.home();
        home.findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = b.next(DepartmentSelectorActivity.class);
        b.waitFor(deps, "心血管内科");
        ((EditText) deps.findViewById(R.id.filter_edit)).setText("消化");
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(deps), "心血管内科") == null, 5000));
        b.click(deps, "消化内科");

        DoctorSelectorActivity doctors = b.nextAfterServer(DoctorSelectorActivity.class);
        b.waitFor(doctors, "刘洋");
        b.waitFor(doctors, "擅长：胃肠镜检查、慢性胃炎");
        b.click(doctors, "普通门诊");
        GeneralSelectorActivity general = b.next(GeneralSelectorActivity.class);
        b.waitFor(general, "今日上午");
        b.waitFor(general, "挂号（余40）".replace("40", remainToday()));

        doctors.findViewById(R.id.title_descp_btn).performClick();
        DetailActivity page = b.next(DetailActivity.class);
        b.waitFor(page, "胃炎、消化性溃疡");
    }

    /** Home 挂号 → the department dep → its doctors. */
    private DoctorSelectorActivity doctorsOf(String dep) {
        b.home().findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = b.next(DepartmentSelectorActivity.class);
        b.click(deps.findViewById(R.id.recyclerView_main), dep);
        return b.nextAfterServer(DoctorSelectorActivity.class);
    }

    /** Job 2: a doctor's page: schedule, profile, follow, praise. */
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

        ImageView follow = doctor.findViewById(R.id.title_descp_btn);
        follow.performClick();
        assertTrue(b.run.pumpUntil(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.favorite, 5000));
        doctor.findViewById(R.id.effect_rl).performClick();
        TextView effect = doctor.findViewById(R.id.effect_num);
        assertTrue(b.run.pumpUntil(() -> "1".equals(effect.getText().toString()), 5000));
        assertFalse(doctor.findViewById(R.id.effect_rl).isEnabled());
    }

    /** Job 3: register for today (stops unpaid at the pay-way dialog) and reserve a later slot for another patient. */
    @Test
    public void registerForTodayAndReserveALaterSlot() {
        b.login();
        b.click(doctorsOf("儿科"), "周敏");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.click(doctor, "挂号（余");
        RegOrReserveConfirmActivity reg = b.next(RegOrReserveConfirmActivity.class);
        EditText card = reg.findViewById(R.id.frag_confirm_patient_card_tx);
        assertTrue(b.run.pumpUntil(() -> "000123456".equals(card.getText().toString()), 5000));
        b.waitFor(reg, "张伟");
        b.click(reg, "确认支付");
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayWayDialog, 5000));
        Dialog pay = ShadowDialog.getLatestDialog();
        b.waitFor(pay.getWindow().getDecorView(), "10.0");
        b.click(pay.getWindow().getDecorView(), "取消");
        assertFalse(pay.isShowing());

        b.click(doctor, "=预约");
        RegOrReserveConfirmActivity res = b.next(RegOrReserveConfirmActivity.class);
        b.click(res, "=张伟");
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog, 5000));
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "张小雨");
        b.click(res, "=预约");
        Intent done = b.startedAfterServer();
        assertEquals(MyGuaHaoDetailActivity.class.getName(), done.getComponent().getClassName());
        Reservation made = done.getParcelableExtra("reservation_diagnose_detail");
        assertEquals("张小雨", made.getName());
        assertEquals("周敏", made.getExpertName());
        assertEquals(6, made.getVerifyCode().length());
    }
}
