package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarAddActivity;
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

/** The pregnancy nutrition programme (team 23101_yq). */
@RunWith(RobolectricTestRunner.class)
public class YqTest {

    private static final String WANG = "320106199503152348";

    private final NutritionRun n = new NutritionRun();
    private final BookingRun b = n.b;
    private final String today = LocalDate.now().toString();

    @After
    public void tearDown() {
        b.stop();
    }

    private static void set(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Job 4: a woman not signed up: 孕期营养 → intro → 申请 → the three steps → 提交成功 with her name and period. */
    @Test
    public void signUpForThePregnancyProgramme() {
        HomeActivity home = b.home();
        User user = new User();
        user.setIdNo(WANG);
        user.setName("王芳");
        user.setPhoneNumber("13700001234");
        user.setSessionId(b.run.server.issueSession(WANG));
        new ImpLoginEvent(b.run.app).login(user);
        home.findViewById(R.id.home_menu_nutrition_rl).performClick();
        NutritionActivity nutrition = b.next(NutritionActivity.class);
        nutrition.findViewById(R.id.yunqiyingyangguanli_tv).performClick();
        YingYangYunQiIntoActivity into = b.nextAfterServer(YingYangYunQiIntoActivity.class);
        into.findViewById(R.id.blood_sugar_mgt_sign_btn).performClick();
        YingYangYunQiPutActivity put = b.next(YingYangYunQiPutActivity.class);
        b.waitFor(put, "王芳");

        put.findViewById(R.id.code_again_tv).performClick();
        assertTrue(b.run.pumpUntil(() -> b.run.server.lastSmsCode("13700001234") != null, 10000));
        set(put, R.id.phone_code_et, b.run.server.lastSmsCode("13700001234"));
        set(put, R.id.address_et, "南京市玄武区北京东路1号");
        set(put, R.id.height_tv, "160");
        set(put, R.id.weight_before_tv, "50");
        set(put, R.id.hband_height_tv, "175");
        set(put, R.id.hband_weight_before_tv, "70");
        set(put, R.id.where_kcal_tv, "是");
        put.findViewById(R.id.sure_tv).performClick();
        set(put, R.id.gestation_tv, "自然受孕");
        set(put, R.id.menstruation_time_tv, LocalDate.now().minusWeeks(10).toString());
        set(put, R.id.yuchanqi_tv, LocalDate.now().plusWeeks(30).toString());
        set(put, R.id.jiaozheng_tv, "否");
        set(put, R.id.count_tv, "1");
        set(put, R.id.taishu_tv, "1");
        set(put, R.id.bingfazhen_tv, "无");
        set(put, R.id.his_tv, "无");
        b.pause();
        put.findViewById(R.id.sure_tv).performClick();
        set(put, R.id.group_tv, "A组");
        String start = today;
        String end = LocalDate.now().plusWeeks(30).toString();
        set(put, R.id.start_time_tv, start);
        set(put, R.id.end_time_tv, end);
        set(put, R.id.should_pay_tv, "否");
        b.pause();
        put.findViewById(R.id.sure_tv).performClick();
        YingYangYunQiResultActivity result = b.nextAfterServer(YingYangYunQiResultActivity.class);
        b.waitFor(result, "提交成功");
        b.waitFor(result, start + "至" + end);
    }

    /** 李娜 (signed up): 营养 → 孕期营养 → the hub. */
    private YingYangYunQiActivity hub() {
        NutritionActivity nutrition = n.nutrition(true);
        nutrition.findViewById(R.id.yunqiyingyangguanli_tv).performClick();
        return b.nextAfterServer(YingYangYunQiActivity.class);
    }

    /** Job 4: the hub of a signed-up woman: her doctor, and 个人资料 lists what she applied with. */
    @Test
    public void theHubShowsTheDoctorAndTheApplication() {
        YingYangYunQiActivity hub = hub();
        b.waitFor(hub, "钱芳");
        hub.findViewById(R.id.blood_sugar_mgt_info_show).performClick();
        YqInfoActivity info = b.next(YqInfoActivity.class);
        b.waitFor(info, "南京市鼓楼区湖南路8号");
        b.waitFor(info, "自然受孕");
        b.waitFor(info, "178");
    }

    /** Job 5: 体重 → 添加 58.5; 血压 → 添加 135/92 (high diastolic); 血糖 → 添加; then 总记录 → this week → all of them. */
    @Test
    public void recordWeightBloodPressureAndSugarThenSeeTheWeek() {
        YingYangYunQiActivity hub = hub();
        hub.findViewById(R.id.tizhong_tv).performClick();
        YqWeightActivity weight = b.next(YqWeightActivity.class);
        Intent[] opened = new Intent[1];
        YqWeightAddActivity addWeight = n.add(weight, YqWeightAddActivity.class, opened);
        n.pick(addWeight, R.id.rec_sugar_add_time_tx, "08:00");
        set(addWeight, R.id.rec_sugar_add_value_et, "58.5");
        n.save(weight, opened[0], addWeight);
        b.waitFor(weight, "58.5 KG");

        b.pause();
        hub.findViewById(R.id.xueya_tv).performClick();
        YqBloodPresActivity pressure = b.next(YqBloodPresActivity.class);
        YqBloodPresAddActivity addPressure = n.add(pressure, YqBloodPresAddActivity.class, opened);
        n.pick(addPressure, R.id.rec_sugar_add_time_tx, "09:00");
        n.choose(addPressure, R.id.mesure_type_tv, "家庭自测血压");
        set(addPressure, R.id.systolic_pres_et, "135");
        set(addPressure, R.id.diastolic_pres_et, "92");
        n.save(pressure, opened[0], addPressure);
        b.waitFor(pressure, "收缩压：135");
        b.waitFor(pressure, "舒张压：92");

        b.pause();
        hub.findViewById(R.id.blood_sugar_mgt_info_sugar).performClick();
        YqRecSugarActivity sugar = b.next(YqRecSugarActivity.class);
        RecSugarAddActivity addSugar = n.add(sugar, RecSugarAddActivity.class, opened);
        n.pick(addSugar, R.id.rec_sugar_add_time_tx, "10:00");
        n.choose(addSugar, R.id.rec_sugar_add_name_tx, "早餐后2小时");
        n.choose(addSugar, R.id.jiaozheng_tv, "=否");
        ((EditText) addSugar.findViewById(R.id.rec_sugar_add_value_et)).setText("7.2");
        n.save(sugar, opened[0], addSugar);
        b.waitFor(sugar, "7.2mmol/l");
        assertEquals(Arrays.asList(today + " 08:00 体重 58.5 KG", today + " 09:00 家庭自测血压 92*1,135*0",
                today + " 10:00 早餐后2小时 7.2mmol/l"), b.run.server.nutritionRecords("23101_yq", NutritionRun.LINA));

        b.pause();
        hub.findViewById(R.id.blood_sugar_mgt_info_total).performClick();
        YqRecordListAactivity weeks = b.next(YqRecordListAactivity.class);
        LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() % 7);
        b.click(weeks, String.format("%d年%02d月%02d日", sunday.getYear(), sunday.getMonthValue(), sunday.getDayOfMonth()));
        YqSeeRecordListActivity seen = b.next(YqSeeRecordListActivity.class);
        b.waitFor(seen, "58.5 KG");
        b.waitFor(seen, "7.2mmol/l");
    }
}
