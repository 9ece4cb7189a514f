/*
 * Sets up one app run for a Robolectric test. The constructor starts a HospitalServer and points
 * the app's config, image-report and update URL properties at it. It also resets static state that
 * outlives one test's application and patches ActivityThread so ActivityGroup tabs can start child
 * activities. Tests then open screens with startLauncher, open and showTab, wait on asynchronous
 * work with pumpUntil, and fetch served pages with html. stop must come last: it waits for
 * in-flight calls, idles the main looper and only then stops the server.
 */
package com.prirator.mm.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;

import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.module.activity.LoadingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hospital.HospitalServer;
import io.rong.imlib.RongIMClient;

/**
 * Runs the app under Robolectric against the stand-in hospital server: the config URL setting points at the
 * server, and the main looper is driven while the server answers on its own threads.
 */
public class AppRun {

    /**
     * Field initializers run before the constructor body, so server.url() is already available
     * there.
     */
    public final HospitalServer server = HospitalServer.start();
    public final Application app = RuntimeEnvironment.getApplication();

    public AppRun() {
        // Set before any screen is opened, so the app is pointed at this run's server from the
        // start.
        System.setProperty("mmgl.config.url", server.url());
        System.setProperty("mmgl.imagereport.url", server.url() + "/cloudfilm/innaiReport/ReportList.html?");
        System.setProperty("mmgl.update.url", server.url());
        // statics that outlive one Robolectric application
        UrlConstant.SEVER_JSON = "";
        SharePrefereceHelper.resetPreference();
        // The connection status is forced back and the conversation cache emptied, so no state
        // from an earlier test carries into this one.
        ReflectionHelpers.setStaticField(RongIMClient.class, "status", RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(RongIMClient.class, "CONVERSATIONS").clear();
        // Granted up front, so code that checks this permission finds it held and does not request
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        allowChildActivities();
    }

    /**
     * The main tabs are an ActivityGroup whose LocalActivityManager launches the tab screens through
     * ActivityThread.startActivityNow. Robolectric's ActivityThread has no system context, and its package
     * manager does not answer the SDK-sandbox question that launch asks on SDK 35: give it both.
     */
    private void allowChildActivities() {
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", app.getBaseContext());
        try {
            // Keeps the original package manager and wraps it in a proxy. The proxy answers only
            // getSdkSandboxPackageName itself and passes every other call through.
            // InvocationTargetException is unwrapped so callers see the original exception.
            final Object pm = ReflectionHelpers.getStaticField(ActivityThread.class, "sPackageManager");
            Class<?> type = Class.forName("android.content.pm.IPackageManager");
            Object answering = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getName().equals("getSdkSandboxPackageName")) {
                    return "com.android.sdksandbox";
                }
                try {
                    return method.invoke(pm, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
            // Both the static field and the app's PackageManager field are replaced, so lookups
            // through either one reach the proxy.
            ReflectionHelpers.setStaticField(ActivityThread.class, "sPackageManager", answering);
            ReflectionHelpers.setField(app.getPackageManager(), "mPM", answering);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        // requests still in flight answer in this test, not in the next one of the same class
        okhttp3.OkHttpClient[] clients = {ReflectionHelpers.getStaticField(com.cynerio.newlib.http.OkHttp.class, "okHttpClient"),
                ReflectionHelpers.getStaticField(com.lidroid.xutils.HttpUtils.class, "BASE_CLIENT")};
        // Waits up to 10 s for both dispatchers to have no running calls. The result is ignored,
        // so the server is stopped after the timeout anyway.
        pumpUntil(() -> clients[0].dispatcher().runningCallsCount() + clients[1].dispatcher().runningCallsCount() == 0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Drives the main looper until the condition holds or about maxMillis of real time are up: each step sleeps
     * 10 ms (the server answers on its own threads) and moves the simulated clock on by 50 ms.
     */
    public boolean pumpUntil(BooleanSupplier condition, long maxMillis) {
        // The condition is checked before any sleep, so one that already holds returns true at
        // once. With maxMillis 10000, false comes at step 1001, after about 10 s of sleeping while
        // the simulated clock moves about 50 s. An interrupt keeps the thread's flag set and
        // returns false.
        for (long step = 0; !condition.getAsBoolean(); step++) {
            if (step * 10 > maxMillis) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }

    /** Starts the launcher and returns the intent of the screen that the start sequence opens. */
    public Intent startLauncher() {
        // The launcher is built and set up but not kept. Only the screen it starts is of interest.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        // Consumes the start, so later next() calls in tests do not see it; this is null if
        // nothing started within 20 s.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Robolectric's TabHost keeps the tab specs but starts no tab content: start the tab's screen through the
     * group's LocalActivityManager, as TabHost does on a device, and show it in the tab content with the group as its parent.
     */
    public Activity showTab(ActivityGroup group, String tag) {
        TabHost host = (TabHost) group.findViewById(android.R.id.tabhost);
        // The tab spec's content intent, which Robolectric records but does not launch.
        Intent intent = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
        Window window = group.getLocalActivityManager().startActivity(tag, intent);
        // Any earlier tab view is removed, so only this tab's window is shown.
        host.getTabContentView().removeAllViews();
        host.getTabContentView().addView(window.getDecorView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Idling lets work the tab posted while starting run before the tab is returned.
        shadowOf(Looper.getMainLooper()).idle();
        Activity tab = group.getLocalActivityManager().getActivity(tag);
        // a device's LocalActivityManager gives the tab's screen its group as parent; Robolectric answers getParent() from the shadow
        shadowOf(tab).setParent(group);
        return tab;
    }

    /** The page at url, as a browser fetches it. */
    public static String html(String url) throws java.io.IOException {
        // Braces and double quotes are percent-encoded first, so JSON in a query travels encoded
        // as a browser would send it. The whole body is read as UTF-8 and the stream is closed by
        // the try.
        try (java.io.InputStream in = new java.net.URL(url.replace("{", "%7B").replace("}", "%7D").replace("\"", "%22")).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup takes the screen to resumed. The idle after it runs the work the screen posted
        // before the controller is returned.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
