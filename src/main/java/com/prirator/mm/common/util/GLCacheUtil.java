/*
 * Reads the push-service info map from SharePrefereceHelper when the singleton is first built,
 * then hands out its user and channel ids as a two-element array.
 */
package com.prirator.mm.common.util;

import android.util.Log;

import com.prirator.mm.config.SharePrefereceHelper;

import java.util.HashMap;

public class GLCacheUtil {
    public final static String BAIDUPUSH_APPID= "YOUR_BAIDU_PUSH_APP_ID";

    private static GLCacheUtil cacheUtils;
    private HashMap<String, String> baiDuInfoMap;

    public GLCacheUtil() {
        baiDuInfoMap = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
    }

    public static GLCacheUtil getInstance() {
        if (cacheUtils == null) {
            cacheUtils = new GLCacheUtil();
        }
        return cacheUtils;
    }

    private String baiduUId="";
    private String baiduCId="";

    public String[] getBaiDuPushParams() {
        String params[] = new String[]{"", ""};
        // An entry becomes null if its key is absent from the map, replacing the "" default in the
        // array.
        baiduUId = baiDuInfoMap.get("BAIDU_USER_ID");//百度uId
        baiduCId = baiDuInfoMap.get("BAIDU_CHANNEL_ID");//百度cId
        Log.d("baidupush", "GLCacheUtils_getBaiDuPushParams uid:" + baiduUId + ";cid:" + baiduCId);
        params[0] = baiduUId;
        params[1] = baiduCId;
        return params;
    }
}
