/*
 * Drives the app's report screens end to end under Robolectric. Each test logs a user in through
 * ImpLoginEvent with a session issued by run.server, then opens screens either by clicking their
 * real views or by building their intents. Every started screen is followed with next, which
 * checks the intent's target and its manifest entry before building the activity. Lists are read
 * through rows and row, which look past the wrapper adapter and flatten a row's TextViews into one
 * string. Asynchronous loads are awaited with run.pumpUntil, and tearDown idles the main looper
 * before run.stop drains pending HTTP calls.
 */
package com.prirator.mm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;
import android.support.v4.app.Fragment;

import java.util.List;

import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.ChooseMineReportActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineReportActivity;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.module.activity.ReportDetailsActivity;
import com.prirator.mm.module.activity.PhysicalsActivity;
import com.prirator.mm.module.activity.PhysicalsWebActivity;
import com.prirator.mm.module.activity.ReportQueryActivity;
import com.prirator.mm.module.activity.SearchResultReportActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mm.module.activity.jbfy.ReportDetailActivity;
import com.prirator.mm.common.view.NoScrollViewPager;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import com.prirator.mm.module.activity.MineReportDetailActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** My reports, the report query and the north campus home, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * The logged-in user's id number: login and every session these tests issue use it.
     */
    static final String ME = "320102198503151230";

    /**
     * A fresh AppRun per test, so each test gets its own server and reset statics.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        // Re-enabled per test because the debounce flag is static and outlives one test.
        enableClicks();
    }

    @After
    public void tearDown() {
        // Idle first so work posted by the last step runs while the server is still up; only then
        // force clicks back on and stop the run.
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
        run.stop();
    }

    /**
     * ButterKnife's DebouncingOnClickListener clears a static enabled flag on each click and
     * re-sets it only from a runnable posted to the main looper. Setting it to true directly lets
     * a second performClick go through without idling first.
     */
    private static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private HomeActivity home() {
        // Opens the main tabs with the intent the launcher's start sequence produced. showTab is
        // then needed because Robolectric starts no tab content; the cast holds only while
        // HOME_TAB's screen is a HomeActivity.
        MainTabActivity main = run.open(MainTabActivity.class, run.startLauncher()).get();
        return (HomeActivity) run.showTab(main, MainTabActivity.HOME_TAB);
    }

    private void login() {
        User user = new User();
        user.setIdNo(ME);
        user.setName("张伟");
        user.setPhoneNumber("13912345678");
        // The session comes from run.server.issueSession, so it is one the server itself handed
        // out for ME.
        user.setSessionId(run.server.issueSession(ME));
        new ImpLoginEvent(run.app).login(user);
    }

    private <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity consumes the start, so each call takes exactly one start in
        // order. An earlier start that was left unread would fail the class check below.
        assertTrue(run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(run.app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Robolectric builds an activity even if the manifest lacks it, so resolving the intent is
        // what proves the app could really start it.
        assertNotNull("not in the manifest: " + cls.getName(), run.app.getPackageManager().resolveActivity(intent, 0));
        return run.open(cls, intent).get();
    }

    private static int rows(ListView lv) {
        // Counts the wrapped adapter, so header and footer views are not counted. A missing
        // adapter counts as 0, which is what a list shows before its data arrives. The cast
        // requires the list's adapter to be a WrapperListAdapter.
        return lv.getAdapter() == null ? 0 : ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The texts of the list's row at position, joined. */
    private static String row(ListView lv, int position) {
        // Uses the outer adapter with no convertView, so position counts header views and a fresh
        // row view is built. A row holding TextViews "A" and "B" gives "A B ".
        StringBuilder out = new StringBuilder();
        texts(lv.getAdapter().getView(position, null, lv), out);
        return out.toString();
    }

    /**
     * Works depth first in child order, with no visibility check, so hidden texts are included.
     * EditTexts and Buttons count as TextViews; since they are not ViewGroups, nothing inside them
     * is searched.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The list of the report page at position (lab, exam). */
    private static ListView page(MineReportActivity reports, int position) {
        // Reads the activity's private fragments list reflectively. The page's view is null until
        // the pager has created that page, which is why tests idle after moving the pager.
        List<Fragment> pages = ReflectionHelpers.getField(reports, "fragments");
        return pages.get(position).getView().findViewById(R.id.lv_mine_report);
    }

    private MineReportActivity myReports() {
        // Login comes before home() so the home screen already sees a logged-in user.
        login();
        home().findViewById(R.id.home_menu_reportcheck_rl).performClick();
        return next(MineReportActivity.class);
    }

    // ---------------------------------------------------------------- jobs

    /** MineReportDetailActivity, which nothing starts: opened by its intent it shows the report page it is given. */
    @Test
    public void aReportPageOpensByItsIntent() {
        // %7B%7D is the URL-encoded {}, an empty appData object.
        String url = run.server.url() + "/mhos/report?appData=%7B%7D";
        MineReportDetailActivity detail = run.open(MineReportDetailActivity.class,
                new Intent(run.app, MineReportDetailActivity.class).putExtra("showUrl", url)).get();

        assertEquals("报告单详情", ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
        // The WebView must be handed the given URL unchanged.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.report_webview)).getLastLoadedUrl());
        detail.findViewById(R.id.img_title_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myReportsListLabExamAndImagingReportsAndOpenALabReport() {
        MineReportActivity reports = myReports();
        ListView lab = page(reports, 0);
        assertTrue(run.pumpUntil(() -> rows(lab) == 2, 10000));
        // No header views, so row position 0 is the first report itself.
        assertEquals(0, lab.getHeaderViewsCount());
        assertTrue(row(lab, 0), row(lab, 0).contains("L2001"));
        // A null view is enough: the item listener is driven by position alone.
        lab.performItemClick(null, 0, 0);
        ReportDetailActivity detail = next(ReportDetailActivity.class);
        TextView patient = detail.findViewById(R.id.tv_patient_name);
        // The patient name is filled in asynchronously, after the detail has loaded its data.
        assertTrue(run.pumpUntil(() -> "张伟".equals(patient.getText().toString()), 10000));
        assertEquals("血常规", ((TextView) detail.findViewById(R.id.tv_report_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_more).getVisibility());

        NoScrollViewPager pager = reports.findViewById(R.id.viewPager1);
        pager.setCurrentItem(1);
        // Idling lets the pager create page 1's fragment view before page() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView exams = page(reports, 1);
        assertTrue(run.pumpUntil(() -> rows(exams) == 2, 10000));
        assertTrue(row(exams, 0), row(exams, 0).contains("示例本院"));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWeb(pager);
        assertNotNull(web);
        // The imaging tab loads under /cloudfilm/, the path AppRun sets in the
        // mmgl.imagereport.url property.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(run.server.url() + "/cloudfilm/"));
    }

    /**
     * Returns the first WebView in depth-first order, or null if the tree has none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void aReportIsFoundByItsBarCode() {
        MineReportActivity reports = myReports();
        reports.findViewById(R.id.ll_report_search).performClick();
        ReportQueryActivity query = next(ReportQueryActivity.class);
        // an empty bar code is refused with the field's hint
        query.findViewById(R.id.btn_query).performClick();
        // A toast is shown and nothing is started, so the empty query never left the screen.
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(null, shadowOf(run.app).peekNextStartedActivity());

        ((EditText) query.findViewById(R.id.et_report_num)).setText(" B1002 ");
        // The first btn_query click cleared the debounce flag and no looper idle has run since, so
        // without this the second click would be ignored.
        enableClicks();
        query.findViewById(R.id.btn_query).performClick();
        SearchResultReportActivity result = next(SearchResultReportActivity.class);
        ListView lv = result.findViewById(R.id.lv_mine_report);
        assertTrue(run.pumpUntil(() -> rows(lv) == 1, 10000));
        assertTrue(row(lv, 0), row(lv, 0).contains("B1002"));
    }

    /** What the report page's script hands the app through Refresh.getReportData, as the page at url serves it. */
    private static String pageData(String url) throws Exception {
        // Robolectric's WebView runs no script, so the test reads the bridge payload straight out
        // of the served page and hands it to getReportData itself. The payload is taken from just
        // after the first "getReportData('" up to the next "')"; for example,
        // ...getReportData('{"a":1}')... gives {"a":1}.
        String html = AppRun.html(url);
        int at = html.indexOf("getReportData('") + "getReportData('".length();
        return html.substring(at, html.indexOf("')", at));
    }

    private void confirm() {
        // Clicks the left button of the latest dialog, which is the confirm choice in these flows.
        // If no dialog was shown, this throws.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_left).performClick();
    }

    @Test
    public void myOwnExamReportIsReadAndDeleted() throws Exception {
        MineReportActivity reports = myReports();
        NoScrollViewPager pager = reports.findViewById(R.id.viewPager1);
        pager.setCurrentItem(1);
        ListView exams = page(reports, 1);
        assertTrue(run.pumpUntil(() -> rows(exams) == 2, 10000));
        exams.performItemClick(null, 0, 0);
        // Exam reports open the Tj variant of the detail screen.
        ReportDetailsActivity.Tj detail = next(ReportDetailsActivity.Tj.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.wvHtml)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(run.server.url() + "/mhos/physicalReport"));
        // This plays the script's bridge call; the idle after it lets the title button's state
        // update on the main looper.
        detail.getReportData(pageData(url));
        shadowOf(Looper.getMainLooper()).idle();
        View button = detail.findViewById(R.id.title_descp_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // For one's own report the title button deletes, after the dialog is confirmed.
        button.performClick();
        confirm();
        assertTrue(run.pumpUntil(detail::isFinishing, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // the list reloads when the detail says it changed
        shadowOf(reports).receiveResult(shadowOf(reports).getNextStartedActivityForResult().intent,
                ReportDetailsActivity.RESULT_CODE, null);
        assertTrue(run.pumpUntil(() -> rows(exams) == 1, 10000));
    }

    @Test
    public void anotherPatientsExamIsCollectedAndUncollected() throws Exception {
        // The launcher's start sequence runs first, even though no home screen is used here.
        run.startLauncher();
        login();
        ReportInfo info = new ReportInfo();
        info.setId("T601");
        info.setTjbh("TJ0601");
        info.setReportId("TJ0601");
        info.setHospitalCode("23101");
        info.setPatientName("王秀英");
        // isMe false makes the title button collect the report instead of deleting it.
        info.setIsMe(false);
        String url = UrlConstant.getReportDetailUrlTJ("23101", "TJ0601", run.server.issueSession(ME), "王秀英");
        // A MineReportActivity opened by intent serves as the caller, with request code 1.
        ReportDetailsActivity.startForResult(run.open(MineReportActivity.class, new Intent()).get(), "报告单详情", url, info, 1);
        ReportDetailsActivity.Tj detail = next(ReportDetailsActivity.Tj.class);
        detail.getReportData(pageData(url));
        shadowOf(Looper.getMainLooper()).idle();
        View button = detail.findViewById(R.id.title_descp_btn);
        // Collecting needs no confirmation; uncollecting, below, asks for it through the dialog.
        button.performClick();
        assertTrue(run.pumpUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Fetching the page again reads the flag as the server now serves it, so this checks state
        // on the server, not in the screen.
        assertTrue(pageData(url).contains("\"collectFlag\":\"1\""));
        enableClicks();
        button.performClick();
        confirm();
        assertTrue(run.pumpUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(pageData(url).contains("\"collectFlag\":\"0\""));
        // collected again and left with the back key: the list is told to reload
        enableClicks();
        button.performClick();
        assertTrue(run.pumpUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        detail.onBackPressed();
        // Leaving with back after a change still returns RESULT_CODE, so the caller knows to
        // reload.
        assertEquals(ReportDetailsActivity.RESULT_CODE, shadowOf(detail).getResultCode());
    }

    @Test
    public void theExamCentreOpensFromHomeAndShowsWhereItIs() {
        login();
        HomeActivity home = home();
        // the entry opens once the server has said the centre is on
        assertTrue(run.pumpUntil(() -> ReflectionHelpers.<Boolean>getField(home, "isOpenPhysicals"), 10000));
        home.findViewById(R.id.home_menu_examination_rl).performClick();
        PhysicalsWebActivity web = next(PhysicalsWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The entry loads exactly this article URL on the server.
        assertEquals(run.server.url() + "/cms/article/detail?id=tjzx", url);

        // The centre screen is opened straight by its intent, not from the web page.
        PhysicalsActivity centre = run.open(PhysicalsActivity.class, new Intent(run.app, PhysicalsActivity.class)).get();
        TextView address = centre.findViewById(R.id.address_tv);
        assertTrue(run.pumpUntil(() -> "门诊楼5楼".equals(address.getText().toString()), 10000));
        // its doctors (科室专家), and 更多 lists them with their schedules
        assertTrue(run.pumpUntil(() -> BookingRun.find(BookingRun.root(centre), "宋雅琴") != null
                && BookingRun.find(BookingRun.root(centre), "唐伟") != null, 10000));
        // 更多 opens the doctor selector.
        centre.findViewById(R.id.more_zhuanjia_tv).performClick();
        DoctorSelectorActivity doctors = next(DoctorSelectorActivity.class);
        assertTrue(run.pumpUntil(() -> BookingRun.texts(doctors).containsAll(java.util.Arrays.asList("宋雅琴", "唐伟")), 10000));
        // its report consultation opens my reports on the physical-exam tab
        centre.findViewById(R.id.tijianzixun_tv).performClick();
        MineReportActivity reports = next(MineReportActivity.class);
        // Item 1 is the exam page, as in page().
        assertEquals(1, ((NoScrollViewPager) reports.findViewById(R.id.viewPager1)).getCurrentItem());
    }

    @Test
    public void reportsArePickedForAVisitRecord() throws Exception {
        run.startLauncher();
        login();
        ChooseMineReportActivity choose = run.open(ChooseMineReportActivity.class,
                new Intent(run.app, ChooseMineReportActivity.class)).get();
        ListView lv = choose.findViewById(R.id.lv_mine_report);
        assertTrue(run.pumpUntil(() -> rows(lv) == 2, 10000));
        // On this screen, the first row holds a different report from the one ticked below.
        assertTrue(row(lv, 0), row(lv, 0).contains("L2002"));
        // The view is built from the wrapped adapter at 1, the second report. Ticking its check
        // box is what makes L2001 the single pick returned below.
        View second = ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, null, lv);
        ((android.widget.CheckBox) second.findViewById(R.id.cb_selected)).setChecked(true);
        // a report's page opens from its row
        second.findViewById(R.id.ll_report_unprint_remind).performClick();
        // Reads the started intent directly; its HTML_URL extra names the report's page.
        String page = shadowOf(run.app).getNextStartedActivity().getStringExtra("HTML_URL");
        assertTrue(page, page.startsWith(run.server.url() + "/mhos/report"));
        String shown = AppRun.html(page);
        // The page must show one result and not the other, so it shows that report alone.
        assertTrue(shown, shown.contains("白细胞") && !shown.contains("空腹血糖"));
        // The title's right text finishes the screen and returns the ticked reports in
        // REPORT_LIST.
        choose.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(choose.isFinishing());
        List<ReportInfo> picked = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("REPORT_LIST");
        assertEquals(1, picked.size());
        assertEquals("L2001", picked.get(0).getReportId());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void anUnknownBarCodeFindsNothingAndOnlyOnesOwnExamIsDeleted() throws Exception {
        run.startLauncher();
        login();
        // Opened straight by intent, with the user's id, name, an unknown bar code and the GL
        // hospital type.
        SearchResultReportActivity result = run.open(SearchResultReportActivity.class,
                new Intent(run.app, SearchResultReportActivity.class).putExtra("idno", ME).putExtra("name", "张伟")
                        .putExtra("barcard", "B9999").putExtra("hosType", MineReportActivity.HOS_TYPE_GL)).get();
        TextView noData = result.findViewById(R.id.no_data_tx);
        // The no-data text appearing marks the end of loading, and the list then has no rows.
        assertTrue(run.pumpUntil(() -> noData.getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, rows(result.findViewById(R.id.lv_mine_report)));

        // the mother's exam marked as one's own: the server refuses to delete it
        ReportInfo info = new ReportInfo();
        info.setId("T601");
        info.setTjbh("TJ0601");
        info.setPatientName("王秀英");
        // isMe true makes the button offer deletion, so the refusal comes from the server, not
        // from the screen.
        info.setIsMe(true);
        String url = UrlConstant.getReportDetailUrlTJ("23101", "TJ0601", run.server.issueSession(ME), "王秀英");
        ReportDetailsActivity.startForResult(result, "报告单详情", url, info, 1);
        ReportDetailsActivity.Tj detail = next(ReportDetailsActivity.Tj.class);
        detail.getReportData(pageData(url));
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.title_descp_btn).performClick();
        confirm();
        assertTrue(run.pumpUntil(() -> "只能删除本人的报告".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused delete leaves the detail open.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void theNorthCampusHomeOpensItsReports() {
        login();
        home().findViewById(R.id.tv_home_jbfy).performClick();
        JBFYHomeActivity jbfy = next(JBFYHomeActivity.class);
        // The result is not checked here; the assertion on the next line is what fails if hosData
        // never arrives.
        run.pumpUntil(() -> ReflectionHelpers.getField(jbfy, "hosData") != null, 10000);
        assertNotNull(ReflectionHelpers.getField(jbfy, "hosData"));
        jbfy.findViewById(R.id.tv_yjbg).performClick();
        MineReportActivity reports = next(MineReportActivity.class);
        // The reports screen opens with the north campus as the chosen hospital.
        assertEquals("示例北院区", ((TextView) reports.findViewById(R.id.tv_chose_hos)).getText().toString());
        ListView lab = page(reports, 0);
        assertTrue(run.pumpUntil(() -> rows(lab) == 1, 10000));
        assertTrue(row(lab, 0), row(lab, 0).contains("L4001"));
    }
}
