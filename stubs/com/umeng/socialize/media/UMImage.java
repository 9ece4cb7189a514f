// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): holds the image given to a share; nothing is uploaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    /**
     * Nothing reads these here; Umeng uses them to compress the image before sharing it.
     */
    public Bitmap.CompressFormat compressFormat;
    public CompressStyle compressStyle;

    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }
}
