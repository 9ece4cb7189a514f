/*
 * Robolectric tests for the map entry points and the new-user guide, driven through BookingRun.
 * The home map button asks for Bluetooth and location permissions and opens the indoor map only
 * once all three are granted. The campus home loads its hospital data, shows a location dialog and
 * opens a map page in a WebView. The guide strip, once closed, is kept hidden through a shared
 * preference. The indoor map reports its target as a toast, so the tests assert on toast text.
 */
package com.prirator.mm.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.NewGuideActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The maps (the indoor map and the campus location through the Baidu map page) and the new-user guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideMapTest {

    /**
     * The permissions the map entries request, in the order the request must list them.
     */
    private static final String[] MAP_PERMISSIONS = {Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /** Home 来院导航 asks for Bluetooth and location, then opens the hospital's indoor map; a refusal opens nothing. */
    @Test
    public void homeOpensTheIndoorMapOnceAllowed() {
        b.click(b.home(), "来院导航");
        // The request is made on the main tab activity that hosts home, so the permission result
        // is delivered to that activity below.
        ShadowActivity.PermissionsRequest asked = shadowOf(b.main).getLastRequestedPermission();
        assertEquals(Arrays.asList(MAP_PERMISSIONS), Arrays.asList(asked.requestedPermissions));

        // One denied permission is enough to refuse: the app shows its permission failure toast
        // and opens no map.
        b.main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("请求权限失败", ShadowToast.getTextOfLatestToast());

        // The permissions are also granted in the shadow application before the second result, so
        // the app's own permission state matches the all-granted result it receives.
        shadowOf(b.run.app).grantPermissions(MAP_PERMISSIONS);
        b.main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With everything granted, the indoor map opens for the home hospital, and its code
        // appears in the toast.
        assertEquals("室内地图: 23101", ShadowToast.getTextOfLatestToast());
    }

    /** the north campus home: its location dialog → the Baidu map page marking the campus (no position fix here); its indoor map. */
    @Test
    public void campusLocationAndIndoorMap() {
        // Granting the permissions first lets the campus indoor map open at the end without a
        // request.
        shadowOf(b.run.app).grantPermissions(MAP_PERMISSIONS);
        b.click(b.home(), "基本防疫");
        JBFYHomeActivity campus = b.next(JBFYHomeActivity.class);
        // The location dialog needs the campus data, so the test waits until the private hosData
        // field has been loaded.
        assertTrue(b.run.pumpUntil(() -> ReflectionHelpers.getField(campus, "hosData") != null, 10000));

        campus.findViewById(R.id.tv_location).performClick();
        b.pause();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("基本防疫分院", ((TextView) dialog.findViewById(R.id.address_tv)).getText().toString());
        TextView address = dialog.findViewById(R.id.tv_location);
        assertEquals("南京市鼓楼区北京西路68号", address.getText().toString());
        address.performClick();
        // Tapping the address starts another activity and closes the dialog, so the test waits for
        // a started activity before checking the dialog.
        assertTrue(b.run.pumpUntil(() -> shadowOf(b.run.app).peekNextStartedActivity() != null, 5000));
        assertFalse(dialog.isShowing());
        HtmlLoadActivity map = b.next(HtmlLoadActivity.class);
        String url = shadowOf((WebView) map.findViewById(R.id.wvHtml)).getLastLoadedUrl();
        // The map page URL must mark the campus coordinates and carry the campus name,
        // URL-encoded, as its content.
        assertTrue(url, url.startsWith("http://api.map.baidu.com/marker?location=32.0621,118.7700&"));
        assertTrue(url, url.contains("&content=" + java.net.URLEncoder.encode("基本防疫分院")));

        campus.findViewById(R.id.tv_yndh).performClick();
        // The campus indoor map uses the campus's own map code, which differs from the main
        // hospital code.
        assertEquals("室内地图: 32010100-0", ShadowToast.getTextOfLatestToast());
    }

    /** Home 新手引导 → the guide page; closing the strip hides it, also on the next start; the page's back closes it. */
    @Test
    public void newUserGuidePageAndClosingTheStrip() {
        HomeActivity home = b.home();
        b.click(home, "新手指引");
        NewGuideActivity guide = b.next(NewGuideActivity.class);
        assertEquals("新手引导", ((TextView) guide.findViewById(R.id.tv_title_name)).getText().toString());
        // The guide page loads its list page into the WebView. Its title back image finishes the
        // page.
        assertEquals("http://guide.example/app/registrationList",
                shadowOf((WebView) guide.findViewById(R.id.news_web_view)).getLastLoadedUrl());
        guide.findViewById(R.id.img_title_back).performClick();
        assertTrue(guide.isFinishing());

        b.click(home, "×");
        assertFalse(home.findViewById(R.id.home_guide_ll).isShown());
        // Closing the strip stores the choice in shared preferences, so a fresh home screen must
        // not show the guide entry again.
        assertTrue(SharePrefereceHelper.getInstance().isCloseGuide());
        assertNull(BookingRun.find(BookingRun.root(b.home()), "新手指引"));
    }
}
