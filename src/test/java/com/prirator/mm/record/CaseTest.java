package com.prirator.mm.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.DateChooseActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyCaseActivity;
import com.prirator.mm.module.activity.MyCaseAddOrEditActivity;
import com.prirator.mm.module.activity.MyCaseDetailActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My visit records, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    private final BookingRun run = new BookingRun();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    /** Me tab (logged in) → my visit records → the add screen. */
    private MyCaseAddOrEditActivity addScreen() {
        MainTabActivity tabs = run.run.open(MainTabActivity.class, run.run.startLauncher()).get();
        run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        run.login();
        MemberCenterActivity me = (MemberCenterActivity) run.run.showTab(tabs, MainTabActivity.MEMBER_TAB);
        me.findViewById(R.id.tv_my_case).performClick();
        cases = run.next(MyCaseActivity.class);
        run.run.pumpUntil(() -> false, 1500);
        run.pause();
        cases.findViewById(R.id.title_descp_btn).performClick();
        return run.next(MyCaseAddOrEditActivity.class);
    }

    private MyCaseActivity cases;

    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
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
        add.findViewById(R.id.time_select).performClick();
        DateChooseActivity date = run.next(DateChooseActivity.class);
        run.pause();
        date.findViewById(R.id.img_title_back).performClick();
        back(add, date);
        run.pause();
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
        menu.onMenuItemClick(0, null, 0);
        assertTrue(run.run.pumpUntil(() -> BookingRun.find(BookingRun.root(cases), "王建国") == null, 10000));
        assertTrue(run.run.pumpUntil(() -> run.run.server.recordCount(BookingRun.ID_NO) == 0, 10000));
    }

    @Test
    public void aVisitRecordWithoutADoctorIsNotSaved() {
        MyCaseAddOrEditActivity add = addScreen();
        ((EditText) add.findViewById(R.id.et_hos_name)).setText("市第一人民医院");
        run.pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("抱歉，请输入医生姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
