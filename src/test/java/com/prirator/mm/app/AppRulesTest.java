/*
 * Checks the rules around scanning, feedback, sharing, the enlarged QR code and updates, each on a
 * fresh BookingRun driven through AppSteps. Scanned contents are built in the app's deep-link form
 * around a JSON func object, so one helper covers every code type, and started() pops the next
 * started activity so each step sees only what it caused. tearDown idles the looper, resets the
 * update dialog's static flag and deletes any update package, since those outlive a run.
 */
package com.prirator.mm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.FeedbackMainActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.PhysicalsActivity;
import com.prirator.mm.module.service.update.CheckUpdate;
import com.prirator.mmgl.R;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules, branches and error paths under sharing, feedback, scanning, photos, update and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own run through this field.
     */
    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        AppSteps.tearDown(b);
    }

    private static String code(String json) {
        // Wraps the JSON members in braces after the func parameter; pay builds type, hospitalCode
        // and the fixture patient's patientId from it.
        return "http://cms.example/dlToApp?func={" + json + "}";
    }

    private static String pay(String type, String hospital) {
        return code("\"type\":\"" + type + "\",\"hospitalCode\":\"" + hospital + "\",\"patientId\":\"" + BookingRun.ID_NO + "\"");
    }

    private Intent started() {
        // Null when nothing more was started, which the cancelled scan relies on.
        return shadowOf(b.run.app).getNextStartedActivity();
    }

    /** Each code type the scan handles, logged out and in; a cancelled scan and an unknown type only say so. */
    @Test
    public void scannedCodesByType() {
        // Registers an app for the scan action before any scan is started.
        AppSteps.installScanner(b.run.app);
        HomeActivity home = b.home();
        // An appFunc code opens the physicals screen, a scan code the doctor detail with
        // FLAG_DOC_DETAIL, a share code the same detail with FLAG_DOC_BLOG.
        AppSteps.scan(b, home, code("\"type\":\"appFunc\",\"funcId\":\"3\""));
        assertEquals(PhysicalsActivity.class.getName(), started().getComponent().getClassName());
        AppSteps.scan(b, home, code("\"type\":\"scan\",\"hospitalCode\":\"23101\",\"expertId\":\"1001\""));
        Intent doctor = started();
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertTrue(doctor.getBooleanExtra("FLAG_DOC_DETAIL", false));
        AppSteps.scan(b, home, code("\"type\":\"share\",\"hospitalCode\":\"23101\",\"expertId\":\"1001\""));
        assertTrue(started().getBooleanExtra("FLAG_DOC_BLOG", false));
        // 产检 asks for login first; so does a payment code of someone else
        AppSteps.scan(b, home, code("\"type\":\"appFunc\",\"funcId\":\"1\""));
        assertTrue(started().getComponent().getClassName().contains("Login"));
        AppSteps.scan(b, home, pay("selfPay", "23101"));
        // The mismatch prompt is searched among all shown dialogs by its text, not only the latest
        // one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> BookingRun.find(d.getWindow().getDecorView(),
                "请登录与二维码信息相匹配的账号") != null));

        b.login();
        // Logged in as the fixture patient, a selfPay code for this hospital opens the cost query;
        // another payment type, another hospital code or an unknown type only toast.
        AppSteps.scan(b, home, pay("selfPay", "23101"));
        assertEquals(PayQueryCostActivity.class.getName(), started().getComponent().getClassName());
        AppSteps.scan(b, home, pay("ybPay", "23101"));
        assertEquals("暂不支持医保卡，请使用自助机缴费", ShadowToast.getTextOfLatestToast());
        AppSteps.scan(b, home, pay("selfPay", "99999"));
        assertEquals("非本医院二维码", ShadowToast.getTextOfLatestToast());
        AppSteps.scan(b, home, code("\"type\":\"coupon\""));
        assertEquals("暂且支持医生名片、挂号单二维码扫描", ShadowToast.getTextOfLatestToast());
        // Null contents make scan answer RESULT_CANCELED; only a toast follows and nothing is
        // started.
        AppSteps.scan(b, home, null);
        assertEquals("扫码取消了", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** An empty feedback is refused on the device; a logged-out user's feedback reaches the server without replies shown. */
    @Test
    public void feedbackRules() {
        AppSteps.grant(b);
        AppSteps.mainTabs(b);
        // Counted first, so the check below finds exactly one new text whatever the fixture
        // already holds.
        int before = b.run.server.feedbackTexts().size();
        FeedbackMainActivity feedback = b.run.open(FeedbackMainActivity.class, new Intent(b.run.app, FeedbackMainActivity.class)).get();
        feedback.findViewById(R.id.feedback_problem_btn).performClick();
        // Spaces alone count as empty and are refused on the device.
        AppSteps.submit(AppSteps.waitForDialog(b, "问题反馈"), "   ");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        b.pause();
        feedback.findViewById(R.id.feedback_problem_btn).performClick();
        AlertDialog form = AppSteps.waitForDialog(b, "问题反馈");
        // No message line on the form means no earlier replies are shown.
        assertTrue(TextUtils.isEmpty(shadowOf(form).getMessage()));
        AppSteps.submit(form, "药房排队太久");
        // Waits up to 10 s for the send; the new text sits at index before.
        assertTrue(b.run.pumpUntil(() -> b.run.server.feedbackTexts().size() == before + 1, 10000));
        assertEquals("药房排队太久", b.run.server.feedbackTexts().get(before));
    }

    /** The indoor map's share to WeChat shares its link with its title and text; a QR code enlarges and brightens the screen. */
    @Test
    public void indoorMapShareAndTheEnlargedCode() {
        // The share call offers its targets in an alert; choosing the first opens a ShareAction
        // whose web link, title and text carry what was passed.
        AppSteps.mainTabs(b).shareToWechat("门诊楼三层", "从大厅到心血管内科", "http://map.example/s/1", null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareAction shared = ShareAction.lastOpened();
        assertEquals("http://map.example/s/1", shared.getWeb().getUrl());
        assertEquals("门诊楼三层", shared.getWeb().getTitle());
        assertEquals("从大厅到心血管内科", shared.getText());

        b.login();
        // Needs login; the flow extra names the booking whose code is drawn.
        Intent intent = new Intent(b.run.app, MyGuaHaoDetailActivity.class).putExtra("flow", "H000001");
        MyGuaHaoDetailActivity detail = b.run.open(MyGuaHaoDetailActivity.class, intent).get();
        ImageView qr = detail.findViewById(R.id.iv_QR);
        // The code is drawn asynchronously, and until then the drawable is not a BitmapDrawable.
        assertTrue(b.run.pumpUntil(() -> qr.getDrawable() instanceof BitmapDrawable, 10000));
        qr.performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        // The dialog shows the same bitmap object as the screen, not a redraw.
        assertEquals(((BitmapDrawable) qr.getDrawable()).getBitmap(),
                ((BitmapDrawable) ((ImageView) big.findViewById(R.id.iv)).getDrawable()).getBitmap());
        // Brightness is forced to full while the code is enlarged and back to -1, the system's own
        // setting, once the dismiss is processed.
        assertEquals(1f, detail.getWindow().getAttributes().screenBrightness, 0f);
        big.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1f, detail.getWindow().getAttributes().screenBrightness, 0f);
    }

    /** A forced update has no cancel; a package already downloaded is installed at once; without a network the check says so. */
    @Test
    public void updateRules() throws IOException {
        // The server offers a higher version with mode 1 and update type 1; the main tabs check at
        // start and show the offer with its neutral button hidden.
        b.run.server.setProductParam("app_upgrade_android", "{\"versionName\":\"3.0\",\"versionCode\":3,\"mode\":\"1\"}");
        b.run.server.setUpdateType("1");
        MainTabActivity main = AppSteps.mainTabs(b);
        AlertDialog offer = AppSteps.waitForDialog(b, "更新提示");
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        offer.dismiss();

        // A 20480-byte file at the path the update code uses makes the next check offer to install
        // rather than download.
        File apk = new File("mnt/sdcard/typ/update/szupdate_2.0.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[20480]);
        }
        new CheckUpdate().checkUpdate(main, false, false);
        AlertDialog update = AppSteps.waitForDialog(b, "版本更新");
        assertEquals("取消退出", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(update).isCancelable());
        assertEquals("立即安装", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Installing starts an intent whose data is the package file and finishes the main tabs.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(apk.getAbsolutePath(), started().getData().getPath());
        assertTrue(main.isFinishing());

        // With both networks down there is no active network, and this check reports the failure
        // as a toast.
        AppSteps.network(b.run.app, NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        new CheckUpdate().checkUpdate(main, true, false);
        assertEquals("网络异常，稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
