/*
 * Walks from the member tab into the prescription list under Robolectric, chooses a patient ID in
 * the dialog that opens there, and follows a prescription to its detail and then to one drug's
 * leaflet. Afterwards the leaflet URL is fetched over HTTP to check that the page really serves
 * the drug's text.
 */
package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.IdChooseDialog;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyPrescriptionActivity;
import com.prirator.mm.module.activity.RecipeDetailActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My prescriptions, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    /**
     * A new run is built for each test and stopped in tearDown once the main looper is idle.
     */
    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    @Test
    public void aChosenPatientIdListsItsPrescriptionsWithTheirDrugLeaflets() throws java.io.IOException {
        MainTabActivity tabs = run.run.open(MainTabActivity.class, run.run.startLauncher()).get();
        run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        run.login();
        MemberCenterActivity me = (MemberCenterActivity) run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        me.findViewById(R.id.tv_my_prescription).performClick();
        MyPrescriptionActivity list = run.next(MyPrescriptionActivity.class);

        // The ID chooser dialog appears only after loading, so the test waits up to 10 s for it.
        assertTrue(run.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof IdChooseDialog, 10000));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView ids = chooser.findViewById(R.id.lv);
        // The dialog's list is measured and laid out by hand at 1080×800, so its rows exist as
        // child views before its items are counted and clicked.
        ids.measure(0, 0);
        ids.layout(0, 0, 1080, 800);
        // The account has two patient IDs to choose from.
        assertEquals(2, ids.getCount());
        // The click searches the dialog's decor view, since the dialog's rows are not part of the
        // activity.
        run.click(chooser.getWindow().getDecorView(), "P23101001");

        run.waitFor(list, "心血管内科");
        run.pause();
        run.click(list, "查看处方");
        RecipeDetailActivity detail = run.next(RecipeDetailActivity.class);
        run.waitFor(detail, "原发性高血压");
        run.waitFor(detail, "CF20240312001");
        run.click(detail, "苯磺酸氨氯地平片");
        // Tapping a drug in the detail starts HtmlLoadActivity with the leaflet URL as an extra.
        Intent leaflet = shadowOf(run.run.app).getNextStartedActivity();
        assertEquals(HtmlLoadActivity.class.getName(), leaflet.getComponent().getClassName());
        assertTrue(leaflet.getStringExtra("HTML_URL").endsWith("/cms/article/detail?id=drug_amlodipine"));
        // the leaflet page loads
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(leaflet.getStringExtra("HTML_URL")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("苯磺酸氨氯地平片"));
    }
}
