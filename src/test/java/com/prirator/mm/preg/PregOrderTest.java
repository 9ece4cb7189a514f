/*
 * Robolectric tests of the card (建卡) booking, from the obstetrics home through the period list and
 * the upload page to the result tip. `bookCard` fills the upload page with an address, five album
 * pictures and a due date inside a period, then submits. The server's `reviewCard` approves or
 * refuses the booking, and `myCard` reopens the booking through the "我的建卡" tab. The tests check
 * withdrawal, confirmation of an approved booking, the block on confirming one under review, and a
 * refusal with its reason.
 */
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
import com.prirator.mm.module.activity.PregOrderCheckActivity;
import com.prirator.mm.module.activity.PregOrderResultTipActivity;
import android.content.Intent;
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

/**
 * Each test builds its own `PregRun`, so the login, the server and the bookings start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class PregOrderTest {

    private final PregRun p = new PregRun();
    private final BookingRun b = p.b;

    @After
    public void tearDown() {
        // Stops the run after every test.
        b.stop();
    }

    /** 建卡预约 → the due-date periods with places left → 预约建档 → the upload page, which wants the address first. */
    @Test
    public void bookingACardShowsThePeriodsAndTheUploadPageChecksTheAddress() {
        ObstetricsActivity obstetrics = p.obstetrics();
        obstetrics.findViewById(R.id.jianka_tv).performClick();
        PregOrderActivity order = b.next(PregOrderActivity.class);
        // The periods are named by due-date month, six months ahead; e.g. run in March 2025 this
        // expects "2025年9月预产期".
        LocalDate month = LocalDate.now().plusMonths(6);
        b.waitFor(order, month.getYear() + "年" + month.getMonthValue() + "月预产期");
        b.waitFor(order, "剩余18张");
        // One listed period has places left (18) and another is shown full.
        b.waitFor(order, "已约满");
        b.waitFor(order, "建卡预约按预产期所在月份分配床位");
        // The order screen also starts a NewsActivity, which is taken from the queue here so the
        // next `b.next` finds the upload page.
        b.next(NewsActivity.class);

        b.click(order, "预约建档");
        PregOrderUploadInfoActivity upload = b.next(PregOrderUploadInfoActivity.class);
        b.waitFor(upload, "李娜");
        upload.findViewById(R.id.upload_bt).performClick();
        // With no address filled in, the upload button stops at the address toast before anything
        // else is checked.
        assertEquals("请输入家庭地址", ShadowToast.getTextOfLatestToast());
    }

    /** 建卡预约 → 预约建档 → the five pictures from the album, the address and a due date in the period → 提交. */
    private PregOrderResultTipActivity bookCard(ObstetricsActivity obstetrics) throws IOException {
        obstetrics.findViewById(R.id.jianka_tv).performClick();
        PregOrderActivity order = b.next(PregOrderActivity.class);
        b.waitFor(order, "剩余18张");
        b.next(NewsActivity.class);
        b.click(order, "预约建档");
        PregOrderUploadInfoActivity upload = b.next(PregOrderUploadInfoActivity.class);
        b.waitFor(upload, "李娜");
        ((TextView) upload.findViewById(R.id.baseinfo_address_content)).setText("南京市鼓楼区中山路1号");
        // The visit card and the four pages of the health book, each uploaded in turn; every
        // upload waits for its own success toast.
        for (int button : new int[] {R.id.jiuzhenka_btn_img, R.id.baojian_page0_btn_img, R.id.baojian_page1_btn_img,
                R.id.baojian_page2_btn_img, R.id.baojian_page3_btn_img}) {
            p.uploadPhoto(upload, upload.findViewById(button));
        }
        // Day 10 of the month six months ahead lies inside the period that showed 18 places.
        LocalDate due = LocalDate.now().plusMonths(6).withDayOfMonth(10);
        // Sets the date on the upload page's own date dialog, which is read from its private
        // `dialog` field; the dialog's right button below then confirms that date.
        ReflectionHelpers.<DateChoiseDialog4PregOrder>getField(upload, "dialog").setDateStr(due.toString());
        b.pause();
        upload.findViewById(R.id.baseinfo_time_rl).performClick();
        b.pause();
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.tv_dialog_right).performClick();
        // Empties the queue, so the next start taken is the one made by the submission.
        shadowOf(b.run.app).clearNextStartedActivities();
        b.pause();
        upload.findViewById(R.id.upload_bt).performClick();
        // The tip screen opens only after the server has stored the booking.
        PregOrderResultTipActivity tip = b.nextAfterServer(PregOrderResultTipActivity.class);
        b.waitFor(tip, "信息上传成功");
        b.waitFor(tip, "请于3个工作日内留意审核结果");
        return tip;
    }

    /** 产检 → 建卡预约 → 我的建卡 → the booking showing status. */
    private PregOrderResultTipActivity myCard(ObstetricsActivity obstetrics, String status) {
        b.pause();
        // Clears starts left by earlier steps before opening the order screen, and clears again
        // after the tab click, so the next started activity is the tip for the booking clicked by
        // its status text.
        shadowOf(b.run.app).clearNextStartedActivities();
        obstetrics.findViewById(R.id.jianka_tv).performClick();
        PregOrderActivity order = b.next(PregOrderActivity.class);
        b.click(order, "=我的建卡");
        shadowOf(b.run.app).clearNextStartedActivities();
        // `status` is the text the booking row shows, e.g. "审核通过" once approved or "审核未通过" once
        // refused.
        b.click(order, status);
        return b.next(PregOrderResultTipActivity.class);
    }

    /** a booking made and withdrawn at once: 我的建卡 shows it withdrawn, and its place is free again. */
    @Test
    public void bookACardAndWithdrawIt() throws IOException {
        PregOrderResultTipActivity tip = bookCard(p.obstetrics());
        b.pause();
        // The tip's second button withdraws the booking, after "确认" in the dialog that follows.
        tip.findViewById(R.id.btn_tv2).performClick();
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=确认");
        // The withdrawal goes to the server; the toast is awaited for at most 10000 ms.
        assertTrue(b.run.pumpUntil(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        PregOrderActivity again = b.next(PregOrderActivity.class);
        b.waitFor(again, "用户退约");
        b.click(again, "=建卡预约");
        // Back on the period tab the count is 18 again, the same as before the booking, so the
        // withdrawn place has been returned.
        b.waitFor(again, "剩余18张");
    }

    /** Then: the hospital approves the booking; 我的建卡 → 建卡验证 → 确认 → 已建卡. */
    @Test
    public void confirmAnApprovedCard() throws IOException {
        ObstetricsActivity obstetrics = p.obstetrics();
        bookCard(obstetrics);
        // Approval with no reason; true means the server found the test user's booking and changed
        // it.
        assertTrue(b.run.server.reviewCard(PregRun.LINA, true, ""));
        PregOrderResultTipActivity tip = myCard(obstetrics, "审核通过");
        b.waitFor(tip, "恭喜你，建卡预约成功！");
        b.waitFor(tip, "请于预产期前携带身份证和母子健康手册到产科门诊建卡");
        // The approved tip also shows a dialog, which is dismissed with its refusing button before
        // the confirmation button is clicked.
        b.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "=残忍拒绝");
        b.click(tip, "=建卡验证");
        PregOrderCheckActivity check = b.next(PregOrderCheckActivity.class);
        // The check screen shows the identity number of the booking's owner.
        b.waitFor(check, PregRun.LINA);
        check.findViewById(com.cynerio.newlib.R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.textView2).performClick();
        b.waitFor(check, "=已建卡");
    }

    /** A booking under review cannot be confirmed; a refused one shows the reason and may be booked again. */
    @Test
    public void onlyAnApprovedCardIsConfirmedAndARefusedOneGivesTheReason() throws IOException {
        ObstetricsActivity obstetrics = p.obstetrics();
        bookCard(obstetrics);
        // Opens the check screen directly with booking id JK1 while that booking is still under
        // review.
        Intent intent = new Intent(b.run.app, PregOrderCheckActivity.class).putExtra(PregOrderCheckActivity.JK_ID, "JK1");
        PregOrderCheckActivity check = b.run.open(PregOrderCheckActivity.class, intent).get();
        check.findViewById(com.cynerio.newlib.R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.textView2).performClick();
        assertTrue(b.run.pumpUntil(() -> "预约尚未审核通过".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused confirmation leaves the button's text unchanged, so the card is not marked
        // as made.
        assertEquals("建卡验证", ((TextView) check.findViewById(com.cynerio.newlib.R.id.tv_sure)).getText().toString());

        // Refusal carrying a reason; the tip must show that reason.
        assertTrue(b.run.server.reviewCard(PregRun.LINA, false, "所选预产期时间段与B超结果不符"));
        PregOrderResultTipActivity tip = myCard(obstetrics, "审核未通过");
        b.waitFor(tip, "对不起，建卡预约失败");
        b.waitFor(tip, "所选预产期时间段与B超结果不符");
        b.click(tip, "=再次建卡预约");
        PregOrderActivity again = b.next(PregOrderActivity.class);
        // "再次建卡预约" returns to the period list, where the place of the refused booking is free
        // again.
        b.waitFor(again, "剩余18张");
    }
}
