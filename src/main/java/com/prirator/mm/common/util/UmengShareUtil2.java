/*
 * Drives social sharing through the share SDK. The singleton's constructor registers WeChat and
 * Sina Weibo keys read through AppUtil.getMainKey and initialises UMShareAPI. Each startShare*
 * call overwrites the context, image, thumbnail, title, content and url fields, then calls share.
 * For an Activity context, share shows a ShareDialog, and the platform picked there decides how
 * the ShareAction is built. Results arrive at shareListener, which shows or dismisses the progress
 * dialog, shows a toast, clears the per-share fields and forwards to the one-shot listener set by
 * OneListener. Because the fields are shared, one share should finish before the next starts.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ShareDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class UmengShareUtil2 {
    /**
     * Optional caller listener. It is nulled after a result, error or cancel callback, but not
     * after onStart, so it must be set again before each share.
     */
    private UMShareListener listener;// 分享回调监听
    private static UmengShareUtil2 mUmengShareUtil;

    public static UmengShareUtil2 getInstance() {
        if (mUmengShareUtil == null) {
            mUmengShareUtil = new UmengShareUtil2();
        }
        return mUmengShareUtil;
    }

    /**
     * Runs only when getInstance first creates the instance. It turns SDK debug logging off and
     * QueuedWork's thread pool off before initialising UMShareAPI with the application context.
     */
    private UmengShareUtil2() {
        // 友盟sdk
        String wx_appid = AppUtil.getMainKey(MmApplication.getInstance(),"WX_SHARE_APPID");
        String wx_appsecret = AppUtil.getMainKey(MmApplication.getInstance(),"WX_SHARE_APPSECRET");
        String sina_appid = AppUtil.getMainKey(MmApplication.getInstance(),"SINA_SHARE_APPID");
        String sina_appsecret = AppUtil.getMainKey(MmApplication.getInstance(),"SINA_SHARE_APPSECRET");
        PlatformConfig.setWeixin(wx_appid, wx_appsecret);
        PlatformConfig.setSinaWeibo(sina_appid, sina_appsecret, "http://sns.whalecloud.com/sina2/callback");
        Config.DEBUG = false;
        QueuedWork.isUseThreadPool = false;

        UMShareAPI.get(MmApplication.getInstance());// 初始化sharesdk
    }

    // 分享参数
    private UMImage localImage;// 本地分享使用的图片
    /**
     * Built from the same icon as localImage but as a separate UMImage. In the image-only path it
     * is attached to localImage as its thumbnail.
     */
    private UMImage thumb;// 分享在新浪微信的图标
    private String title = "";// 分享标题
    private String content = "";// 分享内容
    private String url = "";// 分享链接URL
    private SHARE_MEDIA platform;// 分享平台

    //监听 代理
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // share_media 代表分享的平台类型

            UmengShareUtil2.this.platform = null;
            if (UmengShareUtil2.this.content != null) {
                // Uses the context stored by the last startShare* call.
                MmApplication.getInstance().showProgressDialog( context);
            }
            if (listener!= null) {
                listener.onStart(platform);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            UmengShareUtil2.this.platform = null;
            MmApplication.getInstance().showToast("\u5206\u4eab\u6210\u529f", 1);
            if (UmengShareUtil2.this.content != null) {
                MmApplication.getInstance().dismissProgressDialog();
                UmengShareUtil2.this.content = null;
            }
            if (listener!= null) {
                listener.onResult(platform);
                listener= null;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            UmengShareUtil2.this.platform = null;
            MmApplication.getInstance().showToast("\u5206\u4eab\u51fa\u9519,\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u4e86\u5e94\u7528", 1);
            if (UmengShareUtil2.this.content != null) {
                MmApplication.getInstance().dismissProgressDialog();
                UmengShareUtil2.this.content = null;
            }
            if (listener!= null) {
                listener.onError(platform,t);
                listener= null;
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            UmengShareUtil2.this.platform = null;
            MmApplication.getInstance().showToast("\u5206\u4eab\u53d6\u6d88\u4e86", 1);
            if (UmengShareUtil2.this.content != null) {
                MmApplication.getInstance().dismissProgressDialog();
                UmengShareUtil2.this.content = null;
            }
            if (listener!= null) {
                listener.onCancel(platform);
                listener= null;
            }
        }
    };

    /**
     * Call before a startShare* method. It returns this for chaining, for example
     * getInstance().OneListener(l).startShareNews(...).
     */
    public UmengShareUtil2 OneListener(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    private Context context;

    // 分享方法
    private void share(final Context context) {
        // A context that is not an Activity shows no dialog and starts no share, because
        // ShareAction needs an Activity.
        if (context instanceof Activity) {// 检测context 属于Activity
            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each clickable view in the dialog carries a SHARE_MEDIA tag, which becomes
                    // the target platform.
                    platform = (SHARE_MEDIA) v.getTag();
                    //分享数据
                    if (TextUtils.isEmpty(UmengShareUtil2.this.url)) {
                        localImage.setThumb(thumb);// 分享内容使用图片路径添加缩略图
                        new ShareAction((Activity) context).withMedia(localImage).setPlatform(platform).setCallback(shareListener).share();
                    } else {
                        // With a url, a web card is built from the title, content and localImage.
                        // QQ and QZONE, like any other unlisted platform, build no action, so no
                        // callback fires for them.
                        UMWeb web = new UMWeb(url);
                        web.setTitle(UmengShareUtil2.this.title);
                        web.setThumb(localImage);
                        web.setDescription(UmengShareUtil2.this.content);

                        //分享的平台
                        switch (platform) {
                            case WEIXIN:
                            case WEIXIN_CIRCLE:
                            case WEIXIN_FAVORITE:
                                new ShareAction((Activity) context)
                                        .withText(UmengShareUtil2.this.content)
                                        .withFollow(url).withSubject(UmengShareUtil2.this.title)
                                        .withMedia(web)
                                        .setPlatform(platform)
                                        .setCallback(shareListener)
                                        .share();
                                break;
                            case SINA://新浪
                                // Example: with 2500 characters of content, the title is sent
                                // instead. The replacement is written back to the content field,
                                // where the callbacks later null it.
                                if (UmengShareUtil2.this.content != null) {
                                    if ((UmengShareUtil2.this.content).length() > 2000) {
                                        // 内容超长时使用title
                                        UmengShareUtil2.this.content = UmengShareUtil2.this.title;
                                    }
                                }
                                new ShareAction((Activity) context)
                                        .withText(UmengShareUtil2.this.content + " " + clearJson(url) + " ")
                                        .withFollow(url).withSubject(UmengShareUtil2.this.title)
                                        .withMedia(localImage)
                                        .setPlatform(platform)
                                        .setCallback(shareListener)
                                        .share();
                                break;
                            case QQ:
                            case QZONE:
                            default:
                                break;
                        }
                    }
                }
            });
            // Receives the platform preset by setMedta, which is null after any share has
            // finished.
            shareDialog.show(platform);
        }
    }

    /**
     * 设置分享平台
     *
     * @param media 分享平台
     * @return 链式调用
     */
    public UmengShareUtil2 setMedta(SHARE_MEDIA media) {
        // Passed to ShareDialog.show, and cleared by every shareListener callback.
        this.platform = media;
        return this;
    }

    /**
     * 分享内容
     *
     * @param context    【当前面板】
     * @param iconResId  【图片资源】
     * @param contentRes 【分享内容】
     * @param titleRes   【标题】
     * @param url        【分享链接】
     */

    public void startShareWithContent(Context context, int iconResId, int contentRes, int titleRes, String url) {
        // content and title are resolved from string resources. The same icon resource builds both
        // the image and the thumbnail as separate UMImage objects.
        this.context = context;
        this.localImage = new UMImage(context, iconResId);
        this.thumb = new UMImage(context, iconResId);
        this.content = context.getResources().getString(contentRes);
        this.title = context.getResources().getString(titleRes);
        this.url = url;
        share(context);
    }
    /**
     * 分享链接
     *
     * @param context    【当前面板】
     * @param iconResId  【图片】
     * @param content    【分享内容】
     * @param title      【标题】
     * @param url        【分享链接】
     */
    public void startShareNews(Context context, int iconResId, String content, String title, String url) {
        this.context = context;
        this.localImage = new UMImage(context, iconResId);
        this.thumb = new UMImage(context, iconResId);
        this.content = content;
        this.title = title;
        this.url = url;
        share(context);
    }
    /**
     * 分享链接（网络图片或本地文件）
     *
     * @param context    【当前面板】
     * @param iconUrl  【图片】
     * @param content    【分享内容】
     * @param title      【标题】
     * @param url        【分享链接】
     */
    public void startShareNews(Context context, String iconUrl, String content, String title, String url) {
        this.context = context;

        // Any string starting with "http", https included, is loaded as a remote image. Anything
        // else is read as a local file path.
        if(iconUrl.startsWith("http")) {
            this.localImage = new UMImage(context, iconUrl);
            this.thumb = new UMImage(context, iconUrl);
        }else{
            this.localImage = new UMImage(context, new File(iconUrl));
            this.thumb = new UMImage(context, new File(iconUrl));
        }

        this.content = content;
        this.title = title;
        this.url = url;
        share(context);
    }

    /**
     * Removes the span from the first '{' through the last '}', for example "p?d={x}" becomes
     * "p?d=". A '{' at index 0 is not removed, because left must be greater than 0. replace also
     * removes any repeat of the same span elsewhere in the string.
     */
    private static String clearJson(String content) {
        String result = content;
        int left = content.indexOf("{");
        int right = content.lastIndexOf("}");
        if(left>0&&right>left){
            String json = content.substring(left,right+1);
            if(!TextUtils.isEmpty(json)){
                result = result.replace(json, "");
            }
        }
        return result;
    }


}
