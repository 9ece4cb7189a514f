/*
 * Opens every activity declared in the app's manifest, one at a time, after starting the launcher
 * and logging a user in. It records each screen that throws while being built, resumed, paused,
 * stopped or destroyed. Screens that read intent extras without checks get those extras from
 * EXTRAS, keyed by class; all the others get a bare intent. Failures are gathered, printed and
 * asserted empty only at the end, so a single run reports every failing screen, not just the
 * first.
 */
package com.prirator.mm.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.prirator.mm.entity.AppealHis;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.RecipeReport;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.ldrp.LdrpInfo;
import com.prirator.mm.entity.ldrp.LdrpOrder;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.module.PayCostDetailActivity;
import com.prirator.mm.module.activity.AppealDetalActivity;
import com.prirator.mm.module.activity.CardMedicalActivity;
import com.prirator.mm.module.activity.CardSocialActivity;
import com.prirator.mm.module.activity.ConditionStatementActivity;
import com.prirator.mm.module.activity.GeneralSelectorActivity;
import com.prirator.mm.module.activity.GuangGaoActivity;
import com.prirator.mm.module.activity.HosLevelGuideDetailActivity;
import com.prirator.mm.module.activity.HosLevelGuideListActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.activity.RecipeDetailActivity;
import com.prirator.mm.module.activity.bsmgt.YingYangYunQiActivity;
import com.prirator.mm.module.activity.bsmgt.YqRecSportActivity;
import com.prirator.mm.module.activity.ldrp.LdrpOrderCheckActivity;
import com.prirator.mm.module.activity.ldrp.LdrpRoomDetailActivity;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/** Every activity of the manifest opens, with a logged-in user and the stand-in server, without a crash. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWalkTest {

    /** The extras every caller of these screens gives (the screens read them unchecked). */
    private static final Map<Class<?>, Consumer<Intent>> EXTRAS = new HashMap<>();

    static {
        // UserState is an inner class, so it is made on an AppealHis instance; the extra's key is
        // the class name.
        EXTRAS.put(AppealDetalActivity.class, i -> i.putExtra(AppealHis.UserState.class.getName(), new AppealHis().new UserState()));
        // One consumer fills the intents of both card screens.
        Consumer<Intent> card = i -> i.putExtra("patient_info", new PatientInfo("张伟", "320102198503151230", "13912345678"))
                .putExtra("hosCode", "23101").putExtra("cardName", "医保卡");
        EXTRAS.put(CardMedicalActivity.class, card);
        EXTRAS.put(CardSocialActivity.class, card);
        // Built once; every intent made by the consumer below carries this same object.
        Reservation reservation = new Reservation();
        reservation.setRegisterFlow("R1");
        EXTRAS.put(ConditionStatementActivity.class, i -> i.putExtra("reservation_diagnose_detail", reservation).putExtra("type", 7));
        Expert expert = new Expert();
        // The expert carries a non-null, empty schedule list.
        expert.setSchedules(new ArrayList<>());
        EXTRAS.put(GeneralSelectorActivity.class, i -> i.putExtra("HOSPITAL_CODE", "23101").putExtra("EXPERT_DETAIL", expert));
        EXTRAS.put(GuangGaoActivity.class, i -> i.putExtra(GuangGaoActivity.DATA, new ArrayList<>(Arrays.asList(new BannerInfo.Banner()))));
        EXTRAS.put(HosLevelGuideListActivity.class, i -> i.putExtra("hos_guide_build_type", "1"));
        EXTRAS.put(HosLevelGuideDetailActivity.class, i -> i.putExtra("hos_guide_level", 5));
        EXTRAS.put(ImageDisplayActivity.class, i -> i.putStringArrayListExtra("imgUrlList", new ArrayList<>(Arrays.asList("x.png"))));
        EXTRAS.put(LdrpOrderCheckActivity.class, i -> i.putExtra("ldrp", new LdrpOrder.Body()));
        EXTRAS.put(LdrpRoomDetailActivity.class, i -> i.putExtra("INTENT_DATA", new LdrpInfo.Body()));
        EXTRAS.put(PayCostDetailActivity.class, i -> i.putExtra("info", new PayCostDetailForDisplay()));
        EXTRAS.put(RecipeDetailActivity.class, i -> i.putExtra("RecipeDetail", new RecipeReport.RecipeItem()));
        EXTRAS.put(YingYangYunQiActivity.class, i -> i.putExtra("RESIDENT_INFO_INTENT_DATA", new ResidentInfo.Body()));
        EXTRAS.put(YqRecSportActivity.class, i -> i.putExtra("RESIDENT_INFO_INTENT_DATA", new ResidentInfo.Body()));
    }

    /**
     * JUnit makes a new instance per test method, so each test gets its own run.
     */
    private final AppRun run = new AppRun();

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // Set before the launcher and login run, so both of them see this value.
        ReflectionHelpers.setStaticField(ImpLoginEvent.class, "currentUserListSize", -1);
        run.startLauncher();
        User user = new User();
        user.setIdNo("320102198503151230");
        user.setName("张伟");
        user.setPhoneNumber("13912345678");
        user.setSessionId(run.server.issueSession(user.getIdNo()));
        new ImpLoginEvent(run.app).login(user);
        // the device's alarm sound, which MedicineRemindDetailActivity reads
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // The alarm sound setting points at a media Uri, and ShadowMediaPlayer is told about that
        // source. Without this registration, playing it would fail. MediaInfo takes a duration of
        // 3000 ms and a preparation delay of 0.
        Settings.System.putString(run.app.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.app, sound), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // A TreeMap, so failures are printed and listed in class-name order.
        Map<String, String> failed = new TreeMap<>();
        for (ActivityInfo info : run.app.getPackageManager()
                .getPackageInfo(run.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // asSubclass is outside the try: a manifest entry that is not an Activity fails the
            // whole test instead of being recorded.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(run.app, cls);
            if (EXTRAS.containsKey(cls)) {
                EXTRAS.get(cls).accept(intent);
            }
            try {
                // setup takes the screen through create, start, post-create and resume. The 300 ms
                // pump then lets the server's answers arrive, so crashes in their callbacks are
                // thrown here and caught. The condition is always false, so the pump always runs
                // for the full time and its result is ignored.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
                run.pumpUntil(() -> false, 300);
                c.pause().stop().destroy();
            } catch (Throwable e) {
                // Follows causes down to the innermost one. The record joins the outer exception,
                // that root cause if it differs, and the root's first stack frame.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failed.put(cls.getName(), e + (root != e ? " / " + root : "")
                        + (root.getStackTrace().length > 0 ? " at " + root.getStackTrace()[0] : ""));
            }
        }
        // Printed before the assertion, since the assertion message lists only the class names.
        failed.forEach((name, error) -> System.err.println("FAILS " + name + ": " + error));
        assertTrue("activities that do not open: " + failed.keySet(), failed.isEmpty());
    }
}
