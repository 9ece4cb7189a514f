/*
 * Walks the main paths of the nutrition features end to end: department and doctor pages, sign-up
 * for the blood-sugar and pregnancy programmes, recording each kind of measurement, and the weekly
 * summaries. Every test uses NutritionRun for logins and navigation, so screens are reached by
 * clicks and server answers rather than by building intents. Record tests check both the list
 * screen and the test server's stored strings. These are kept under "23101" for blood-sugar
 * records and "23101_yq" for pregnancy records, and each string holds the date, time, kind and
 * value.
 */
package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.PublicActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyResultActivity;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.MyRegisterSelectActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.bsmgt.PaiBanActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecSportActivity;
import com.prirator.mm.module.activity.bsmgt.RecSportAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecordListAactivity;
import com.prirator.mm.module.activity.bsmgt.ReproductionActivity;
import com.prirator.mm.module.activity.bsmgt.SeeRecordListActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiIntoActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiPutActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiResultActivity;
import com.prirator.mm.module.activity.bsmgt.YqBloodPresActivity;
import com.prirator.mm.module.activity.bsmgt.YqBloodPresAddActivity;
import com.prirator.mm.module.activity.bsmgt.YqInfoActivity;
import com.prirator.mm.module.activity.bsmgt.YqRecSugarActivity;
import com.prirator.mm.module.activity.bsmgt.YqRecordListAactivity;
import com.prirator.mm.module.activity.bsmgt.YqSeeRecordListActivity;
import com.prirator.mm.module.activity.bsmgt.YqWeightActivity;
import com.prirator.mm.module.activity.bsmgt.YqWeightAddActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * Each test gets a fresh NutritionRun and stops its BookingRun afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

    private final NutritionRun n = new NutritionRun();
    private final BookingRun b = n.b;
    /**
     * ISO date of the run day; record strings begin with it.
     */
    private final String today = LocalDate.now().toString();

    @After
    public void tearDown() {
        b.stop();
    }

    /** Home 营养 → the department's place and its doctor; the doctor's page; the schedule page's doctor link. */
    @Test
    public void theNutritionPageShowsTheDepartmentAndItsDoctors() {
        // The default user, who has not signed up, is enough for the department page.
        NutritionActivity nutrition = n.nutrition(false);
        b.waitFor(nutrition, "门诊楼2楼西区");
        b.click(nutrition, "钱芳");
        DoctorDetailActivity doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "糖尿病与妊娠期糖尿病营养治疗");

        PaiBanActivity schedule = n.open(nutrition, R.id.paiban_tv, PaiBanActivity.class);
        // dispatcher is called on the schedule activity with the JSON its page would send. It
        // holds a bsmgtExpertInfo entry naming an expert, hospital and department, and the test
        // expects it to open that doctor's details.
        schedule.dispatcher("{\"type\":\"bsmgtExpertInfo\",\"data\":{\"name\":\"expertInfo\",\"valueArr\":[{\"expertId\":\"3001\","
                + "\"expertName\":\"钱芳\",\"hosCode\":\"23101\",\"hosName\":\"市第一人民医院\",\"depName\":\"临床营养科\"}]}}");
        doctor = b.next(DoctorDetailActivity.class);
        b.waitFor(doctor, "糖尿病与妊娠期糖尿病营养治疗");
    }

    /** 血糖周期 → not signed → 签约 → a visit, SMS code, address, dates → 审核中; once approved the hub shows the doctor. */
    @Test
    public void signUpForTheBloodSugarProgramme() {
        NutritionActivity nutrition = n.nutrition(false);
        BloodSugarMgtActivity hub = n.open(nutrition, R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
        // Before sign-up the hub shows its unsigned block.
        assertTrue(hub.findViewById(R.id.blood_sugar_mgt_unsigned_ll).isShown());
        ApplyActivity apply = n.open(hub, R.id.blood_sugar_mgt_sign_btn, ApplyActivity.class);
        // The form is ready once the user's ID number has loaded into it.
        b.waitFor(apply, "320102198503151230");
        apply.findViewById(R.id.apply_medical_records_choise).performClick();
        // Peeked so the same intent can carry the visit screen's result back to the form.
        Intent opened = shadowOf(b.run.app).peekNextStartedActivity();
        MyRegisterSelectActivity visits = b.next(MyRegisterSelectActivity.class);
        b.click(visits, "心血管内科");
        // Robolectric does not pass results between activities by itself, so the visit screen's
        // code and intent are handed to the form here.
        shadowOf(apply).receiveResult(opened, shadowOf(visits).getResultCode(), shadowOf(visits).getResultIntent());
        b.waitFor(apply, "心血管内科");

        String start = LocalDate.now().toString();
        String end = LocalDate.now().plusMonths(3).toString();
        // A three-month period with the correct SMS code.
        n.apply(apply, start, end, true);
        ApplyResultActivity result = b.nextAfterServer(ApplyResultActivity.class);
        b.waitFor(result, "审核中");
        // The result screen shows the period as start, 至, end.
        b.waitFor(result, start + "至" + end);

        // Approves the contract on the server with status "0" and no reason.
        assertTrue(b.run.server.reviewContract("23101", BookingRun.ID_NO, "0", ""));
        hub = n.open(nutrition, R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
        // After approval, the hub reopened from the nutrition page shows its signed block and the
        // assigned doctor.
        assertTrue(hub.findViewById(R.id.blood_sugar_mgt_info_sc).isShown());
        b.waitFor(hub, "钱芳");
    }

    /** Home 生殖健康 → the department's place and description → 预约 lists its doctor; 关注二维码 opens the static page. */
    @Test
    public void theReproductionPage() {
        HomeActivity home = b.home();
        // No login is needed for the reproduction page.
        ReproductionActivity reproduction = n.open(home, R.id.home_menu_reproduction_rl, ReproductionActivity.class);
        b.waitFor(reproduction, "门诊楼6楼");
        b.waitFor(reproduction, "开展不孕不育诊治与辅助生殖技术");
        DoctorSelectorActivity doctors = n.open(reproduction, R.id.yuyue_rl, DoctorSelectorActivity.class);
        b.waitFor(doctors, "冯雪");
        b.waitFor(n.open(reproduction, R.id.tv_public, PublicActivity.class), "关注二维码");
    }

    /** hub → 血糖记录 → 添加 (time, type, calibrated, value) → the day lists it; 饮食记录 → 添加 (a meal with one food) likewise. */
    @Test
    public void recordBloodSugarAndAMeal() {
        BloodSugarMgtActivity hub = n.sugarHub();
        RecSugarActivity sugar = n.open(hub, R.id.blood_sugar_mgt_info_sugar, RecSugarActivity.class);
        RecSugarAddActivity addSugar = n.add(sugar, RecSugarAddActivity.class);
        n.pick(addSugar, R.id.rec_sugar_add_time_tx, "07:30");
        n.choose(addSugar, R.id.rec_sugar_add_name_tx, "空腹");
        n.choose(addSugar, R.id.jiaozheng_tv, "=是");
        n.set(addSugar, R.id.rec_sugar_add_value_et, "6.1");
        // save returns 777 to the sugar list, which then lists the value and its date and time.
        n.save(sugar, addSugar);
        b.waitFor(sugar, "6.1mmol/l");
        b.waitFor(sugar, today + " 07:30");

        RecDietActivity diet = n.open(hub, R.id.blood_sugar_mgt_info_diet, RecDietActivity.class);
        RecDietAddActivity addDiet = n.add(diet, RecDietAddActivity.class);
        n.pick(addDiet, R.id.rec_diet_add_time_tx, "12:10");
        n.choose(addDiet, R.id.rec_diet_add_type_tx, "=中餐");
        n.food(addDiet, "米饭", "150", "g");
        n.save(diet, addDiet);
        b.waitFor(diet, "米饭 150 g");
        // The server keeps both records, in the order they were saved.
        assertEquals(Arrays.asList(today + " 07:30 空腹 6.1mmol/l", today + " 12:10 中餐 米饭 150 g"),
                b.run.server.nutritionRecords("23101", NutritionRun.LINA));
    }

    /** 油盐记录 and 运动记录 for today, then 总记录 → this week → today's records of every kind. */
    @Test
    public void recordOilSaltAndSportThenSeeTheWeek() {
        BloodSugarMgtActivity hub = n.sugarHub();
        RecOilActivity oil = n.open(hub, R.id.blood_sugar_mgt_info_oil, RecOilActivity.class);
        RecOilAddActivity addOil = n.add(oil, RecOilAddActivity.class);
        n.set(addOil, R.id.rec_oil_value_et, "25");
        n.set(addOil, R.id.rec_salt_value_et, "6");
        n.save(oil, addOil);
        b.waitFor(oil, "25ml");
        b.waitFor(oil, "6g");

        RecSportActivity sport = n.open(hub, R.id.blood_sugar_mgt_info_sport, RecSportActivity.class);
        RecSportAddActivity addSport = n.add(sport, RecSportAddActivity.class);
        // The sport add screen reuses rec_oil_value_et for its free-text entry.
        n.set(addSport, R.id.rec_oil_value_et, "快走30分钟");
        n.save(sport, addSport);
        b.waitFor(sport, "快走30分钟");

        RecordListAactivity weeks = n.open(hub, R.id.blood_sugar_mgt_info_total, RecordListAactivity.class);
        // The week row is found by the label NutritionRun.week builds.
        b.click(weeks, NutritionRun.week());
        SeeRecordListActivity seen = b.next(SeeRecordListActivity.class);
        b.waitFor(seen, "快走30分钟");
        b.waitFor(seen, "25ml");
    }

    /** a woman not signed up: 孕期营养 → intro → 申请 → the three steps → 提交成功 with her name and period. */
    @Test
    public void signUpForThePregnancyProgramme() {
        HomeActivity home = b.home();
        // A user who is not yet signed up is logged in after the home screen exists.
        n.login("320106199503152348", "王芳", "13700001234");
        NutritionActivity nutrition = n.open(home, R.id.home_menu_nutrition_rl, NutritionActivity.class);
        YingYangYunQiIntoActivity into = n.open(nutrition, R.id.yunqiyingyangguanli_tv, YingYangYunQiIntoActivity.class);
        YingYangYunQiPutActivity put = n.open(into, R.id.blood_sugar_mgt_sign_btn, YingYangYunQiPutActivity.class);
        b.waitFor(put, "王芳");

        put.findViewById(R.id.code_again_tv).performClick();
        // Waits for the server to store the code sent to this phone, then types that code.
        assertTrue(b.run.pumpUntil(() -> b.run.server.lastSmsCode("13700001234") != null, 10000));
        // Step one: code, address and the six body and history fields, paired with the texts in
        // order.
        n.set(put, new int[] {R.id.phone_code_et, R.id.address_et, R.id.height_tv, R.id.weight_before_tv,
                R.id.hband_height_tv, R.id.hband_weight_before_tv, R.id.where_kcal_tv}, b.run.server.lastSmsCode("13700001234"), "南京市玄武区北京东路1号", "160", "50", "175", "70", "是");
        // sure_tv moves to step two.
        put.findViewById(R.id.sure_tv).performClick();
        // Step two: the last period 10 weeks back, the due date 30 weeks ahead, then the remaining
        // answers.
        n.set(put, new int[] {R.id.gestation_tv, R.id.menstruation_time_tv, R.id.yuchanqi_tv, R.id.jiaozheng_tv,
                R.id.count_tv, R.id.taishu_tv, R.id.bingfazhen_tv, R.id.his_tv}, "自然受孕",
                LocalDate.now().minusWeeks(10).toString(), LocalDate.now().plusWeeks(30).toString(), "否", "1", "1", "无", "无");
        b.pause();
        // sure_tv moves to step three.
        put.findViewById(R.id.sure_tv).performClick();
        String start = today;
        String end = LocalDate.now().plusWeeks(30).toString();
        // Step three: group, programme start and end, and the payment answer.
        n.set(put, new int[] {R.id.group_tv, R.id.start_time_tv, R.id.end_time_tv, R.id.should_pay_tv}, "A组", start, end, "否");
        // The last sure_tv submits, and the result screen opens once the server answers.
        YingYangYunQiResultActivity result = n.open(put, R.id.sure_tv, YingYangYunQiResultActivity.class);
        b.waitFor(result, "提交成功");
        b.waitFor(result, start + "至" + end);
    }

    /** 李娜 (signed up): 营养 → 孕期营养 → the hub. */
    private YingYangYunQiActivity hub() {
        // Logs in the signed-up user and opens the pregnancy hub from the nutrition page.
        return n.open(n.nutrition(true), R.id.yunqiyingyangguanli_tv, YingYangYunQiActivity.class);
    }

    /** the hub of a signed-up woman: her doctor, and 个人资料 lists what she applied with. */
    @Test
    public void theHubShowsTheDoctorAndTheApplication() {
        YingYangYunQiActivity hub = hub();
        b.waitFor(hub, "钱芳");
        YqInfoActivity info = n.open(hub, R.id.blood_sugar_mgt_info_show, YqInfoActivity.class);
        // The info screen lists what the user applied with: address, conception type and height.
        b.waitFor(info, "南京市鼓楼区湖南路8号");
        b.waitFor(info, "自然受孕");
        b.waitFor(info, "178");
    }

    /** 体重 → 添加 58.5; 血压 → 添加 135/92 (high diastolic); 血糖 → 添加; then 总记录 → this week → all of them. */
    @Test
    public void recordWeightBloodPressureAndSugarThenSeeTheWeek() {
        YingYangYunQiActivity hub = hub();
        YqWeightActivity weight = n.open(hub, R.id.tizhong_tv, YqWeightActivity.class);
        YqWeightAddActivity addWeight = n.add(weight, YqWeightAddActivity.class);
        n.pick(addWeight, R.id.rec_sugar_add_time_tx, "08:00");
        n.set(addWeight, R.id.rec_sugar_add_value_et, "58.5");
        n.save(weight, addWeight);
        // The weight list shows the value with a space before KG.
        b.waitFor(weight, "58.5 KG");

        YqBloodPresActivity pressure = n.open(hub, R.id.xueya_tv, YqBloodPresActivity.class);
        YqBloodPresAddActivity addPressure = n.add(pressure, YqBloodPresAddActivity.class);
        n.pick(addPressure, R.id.rec_sugar_add_time_tx, "09:00");
        // Measure type is chosen from the list dialog; both pressures are typed.
        n.choose(addPressure, R.id.mesure_type_tv, "家庭自测血压");
        n.set(addPressure, R.id.systolic_pres_et, "135");
        n.set(addPressure, R.id.diastolic_pres_et, "92");
        n.save(pressure, addPressure);
        b.waitFor(pressure, "收缩压：135");
        b.waitFor(pressure, "舒张压：92");

        YqRecSugarActivity sugar = n.open(hub, R.id.blood_sugar_mgt_info_sugar, YqRecSugarActivity.class);
        // The pregnancy sugar list reuses RecSugarAddActivity as its add screen.
        RecSugarAddActivity addSugar = n.add(sugar, RecSugarAddActivity.class);
        n.pick(addSugar, R.id.rec_sugar_add_time_tx, "10:00");
        n.choose(addSugar, R.id.rec_sugar_add_name_tx, "早餐后2小时");
        n.choose(addSugar, R.id.jiaozheng_tv, "=否");
        n.set(addSugar, R.id.rec_sugar_add_value_et, "7.2");
        n.save(sugar, addSugar);
        b.waitFor(sugar, "7.2mmol/l");
        // Stored under "23101_yq". The pressure is kept as the diastolic value followed by *1 and
        // the systolic value followed by *0, joined with a comma.
        assertEquals(Arrays.asList(today + " 08:00 体重 58.5 KG", today + " 09:00 家庭自测血压 92*1,135*0",
                today + " 10:00 早餐后2小时 7.2mmol/l"), b.run.server.nutritionRecords("23101_yq", NutritionRun.LINA));

        YqRecordListAactivity weeks = n.open(hub, R.id.blood_sugar_mgt_info_total, YqRecordListAactivity.class);
        // The same week label selects this week in the pregnancy summary.
        b.click(weeks, NutritionRun.week());
        YqSeeRecordListActivity seen = b.next(YqSeeRecordListActivity.class);
        b.waitFor(seen, "58.5 KG");
        b.waitFor(seen, "7.2mmol/l");
    }
}
