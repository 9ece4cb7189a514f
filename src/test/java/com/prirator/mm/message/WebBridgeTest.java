/*
 * Robolectric tests for web pages that call into the app through JavaScript interfaces on
 * WebViews: the jkwyJsBridge dispatcher on news and article pages, the banner interface, and the
 * in-patient page's close call. Answers come back as javascript:window.jkwyJsCallback URLs loaded
 * into the same WebView, so the tests read the shadow's last loaded URL. dispatch builds the
 * request JSON, calls the bridge and waits for that URL to change. Requests that need a logged-in
 * user start LoginByPhoneActivity for result and are answered only once a result comes back.
 */
package com.prirator.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.js.BannerJsInterface;
import com.prirator.mm.js.JkwyJsBridge;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineHospitalizationActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** web pages talking to the app through the JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /** What the page's script would send: jkwyJsBridge.dispatch({type, data, callback: {name}}). */
    private String dispatch(WebView web, String type, String data) {
        // The callback name is cb_ plus the type, which is why answers are matched on names like
        // cb_getAppConfig.
        String before = shadowOf(web).getLastLoadedUrl();
        ((JkwyJsBridge) shadowOf(web).getJavascriptInterface("jkwyJsBridge"))
                .dispatch("{\"type\":\"" + type + "\",\"data\":" + data + ",\"callback\":{\"name\":\"cb_" + type + "\"}}");
        // Waits up to 2000 ms for a new URL. If none arrives, the unchanged URL is returned, which
        // lets callers see that no answer came.
        b.run.pumpUntil(() -> !shadowOf(web).getLastLoadedUrl().equals(before), 2000);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aNewsPageReadsTheConfigAsksForLoginAndClosesItself() {
        b.home().findViewById(R.id.show_more_btn).performClick();
        NewsActivity news = b.next(NewsActivity.class);
        WebView web = news.findViewById(R.id.news_web_view);
        // Home's show_more_btn opens the news list page for tab 93 on the server.
        assertEquals(b.run.server.url() + "/cms/article/list?tab=93", shadowOf(web).getLastLoadedUrl());

        String config = dispatch(web, "getAppConfig", "{}");
        assertTrue(config, config.startsWith("javascript:window.jkwyJsCallback.cb_getAppConfig({\"data\":{"));
        assertTrue(config, config.contains("\"productId\":\"mmgl\"") && config.contains("\"pltId\":\"02\""));
        // The config answer wraps its data with errCode 1 and an empty errMsg.
        assertTrue(config, config.endsWith(",\"errCode\":\"1\",\"errMsg\":\"\"})"));

        // nobody is logged in: the login screen opens, and the page is answered once the user has logged in
        String page = dispatch(web, "getLoginInfo", "{}");
        // The login screen is started for result from the news activity itself.
        Intent login = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        b.login();
        // The result carries code 999 and no data; the page's answer follows it.
        shadowOf(news).receiveResult(login, 999, null);
        b.run.pumpUntil(() -> !shadowOf(web).getLastLoadedUrl().equals(page), 2000);
        String info = shadowOf(web).getLastLoadedUrl();
        assertTrue(info, info.startsWith("javascript:window.jkwyJsCallback.cb_getLoginInfo("));
        // The answer holds the logged-in user's ID number and name.
        assertTrue(info, info.contains("\"idnum\":\"" + BookingRun.ID_NO + "\"") && info.contains("\"name\":\"张伟\""));

        dispatch(web, "close", "{}");
        assertTrue(news.isFinishing());
    }

    @Test
    public void aPageGetsTheLoginInfoAndALoginRequestLogsOutFirst() {
        b.home();
        b.login();
        String url = b.run.server.url() + "/cms/article/detail?id=n1001";
        HtmlLoadActivity html = b.run.open(HtmlLoadActivity.class, new Intent(b.run.app, HtmlLoadActivity.class)
                .putExtra("APP_TITLE", "资讯").putExtra("HTML_URL", url)).get();
        WebView web = html.findViewById(R.id.wvHtml);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        String info = dispatch(web, "getLoginInfo", "{}");
        String sid = new ImpLoginEvent(b.run.app).getCurrentUser().getSessionId();
        // The sid in the answer must equal the current user's session id.
        assertTrue(info, info.contains("\"sid\":\"" + sid + "\"") && info.contains("\"phone\":\"13912345678\""));

        // an unknown request is told to upgrade the app
        String unknown = dispatch(web, "scan", "{}");
        // An unknown type still gets a callback, which carries the upgrade message.
        assertTrue(unknown, unknown.contains("请升级到最新版app使用"));

        // login: the user is logged out and the login screen opens; cancelling it leaves the page unanswered
        String before = dispatch(web, "login", "{}");
        assertFalse(new ImpLoginEvent(b.run.app).isLogin());
        Intent login = shadowOf(html).getNextStartedActivityForResult().intent;
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(html).receiveResult(login, Activity.RESULT_CANCELED, null);
        b.pause();
        // After the cancelled login nothing new is loaded, so the last URL is still the one
        // dispatch returned.
        assertEquals(before, shadowOf(web).getLastLoadedUrl());
    }

    /** A banner's page (HtmlLoadActivity) asks for an app function: funcId 2 opens the nutrition page. */
    @Test
    public void aBannerPageOpensAnAppFunction() {
        b.home();
        HtmlLoadActivity html = b.run.open(HtmlLoadActivity.class, new Intent(b.run.app, HtmlLoadActivity.class)
                .putExtra("APP_TITLE", "营养门诊").putExtra("HTML_URL", b.run.server.url() + "/cms/article/detail?id=n1001")).get();
        WebView web = html.findViewById(R.id.wvHtml);
        ((BannerJsInterface) shadowOf(web).getJavascriptInterface("bannerJsInterface")).bannerToAppFunc("{\"type\":\"appFunc\",\"funcId\":\"2\"}");
        b.pause();
        // funcId 2 opens the nutrition page, the same target the scanned dlToApp link reaches on
        // Home.
        assertEquals(NutritionActivity.class.getName(), shadowOf(html).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInPatientPageShowsTheUsersStayAndClosesItself() {
        // Logs in before Home opens, so the in-patient tab loads with a session.
        b.login();
        b.home();
        MineHospitalizationActivity hos = (MineHospitalizationActivity) b.run.showTab(b.main, MainTabActivity.HOS_TAB);
        WebView web = hos.findViewById(R.id.hospitalization_web_view);
        String sid = new ImpLoginEvent(b.run.app).getCurrentUser().getSessionId();
        // The page URL carries the session id and ends with
        // MineHospitalizationActivity.remove_tab.
        assertEquals(b.run.server.url() + "/mhos/hospitalization?sessionId=" + sid + MineHospitalizationActivity.remove_tab,
                shadowOf(web).getLastLoadedUrl());
        ((MineHospitalizationActivity) shadowOf(web).getJavascriptInterface("jsInterface")).close();
        // The activity is itself registered as jsInterface. After its close call, the pending work
        // is run and the activity must be finishing.
        b.pause();
        assertTrue(hos.isFinishing());
    }
}
