package com.prirator.mm.preg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.prirator.mm.common.view.DateChoiseDialog4PregOrder;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.activity.PregOrderResultTipActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mm.module.activity.PregOrderActivity;
import com.prirator.mm.module.activity.PregOrderUploadInfoActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PregOrderTest {

    private final PregRun p = new PregRun();
    private final BookingRun b = p.b;

    @After
    public void tearDown() {
        b.stop();
    }

    /** Job 2: 建卡预约 → the due-date periods with places left → 预约建档 → the upload page, which wants the address first. */
    @Test
    public void bookingACardShowsThePeriodsAndTheUploadPageChecksTheAddress() {
        ObstetricsActivity obstetrics = p.obstetrics();
        obstetrics.findViewById(R.id.jianka_tv).performClick();
        PregOrderActivity order = b.next(PregOrderActivity.class);
        LocalDate month = LocalDate.now().plusMonths(6);
        b.waitFor(order, month.getYear() + "年" + month.getMonthValue() + "月预产期");
        b.waitFor(order, "剩余18张");
        b.waitFor(order, "已约满");
        b.waitFor(order, "建卡预约按预产期所在月份分配床位");
        b.next(NewsActivity.class);

        b.click(order, "预约建档");
        PregOrderUploadInfoActivity upload = b.next(PregOrderUploadInfoActivity.class);
        b.waitFor(upload, "李娜");
        upload.findViewById(R.id.upload_bt).performClick();
        assertEquals("请输入家庭地址", ShadowToast.getTextOfLatestToast());
    }

    /** Job 2: the five pictures from the album, the address and a due date in the period → 提交 → 信息上传成功. */
    @Test
    public void bookACard() throws IOException {
        shadowOf(b.run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ObstetricsActivity obstetrics = p.obstetrics();
        obstetrics.findViewById(R.id.jianka_tv).performClick();
        PregOrderActivity order = b.next(PregOrderActivity.class);
        b.waitFor(order, "剩余18张");
        b.next(NewsActivity.class);
        b.click(order, "预约建档");
        PregOrderUploadInfoActivity upload = b.next(PregOrderUploadInfoActivity.class);
        b.waitFor(upload, "李娜");
        ((TextView) upload.findViewById(R.id.baseinfo_address_content)).setText("南京市鼓楼区中山路1号");
        for (int button : new int[] {R.id.jiuzhenka_btn_img, R.id.baojian_page0_btn_img, R.id.baojian_page1_btn_img,
                R.id.baojian_page2_btn_img, R.id.baojian_page3_btn_img}) {
            upload.findViewById(button).performClick();
            ReflectionHelpers.<android.view.View>getField(ShadowDialog.getLatestDialog(), "albumTv").performClick();
            ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
            Bimp.clearBimp();
            Bimp.drr.add(photo().getPath());
            ShadowToast.reset();
            shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, null);
            assertTrue(b.run.pumpUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        }
        LocalDate due = LocalDate.now().plusMonths(6).withDayOfMonth(10);
        ReflectionHelpers.<DateChoiseDialog4PregOrder>getField(upload, "dialog").setDateStr(due.toString());
        b.pause();
        upload.findViewById(R.id.baseinfo_time_rl).performClick();
        b.pause();
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.tv_dialog_right).performClick();
        shadowOf(b.run.app).clearNextStartedActivities();
        b.pause();
        upload.findViewById(R.id.upload_bt).performClick();
        PregOrderResultTipActivity tip = b.nextAfterServer(PregOrderResultTipActivity.class);
        b.waitFor(tip, "信息上传成功");
        b.waitFor(tip, "请于3个工作日内留意审核结果");

        // the booking is withdrawn at once: 我的建卡 shows it withdrawn, and its place is free again
        b.pause();
        tip.findViewById(R.id.btn_tv2).performClick();
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=确认");
        assertTrue(b.run.pumpUntil(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        PregOrderActivity again = b.next(PregOrderActivity.class);
        b.waitFor(again, "用户退约");
        b.click(again, "=建卡预约");
        b.waitFor(again, "剩余18张");
    }

    private File photo() throws IOException {
        File file = new File(b.run.app.getCacheDir(), "card.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
