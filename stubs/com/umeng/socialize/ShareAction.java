// Stand-in for Umeng share (com.umeng.socialize.ShareAction): open() lists the display platforms in a plain AlertDialog and reports the choice to the listener; nothing is sent anywhere, but the last share opened is kept for tests (lastOpened).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private String subject;
    private String text;
    private String follow;
    private final List<Object> media = new ArrayList<Object>();
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private static ShareAction lastOpened;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withFollow(String follow) {
        this.follow = follow;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media.add(image);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media.add(web);
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Test hook: the last share whose panel was opened, or null. */
    public static ShareAction lastOpened() {
        return lastOpened;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    /** The web card shared (UMWeb), or null. */
    public UMWeb getWeb() {
        for (Object m : media) {
            if (m instanceof UMWeb) {
                return (UMWeb) m;
            }
        }
        return null;
    }

    public void open() {
        lastOpened = this;
        final SHARE_MEDIA[] platforms = displayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = displayName(platforms[i]);
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SHARE_MEDIA platform = platforms[which];
                        if (callback != null) {
                            // Success is reported as soon as a platform is picked, whereas Umeng
                            // calls onResult only after the chosen app has finished the share, and
                            // onError or onCancel when it fails or is abandoned.
                            callback.onStart(platform);
                            callback.onResult(platform);
                        }
                    }
                })
                .show();
    }

    private static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return platform.name();
        }
    }
}
