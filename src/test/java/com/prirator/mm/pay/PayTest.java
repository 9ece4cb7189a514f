package com.prirator.mm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.module.PayCostDetailActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mm.module.activity.jbfy.JBFYPayListActivity;
import com.prirator.mmgl.R;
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

    private PayQueryCostActivity bills() {
        p.login();
        p.home().findViewById(R.id.home_menu_pay_rl).performClick();
        return p.next(PayQueryCostActivity.class);
    }

    /** Job 1: home 挂号支付 → my bills: the unpaid ones, then the paid one; the campus list shows only its own. */
    @Test
    public void myBillsToPayAndPaidAndTheCampusList() {
        PayQueryCostActivity bills = bills();
        View toPay = ReflectionHelpers.<Fragment>getField(bills, "paywillFrg").getView();
        View paid = ReflectionHelpers.<Fragment>getField(bills, "payedFrg").getView();
        p.waitFor(toPay, "王秀英");
        p.waitFor(toPay, "=36.50");
        p.waitFor(toPay, "=80.00");
        p.click(bills, "历史缴费");
        p.waitFor(paid, "=15.00");
        p.waitFor(paid, "已缴费");
        assertNull(PayRun.find(toPay, "=15.00"));
        assertNull(PayRun.find(paid, "=36.50"));

        p.homeTab.findViewById(R.id.tv_home_jbfy).performClick();
        JBFYHomeActivity jbfy = p.next(JBFYHomeActivity.class);
        jbfy.findViewById(R.id.tv_ddjf).performClick();
        JBFYPayListActivity campus = p.next(JBFYPayListActivity.class);
        p.waitFor(campus, "张小宇");
        p.waitFor(campus, "=120.00");
        assertNull(PayRun.find(PayRun.root(campus), "王秀英"));
    }

    /** Job 2: a bill's detail → pay by Alipay: the SDK answers unpaid (缴费失败); paid once the test lets it. */
    @Test
    public void payABillUnpaidThenPaid() {
        PayQueryCostActivity bills = bills();
        p.click(bills, "王秀英");
        PayCostDetailActivity detail = p.next(PayCostDetailActivity.class);
        assertEquals("CF2026121401", ((TextView) detail.findViewById(R.id.tv_no)).getText().toString());
        p.waitFor(detail, "阿莫西林胶囊");
        assertEquals("药品", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());

        detail.findViewById(R.id.btn_pay).performClick();
        View way = p.dialog(ChoicePayWayDialog.class);
        p.waitFor(way, "36.5");
        way.findViewById(R.id.pay_way_zhifubao).performClick();
        View failed = p.dialog(CommonDialog.class);
        p.waitFor(failed, "缴费失败");
        p.waitFor(failed, "订单支付失败");
        assertEquals("待缴费", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        TestPay.paid(true);
        p.pause();
        detail.findViewById(R.id.btn_pay).performClick();
        p.dialog(ChoicePayWayDialog.class).findViewById(R.id.pay_way_zhifubao).performClick();
        assertTrue(p.run.pumpUntil(() -> p.run.server.notifyPaid("CF2026121401"), 10000));
        assertTrue(p.run.pumpUntil(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());
        assertFalse(detail.findViewById(R.id.btn_pay).isEnabled());
    }
}
