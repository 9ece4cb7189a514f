/*
 * Tests a doctor's posts on the doctor detail screen. doctorsMeTab logs a doctor in straight
 * through ImpLoginEvent, then cycles the tabs' pause and resume so the Me tab refreshes for that
 * user; ChatTest reuses it. posts() turns the detail pager to its posts page. The first test
 * writes a post: it shows that empty text is refused, then attaches a photo by seeding Bimp.drr
 * and returning an album result, and finds the post when the page is reopened. The second test has
 * a patient praise a post twice and share it once.
 */
package com.prirator.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.DoctorUserInfo;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.DocBlogActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.FocusActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** a doctor's posts: written with a photo on 发视野, praised and shared from the doctor's page. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /** The Me tab of the doctor 王建国 (1001), logged in. */
    static Activity doctorsMeTab(BookingRun b) {
        // The main tab is stored on b.main so the other BookingRun helpers and later steps reach
        // it.
        b.main = b.run.open(MainTabActivity.class, b.run.startLauncher()).get();
        b.run.showTab(b.main, MainTabActivity.MEMBER_TAB);
        User doctor = new User();
        doctor.setIdNo("320102197806124411");
        doctor.setName("王建国");
        doctor.setRoleType("1");
        // The session comes from the run's server for the doctor's ID number, which ties later
        // requests to this user.
        doctor.setSessionId(b.run.server.issueSession(doctor.getIdNo()));
        DoctorUserInfo info = new DoctorUserInfo();
        info.setHospitalCode("23101");
        info.setHospitalName("市第一人民医院");
        info.setDepartmentId("3080003");
        info.setDepartmentName("心血管内科");
        info.setExpertId("1001");
        info.setExpertName("王建国");
        doctor.setDoctorUserInfo(info);
        new ImpLoginEvent(b.run.app).login(doctor);
        // Pausing and then resuming the tab activities makes the Me tab go through its resume code
        // with the new user.
        b.main.getLocalActivityManager().dispatchPause(false);
        b.main.getLocalActivityManager().dispatchResume();
        return b.main.getLocalActivityManager().getActivity(MainTabActivity.MEMBER_TAB);
    }

    private static DoctorDetailActivity posts(DoctorDetailActivity doctor) {
        ((ViewPager) doctor.findViewById(R.id.doc_detail_viewpager)).setCurrentItem(3);
        return doctor;
    }

    @Test
    public void aDoctorPostsWithAPhotoFromTheAlbum() throws IOException {
        // Camera and storage permissions are granted before the photo dialog is used.
        shadowOf(b.run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity me = doctorsMeTab(b);
        me.findViewById(R.id.rl_my_profile).performClick();
        DoctorDetailActivity doctor = posts(b.next(DoctorDetailActivity.class));
        b.waitFor(doctor, "高血压患者请每天固定时间测量血压并记录");
        // The doctor's own page shows the 公开 marker; the patient test asserts that it is absent.
        b.waitFor(doctor, "公开");
        b.click(doctor, "=发视野");
        DocBlogActivity blog = b.next(DocBlogActivity.class);

        // text is required
        b.pause();
        // The title bar's right action submits, and with empty text it only shows a toast.
        blog.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请先填写您要分享的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) blog.findViewById(R.id.doc_blog_content_et)).setText("今天门诊提醒：冠心病患者请随身携带硝酸甘油。");
        blog.findViewById(R.id.doc_blog_img_1).performClick();
        // The photo dialog's album entry is read from its albumTv field by reflection.
        ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), "albumTv").performClick();
        ShadowActivity.IntentForResult album = shadowOf(blog).getNextStartedActivityForResult();
        // The album picker is offered four slots.
        assertEquals(4, album.intent.getIntExtra("selectCount", 0));
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File photo = new File(b.run.app.getCacheDir(), "ward.jpg");
        // A real JPEG is written to the cache directory so that the path added to Bimp.drr points
        // at a readable image.
        try (FileOutputStream file = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The path goes into Bimp.drr, from which the blog screen reads the chosen pictures when
        // the result arrives.
        Bimp.drr.add(photo.getPath());
        // Delivers an OK result for the picker intent; the first slot's delete button then shows
        // that the photo is attached.
        shadowOf(blog).receiveResult(album.intent, Activity.RESULT_OK, null);
        assertTrue(b.run.pumpUntil(() -> blog.findViewById(R.id.delete_img_1).getVisibility() == View.VISIBLE, 5000));

        b.pause();
        blog.findViewById(R.id.reg_title_right_tx).performClick();
        // The screen finishes once the post is accepted; the test waits up to ten seconds.
        assertTrue(b.run.pumpUntil(blog::isFinishing, 10000));

        me.findViewById(R.id.rl_my_profile).performClick();
        DoctorDetailActivity again = posts(b.next(DoctorDetailActivity.class));
        b.waitFor(again, "冠心病患者请随身携带硝酸甘油");
        // The reopened page must show both the new text and its image.
        assertTrue(b.run.pumpUntil(() -> again.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aPatientPraisesOnceAndSharesAPost() {
        b.home();
        // The Me tab is shown before the login.
        Activity member = b.run.showTab(b.main, MainTabActivity.MEMBER_TAB);
        b.login();
        member.findViewById(R.id.follo_tv).performClick();
        FocusActivity focus = b.next(FocusActivity.class);
        b.waitFor(focus, "王建国");
        focus.findViewById(R.id.btn_reg_or_reservation).performClick();
        DoctorDetailActivity doctor = posts(b.next(DoctorDetailActivity.class));
        b.waitFor(doctor, "高血压患者请每天固定时间测量血压并记录");
        // A patient viewing the doctor's page must not see the 公开 marker.
        assertFalse(BookingRun.find(BookingRun.root(doctor), "=公开") != null);

        // The first praise raises the count from 12 to 13.
        b.click(doctor, "=点赞 12");
        b.waitFor(doctor, "=点赞 13");
        b.pause();
        // Resetting clears the earlier toast, so the check below can only pass on a new one.
        ShadowToast.reset();
        b.click(doctor, "=点赞 13");
        assertTrue(b.run.pumpUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Sharing opens a list dialog; picking its first item raises the share count from 3 to 4.
        b.click(doctor, "=分享 3");
        assertTrue(b.run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        b.waitFor(doctor, "=分享 4");
    }
}
