/*
 * Robolectric tests of the visit records under the Me tab, run through the app's screens with each
 * screen's result passed back by hand. `openCases` logs in, opens the records list and keeps it in
 * `cases`; `back` returns a finished child screen's result to its parent. One test adds a record
 * and deletes it, one edits the stored record by linking a visit, a report, a camera photo and a
 * new date, and one shows that a record without a doctor is not saved.
 */
package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.ChooseMineReportActivity;
import com.prirator.mm.module.activity.DateChooseActivity;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyCaseActivity;
import com.prirator.mm.module.activity.MyCaseAddOrEditActivity;
import com.prirator.mm.module.activity.MyCaseDetailActivity;
import com.prirator.mm.module.activity.MyDiagnoseHistoryActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;

import javax.imageio.ImageIO;

/** My visit records, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    /**
     * One app run and server per test.
     */
    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        // Runs the main thread's pending tasks before stopping, so nothing queued by the last step
        // runs after the stop.
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    /** Me tab (logged in) → my visit records, which lists the account's record of 李明. */
    private MyCaseActivity openCases() {
        MainTabActivity tabs = run.run.open(MainTabActivity.class, run.run.startLauncher()).get();
        // The tab is shown once before logging in and again after; the second call returns the
        // member screen that the clicks use.
        run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        run.login();
        MemberCenterActivity me = (MemberCenterActivity) run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        me.findViewById(R.id.tv_my_case).performClick();
        // Stored in the field, since the tests later hand results back to this same list screen.
        cases = run.next(MyCaseActivity.class);
        run.waitFor(cases, "李明");
        run.pause();
        return cases;
    }

    /** My visit records → the add screen. */
    private MyCaseAddOrEditActivity addScreen() {
        openCases().findViewById(R.id.title_descp_btn).performClick();
        return run.next(MyCaseAddOrEditActivity.class);
    }

    /**
     * The text of a text view on a screen, as a String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Set by `openCases`; the tests that use it call `addScreen` or `openCases` first.
     */
    private MyCaseActivity cases;

    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's result code and result intent to the parent as the answer to the
        // intent that started the child, then runs the main thread so the parent handles it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewVisitRecordIsSavedListedAndShown() {
        MyCaseAddOrEditActivity add = addScreen();
        ((EditText) add.findViewById(R.id.et_doc_name)).setText("王建国");
        ((EditText) add.findViewById(R.id.et_hos_name)).setText("市第一人民医院");
        ((EditText) add.findViewById(R.id.et_dep_name)).setText("心血管内科");
        ((EditText) add.findViewById(R.id.et_suggest)).setText("低盐饮食");
        // The date screen is opened and left by its back button with no change, and its result
        // goes back to the add screen.
        add.findViewById(R.id.time_select).performClick();
        DateChooseActivity date = run.next(DateChooseActivity.class);
        run.pause();
        date.findViewById(R.id.img_title_back).performClick();
        back(add, date);
        run.pause();
        // Saving goes to the server; the add screen finishes only when it has answered, which is
        // waited for up to 10000 ms.
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(run.run.pumpUntil(add::isFinishing, 10000));
        back(cases, add);
        run.waitFor(cases, "王建国");
        run.waitFor(cases, "心血管内科");

        run.pause();
        run.click(cases, "王建国");
        MyCaseDetailActivity detail = run.next(MyCaseDetailActivity.class);
        run.waitFor(detail, "低盐饮食");

        // swiping the row open and tapping 删除
        SwipeMenuListView.OnMenuItemClickListener menu =
                ReflectionHelpers.getField(cases.findViewById(R.id.lv_my_case), "mOnMenuItemClickListener");
        // Calls the list's private menu listener for position 0, menu item 0, as a swipe and a tap
        // on the first row's delete would.
        menu.onMenuItemClick(0, null, 0);
        assertTrue(run.run.pumpUntil(() -> BookingRun.find(BookingRun.root(cases), "王建国") == null, 10000));
        // The server keeps only the account's earlier record once the new one is deleted.
        assertTrue(run.run.pumpUntil(() -> run.run.server.recordCount(BookingRun.ID_NO) == 1, 10000));
    }

    @Test
    public void aVisitRecordIsEditedWithAVisitAReportAPhotoFromTheCameraAndADate() throws Exception {
        // External storage must be mounted for the camera's output file to be made below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        run.click(openCases(), "李明");
        MyCaseDetailActivity detail = run.next(MyCaseDetailActivity.class);
        run.waitFor(detail, "清淡饮食");
        run.pause();
        detail.findViewById(R.id.reg_title_right_tx).performClick(); // 编辑
        MyCaseAddOrEditActivity edit = run.next(MyCaseAddOrEditActivity.class);
        assertEquals("李明", text(edit, R.id.et_doc_name));

        // 关联就诊记录: the finished visit of 王建国 three days ago
        run.pause();
        // Linking a visit fills in the doctor and department from the visit picked.
        edit.findViewById(R.id.record_relate).performClick();
        MyDiagnoseHistoryActivity visits = run.next(MyDiagnoseHistoryActivity.class);
        run.click(visits, "王建国");
        back(edit, visits);
        assertEquals("王建国", text(edit, R.id.et_doc_name));
        assertEquals("心血管内科", text(edit, R.id.et_dep_name));

        // 关联报告单: tick the report L2001 and save
        run.pause();
        edit.findViewById(R.id.report_relate_ll).performClick();
        ChooseMineReportActivity reports = run.next(ChooseMineReportActivity.class);
        run.waitFor(reports, "L2001");
        View row = BookingRun.find(BookingRun.root(reports), "L2001");
        // Climbs from the report text to the row that holds the tick box.
        while (row.findViewById(R.id.cb_selected) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb_selected).performClick();
        run.pause();
        reports.findViewById(R.id.reg_title_right_tx).performClick();
        back(edit, reports);
        run.waitFor(edit, "L2001");

        // a photo: 拍照, and the camera writes its picture where it was asked to and answers OK
        run.pause();
        edit.findViewById(R.id.mycase_img_1).performClick();
        run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // Taking a photo first asks for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(run.run.app).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
        // Answers the request by hand with code 121 and a grant, after which the screen starts the
        // camera.
        edit.onRequestPermissionsResult(121, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(run.run.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The content path starts with "/external", which is stripped to name the file under the
        // external storage directory, where a 64 by 48 JPEG is written as the camera would.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // content://…/external/<path> (res/xml/file_paths)
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), shot.getPath().substring("/external".length())));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is done once the first picture's delete button shows, waited for up to 10000
        // ms.
        assertTrue("uploaded", run.run.pumpUntil(() -> edit.findViewById(R.id.delete_img_1).getVisibility() == View.VISIBLE, 10000));

        // the date: one day earlier on the day wheel
        LocalDate visit = LocalDate.now().minusDays(3);
        // One step back on the day wheel stays in the month and wraps, e.g. a visit on the 15th
        // gives the 14th and one on March 1 gives March 31.
        String day = visit.withDayOfMonth(visit.getDayOfMonth() == 1 ? visit.lengthOfMonth() : visit.getDayOfMonth() - 1).toString();
        run.pause();
        edit.findViewById(R.id.time_select).performClick();
        DateChooseActivity date = run.next(DateChooseActivity.class);
        // `MedicineTest.drag` moves the day wheel by -1.
        MedicineTest.drag(date, R.id.pv_day, -1);
        date.findViewById(R.id.img_title_back).performClick();
        back(edit, date);
        // The shown time begins with the expected day followed by a space.
        assertTrue(text(edit, R.id.time_select), text(edit, R.id.time_select).startsWith(day + " "));

        run.pause();
        edit.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(run.run.pumpUntil(edit::isFinishing, 10000));
        back(detail, edit);
        run.waitFor(detail, "王建国");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mycase_img_1).getVisibility());
        run.click(detail, "L2001"); // the linked report opens
        Intent report = shadowOf(run.run.app).getNextStartedActivity();
        assertEquals(HtmlLoadActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("HTML_URL").contains("L2001"));
        // The server's stored copy of record s1 must hold the linked visit's flow and hospital
        // code, the report, one image and the new date.
        JSONObject saved = run.run.server.record(BookingRun.ID_NO, "s1");
        assertEquals("H000001", saved.getString("treatmentFlow"));
        assertEquals("23101", saved.getString("hosCode"));
        assertEquals("L2001", saved.getJSONArray("lisIds").getJSONObject(0).getString("lisId"));
        assertEquals(1, saved.getJSONArray("images").size());
        assertTrue(saved.getString("treatmentTime").startsWith(day));

        detail.findViewById(R.id.img_title_back).performClick();
        back(cases, detail);
        run.waitFor(cases, "王建国");
    }

    @Test
    public void aVisitRecordWithoutADoctorIsNotSaved() {
        MyCaseAddOrEditActivity add = addScreen();
        ((EditText) add.findViewById(R.id.et_hos_name)).setText("市第一人民医院");
        run.pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        // Only a hospital is filled in, so saving stops at the doctor's name and the screen stays
        // open.
        assertEquals("抱歉，请输入医生姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
