/*
 * Holds the steps the app tests repeat on a BookingRun: opening the main tabs from the launcher,
 * faking a scanner app, an album picture and network states, returning a child's result, waiting
 * for a titled alert, and cleaning up. Most steps end by idling the main looper so the app's
 * posted work has run before the caller asserts. tearDown resets state that outlives a run, the
 * update dialog's static flag and the update package on disk, before stopping the run.
 */
package com.prirator.mm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.util.AlbumHelper;
import com.prirator.mm.common.view.dialog.UpDateDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.RongIMDocDao;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the app tests share: the main tabs, the scanner app, the album, the network, results coming back. */
class AppSteps {

    /** Launcher → main tabs. */
    static MainTabActivity mainTabs(BookingRun b) {
        // Also kept in b.main so other steps can reach the tabs.
        b.main = b.run.open(MainTabActivity.class, b.run.startLauncher()).get();
        return b.main;
    }

    /** A barcode scanner app that answers zxing's SCAN intent. */
    static void installScanner(Application app) {
        // Only registered with the package manager, with a filter for the scan action and the
        // default category, so an implicit scan intent resolves; Robolectric does not run a
        // started activity.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android",
                "com.google.zxing.client.android.CaptureActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter(AppTest.SCAN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        } catch (Exception e) {
            // The checked exception from the shadow is rethrown unchecked so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Home's scan button, and the scanner app answering with these contents (null: the user cancelled). */
    static void scan(BookingRun b, HomeActivity home, String contents) {
        b.pause();
        home.findViewById(R.id.act_msg_btn).performClick();
        // The button must have started the scan action; its result is then delivered as if the
        // scanner returned, with the contents under SCAN_RESULT.
        Intent scan = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals(AppTest.SCAN, scan.getAction());
        Intent result = new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // Null maps to RESULT_CANCELED with no data, any text to RESULT_OK with the result intent.
        shadowOf(home).receiveResult(scan, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child closed: its result goes back to the parent. */
    static void back(Activity parent, Activity child) {
        // Only a finished child hands back its result; its launch intent is used to match the
        // parent's pending request.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog waitForDialog(BookingRun b, String title) {
        // Waits up to 10 s for the latest alert to be showing with exactly this title; an older
        // alert or another title keeps it waiting, and a timeout fails with the title in the
        // message.
        assertTrue("no dialog " + title, b.run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** One picture in the system album's "Camera" folder (the media store answers with it); returns its path. */
    static String albumPicture(Context app) throws IOException {
        // A real 40x30 PNG so the album can decode it.
        File file = new File(app.getCacheDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the media authority, so the media store queries the app makes reach
        // Album.
        ShadowContentResolver.registerProviderInternal("media", new Album(file.getPath()));
        // the album helper is a singleton that keeps the folders of an earlier test's application
        ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null);
        return file.getPath();
    }

    /**
     * Answers only the external images query, with one row holding this path in the Camera bucket;
     * any other URI gets an empty cursor with the asked columns.
     */
    static class Album extends ContentProvider {
        private final String path;

        Album(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and RowBuilder.add skips any column not in
            // it, so only asked-for columns get values.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media._ID, "7").add(MediaStore.Images.Media.BUCKET_ID, "11")
                        .add(MediaStore.Images.Media.DATA, path).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            }
            return cursor;
        }

        /**
         * Writes are ignored; only query matters to the album.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The camera and storage permissions that feedback and the album ask for. */
    static void grant(BookingRun b) {
        shadowOf(b.run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Permissions granted; main tabs → Me tab → 张伟 logs in → back to the Me tab (it resumes). */
    static MemberCenterActivity loggedInMe(BookingRun b) {
        grant(b);
        MainTabActivity main = mainTabs(b);
        // The Me tab is shown before login; switching to home and back makes it resume with the
        // logged-in user.
        b.run.showTab(main, MainTabActivity.MEMBER_TAB);
        b.login();
        b.run.showTab(main, MainTabActivity.HOME_TAB);
        return (MemberCenterActivity) b.run.showTab(main, MainTabActivity.MEMBER_TAB);
    }

    /** Types the text into the feedback form and sends it. */
    static void submit(AlertDialog form, String text) {
        ((EditText) shadowOf(form).getView()).setText(text);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat doctors, once loaded at start, are gone from the device and their list counts as changed. */
    static void forgetDoctors(BookingRun b) {
        // Waits until the doctor loaded at start is stored, so the clear cannot run first and be
        // refilled by that load; the last-modify time 0 then marks the list as changed.
        assertTrue(b.run.pumpUntil(() -> RongIMDocDao.findRongIMDocInfoById("doc1001") != null, 10000));
        RongIMDocDao.clearAllRongIMDocInfo();
        SharePrefereceHelper.getInstance().setDocInfoLastModifyTime("0");
    }

    /** Network states as the change broadcast finds them, and the broadcast. */
    static void networkChange(Context app, NetworkInfo.State wifi, NetworkInfo.State mobile) {
        network(app, wifi, mobile);
        // States are set before the broadcast so its receivers read the new ones.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static void tearDown(BookingRun b) {
        // Idled first so posted work finishes before the run stops.
        shadowOf(Looper.getMainLooper()).idle();
        // A static flag, reset here because it would carry into the next test.
        ReflectionHelpers.setStaticField(UpDateDialog.class, "isShow", false);
        deleteUpdates();
        b.stop();
    }

    /** The device's Wi-Fi and mobile states (the active network is the one connected, Wi-Fi first). */
    static void network(Context app, NetworkInfo.State wifi, NetworkInfo.State mobile) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state is looked up by the simple state's name, so DISCONNECTED maps to
        // DISCONNECTED.
        NetworkInfo w = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(wifi.name()), ConnectivityManager.TYPE_WIFI, 0, true, wifi);
        NetworkInfo m = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(mobile.name()), ConnectivityManager.TYPE_MOBILE, 0, true, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        // Wi-Fi wins when both are connected; with neither, there is no active network.
        shadowOf(cm).setActiveNetworkInfo(w.isConnected() ? w : m.isConnected() ? m : null);
    }

    /** UpdateNotiService and CheckUpdate keep the package under the working directory's mnt/sdcard/typ/update. */
    static void deleteUpdates() {
        // The file goes first, because a directory only deletes when empty.
        new File("mnt/sdcard/typ/update/szupdate_2.0.apk").delete();
        // Climbs from update toward the root and stops at the first directory that fails to
        // delete, such as one still holding other files.
        for (File f = new File("mnt/sdcard/typ/update"); f != null && f.delete(); f = f.getParentFile()) {
            // removes update, typ, sdcard, mnt while they are empty
        }
    }
}
