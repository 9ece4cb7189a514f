/*
 * Starts the Umeng SDK when the application process is created: onCreate reads the push secret
 * from resources and calls init, which configures the SDK with key, channel and secret, then sets
 * up analytics and share credentials in that order.
 */
package com.cynerio.umeng;

import android.app.Application;
import android.content.Context;

import com.cynerio.umeng.util.UtilConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMengApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String message_secret = getResources().getString(R.string.PUSH_SECRET);
        init(this, message_secret);
    }

    /**
     * 初始化友盟相关功能
     *
     * @param context 上下文
     */
    public static void init(Context context, String message_secret) {
        //初始化友盟 SDK
        boolean isDebug = UtilConfig.isDebug(context);
        UMConfigure.init(context, context.getResources().getString(R.string.UMENG_APPKEY),//appKey
                context.getResources().getString(R.string.UMENG_CHANNEL),//渠道号
                UMConfigure.DEVICE_TYPE_PHONE,//终端类型
                message_secret);//消息解密秘钥

        UMConfigure.setProcessEvent(true);//支持多进程情况下、原生多进程事件的统计
        // Logging follows the BuildConfig DEBUG flag read by UtilConfig, which falls back to false
        // when that lookup fails.
        UMConfigure.setLogEnabled(isDebug);//是否支持 log

        //初始化数据统计
        initAnalytics(context);

        //初始化分享
        initShare(context);
    }

    /*
     * 初始化友盟统计组件
     */
    private static void initAnalytics(Context context) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        /* 是否开启错误分析*/
        MobclickAgent.setCatchUncaughtExceptions(UtilConfig.isDebug(context) ? false : true);
    }

    /*
     * 初始化友盟分享组件
     */
    private static void initShare(Context context) {
        // Registers the Weixin and Sina Weibo app credentials, both read from string resources,
        // for the share panel.
        PlatformConfig.setWeixin(context.getResources().getString(R.string.WX_SHARE_APPID), context.getResources().getString(R.string.WX_SHARE_APPSECRET));// 微信
        PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.SINA_SHARE_APPID), context.getResources().getString(R.string.SINA_SHARE_APPSECRET),
                "http://sns.whalecloud.com/sina2/callback");// 新浪
    }
}
