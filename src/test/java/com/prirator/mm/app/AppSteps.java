package com.prirator.mm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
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

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.util.AlbumHelper;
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
        b.main = b.run.open(MainTabActivity.class, b.run.startLauncher()).get();
        return b.main;
    }

    /** A barcode scanner app that answers zxing's SCAN intent. */
    static void installScanner(Application app) {
        ComponentName scanner = new ComponentName("com.google.zxing.client.android",
                "com.google.zxing.client.android.CaptureActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter(AppTest.SCAN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Home's scan button, and the scanner app answering with these contents (null: the user cancelled). */
    static void scan(BookingRun b, HomeActivity home, String contents) {
        b.pause();
        home.findViewById(R.id.act_msg_btn).performClick();
        Intent scan = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals(AppTest.SCAN, scan.getAction());
        Intent result = new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        shadowOf(home).receiveResult(scan, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                contents == null ? null : result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child closed: its result goes back to the parent. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog waitForDialog(BookingRun b, String title) {
        assertTrue("no dialog " + title, b.run.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** One picture in the system album's "Camera" folder (the media store answers with it); returns its path. */
    static String albumPicture(Context app) throws IOException {
        final File file = new File(app.getCacheDir(), "IMG_0001.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        String column = projection[i];
                        row[i] = column.equals(MediaStore.Images.Media._ID) ? "7"
                                : column.equals(MediaStore.Images.Media.BUCKET_ID) ? "11"
                                : column.equals(MediaStore.Images.Media.DATA) ? file.getPath() : "Camera";
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // the album helper is a singleton that keeps the folders of an earlier test's application
        ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null);
        return file.getPath();
    }

    /** The device's Wi-Fi and mobile states, as the network change broadcast finds them. */
    static void network(Context app, NetworkInfo.State wifi, NetworkInfo.State mobile) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(wifi.name()), ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(mobile.name()), ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
    }

    /** UpdateNotiService and CheckUpdate keep the package under the working directory's mnt/sdcard/typ/update. */
    static void deleteUpdates() {
        File dir = new File("mnt/sdcard/typ/update");
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        for (File f = dir; f != null && f.delete(); f = f.getParentFile()) {
            // removes update, typ, sdcard, mnt while they are empty
        }
    }
}
