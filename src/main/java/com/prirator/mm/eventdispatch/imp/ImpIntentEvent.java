/*
 * Implements the app's navigation and integration actions: sharing through UtilShare, dialing,
 * opening the app-market page, binding Baidu push and showing Baidu map pages. For map requests,
 * createMapUrl or createMapUrlToDirection builds a web URL and hands it to openMap. openMap then
 * starts the given activity class with the title and URL as extras. Calls that may come from a
 * non-Activity Context add FLAG_ACTIVITY_NEW_TASK, and a missing target app ends in a Toast rather
 * than an exception.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.cynerio.umeng.util.UtilShare;
import com.prirator.mm.common.util.GLCacheUtil;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mmgl.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 界面跳转：分享、拨号、应用市场评分、百度推送绑定、地图页面
 */
public class ImpIntentEvent extends BaseEvent implements IIntentEvent {

    private Application appContext;

    public ImpIntentEvent(Application appContext) {
        // Used for push binding and for the package name in map URLs, so those calls need no
        // Context from the caller.
        this.appContext = appContext;
    }

    /**
     * from is only the share source; the app logo is used as the image.
     */
    @Override
    public void startUmengNewsShare(Context context, String from, String title, String text, String url) {
        UtilShare.share(context, url, R.drawable.logo_share, title, text, null);
    }

    @Override
    public void startUmengNewsShare(Context context, int from, String title, String text, String url) {
        UtilShare.share(context, url, R.drawable.logo_share, title, text, null);
    }

    /**
     * Callers pass (image drawable id, content string id, title string id, url).
     */
    @Override
    public void startUmengShare(Context context, int from, int count, int shareWay, final String url) {
        UtilShare.share(context, url, from, shareWay, count, null);
    }

    /**
     * 绑定百度推送
     */
    @Override
    public void bindBaiDuPush() {
        // Starts the push service with API-key login, using the app id held in GLCacheUtil.
        PushManager.startWork(appContext, PushConstants.LOGIN_TYPE_API_KEY, GLCacheUtil.BAIDUPUSH_APPID);
    }

    /**
     * 解绑百度推送
     */
    @Override
    public void unBindBaiDuPush() {
        PushManager.stopWork(appContext);
    }

    /**
     * Opens the dialer with the number filled in; nothing is called without the user's tap.
     */
    @Override
    public void intentToSysCall(Context context, String phoneNum) {
        // A null or blank number shows a Toast and starts nothing. Otherwise the number is
        // trimmed, so " 123 " is dialed as "123".
        if (phoneNum == null || phoneNum.trim().length() == 0) {
            Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL needs no CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.trim()));
        startActivity(context, intent);
    }

    @Override
    public void turnToBdMapByUri(Context context, String desLatitude, String desLongitude, String address,
            String title, Class cls, int requestCode) {
        // Shows only a marker at the destination. The WithSelfLoc variant adds a route from the
        // given current position.
        openMap(context, createMapUrl(desLatitude, desLongitude, title, address), title, cls, requestCode);
    }

    @Override
    public void turnToBdMapByUriWithSelfLoc(Context context, String desLatitude, String desLongitude, String address,
            String title, String currentLatitude, String currentLongitude, Class cls, int requestCode) {
        openMap(context, createMapUrlToDirection(desLatitude, desLongitude, currentLatitude, currentLongitude, title,
                address), title, cls, requestCode);
    }

    /**
     * 地图标注页面
     */
    @Override
    public String createMapUrl(String desLatitude, String desLongitude, String title, String address) {
        // Coordinates are inserted unencoded, as passed. The title, address and package name are
        // URL-encoded, and a null one becomes an empty parameter.
        return "http://api.map.baidu.com/marker?location=" + desLatitude + "," + desLongitude
                + "&title=" + encode(title) + "&content=" + encode(address)
                + "&output=html&src=" + encode(appContext.getPackageName());
    }

    /**
     * 从当前位置到目的地的路线页面
     */
    @Override
    public String createMapUrlToDirection(String desLatitude, String desLongitude, String currentLatitude,
            String currentLongitude, String title, String address) {
        // The origin is labeled with a fixed encoded name and the destination with the address.
        // mode=driving asks the page for a driving route.
        return "http://api.map.baidu.com/direction?origin=latlng:" + currentLatitude + "," + currentLongitude
                + "|name:" + encode("我的位置") + "&destination=latlng:" + desLatitude + "," + desLongitude
                + "|name:" + encode(address) + "&mode=driving&output=html&src=" + encode(appContext.getPackageName());
    }

    /**
     * 去应用市场评分
     */
    @Override
    public void toRank(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the map page in cls (HtmlLoadActivity) with its title and url extras.
     */
    private void openMap(Context context, String url, String title, Class cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("APP_TITLE", title);
        intent.putExtra("HTML_URL", url);
        // The extra keys must match what cls reads. MAP_FLAG is always 1 here.
        intent.putExtra("MAP_FLAG", 1);
        // Only an Activity can start another for a result. From any other Context, requestCode
        // goes unused and the new-task flag is added instead.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void startActivity(Context context, Intent intent) {
        // Follows the same new-task rule as toRank, and a missing handler ends in a Toast instead
        // of a crash.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开拨号界面", Toast.LENGTH_SHORT).show();
        }
    }

    private static String encode(String s) {
        // A null value maps to an empty string, so the URL builders never insert the text "null".
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch only keeps the checked exception from
            // spreading; it returns the raw text.
            return s;
        }
    }
}
