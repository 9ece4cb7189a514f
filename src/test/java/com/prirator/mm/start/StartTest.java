/*
 * Robolectric tests of the start-up path. Each test gets a fresh AppRun in setUp, which tearDown
 * stops. A test first configures run.server (a product switch, adverts or failed downloads), then
 * calls startLauncher and checks which activity the returned Intent names. The older
 * WelcomeActivity is instead opened directly and checked through the Intent that Robolectric
 * recorded. The static view-tree walkers texts and find are also used by StartApp, and both search
 * depth-first from the view they are given.
 */
package com.prirator.mm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.module.activity.GuangGaoActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.WelcomeActivity;
import com.prirator.mm.module.activity.WelcomeGifActivity;
import com.prirator.mm.entity.hosbasedata.HosInfo;
import com.prirator.mmgl.R;
import com.prirator.mm.common.view.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new AppRun for every test; each test touches only this instance and its server.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void launcherReachesTheHomeTabWithTheServersData() {
        // The Intent it returns names the activity the launcher chose to open next.
        Intent next = run.startLauncher();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Holds only if the launcher has already stored the server's hospital list by the time
        // startLauncher returns, so that key 23101 is readable through HospitalsInfoDao.
        assertEquals("市第一人民医院", HospitalsInfoDao.findHosBeanByHosKey("23101").getHospitalName());

        MainTabActivity main = run.open(MainTabActivity.class, next).get();
        // showTab returns the activity behind the tab; the cast fails with ClassCastException if
        // anything other than HomeActivity comes back.
        HomeActivity home = (HomeActivity) run.showTab(main, MainTabActivity.HOME_TAB);
        assertNotNull(home);
        final View root = home.getWindow().getDecorView();
        // the two head banners, and today's experts (the seed has a doctor on every day of the week)
        assertTrue(run.pumpUntil(() -> bannerCount(root) == 2
                && texts(root).contains("今日出诊专家") && texts(root).stream().anyMatch(t -> t.matches("[1-9][0-9]*位")), 10000));
    }

    @Test
    public void introIsShownOnFirstEntryWhenItsSwitchIsOn() {
        // Server settings must be made before startLauncher for the launcher to see them.
        run.server.setProductParam("welcome_gif_switch", "1");

        assertEquals(WelcomeGifActivity.class.getName(), run.startLauncher().getComponent().getClassName());
    }

    @Test
    public void advertsAreShownBeforeTheMainTabs() {
        run.server.setAdverts(2);

        Intent next = run.startLauncher();

        assertEquals(GuangGaoActivity.class.getName(), next.getComponent().getClassName());
        // The two adverts set on the server arrive as one serializable list under
        // GuangGaoActivity.DATA, so its size is 2.
        assertEquals(2, ((List<?>) next.getSerializableExtra(GuangGaoActivity.DATA)).size());
    }

    @Test
    public void aFailedConfigDownloadIsRetried() {
        // The first config download fails, so reaching MainTabActivity anyway means the launcher
        // tried again rather than stopping there.
        run.server.failConfigDownloads(1);

        assertEquals(MainTabActivity.class.getName(), run.startLauncher().getComponent().getClassName());
    }

    @Test
    public void theOlderWelcomePagerHandsItsHospitalsToTheMainTabs() {
        HosInfo hos = new HosInfo();
        hos.setHospitalName("市第一人民医院");
        ArrayList<HosInfo> list = new ArrayList<>();
        list.add(hos);
        // Built by hand, not by the launcher: one hospital under the HOSPITAL_DATA extra, which
        // the pager must pass on.
        Intent intent = new Intent(run.app, WelcomeActivity.class).putParcelableArrayListExtra("HOSPITAL_DATA", list);
        WelcomeActivity welcome = run.open(WelcomeActivity.class, intent).get();

        welcome.findViewById(R.id.finish_welcome_btn).performClick();

        // Robolectric records each started activity, and this call takes the next one off that
        // record, so a second call would not return it again.
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("市第一人民医院",
                next.<HosInfo>getParcelableArrayListExtra("HOSPITAL_DATA").get(0).getHospitalName());
        // Handing over must also close the pager itself.
        assertTrue(welcome.isFinishing());
    }

    /**
     * Collects getText of every shown TextView in depth-first pre-order; buttons and edit fields
     * count too, as they extend TextView. isShown needs every ancestor to be visible, so nothing
     * under a hidden group is listed, though the walk still enters it.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static int bannerCount(View root) {
        // -1 means not ready yet: no BannerView, no ViewPager inside it, or no adapter set.
        // Otherwise the result is the adapter's page count, which the home test waits to reach 2.
        BannerView banner = find(root, BannerView.class);
        ViewPager pager = banner == null ? null : find(banner, ViewPager.class);
        return pager == null || pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }

    /**
     * Returns the first match in depth-first pre-order, which may be the view itself; null when
     * nothing in the tree is an instance of cls.
     */
    static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
