package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.PublicActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyResultActivity;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.bsmgt.PaiBanActivity;
import com.prirator.mm.module.activity.bsmgt.ReproductionActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

    private final NutritionRun n = new NutritionRun();
    private final BookingRun b = n.b;

    @After
    public void tearDown() {
        b.stop();
    }

    /** Job 1: Home 营养 → the department's place and its doctor; the doctor's page; the schedule page's doctor link. */
    @Test
    public void theNutritionPageShowsTheDepartmentAndItsDoctors() {
        NutritionActivity nutrition = n.nutrition(false);
        b.waitFor(nutrition, "门诊楼2楼西区");
        b.click(nutrition, "钱芳");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "糖尿病与妊娠期糖尿病营养治疗");

        nutrition.findViewById(R.id.paiban_tv).performClick();
        PaiBanActivity schedule = b.next(PaiBanActivity.class);
        schedule.dispatcher("{\"type\":\"bsmgtExpertInfo\",\"data\":{\"name\":\"expertInfo\",\"valueArr\":[{\"expertId\":\"3001\","
                + "\"expertName\":\"钱芳\",\"hosCode\":\"23101\",\"hosName\":\"市第一人民医院\",\"depName\":\"临床营养科\"}]}}");
        doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "糖尿病与妊娠期糖尿病营养治疗");
    }

    /** Job 2: 血糖周期 → not signed → 签约 → SMS code, address, dates → 审核中; once approved the hub shows the doctor. */
    @Test
    public void signUpForTheBloodSugarProgramme() {
        NutritionActivity nutrition = n.nutrition(false);
        nutrition.findViewById(R.id.xuetangzhouqi_tv).performClick();
        BloodSugarMgtActivity hub = b.nextAfterServer(BloodSugarMgtActivity.class);
        assertTrue(hub.findViewById(R.id.blood_sugar_mgt_unsigned_ll).isShown());
        hub.findViewById(R.id.blood_sugar_mgt_sign_btn).performClick();
        ApplyActivity apply = b.next(ApplyActivity.class);
        b.waitFor(apply, "320102198503151230");

        apply.findViewById(R.id.apply_verify_code_get).performClick();
        assertTrue(b.run.pumpUntil(() -> b.run.server.lastSmsCode("13912345678") != null, 10000));
        ((EditText) apply.findViewById(R.id.apply_verify_code_et)).setText(b.run.server.lastSmsCode("13912345678"));
        ((EditText) apply.findViewById(R.id.apply_address_et)).setText("南京市鼓楼区中山路100号");
        String start = LocalDate.now().toString();
        String end = LocalDate.now().plusMonths(3).toString();
        n.pick(apply, R.id.apply_due_date_tx, start);
        n.pick(apply, R.id.apply_due_date_end_tx, end);
        b.pause();
        apply.findViewById(R.id.apply_confirm_btn).performClick();
        ApplyResultActivity result = b.nextAfterServer(ApplyResultActivity.class);
        b.waitFor(result, "审核中");
        b.waitFor(result, start + "至" + end);

        assertTrue(b.run.server.reviewContract("23101", BookingRun.ID_NO, "0", ""));
        b.pause();
        nutrition.findViewById(R.id.xuetangzhouqi_tv).performClick();
        hub = b.nextAfterServer(BloodSugarMgtActivity.class);
        assertTrue(hub.findViewById(R.id.blood_sugar_mgt_info_sc).isShown());
        b.waitFor(hub, "钱芳");
    }

    /** Job 6: Home 生殖健康 → the department's place and description → 预约 lists its doctor; 关注二维码 opens the static page. */
    @Test
    public void theReproductionPage() {
        HomeActivity home = b.home();
        home.findViewById(R.id.home_menu_reproduction_rl).performClick();
        ReproductionActivity reproduction = b.next(ReproductionActivity.class);
        b.waitFor(reproduction, "门诊楼6楼");
        b.waitFor(reproduction, "开展不孕不育诊治与辅助生殖技术");
        reproduction.findViewById(R.id.yuyue_rl).performClick();
        DoctorSelectorActivity doctors = b.nextAfterServer(DoctorSelectorActivity.class);
        b.waitFor(doctors, "冯雪");
        b.pause();
        reproduction.findViewById(R.id.tv_public).performClick();
        b.waitFor(b.next(PublicActivity.class), "关注二维码");
    }
}
