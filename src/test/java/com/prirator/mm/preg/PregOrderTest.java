package com.prirator.mm.preg;

import static org.junit.Assert.assertEquals;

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
}
