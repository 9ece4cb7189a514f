/*
 * Robolectric tests that drive app-wide features the way a user reaches them: sharing from the Me
 * tab, feedback with a desk reply, scanning a code on Home, adding an album photo to a visit
 * record, the update offer and download, and the network receiver refetching chat doctors. Each
 * test gets its own BookingRun from the field. Its run object exposes the application, the server
 * the app talks to, and a pumpUntil loop that advances the looper until a condition holds or a
 * time budget runs out. Tests seed server state first, then open screens and click views. They
 * assert on toasts, dialogs, started intents or the local database.
 */
package com.prirator.mm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.db.dao.RongIMDocDao;
import com.prirator.mm.module.activity.FeedbackMainActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyCaseActivity;
import com.prirator.mm.module.activity.MyCaseAddOrEditActivity;
import com.prirator.mm.module.activity.PhotoImageGridActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.service.update.CheckUpdate;
import com.prirator.mm.module.service.update.UpdateNotiService;
import com.prirator.mmgl.R;
import com.prirator.mmgl.WBShareActivity;
import com.prirator.mmgl.wxapi.WXEntryActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The app-wide jobs, each as a user reaches it from the running app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static final String SCAN = "com.google.zxing.client.android.SCAN";

    /**
     * JUnit 4 builds a new AppTest instance for every test method, so this BookingRun never
     * carries state from one test into the next.
     */
    private final BookingRun b = new BookingRun();

    /**
     * Runs after every test, including one whose assertion threw, so the run that test started is
     * always passed on to AppSteps.tearDown.
     */
    @After
    public void tearDown() {
        AppSteps.tearDown(b);
    }

    /** Me tab 我的分享 → the share panel → WeChat; the WeChat and Weibo callback screens close themselves. */
    @Test
    public void shareTheAppFromTheMeTab() {
        MainTabActivity main = AppSteps.mainTabs(b);
        // showTab returns the activity hosted inside the Me tab, so views are looked up on it and
        // not on the tab host.
        Activity me = b.run.showTab(main, MainTabActivity.MEMBER_TAB);
        me.findViewById(R.id.tv_my_share).performClick();

        // Robolectric keeps only the most recent AlertDialog, so this read has to come straight
        // after the click that opened the panel.
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(panel).getTitle().toString());
        // Item index 2 of the panel is the share target. The checks after it cover the success
        // toast and the subject, link and text of the share action it produced.
        shadowOf(panel).clickOnItem(2);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        ShareAction shared = ShareAction.lastOpened();
        assertEquals("掌上医院，就医好帮手", shared.getSubject());
        assertEquals("http://www.share-host.example/app/app_qr.html", shared.getWeb().getUrl());
        assertTrue(shared.getText().startsWith("预约挂号、报告查询、在线缴费"));

        // Both callback activities already report isFinishing once setup has taken them through
        // create, start and resume.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    /** the desk's reply marks 意见反馈 on the Me tab; the form shows it, and new feedback reaches the server. */
    @Test
    public void feedbackFromTheMeTab() {
        // The reply is registered for the test user's ID number before login, so the first fetch
        // after login already finds an unread reply and shows not_read_msg.
        b.run.server.replyFeedback(BookingRun.ID_NO, "已安排在挂号成功后发送短信");
        MemberCenterActivity me = AppSteps.loggedInMe(b);
        // pumpUntil returns whether the condition became true within 10000 ms. Wrapping it in
        // assertTrue turns a timeout into a test failure.
        assertTrue(b.run.pumpUntil(() -> me.findViewById(R.id.not_read_msg).getVisibility() == View.VISIBLE, 10000));

        me.findViewById(R.id.tv_my_feedback).performClick();
        FeedbackMainActivity feedback = b.next(FeedbackMainActivity.class);
        // asked for the camera and storage first, the user allows them
        shadowOf(b.run.app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.feedback_problem_btn).performClick();
        // Captures the permission request the click made, so its request code and permission list
        // can be echoed back as the result.
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        AppSteps.grant(b);
        // Each 0 is PackageManager.PERMISSION_GRANTED. The array has three entries, one per
        // requested permission.
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0, 0});
        // The form opens only after the grant. Its message carries the desk's reply behind the
        // prefix 客服回复：.
        AlertDialog form = AppSteps.waitForDialog(b, "问题反馈");
        assertTrue(shadowOf(form).getMessage().toString().contains("客服回复：已安排在挂号成功后发送短信"));
        AppSteps.submit(form, "希望增加夜间门诊的挂号");
        assertTrue(b.run.pumpUntil(() -> "您的反馈已提交，谢谢！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Checks that the text reached the server's stored feedback, not only that the thank-you
        // toast appeared.
        assertTrue(b.run.server.feedbackTexts().contains("希望增加夜间门诊的挂号"));

        // After the reply has been read, a fresh feedback screen must keep the unread mark hidden.
        Activity again = b.run.open(FeedbackMainActivity.class, new Intent(b.run.app, FeedbackMainActivity.class)).get();
        // The condition is never true, so this call simply runs the looper for the full 1000 ms
        // and lets the screen's loads finish before the check.
        b.run.pumpUntil(() -> false, 1000);
        assertEquals(View.GONE, again.findViewById(R.id.not_read_msg).getVisibility());
    }

    /** Home's scan button → the scanner app → a nutrition function code opens 营养. */
    @Test
    public void scanACodeOnHome() {
        // Makes a scanner app resolvable inside the application before Home's scan button is used.
        AppSteps.installScanner(b.run.app);
        HomeActivity home = b.home();
        // The scanned text is a dlToApp link whose func JSON names type appFunc with funcId 2.
        AppSteps.scan(b, home, b.run.server.url() + "/cms/dlToApp?func={\"type\":\"appFunc\",\"funcId\":\"2\"}");
        // getNextStartedActivity removes the intent it returns, so this reads the first activity
        // started after the scan.
        assertEquals(NutritionActivity.class.getName(), shadowOf(b.run.app).getNextStartedActivity().getComponent().getClassName());
    }

    /** a visit record's photo from the album (folders → pictures), uploaded, then shown full size. */
    @Test
    public void photosFromTheAlbumAndTheViewer() throws IOException {
        // The returned path must reach the viewer's image URL list at the end of the test.
        String picture = AppSteps.albumPicture(b.run.app);
        AppSteps.loggedInMe(b).findViewById(R.id.tv_my_case).performClick();
        MyCaseActivity cases = b.next(MyCaseActivity.class);
        b.pause();
        cases.findViewById(R.id.title_descp_btn).performClick();
        MyCaseAddOrEditActivity add = b.next(MyCaseAddOrEditActivity.class);

        add.findViewById(R.id.mycase_img_1).performClick();
        b.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=从相册选择");
        PhotoPicDirActivity folders = b.next(PhotoPicDirActivity.class);
        b.click(folders, "Camera");
        PhotoImageGridActivity grid = b.next(PhotoImageGridActivity.class);
        // The grid id comes from the photo library's own R class, not from the app's.
        GridView pictures = grid.findViewById(com.cynerio.newlib.R.id.gridview);
        BookingRun.root(grid);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        // Waits for the selection counter to read 1/4 after one picture is picked.
        b.waitFor(grid, "=1/4");
        grid.findViewById(R.id.confirm).performClick();
        // Backing out of the grid and then out of the folder list returns to the record editor,
        // which then uploads the picked picture.
        AppSteps.back(folders, grid);
        AppSteps.back(add, folders);

        assertTrue(b.run.pumpUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        b.pause();
        // With a picture in the slot, the same tap opens the full-size viewer instead of the
        // source chooser.
        add.findViewById(R.id.mycase_img_1).performClick();
        ImageDisplayActivity viewer = b.next(ImageDisplayActivity.class);
        assertEquals(picture, viewer.getIntent().getStringArrayListExtra("imgUrlList").get(0));
        // Only one picture was added, so the viewer's pager has exactly one page.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** the main tabs offer a newer version; the update check downloads it (UpdateNotiService, which stops offline) and installs it. */
    @Test
    public void appUpdate() {
        // Seeds versionName 2.0, versionCode 2 and mode 0 before the main tabs open, so their
        // startup check finds a newer version.
        b.run.server.setProductParam("app_upgrade_android",
                "{\"desc\":\"修复已知问题\",\"versionName\":\"2.0\",\"versionCode\":2,\"mode\":\"0\",\"url\":\"\"}");
        MainTabActivity main = AppSteps.mainTabs(b);
        AlertDialog offer = AppSteps.waitForDialog(b, "更新提示");
        // The message is 最新版本: plus versionName, a newline and desc, giving 最新版本:2.0 followed by
        // 修复已知问题.
        assertEquals("最新版本:2.0\n修复已知问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("market://details?id=com.prirator.mmgl", shadowOf(b.run.app).getNextStartedActivity().getDataString());
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        // A second, explicit check through CheckUpdate shows the 版本更新 dialog. Its positive button
        // starts the download.
        new CheckUpdate().checkUpdate(main, true, false);
        AlertDialog update = AppSteps.waitForDialog(b, "版本更新");
        assertTrue(shadowOf(update).getMessage().toString().contains("新增意见反馈回复提醒"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the positive click runs and the service
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(b.run.app).getNextStartedService();
        assertEquals(UpdateNotiService.class.getName(), download.getComponent().getClassName());
        ConnectivityManager network = (ConnectivityManager) b.run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored after the offline run.
        NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // offline, the download stops itself and is destroyed
        // startCommand(0, 1) passes flags 0 and start id 1. With no active network, this first
        // service instance is created, started and destroyed.
        Robolectric.buildService(UpdateNotiService.class, download).create().startCommand(0, 1).destroy();
        shadowOf(network).setActiveNetworkInfo(up);
        // A fresh service built from the same intent runs the download again with the network
        // back.
        Robolectric.buildService(UpdateNotiService.class, download).create().startCommand(0, 1);
        // Uses peek so the install intent stays queued for the get below.
        assertTrue(b.run.pumpUntil(() -> shadowOf(b.run.app).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package must be 20480 bytes (20 KiB), the size this test expects from the
        // server's download.
        assertEquals(20480, new File(install.getData().getPath()).length());
    }

    /** the manifest's network receiver fetches the chat doctors again when Wi-Fi comes up (not while all is down). */
    @Test
    public void networkChangeRefreshesTheChatDoctors() {
        AppSteps.mainTabs(b);
        // Clears the local doctor record, so the lookups below can only succeed through a new
        // fetch.
        AppSteps.forgetDoctors(b);
        // Both states are DISCONNECTED. The 1500 ms pump gives a fetch time to happen, and the
        // null check shows none did.
        AppSteps.networkChange(b.run.app, NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        b.run.pumpUntil(() -> false, 1500);
        assertNull(RongIMDocDao.findRongIMDocInfoById("doc1001"));
        // With the first state now CONNECTED, the receiver fetches again and the record reappears
        // within the 10 s budget.
        AppSteps.networkChange(b.run.app, NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        assertTrue(b.run.pumpUntil(() -> RongIMDocDao.findRongIMDocInfoById("doc1001") != null, 10000));
        assertEquals("王建国", RongIMDocDao.findRongIMDocInfoById("doc1001").getUserName());
    }
}
