/*
 * Covers the refusals and edge cases of the blood-sugar and pregnancy nutrition programmes, driven
 * through NutritionRun. That helper logs in either the default booking user, who has not signed
 * up, or the LINA user, who has signed up to both. Screens are opened by clicking a view and
 * waiting for the activity it starts. Forms are filled by setting field texts and confirming
 * pickers. Outcomes are checked in toasts, on screen, and in the test server's record strings for
 * hospital "23101". Some server state, such as a contract review, is changed directly on the
 * server partway through a test to steer the app into each outcome.
 */
package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.NutritionAboultActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyActivity;
import com.prirator.mm.module.activity.bsmgt.ApplyResultActivity;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietActivity;
import com.prirator.mm.module.activity.bsmgt.RecDietAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilActivity;
import com.prirator.mm.module.activity.bsmgt.RecOilAddActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarActivity;
import com.prirator.mm.module.activity.bsmgt.RecSugarAddActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiActivity;
import com.prirator.mm.module.activity.bsmgt.YqBloodPresActivity;
import com.prirator.mm.module.activity.bsmgt.YqRecDietActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

/** The rules the two programmes rest on: sign-up checks, review outcomes, who may record, editing and the record caches. */
@RunWith(RobolectricTestRunner.class)
public class NutritionRulesTest {

    /**
     * NutritionRun owns the BookingRun, and b is that same run, so stopping b in tearDown ends the
     * whole session.
     */
    private final NutritionRun n = new NutritionRun();
    private final BookingRun b = n.b;
    /**
     * The ISO yyyy-MM-dd form, the same form pickers are given and the server's record strings
     * begin with.
     */
    private final String today = LocalDate.now().toString();

    @After
    public void tearDown() {
        b.stop();
    }

    /**
     * As the user who has not signed up: nutrition page, then the blood-sugar hub, then its
     * sign-up form.
     */
    private ApplyActivity apply() {
        BloodSugarMgtActivity hub = n.open(n.nutrition(false), R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
        return n.open(hub, R.id.blood_sugar_mgt_sign_btn, ApplyActivity.class);
    }

    /** Submitting with no SMS code is refused by the app; a wrong code by the server; the end date must follow the start. */
    @Test
    public void signingUpNeedsTheSmsCodeAndAnOrderedPeriod() {
        ApplyActivity apply = apply();
        n.set(apply, R.id.apply_address_et, "南京市鼓楼区中山路100号");
        // Only the address is filled in, so the app itself refuses the submit before any request
        // is sent.
        apply.findViewById(R.id.apply_confirm_btn).performClick();
        assertEquals("请先填写正确的验证码", ShadowToast.getTextOfLatestToast());

        // Start at +10 days and end at +5 days, so the end comes first. The toast fires and the
        // end field is cleared to "".
        n.pick(apply, R.id.apply_due_date_tx, LocalDate.now().plusDays(10).toString());
        n.pick(apply, R.id.apply_due_date_end_tx, LocalDate.now().plusDays(5).toString());
        assertEquals("开始日要小于结束日", ShadowToast.getTextOfLatestToast());
        assertEquals("", NutritionRun.text(apply, R.id.apply_due_date_end_tx));
        // A valid period (today to +40 days) with a wrong code (right is false) reaches the
        // server, which answers with the code error; no screen is started.
        n.apply(apply, today, LocalDate.now().plusDays(40).toString(), false);
        assertTrue(b.run.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
    }

    /** A rejected application shows the reason on the result page, and 重新申请 opens the form again. */
    @Test
    public void aRejectedApplicationShowsTheReason() {
        ApplyActivity apply = apply();
        // A correct application is accepted, and the result screen opens once the server answers.
        n.apply(apply, today, LocalDate.now().plusMonths(1).toString(), true);
        ApplyResultActivity result = b.nextAfterServer(ApplyResultActivity.class);
        // Sets the review on the test server to status "1" with a reason; the assertion needs the
        // call to report true.
        assertTrue(b.run.server.reviewContract("23101", BookingRun.ID_NO, "1", "请先到营养门诊面诊"));

        // Leaving the result screen and reaching it again from the nutrition page reloads the
        // status, which now shows the rejection and its reason.
        NutritionActivity nutrition = n.open(result, R.id.img_title_back, NutritionActivity.class);
        result = n.open(nutrition, R.id.xuetangzhouqi_tv, ApplyResultActivity.class);
        b.waitFor(result, "审核驳回");
        b.waitFor(result, "请先到营养门诊面诊");
        // btn_left on a rejected result opens the form again.
        n.open(result, R.id.btn_left, ApplyActivity.class);
    }

    /** 张伟 is not signed up: the record screens, opened by their intent, get the server's refusal. */
    @Test
    public void recordsNeedASignedUpProgramme() {
        b.home();
        b.login();
        // The record list is started directly by intent, skipping the hub, so only the server's
        // answer can refuse it.
        b.run.open(RecSugarActivity.class, new Intent(b.run.app, RecSugarActivity.class));
        assertTrue(b.run.pumpUntil(() -> "您尚未签约".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A blood sugar needs its value; tapping a record opens it for editing, saving changes it in place; 删除 deletes it. */
    @Test
    public void aSugarNeedsItsValueAndCanBeChanged() {
        // Signed-up user, blood-sugar hub.
        BloodSugarMgtActivity hub = n.sugarHub();
        RecSugarActivity sugar = n.open(hub, R.id.blood_sugar_mgt_info_sugar, RecSugarActivity.class);
        RecSugarAddActivity add = n.add(sugar, RecSugarAddActivity.class);
        // Time, reading type and calibration are chosen, but the value is left empty on purpose.
        n.pick(add, R.id.rec_sugar_add_time_tx, "07:30");
        n.choose(add, R.id.rec_sugar_add_name_tx, "空腹");
        n.choose(add, R.id.jiaozheng_tv, "=是");
        b.pause();
        // Saving without a value is refused with a toast before any request.
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请填写血糖值", ShadowToast.getTextOfLatestToast());
        n.set(add, R.id.rec_sugar_add_value_et, "5.6");
        // save waits for the add screen to close with 777 and passes that result to the list.
        n.save(sugar, add);

        b.click(sugar, "5.6mmol/l");
        // Tapping the record starts an edit screen; its intent is kept in n.opened so that save
        // returns the result against that same intent.
        n.opened = shadowOf(b.run.app).peekNextStartedActivity();
        RecSugarAddActivity edit = b.next(RecSugarAddActivity.class);
        assertEquals("5.6", NutritionRun.text(edit, R.id.rec_sugar_add_value_et));
        n.set(edit, R.id.rec_sugar_add_value_et, "6.8");
        n.choose(edit, R.id.jiaozheng_tv, "=是");
        n.save(sugar, edit);
        b.waitFor(sugar, "6.8mmol/l");
        // Exactly one record is left, holding the new value. Editing changes the record in place;
        // it does not add a second one.
        assertEquals(Collections.singletonList(today + " 07:30 空腹 6.8mmol/l"), b.run.server.nutritionRecords("23101", NutritionRun.LINA));
        b.click(sugar, "=删除");
        // 删除 removes the record from the list and from the server's store.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(sugar), "6.8mmol/l") == null, 10000));
        assertTrue(b.run.server.nutritionRecords("23101", NutritionRun.LINA).isEmpty());
    }

    /** A meal date after today is refused and not kept: the meal is saved on the day shown. */
    @Test
    public void aMealDateAfterTodayIsNotKept() {
        BloodSugarMgtActivity hub = n.sugarHub();
        RecDietActivity diet = n.open(hub, R.id.blood_sugar_mgt_info_diet, RecDietActivity.class);
        RecDietAddActivity add = n.add(diet, RecDietAddActivity.class);
        // The date the add screen shows by default, which is kept for the save.
        String shown = NutritionRun.text(add, R.id.add_date_tx);
        // A date 3 days ahead is refused by toast.
        n.pick(add, R.id.add_date_tx, LocalDate.now().plusDays(3).toString());
        assertEquals("请选择小于今天时间", ShadowToast.getTextOfLatestToast());
        // set writes the text back without opening a picker, so the field shows the default date
        // again.
        n.set(add, R.id.add_date_tx, shown);
        n.pick(add, R.id.rec_diet_add_time_tx, "08:00");
        n.choose(add, R.id.rec_diet_add_type_tx, "=早餐");
        n.food(add, "牛奶", "250", "ml");
        n.save(diet, add);
        // The meal is stored on the default date with its time, meal type and one food.
        assertEquals(Collections.singletonList(shown + " 08:00 早餐 牛奶 250 ml"), b.run.server.nutritionRecords("23101", NutritionRun.LINA));
    }

    /** Oil and salt recorded today still show after a visit to the pregnancy programme's blood pressure and diet lists. */
    @Test
    public void oilAndSaltAreNotThePregnancyRecords() {
        // Oil and salt are saved from the signed-up user's blood-sugar hub.
        NutritionActivity nutrition = n.nutrition(true);
        BloodSugarMgtActivity hub = n.open(nutrition, R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
        RecOilActivity oil = n.open(hub, R.id.blood_sugar_mgt_info_oil, RecOilActivity.class);
        RecOilAddActivity add = n.add(oil, RecOilAddActivity.class);
        n.set(add, R.id.rec_oil_value_et, "25");
        n.set(add, R.id.rec_salt_value_et, "6");
        n.save(oil, add);
        b.waitFor(oil, "25ml");

        // Visits the pregnancy hub's pressure and diet lists. Each 2000 ms pump has a condition
        // that is never true, so their loads finish before the test goes back.
        YingYangYunQiActivity yq = n.open(nutrition, R.id.yunqiyingyangguanli_tv, YingYangYunQiActivity.class);
        n.open(yq, R.id.xueya_tv, YqBloodPresActivity.class);
        b.run.pumpUntil(() -> false, 2000);
        n.open(yq, R.id.blood_sugar_mgt_info_diet, YqRecDietActivity.class);
        b.run.pumpUntil(() -> false, 2000);

        // Reopened from the same blood-sugar hub, the oil list must still show both of today's
        // values.
        oil = n.open(hub, R.id.blood_sugar_mgt_info_oil, RecOilActivity.class);
        b.waitFor(oil, "25ml");
        b.waitFor(oil, "6g");
    }

    /** A man is told the pregnancy programme is for women; 签约说明 of the blood-sugar hub opens the notice page. */
    @Test
    public void thePregnancyProgrammeIsForWomen() {
        NutritionActivity nutrition = n.nutrition(false);
        // The default user starts nothing from the pregnancy entry; a dialog is shown instead.
        nutrition.findViewById(R.id.yunqiyingyangguanli_tv).performClick();
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        BloodSugarMgtActivity hub = n.open(nutrition, R.id.xuetangzhouqi_tv, BloodSugarMgtActivity.class);
        // blood_sugar_mgt_sign_detail opens NutritionAboultActivity, which loads the 预约须知 notice.
        NutritionAboultActivity about = n.open(hub, R.id.blood_sugar_mgt_sign_detail, NutritionAboultActivity.class);
        b.waitFor(about, "预约须知");
    }
}
