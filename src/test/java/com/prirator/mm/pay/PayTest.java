/*
 * Runs the payment jobs end to end in Robolectric as a user reaches them: bills from the home menu
 * and the Me tab, bill detail and payment, registration fees, the in-patient deposit top-up
 * through the web page's bridge, and the result and Alipay screens opened by intent. Each test
 * starts from a fresh PayRun whose SDK answers unpaid; tests that need a success switch TestPay to
 * paid, pause, and repeat the same steps, then have the server accept the payment notice through
 * notifyPaid. Text lookups use "=text" for equal text and plain text for contained text.
 */
package com.prirator.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.ShakeDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.paybean.PayInfoData;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineHospitalizationActivity;
import com.prirator.mm.module.activity.PayResultActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mm.module.PayCostDetailActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mm.module.activity.jbfy.JBFYPayListActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.alipay.sdk.pay.AlipayActivity;
import com.torlevio.ali.pay.TestPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The payment jobs as a user reaches them, against the stand-in server; the payment SDK answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private PayRun p;

    @Before
    public void setUp() {
        p = new PayRun();
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Logs in first, then opens home and its pay menu, and returns the bills screen once it has
     * started.
     */
    private PayQueryCostActivity bills() {
        p.login();
        p.home().findViewById(R.id.home_menu_pay_rl).performClick();
        return p.next(PayQueryCostActivity.class);
    }

    /** home 挂号支付 → my bills: the unpaid ones, then the paid one; the campus list shows only its own. */
    @Test
    public void myBillsToPayAndPaidAndTheCampusList() {
        PayQueryCostActivity bills = bills();
        // Both fragment views are taken before switching tabs, so each lookup searches one list
        // only.
        View toPay = ReflectionHelpers.<Fragment>getField(bills, "paywillFrg").getView();
        View paid = ReflectionHelpers.<Fragment>getField(bills, "payedFrg").getView();
        p.waitFor(toPay, "王秀英");
        p.waitFor(toPay, "=36.50");
        p.waitFor(toPay, "=80.00");
        p.click(bills, "历史缴费");
        p.waitFor(paid, "=15.00");
        p.waitFor(paid, "已缴费");
        // Each amount must be in exactly one list: 15.00 only paid, 36.50 only to pay.
        assertNull(BookingRun.find(toPay, "=15.00"));
        assertNull(BookingRun.find(paid, "=36.50"));

        // The campus list is reached from the home tab kept by home(), while the bills screen is
        // still open.
        p.homeTab.findViewById(R.id.tv_home_jbfy).performClick();
        JBFYHomeActivity jbfy = p.next(JBFYHomeActivity.class);
        jbfy.findViewById(R.id.tv_ddjf).performClick();
        JBFYPayListActivity campus = p.next(JBFYPayListActivity.class);
        p.waitFor(campus, "张小宇");
        p.waitFor(campus, "=120.00");
        // The campus list shows its own patient only, not the patient from the bills list.
        assertNull(BookingRun.find(BookingRun.root(campus), "王秀英"));
    }

    /** a bill's detail → pay by Alipay: the SDK answers unpaid (缴费失败); paid once the test lets it. */
    @Test
    public void payABillUnpaidThenPaid() {
        PayQueryCostActivity bills = bills();
        p.click(ReflectionHelpers.<Fragment>getField(bills, "paywillFrg").getView(), "=36.50");
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        // The order number shown on the detail is the one notifyPaid is sent for below.
        assertEquals("CF2026121401", ((TextView) detail.findViewById(R.id.tv_no)).getText().toString());
        p.waitFor(detail, "阿莫西林胶囊");
        assertEquals("药品", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());

        detail.findViewById(R.id.btn_pay).performClick();
        View way = p.dialog(ChoicePayWayDialog.class);
        // The dialog shows 36.5, the plain double form of the bill's 36.50.
        p.waitFor(way, "36.5");
        way.findViewById(R.id.pay_way_zhifubao).performClick();
        View failed = p.dialog(CommonDialog.class);
        p.waitFor(failed, "缴费失败");
        p.waitFor(failed, "订单支付失败");
        // A failed SDK answer leaves the bill unpaid.
        assertEquals("待缴费", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        TestPay.paid(true);
        // Lets a second pass so the next press of the pay button is not dropped as a double click.
        p.pause();
        detail.findViewById(R.id.btn_pay).performClick();
        p.dialog(ChoicePayWayDialog.class).findViewById(R.id.pay_way_zhifubao).performClick();
        // Retried until the server accepts the notice for this order, up to 10 seconds.
        assertTrue(p.run.pumpUntil(() -> p.run.server.notifyPaid("CF2026121401"), 10000));
        assertTrue(p.run.pumpUntil(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Once paid, the same button reads as paid and is disabled, so it cannot be pressed again.
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_pay).isEnabled());
    }

    /** Home 挂号 → 儿科 周敏 today for 王秀英 with her card → 确认支付 → Alipay: the SDK answers unpaid, 挂号失败. */
    private void registerTodayUnpaid() {
        // Expects a logged-in user and home() already run, since it starts from the home tab
        // home() keeps.
        p.homeTab.findViewById(R.id.home_menu_resreg_img).performClick();
        DepartmentSelectorActivity deps = p.next(DepartmentSelectorActivity.class);
        p.click(deps.findViewById(R.id.recyclerView_main), "儿科");
        p.click(p.next(DoctorSelectorActivity.class), "周敏");
        DoctorDetailActivity doctor = p.next(DoctorDetailActivity.class);
        p.click(doctor, "挂号（余");
        RegOrReserveConfirmActivity reg = p.next(RegOrReserveConfirmActivity.class);
        // the user has no card at this hospital: pick the patient who has one
        assertTrue(p.run.pumpUntil(() -> "暂未查到就诊卡记录".equals(ShadowToast.getTextOfLatestToast()), 10000));
        p.click(reg, "=张伟");
        // The patient list is a ListBouttonDialog, and the row is chosen by the patient's name.
        p.click(p.dialog(ListBouttonDialog.class), "王秀英");
        EditText card = reg.findViewById(R.id.frag_confirm_patient_card_tx);
        // The card field fills in once the chosen patient's card is fetched, up to 5 seconds.
        assertTrue(p.run.pumpUntil(() -> "9110000000001234".equals(card.getText().toString()), 5000));
        p.click(reg, "确认支付");
        View way = p.dialog(ChoicePayWayDialog.class);
        // The registration-fee line shows this is the fee's pay-way dialog, not a bill's.
        p.waitFor(way, "本次挂号费合计");
        way.findViewById(R.id.pay_way_zhifubao).performClick();
        View failed = p.dialog(CommonDialog.class);
        p.waitFor(failed, "挂号失败");
        p.waitFor(failed, "订单支付失败");
    }

    /** register today with a card and pay the fee: the SDK answers unpaid, so 挂号失败 (订单支付失败). */
    @Test
    public void payARegistrationFeeEndsUnpaid() {
        p.login();
        p.home();
        registerTodayUnpaid();
    }

    /**
     * From my registrations: the unpaid registration waits there with 去支付; paying it with the patient's card
     * ends on 取号失败 (订单支付失败), then, once the test lets the SDK answer paid, opens the paid registration.
     */
    @Test
    public void payAPendingRegistrationFromMyRegistrations() {
        // home() must run before showTab, because it sets p.main.
        p.home();
        // the Me tab's first showing after an install logs out once (the app's upgrade logout): log in after it
        Activity me = p.run.showTab(p.main, MainTabActivity.MEMBER_TAB);
        p.login();
        registerTodayUnpaid();
        p.click(me, "=预约单");
        MyGuaHaoActivity regs = p.next(MyGuaHaoActivity.class);
        // Same steps twice: first the SDK answers unpaid and the failure dialog is checked, then
        // it answers paid and the server's notice below settles the order.
        for (boolean paid : new boolean[] {false, true}) {
            TestPay.paid(paid);
            // Pause before pressing the same 去支付 row again, so the click is not dropped.
            p.pause();
            p.click(regs, "=去支付");
            // The card is chosen by its number from the list dialog.
            p.click(p.dialog(ListBouttonDialog.class), "9110000000001234");
            View way = p.dialog(ChoicePayWayDialog.class);
            p.waitFor(way, "本次挂号费合计");
            way.findViewById(R.id.pay_way_zhifubao).performClick();
            if (!paid) {
                View failed = p.dialog(CommonDialog.class);
                p.waitFor(failed, "取号失败");
                p.waitFor(failed, "订单支付失败");
            }
        }
        ListView list = regs.findViewById(R.id.lv_my_register);
        Reservation pending = null;
        // Keeps the last row whose need-pay status is "1"; its register flow is the order number
        // the server is told was paid.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Reservation && "1".equals(((Reservation) row).getNeedPayStatus())) {
                pending = (Reservation) row;
            }
        }
        String flow = pending.getRegisterFlow();
        assertTrue(p.run.pumpUntil(() -> p.run.server.notifyPaid(flow), 10000));
        // The server's notice makes the app open the paid registration's detail.
        MyGuaHaoDetailActivity detail = p.next(MyGuaHaoDetailActivity.class);
        p.waitFor(detail, "周敏");
        // the paid registration's own queue number and address, as my registrations show them
        assertEquals(pending.getOrderNo(), ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        p.waitFor(detail, "=就诊地址：儿科楼1楼");
        // Once paid, the registration no longer offers 去支付.
        assertTrue(p.run.pumpUntil(() -> BookingRun.find(BookingRun.root(regs), "=去支付") == null, 10000));
    }

    /** From the Me tab: 我的缴费 asks a new user to log in; logged in, it opens my bills. */
    @Test
    public void myBillsFromTheMeTab() {
        p.home();
        Activity me = p.run.showTab(p.main, MainTabActivity.MEMBER_TAB);
        p.click(me, "=我的缴费");
        // Without a session the entry starts the phone login screen; getNextStartedActivity
        // consumes that intent, so p.next below sees the bills screen.
        assertEquals(LoginByPhoneActivity.class.getName(),
                shadowOf(p.run.app).getNextStartedActivity().getComponent().getClassName());
        p.login();
        // Lets a second pass so the second click on the same entry is not dropped.
        p.pause();
        p.click(me, "=我的缴费");
        PayQueryCostActivity bills = p.next(PayQueryCostActivity.class);
        p.waitFor(ReflectionHelpers.<Fragment>getField(bills, "paywillFrg").getView(), "=36.50");
    }

    /** What the page's 预交金充值 button hands the bridge jsInterface.payReq: the page's charge with the amount field's value. */
    private static String topUpRequest(String html) {
        // The page's button and topUp script must match these exact strings, so the request built
        // here is the one the page itself would pass to payReq. The charge regex captures from "{"
        // to the first "};" on one line, and the amount comes from the field's value attribute.
        // For example, var charge = {"a":1}; and value="200.00" give {"a":1,"transAmt":"200.00"},
        // with OrderedField keeping the keys in page order and transAmt overwritten if present.
        assertTrue(html, html.contains("<button id=\"topUp\" onclick=\"topUp()\">预交金充值</button>") && html.contains(
                "function topUp() { charge.transAmt = document.getElementById('transAmt').value; jsInterface.payReq(JSON.stringify(charge)); }"));
        Matcher charge = Pattern.compile("var charge = (\\{.*?\\});").matcher(html);
        Matcher amount = Pattern.compile("id=\"transAmt\"[^>]*value=\"([^\"]*)\"").matcher(html);
        assertTrue(charge.find() && amount.find());
        return JSON.parseObject(charge.group(1), Feature.OrderedField).fluentPut("transAmt", amount.group(1)).toJSONString();
    }

    /**
     * the in-patient page's top-up (200.00 in its amount field) asks the screen's bridge: pay-way dialog, then the
     * SDK answers unpaid; once the test lets it answer paid, the page's payCallBack gets the order and the stay, and the
     * gateway's notice settles it: the page shows the new balance.
     */
    @Test
    public void topUpTheInPatientDepositUnpaidThenPaid() throws IOException {
        p.login();
        p.home();
        MineHospitalizationActivity hos = (MineHospitalizationActivity) p.run.showTab(p.main, MainTabActivity.HOS_TAB);
        WebView web = hos.findViewById(R.id.hospitalization_web_view);
        // The shadow WebView loads nothing, so the client's onPageFinished is called by hand with
        // the last loaded URL to run the screen's page setup.
        String page = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The bridge the page calls as jsInterface is the activity itself, so payReq is called on
        // it directly below.
        assertSame(hos, shadowOf(web).getJavascriptInterface("jsInterface"));
        String shown = AppRun.html(page);
        // The page's balance starts at 500.00 and it defines payCallBack, which the app calls once
        // payment succeeds.
        assertTrue(shown, shown.contains("<th>预交金余额（元）</th><td>500.00</td>") && shown.contains("function payCallBack("));
        for (boolean paid : new boolean[] {false, true}) {
            TestPay.paid(paid);
            p.pause();
            // Called as the page's top-up button would call it.
            hos.payReq(topUpRequest(shown));
            View way = p.dialog(ChoicePayWayDialog.class);
            // The dialog shows 200.0, the plain double form of the field's 200.00.
            p.waitFor(way, "200.0");
            way.findViewById(R.id.pay_way_zhifubao).performClick();
            if (!paid) {
                p.waitFor(p.dialog(Dialog_Simpler.class), "订单支付失败");
            }
        }
        // After the paid answer the app loads a javascript: URL that calls payCallBack with a JSON
        // string starting at the receipt number and ending with the stay's flow number.
        assertTrue(p.run.pumpUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:payCallBack('{\"rcptStreamNo\":\"PAY"), 5000));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("\"zyFlow\":\"ZY20261201\"}')"));
        // The notice settles the top-up: 500.00 plus 200.00 gives the 700.00 the page then shows.
        assertTrue(p.run.server.notifyPaid("ZY20261201"));
        assertTrue(AppRun.html(page).contains("<th>预交金余额（元）</th><td>700.00</td>"));
    }

    /** the payment result screen, opened by its intent: success offers 截屏, which saves the picture; failure does not. */
    @Test
    public void paymentResultWithItsScreenshot() {
        // An intent with no resultType opens the success form, which offers 截屏.
        PayResultActivity result = p.run.open(PayResultActivity.class, new Intent(p.run.app, PayResultActivity.class)).get();
        p.waitFor(result, "=缴费成功");
        p.click(result, "=截屏");
        p.click(p.dialog(ShakeDialog.class), "保存到本地");
        assertEquals("成功保存图片到本地", ShadowToast.getTextOfLatestToast());
        // Exactly one file must land in the save directory, and it must be a JPEG.
        String[] saved = new File(AppConfig.APP_IMG_SAVE_PATH).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));

        // The failure form takes the result type and reason as extras, and shows the reason under
        // 缴费失败.
        PayResultActivity failed = p.run.open(PayResultActivity.class, new Intent(p.run.app, PayResultActivity.class)
                .putExtra("resultType", ComConstant.ResultType.FAILED).putExtra("RESULT_FAILED", "订单支付失败")).get();
        p.waitFor(failed, "=缴费失败");
        p.waitFor(failed, "=订单支付失败");
        assertNull(BookingRun.find(BookingRun.root(failed), "=截屏"));
    }

    /** the Alipay screen, opened by its intent with an order: pay answers fail, or success once the test lets it. */
    @Test
    public void alipayScreenAnswersUnpaidThenPaid() {
        for (boolean paid : new boolean[] {false, true}) {
            TestPay.paid(paid);
            // The inner classes are not static, so each one is created through its outer instance.
            PayInfoData info = new PayInfoData();
            PayInfoData.DataEntity data = info.new DataEntity();
            PayInfoData.DataEntity.RspDataEntity rsp = data.new RspDataEntity();
            PayInfoData.DataEntity.RspDataEntity.AlipayEntity alipay = rsp.new AlipayEntity();
            alipay.setSubject("挂号费");
            alipay.setBody("儿科 周敏");
            alipay.setTotal_fee("10.00");
            // The screen only needs a sign string holding an out_trade_no to start a payment.
            alipay.setSignStr("out_trade_no=\"R100001\"");
            rsp.setAlipay(alipay);
            data.setRspData(rsp);
            info.setData(data);
            AlipayActivity screen = p.run.open(AlipayActivity.class,
                    new Intent(p.run.app, AlipayActivity.class).putExtra("PayInfoData", info)).get();
            p.waitFor(screen, "=10.00元");
            p.waitFor(screen, "=挂号费");
            p.waitFor(screen, "=儿科 周敏");
            screen.findViewById(R.id.pay).performClick();
            // Pay finishes the screen; its result intent carries "success" or "fail" according to
            // the SDK switch.
            assertTrue(p.run.pumpUntil(screen::isFinishing, 5000));
            assertEquals(paid ? "success" : "fail", shadowOf(screen).getResultIntent().getStringExtra("payResultFlag"));
        }
    }
}
