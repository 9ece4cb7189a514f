/*
 * Shared setup for the pregnancy tests: one app run with its server, a fixed test user, and steps
 * several tests repeat. Logging in stores a user whose session the server issued, and `obstetrics`
 * goes from Home to the obstetrics home with that login. `recordPregnancy` builds on it to make
 * the pregnancy record through the management screen, and `uploadPhoto` goes through the album
 * path of any photo button and waits until the server accepts the picture. `pickDate` works on
 * whatever date dialog is currently showing.
 */
package com.prirator.mm.preg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.GestationMgtActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;

/** The app run of the pregnancy tests: 李娜 (a woman of 34) logged in, and Home 产检. */
class PregRun {

    /**
     * The test user's identity number, which the server's sessions and reviews are keyed by.
     */
    static final String LINA = "320106199208203341";

    /**
     * The app run and server used by every step here; test classes reach it as `p.b`.
     */
    final BookingRun b = new BookingRun();

    PregRun() {
        // the upload addresses are kept from the config of the test before
        UrlConstant.IMG_UP_LOAD_URL = "";
        // Both static upload URLs are assigned on every construction, so each test sets them again
        // before any screen opens.
        UrlConstant.COMMON_IMG_UP_LOAD_URL = "";
    }

    /** Logs 李娜 in, as the app's login stores the user the server issued a session for. */
    void loginLina() {
        User user = new User();
        user.setIdNo(LINA);
        user.setName("李娜");
        user.setPhoneNumber("13812345678");
        // The session must come from the server first, so that the stored login is one the server
        // accepts on later requests.
        user.setSessionId(b.run.server.issueSession(LINA));
        new ImpLoginEvent(b.run.app).login(user);
    }

    /** Home → 李娜 logs in → 产检. */
    ObstetricsActivity obstetrics() {
        // Home is opened before the login, and the login comes before the click, so the click
        // opens the obstetrics home instead of the login screen.
        HomeActivity home = b.home();
        loginLina();
        home.findViewById(R.id.home_menu_obstetrics_rl).performClick();
        return b.next(ObstetricsActivity.class);
    }

    /** Picks day in the latest date dialog (its pickers keep the picked day in these fields) and confirms. */
    void pickDate(LocalDate day) {
        // Works only on a dialog already showing; the assertion fails at once if the latest dialog
        // was closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ReflectionHelpers.setField(dialog, "mYear", day.getYear());
        // `getMonthValue` is 1 to 12, e.g. March is written as 3; the dialog's month field is read
        // as such.
        ReflectionHelpers.setField(dialog, "mMonth", day.getMonthValue());
        ReflectionHelpers.setField(dialog, "mDay", day.getDayOfMonth());
        b.click(dialog.getWindow().getDecorView(), "=确定");
    }

    /** 产检 → 孕期管理: the pregnancy record is made with the last period day lastDay. */
    ObstetricsActivity recordPregnancy(LocalDate lastDay) {
        ObstetricsActivity obstetrics = obstetrics();
        obstetrics.findViewById(R.id.yunqiguanli_tv).performClick();
        GestationMgtActivity mgt = b.next(GestationMgtActivity.class);
        b.waitFor(mgt, "第1次产检");
        pickDate(lastDay);
        // Waits for the week count made from the period day, e.g. 200 days ago gives 200 / 7 = 28
        // and the text "孕28周".
        b.waitFor(mgt, "孕" + java.time.temporal.ChronoUnit.DAYS.between(lastDay, LocalDate.now()) / 7 + "周");
        return obstetrics;
    }

    /** The picture button opens the photo choice; 从相册选择 picks a small picture, which is uploaded. */
    void uploadPhoto(Activity screen, View button) throws IOException {
        // The three permissions are granted before the click, so the photo choice opens without a
        // permission request.
        shadowOf(b.run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        // The album view is reached through the dialog's private `albumTv` field.
        ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), "albumTv").performClick();
        // The album start is taken before the queue is cleared, since its intent is needed to
        // deliver the result below.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(b.run.app).clearNextStartedActivities();
        Bimp.clearBimp();
        // The picked picture is handed over through `Bimp.drr`, which is cleared first so only
        // this one file is there when the result arrives.
        Bimp.drr.add(photo().getPath());
        // Cleared so that the wait below cannot be met by a toast from an earlier upload.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, null);
        // Waits up to 10000 ms for the success toast; on failure the message shows the last toast
        // seen.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), b.run.pumpUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private File photo() throws IOException {
        // The same cache file is rewritten on every call, so all uploads send the same 60 by 60
        // blue JPEG at quality 90.
        File file = new File(b.run.app.getCacheDir(), "card.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
