/*
 * Robolectric tests for the smart guide. They cover the building floor guide reached from Home's
 * 智能导诊, the symptom guide in the current screen and in the older SmartGuideActivity, and the
 * results that lead to a doctor. smartGuide and olderGuide open the two entry screens. tap turns
 * fractions of the body picture into touch coordinates, and texts collects an activity's shown
 * strings for containsAll checks. Tests pick up each started screen with b.next(Class). A null
 * from getNextStartedActivity shows that a click opened nothing.
 */
package com.prirator.mm.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.view.SymptomsGuideView;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.HosLevelGuideDetailActivity;
import com.prirator.mm.module.activity.HosLevelGuideListActivity;
import com.prirator.mm.module.activity.SmartGuideActivity;
import com.prirator.mm.module.activity.SmartGuideAllActivity;
import com.prirator.mm.module.activity.SymptomsGuideListActivity;
import com.prirator.mm.module.activity.SymptomsGuideResultActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The smart guide: the building guide and the symptom guide, its older screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmartGuideTest {

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        // Stops the run after every test, including failed ones.
        b.stop();
    }

    /**
     * Follows Home's 智能导诊 entry and returns the combined guide screen it starts.
     */
    private SmartGuideAllActivity smartGuide() {
        HomeActivity home = b.home();
        b.click(home, "智能导诊");
        return b.next(SmartGuideAllActivity.class);
    }

    /** The older guide, which nothing starts, opened by its intent in the running app. */
    private SmartGuideActivity olderGuide() {
        // Home is opened first so the app is running before the guide's intent is launched
        // directly.
        b.home();
        // TAB_SWITCH_CONTROL set to TAB_SYMPTOMS opens the guide on its symptom tab.
        Intent intent = new Intent(b.run.app, SmartGuideActivity.class).putExtra("TAB_SWITCH_CONTROL", SmartGuideActivity.TAB_SYMPTOMS);
        SmartGuideActivity guide = b.run.open(SmartGuideActivity.class, intent).get();
        BookingRun.root(guide);
        return guide;
    }

    /** Taps the body map at a point given as fractions of its picture (width / height 0.5, centred). */
    private void tap(SymptomsGuideView body, float fx, float fy) {
        // The picture is taken as a box twice as tall as wide, as large as the view allows: boxW =
        // min(w, h/2). For a 400×1000 view, boxW is 400 and boxH is 800, and the box is centred
        // with offsets 0 and 100.
        float w = body.getWidth(), h = body.getHeight(), boxW = Math.min(w, h / 2), boxH = boxW * 2;
        // Continuing that example, fx 0.5 and fy 0.5 land at x 200 and y 500.
        float x = (w - boxW) / 2 + fx * boxW, y = (h - boxH) / 2 + fy * boxH;
        // A DOWN at time 0 followed by an UP at 10 ms at the same point makes one tap.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<String> texts(android.app.Activity activity) {
        return BookingRun.texts(activity);
    }

    /** 普通门诊 → the outpatient building's floors, top first → the 5F map; 男性 胸部 → 胸痛 → 心血管内科 and its doctors. */
    @Test
    public void smartGuideLeadsToFloorsAndToTheDoctorsOfASymptom() {
        SmartGuideAllActivity guide = smartGuide();
        b.login();

        guide.findViewById(R.id.general_dep).performClick();
        HosLevelGuideListActivity floors = b.next(HosLevelGuideListActivity.class);
        // The outpatient building's list has five floors.
        assertEquals(5, ((ListView) floors.findViewById(R.id.hos_level_list)).getAdapter().getCount());
        b.click(floors, "=5F");
        HosLevelGuideDetailActivity floor = b.next(HosLevelGuideDetailActivity.class);
        b.waitFor(floor, "门诊5号楼-5F");
        b.waitFor(floor, "3区  预防保健科/口腔科/中医科");

        b.click(guide, "=病症导诊");
        // 病症导诊 switches to the symptom tab, and 胸部 starts the disease list from the com.cynerio
        // guidance package.
        b.click(guide, "=胸部");
        // the list is turned sideways before the tap
        com.cynerio.disease.guidance.SymptomsGuideListActivity diseases = b.run.open(com.cynerio.disease.guidance.SymptomsGuideListActivity.class,
                shadowOf(b.run.app).getNextStartedActivity()).recreate().get();
        b.click(diseases, "=胸痛");
        SymptomsGuideResultActivity result = b.next(SymptomsGuideResultActivity.class);
        b.waitFor(result, "王建国");
        // The result repeats the chosen sex, part and symptom, and names the department and its
        // doctors.
        assertTrue(texts(result).containsAll(Arrays.asList("男性", "胸部", "胸痛", "心血管内科", "陈丽华")));
        b.click(result, "王建国");
        // The doctor detail receives the chosen Expert as the EXPERT_DETAIL parcelable.
        assertEquals("王建国", ((com.prirator.mm.entity.depschedule.Expert) b.next(DoctorDetailActivity.class)
                .getIntent().getParcelableExtra("EXPERT_DETAIL")).getExpertName());
    }

    /** the older guide opened by its intent: 女 → the body map's middle (生殖部位) → 月经不调 → 妇产科 and its doctor. */
    @Test
    public void olderGuideLeadsFromTheBodyMapToTheDoctors() {
        SmartGuideActivity guide = olderGuide();
        guide.findViewById(R.id.gender_female).performClick();
        // The centre of the female body picture is the reproductive area, 生殖部位.
        tap(guide.findViewById(R.id.body), 0.5f, 0.5f);

        // This is the app's own SymptomsGuideListActivity, not the one in the com.cynerio package
        // used by the newer guide.
        SymptomsGuideListActivity diseases = b.next(SymptomsGuideListActivity.class);
        assertTrue(texts(diseases).containsAll(Arrays.asList("常见", "生殖部位", "月经不调", "白带异常", "停经")));
        b.click(diseases, "=月经不调");
        SymptomsGuideResultActivity result = b.next(SymptomsGuideResultActivity.class);
        b.waitFor(result, "吴静");
        assertTrue(texts(result).containsAll(Arrays.asList("女性", "生殖部位", "月经不调", "妇产科")));
    }

    /** The head opens its close-up ("返回"); back returns to the body first; "其他部位症状" lists 血液; the phone dials; a tap beside the body opens nothing. */
    @Test
    public void olderGuideHeadViewAndOtherSymptoms() {
        SmartGuideActivity guide = olderGuide();
        SymptomsGuideView body = guide.findViewById(R.id.body);
        TextView other = guide.findViewById(R.id.other_symptoms);

        // A point 2% in from the top-left corner lies outside the body, so nothing starts.
        tap(body, 0.02f, 0.02f);
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
        // Near the top centre is the head. Tapping it swaps in the close-up, hides the gender
        // choice and turns the other-symptoms label into 返回.
        tap(body, 0.5f, 0.05f);
        assertEquals("返回", other.getText().toString());
        assertFalse(guide.findViewById(R.id.gender_group).isShown());
        // Back first leaves the close-up; the activity itself keeps running.
        guide.onBackPressed();
        assertEquals("其他部位症状", other.getText().toString());
        assertFalse(guide.isFinishing());

        tap(body, 0.5f, 0.05f);
        // In the head close-up, the centre tap lists face symptoms.
        tap(body, 0.5f, 0.5f);
        SymptomsGuideListActivity face = b.next(SymptomsGuideListActivity.class);
        assertTrue(texts(face).containsAll(Arrays.asList("鼻塞流涕", "咽喉肿痛", "牙痛")));

        // While the close-up shows, this label works as 返回 and restores the body; only the next
        // click opens the other-part symptoms.
        other.performClick();
        assertEquals("其他部位症状", other.getText().toString());
        guide.findViewById(R.id.home_phone_icon).performClick();
        assertEquals("tel:025-12345678", shadowOf(b.run.app).getNextStartedActivity().getDataString());
        other.performClick();
        SymptomsGuideListActivity blood = b.next(SymptomsGuideListActivity.class);
        assertTrue(texts(blood).containsAll(Arrays.asList("贫血", "血糖偏高")));
        // 常见 switches the same list to common symptoms, so 头痛 appears and 贫血 drops out.
        b.click(blood, "=常见");
        assertTrue(texts(blood).contains("头痛"));
        assertFalse(texts(blood).contains("贫血"));
    }

    /** 急诊 and 住院部 show the 医技楼 floors, which have no maps; the outpatient 1F has none either; zone marks are gray. */
    @Test
    public void floorsWithoutMapsOpenNothingAndZoneMarksAreGray() {
        SmartGuideAllActivity guide = smartGuide();
        // The emergency and inpatient entries both lead to the same 医技楼 floor list.
        for (int id : new int[] {R.id.emergency_dep, R.id.patient_dep}) {
            guide.findViewById(id).performClick();
            HosLevelGuideListActivity floors = b.next(HosLevelGuideListActivity.class);
            assertTrue(texts(floors).containsAll(Arrays.asList("3F", "急诊科", "住院处")));
            b.click(floors, "=3F");
            // 3F there has no map, so no activity is started.
            assertNull(shadowOf(b.run.app).getNextStartedActivity());
        }
        guide.findViewById(R.id.general_dep).performClick();
        HosLevelGuideListActivity floors = b.next(HosLevelGuideListActivity.class);
        // The outpatient 1F has no map either.
        b.click(floors, "=1F");
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
        b.click(floors, "=2F");
        HosLevelGuideDetailActivity floor = b.next(HosLevelGuideDetailActivity.class);
        Spanned zones = (Spanned) ((TextView) floor.findViewById(R.id.hos_level_tx)).getText();
        ForegroundColorSpan[] marks = zones.getSpans(0, zones.length(), ForegroundColorSpan.class);
        // The 2F zone text carries six coloured spans. The first is gray 0xFF666666, and the
        // second covers just the character 区.
        assertEquals(6, marks.length);
        assertEquals(0xFF666666, marks[0].getForegroundColor());
        assertEquals("区", zones.subSequence(zones.getSpanStart(marks[1]), zones.getSpanEnd(marks[1])).toString());
    }

    /** 儿童 shows the children's parts only; 男性 生殖部位 → 阴囊肿痛 → 泌尿外科 and its doctor; a symptom with no kind gets the server's refusal. */
    @Test
    public void childrensPartsAndAMaleSymptomAndASymptomWithoutAKind() {
        SmartGuideAllActivity guide = smartGuide();
        b.click(guide, "=病症导诊");
        b.click(guide, "=儿童");
        assertTrue(texts(guide).containsAll(Arrays.asList("头部", "五官", "胸部", "腹部", "皮肤", "血液")));
        // The children's set of body parts leaves out 腰背部.
        assertFalse(texts(guide).contains("腰背部"));
        b.click(guide, "=男性");
        b.click(guide, "=生殖部位");
        // The male reproductive area opens the disease list from the com.cynerio guidance package.
        com.cynerio.disease.guidance.SymptomsGuideListActivity diseases = b.next(com.cynerio.disease.guidance.SymptomsGuideListActivity.class);
        b.click(diseases, "=阴囊肿痛");
        SymptomsGuideResultActivity result = b.next(SymptomsGuideResultActivity.class);
        b.waitFor(result, "高峰");
        // The recommended department field shows 泌尿外科.
        assertEquals("泌尿外科", ((TextView) result.findViewById(R.id.sym_recom_dep_tx)).getText().toString());

        // a symptom that names no department kind: the server's answer is shown
        b.run.open(SymptomsGuideResultActivity.class, new Intent(b.run.app, SymptomsGuideResultActivity.class)
                .putExtra("disease_data_bean", new com.cynerio.disease.guidance.Disease()));
        // The Disease bean is empty, so no kind is sent, and the toast 请选择症状 comes from the
        // server's answer.
        assertTrue(b.run.pumpUntil(() -> "请选择症状".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
    }
}
