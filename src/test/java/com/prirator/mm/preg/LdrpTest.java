/*
 * Robolectric tests of the delivery-room booking, each driving the app's screens from the room
 * list to the result page. `open` records a pregnancy 200 days old and opens the list;
 * `confirmFromList` or the room page leads to the application screen, and `apply` fills it in and
 * submits. The server's `reviewWard` then approves or refuses the booking, and `reopen` shows the
 * list again in its new state. The `display` controller is kept between steps, so that intents and
 * results can be passed back to the same list screen.
 */
package com.prirator.mm.preg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.activity.ldrp.LdrpConfirmActivity;
import com.prirator.mm.module.activity.ldrp.LdrpDisplayActivity;
import com.prirator.mm.module.activity.ldrp.LdrpOrderCheckActivity;
import com.prirator.mm.module.activity.ldrp.LdrpResultActivity;
import com.prirator.mm.module.activity.ldrp.LdrpRoomDetailActivity;
import com.prirator.mm.module.activity.ldrp.LdrpStatusActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;

/** The delivery room (nothing in the app starts LdrpDisplayActivity: it is opened by its intent). */
@RunWith(RobolectricTestRunner.class)
public class LdrpTest {

    /**
     * Owns the logged-in app run; `b` is taken from it so both helpers act on one app and one
     * server.
     */
    private final PregRun p = new PregRun();
    private final BookingRun b = p.b;
    /**
     * The controller of the latest list screen, kept so that `newIntent` can hand it the refresh
     * intent the result page starts.
     */
    private ActivityController<LdrpDisplayActivity> display;

    @After
    public void tearDown() {
        // Stops the run after every test, so the next test starts from a fresh app and server.
        b.stop();
    }

    /** 李娜's pregnancy record (last period 200 days ago: 孕28周4天), then the delivery-room screen. */
    private LdrpDisplayActivity open() {
        // A last period 200 days ago gives 200 / 7 = 28 weeks and 4 days, the "孕28周4天" that the
        // application screen is later expected to show.
        p.recordPregnancy(LocalDate.now().minusDays(200));
        return reopen();
    }

    private LdrpDisplayActivity reopen() {
        // Empties Robolectric's queue of started intents, so it holds only what follows this
        // reopening.
        shadowOf(b.run.app).clearNextStartedActivities();
        display = b.run.open(LdrpDisplayActivity.class, new Intent(b.run.app, LdrpDisplayActivity.class));
        // The room name appears only once the room list has loaded, so later clicks find its rows.
        b.waitFor(display.get(), "温馨家庭产房");
        return display.get();
    }

    /** The first room's 去预约 on the room list. */
    private LdrpConfirmActivity confirmFromList(LdrpDisplayActivity ldrp) {
        b.pause();
        RecyclerView rooms = ldrp.findViewById(R.id.ldrp_room_img_lv);
        // Clicks the booking button of the first row of the list only; this relies on the row
        // being laid out as child 0.
        rooms.getChildAt(0).findViewById(R.id.ldrp_room_res_btn).performClick();
        LdrpConfirmActivity confirm = b.next(LdrpConfirmActivity.class);
        // The gestational age is shown only after the application screen has loaded the pregnancy
        // record made in `open`.
        b.waitFor(confirm, "孕28周4天");
        return confirm;
    }

    private View latestDialog() {
        // The decor view of the dialog most recently shown, where the picker texts are searched
        // for and clicked.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The period, the room 温馨家庭产房, 阴道试产, the 大卡 picture; 提交申请 → the result page. */
    private LdrpResultActivity apply(LdrpConfirmActivity confirm) throws IOException {
        b.pause();
        confirm.findViewById(R.id.ldrp_confirm_calendar_rl).performClick();
        // The period is picked first; the room dialog opened next lists rooms against it, and
        // `applicationRulesAndARefusedBooking` shows that submitting without a period is refused.
        b.click(latestDialog(), "=2027年上半年预产期");
        confirm.findViewById(R.id.ldrp_confirm_type_rl).performClick();
        b.click(latestDialog(), "温馨家庭产房");
        b.click(latestDialog(), "=确定");
        // Waits until the chosen room and its daily price are on the screen before moving on to
        // the delivery type.
        b.waitFor(confirm, "温馨家庭产房/880¥每天");
        confirm.findViewById(R.id.ldrp_type_tv).performClick();
        b.click(latestDialog(), "=阴道试产");
        // Uploads the card picture through the album path of `PregRun.uploadPhoto`, which returns
        // only after the upload toast.
        p.uploadPhoto(confirm, confirm.findViewById(R.id.ldrp_dk_iv));
        b.pause();
        confirm.findViewById(R.id.ldrp_confirm_btn).performClick();
        // Submission goes to the server, so the result screen is awaited only after the server has
        // answered.
        return b.nextAfterServer(LdrpResultActivity.class);
    }

    /** a room's page (photos, labels, rights) → 立即预约 → the application → 申请成功 → 我的预约 lists it. */
    @Test
    public void bookARoomFromItsPage() throws IOException {
        LdrpDisplayActivity ldrp = open();
        b.waitFor(ldrp, "880元/天");
        b.click(ldrp, "温馨家庭产房");
        LdrpRoomDetailActivity detail = b.next(LdrpRoomDetailActivity.class);
        b.waitFor(detail, "婴儿护理台");
        b.waitFor(detail, "导乐分娩");
        b.waitFor(detail, "营养恢复");
        RecyclerView photos = detail.findViewById(R.id.ldrp_detail_rv);
        photos.getChildAt(0).findViewById(R.id.ldrp_room_iv).performClick();
        ImageDisplayActivity image = b.next(ImageDisplayActivity.class);
        // The room page's first photo opens the viewer with the room's two photos; the second must
        // be the bath picture.
        assertEquals(2, ((ViewPager) image.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(image.getIntent().getStringArrayListExtra("imgUrlList").get(1).endsWith("/img/ldrp_w1_bath.png"));

        detail.findViewById(R.id.ldrp_detail_res_btn).performClick();
        LdrpConfirmActivity confirm = b.next(LdrpConfirmActivity.class);
        b.waitFor(confirm, "孕28周4天");
        // The due date is the last period plus 280 days, printed in ISO form, e.g. a period on
        // 2025-01-01 gives 2025-10-08.
        b.waitFor(confirm, LocalDate.now().minusDays(200).plusDays(280).toString());
        LdrpResultActivity result = apply(confirm);
        b.waitFor(result, "申请成功！");
        b.click(result, "=我知道了");
        // "我知道了" starts an intent back to the list carrying refresh = 777; 0 is the default if the
        // extra is missing.
        Intent back = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals(777, back.getIntExtra("refresh", 0));
        // Hands that intent to the list already open, which then reloads and shows the new booking
        // as awaiting review with no notice uploaded.
        display.newIntent(back);
        b.waitFor(ldrp, "待审核");
        b.waitFor(ldrp, "未上传");
    }

    /** the hospital approves; 我的预约 → 预约成功 → 入院验证 → 已验证; the notice is uploaded; 取消预约 → 已取消. */
    @Test
    public void anApprovedBookingIsCheckedInAndCancelled() throws IOException {
        LdrpDisplayActivity ldrp = open();
        b.waitFor(apply(confirmFromList(ldrp)), "申请成功！");
        // The server approves the ward booking of the test user with no reason; true means a
        // booking was found and changed.
        assertTrue(b.run.server.reviewWard(PregRun.LINA, true, ""));
        ldrp = reopen();
        b.waitFor(ldrp, "预约成功");

        // the admission notice: 未上传 → a picture → 已上传, which then starts no second upload
        p.uploadPhoto(ldrp, BookingRun.find(BookingRun.root(ldrp), "=未上传"));
        b.waitFor(ldrp, "=已上传");
        // Keeps the latest dialog so that a click on "已上传" can be shown to open no new photo
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        BookingRun.find(BookingRun.root(ldrp), "=已上传").performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());

        shadowOf(b.run.app).clearNextStartedActivities();
        b.click(ldrp, "=预约成功");
        // Peeked, not taken, so the same intent can later be handed back to the list as the status
        // screen's result while `b.next` still takes it from the queue.
        Intent toStatus = shadowOf(b.run.app).peekNextStartedActivity();
        LdrpStatusActivity status = b.next(LdrpStatusActivity.class);
        b.waitFor(status, "恭喜您，病房审核成功！");
        b.waitFor(status, "温馨家庭产房/880¥每天");
        b.click(status, "=入院验证");
        LdrpOrderCheckActivity check = b.next(LdrpOrderCheckActivity.class);
        b.waitFor(check, "2027年上半年预产期");
        // The check screen's confirm button opens a dialog whose confirm view sends the check-in.
        check.findViewById(com.cynerio.newlib.R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.cynerio.newlib.R.id.textView2).performClick();
        b.waitFor(check, "=已验证");
        b.pause();
        // Opening the check screen again from the status screen must show the booking already
        // checked in.
        b.click(status, "=入院验证");
        b.waitFor(b.next(LdrpOrderCheckActivity.class), "=已验证");

        b.pause();
        status.findViewById(R.id.ldrp_status_cancel_btn).performClick();
        // Cancelling is sent to the server, and the status screen finishes only when it has
        // answered; the wait gives up after 10000 ms.
        assertTrue(b.run.pumpUntil(status::isFinishing, 10000));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Stands in for the status screen returning: result code 777 makes the list reload and
        // show the booking as cancelled.
        shadowOf(ldrp).receiveResult(toStatus, 777, null);
        b.waitFor(ldrp, "已取消");
    }

    /**
     * The application wants a period before the room, and a full room cannot be picked; a second booking fails;
     * a refused booking shows the reason and 再次申请 opens the application again.
     */
    @Test
    public void applicationRulesAndARefusedBooking() throws IOException {
        LdrpDisplayActivity ldrp = open();
        LdrpConfirmActivity confirm = confirmFromList(ldrp);
        // Submitting with nothing picked is refused with the toast asking for a period first.
        confirm.findViewById(R.id.ldrp_confirm_btn).performClick();
        assertEquals("请先选择登记描述", ShadowToast.getTextOfLatestToast());
        b.pause();
        confirm.findViewById(R.id.ldrp_confirm_calendar_rl).performClick();
        b.click(latestDialog(), "=2027年上半年预产期");
        confirm.findViewById(R.id.ldrp_confirm_type_rl).performClick();
        // The room dialog marks a room with no places left; that room is the one clicked next.
        b.waitFor(latestDialog(), "余房\n0");
        b.click(latestDialog(), "标准LDR产房");
        b.click(latestDialog(), "=确定");
        b.pause();
        confirm.findViewById(R.id.ldrp_confirm_btn).performClick();
        // The full room was not taken by the click, so a submit with a period but no room is
        // refused.
        assertEquals("请先选择具体的房型", ShadowToast.getTextOfLatestToast());
        b.waitFor(apply(confirm), "申请成功！");

        // A second application while the first one is pending is accepted by the screens but
        // refused by the server.
        b.waitFor(apply(confirmFromList(ldrp)), "申请失败！");

        // Refusal with a reason; the reason text must then appear unchanged on the status screen.
        assertTrue(b.run.server.reviewWard(PregRun.LINA, false, "孕周未满足入住要求"));
        ldrp = reopen();
        b.click(ldrp, "=预约失败");
        LdrpStatusActivity status = b.next(LdrpStatusActivity.class);
        b.waitFor(status, "对不起，病房审核失败！");
        b.waitFor(status, "孕周未满足入住要求");
        b.click(status, "=再次申请");
        // "再次申请" closes the status screen at once and opens a new application screen, which loads
        // the pregnancy record again.
        assertTrue(status.isFinishing());
        b.waitFor(b.next(LdrpConfirmActivity.class), "孕28周4天");
    }
}
