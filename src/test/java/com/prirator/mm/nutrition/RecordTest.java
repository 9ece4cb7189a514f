package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecSportActivity;
import com.prirator.mm.module.activity.bsmgt.RecSportAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecordListAactivity;
import com.prirator.mm.module.activity.bsmgt.SeeRecordListActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;

/** The blood-sugar programme's records (李娜 is signed up). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private final NutritionRun n = new NutritionRun();
    private final BookingRun b = n.b;
    private final String today = LocalDate.now().toString();

    @After
    public void tearDown() {
        b.stop();
    }

    /** Job 3: hub → 血糖记录 → 添加 (time, type, calibrated, value) → the day lists it; 饮食记录 → 添加 (a meal with one food) likewise. */
    @Test
    public void recordBloodSugarAndAMeal() {
        BloodSugarMgtActivity hub = n.sugarHub();
        hub.findViewById(R.id.blood_sugar_mgt_info_sugar).performClick();
        RecSugarActivity sugar = b.next(RecSugarActivity.class);
        Intent[] opened = new Intent[1];
        RecSugarAddActivity addSugar = n.add(sugar, RecSugarAddActivity.class, opened);
        n.pick(addSugar, R.id.rec_sugar_add_time_tx, "07:30");
        n.choose(addSugar, R.id.rec_sugar_add_name_tx, "空腹");
        n.choose(addSugar, R.id.jiaozheng_tv, "=是");
        ((EditText) addSugar.findViewById(R.id.rec_sugar_add_value_et)).setText("6.1");
        n.save(sugar, opened[0], addSugar);
        b.waitFor(sugar, "6.1mmol/l");
        b.waitFor(sugar, today + " 07:30");

        b.pause();
        hub.findViewById(R.id.blood_sugar_mgt_info_diet).performClick();
        RecDietActivity diet = b.next(RecDietActivity.class);
        RecDietAddActivity addDiet = n.add(diet, RecDietAddActivity.class, opened);
        n.pick(addDiet, R.id.rec_diet_add_time_tx, "12:10");
        n.choose(addDiet, R.id.rec_diet_add_type_tx, "=中餐");
        b.pause();
        addDiet.findViewById(R.id.rec_diet_add_food_btn).performClick();
        ((EditText) addDiet.findViewById(R.id.rec_diet_add_name_et)).setText("米饭");
        ((EditText) addDiet.findViewById(R.id.rec_diet_add_num_et)).setText("150");
        n.choose(addDiet, R.id.rec_diet_add_unit_select, "=g");
        n.save(diet, opened[0], addDiet);
        b.waitFor(diet, "米饭 150 g");
        assertEquals(Arrays.asList(today + " 07:30 空腹 6.1mmol/l", today + " 12:10 中餐 米饭 150 g"),
                b.run.server.nutritionRecords("23101", NutritionRun.LINA));
    }

    /** Job 3: 油盐记录 and 运动记录 for today, then 总记录 → this week → today's records of every kind. */
    @Test
    public void recordOilSaltAndSportThenSeeTheWeek() {
        BloodSugarMgtActivity hub = n.sugarHub();
        hub.findViewById(R.id.blood_sugar_mgt_info_oil).performClick();
        RecOilActivity oil = b.next(RecOilActivity.class);
        Intent[] opened = new Intent[1];
        RecOilAddActivity addOil = n.add(oil, RecOilAddActivity.class, opened);
        ((EditText) addOil.findViewById(R.id.rec_oil_value_et)).setText("25");
        ((EditText) addOil.findViewById(R.id.rec_salt_value_et)).setText("6");
        n.save(oil, opened[0], addOil);
        b.waitFor(oil, "25ml");
        b.waitFor(oil, "6g");

        b.pause();
        hub.findViewById(R.id.blood_sugar_mgt_info_sport).performClick();
        RecSportActivity sport = b.next(RecSportActivity.class);
        RecSportAddActivity addSport = n.add(sport, RecSportAddActivity.class, opened);
        ((EditText) addSport.findViewById(R.id.rec_oil_value_et)).setText("快走30分钟");
        n.save(sport, opened[0], addSport);
        b.waitFor(sport, "快走30分钟");

        b.pause();
        hub.findViewById(R.id.blood_sugar_mgt_info_total).performClick();
        RecordListAactivity weeks = b.next(RecordListAactivity.class);
        LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() % 7);
        String week = sunday.getYear() + "年" + String.format("%02d月%02d日", sunday.getMonthValue(), sunday.getDayOfMonth());
        b.click(weeks, week);
        SeeRecordListActivity seen = b.next(SeeRecordListActivity.class);
        b.waitFor(seen, "快走30分钟");
        b.waitFor(seen, "25ml");
    }
}
