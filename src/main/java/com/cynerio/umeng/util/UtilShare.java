/*
 * Opens the share panel for a page, image and text, and relays share results back to a caller.
 * share normalises the image, title and text arguments, wraps a non-empty target URL as a web
 * item, and builds a ShareAction whose callback shows a toast and then forwards to the optional
 * listener; onActivityResult hands activity results to the share API.
 */
package com.cynerio.umeng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class UtilShare {
    /**
     * 调起分享
     */
    public static void share(final Context ctx, String targetUrl, Object image, Object title, Object text, final UMShareListener listener) {
        UMImage umImage = null;
        // A String starting with http, https included, is loaded as a URL and any other String as
        // a local file path; an Integer is a resource id and a Bitmap is used directly, while any
        // other type leaves no image.
        if (image != null && image instanceof String) {
            String imagePath = (String) image;
            if (imagePath.startsWith("http")) {
                umImage = new UMImage(ctx, imagePath);
            } else {
                umImage = new UMImage(ctx, new File(imagePath));
            }
        } else if (image != null && image instanceof Integer) {
            umImage = new UMImage(ctx, (Integer) image);
        } else if (image != null && image instanceof Bitmap) {
            umImage = new UMImage(ctx, (Bitmap) image);
        }
        if (umImage != null && umImage != null) {
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        }

        // An Integer title or text is resolved as a string resource; after this both must be
        // String or null, since the later casts fail on other types.
        if (title != null && title instanceof Integer) {
            Resources res = ctx.getResources();
            title = res.getString((Integer) title);
        }
        if (text != null && text instanceof Integer) {
            Resources res = ctx.getResources();
            text = res.getString((Integer) text);
        }
        if (text != null && ((String) text).length() > 2000) {
            text = ((String) text).substring(0, 200);
        }

        // 网页分享
        UMWeb web = null;
        // The web item is built only for a non-empty URL and reuses the image as its thumbnail.
        if (!TextUtils.isEmpty(targetUrl)) {
            web = new UMWeb(targetUrl);
            web.setTitle((String) title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription((String) text);//描述
        }

        // The panel can only open from an Activity; any other context returns with nothing shown
        // and no callback.
        if (ctx != null && ctx instanceof Activity) {
            ShareAction shareAction = new ShareAction((Activity) ctx)
                    .withSubject((String) title)
                    .withText((String) text)
                    .withFollow(targetUrl);
            if (umImage != null) {
                shareAction.withMedia(umImage);
            }
            if (web != null) {
                shareAction.withMedia(web);
            }
            // Limits the panel to the three listed platforms; each callback shows its own toast
            // before the listener, if any, is called.
            shareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            if (listener != null) {
                                listener.onStart(share_media);
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(ctx, "分享成功", Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                listener.onResult(share_media);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(ctx, "分享出错：" + throwable, Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                listener.onError(share_media, throwable);
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(ctx, "分享取消了", Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                listener.onCancel(share_media);
                            }
                        }
                    }).open();
        }
    }


    /**
     * 回调接口
     */
    public static void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        // Forwards an activity's result unchanged to the share API obtained for the given context.
        UMShareAPI.get(ctx).onActivityResult(requestCode, resultCode, data);
    }
}
