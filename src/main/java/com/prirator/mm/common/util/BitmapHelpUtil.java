/*
 * Creates xUtils BitmapUtils loaders and handles Bitmap chores: JPEG compression under a size cap,
 * recycling, and saving to a file. Each getBitmapUtils call builds a new BitmapUtils, and the
 * no-argument form uses the application context.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.prirator.mm.MmApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载与处理
 */
public class BitmapHelpUtil {

    public static BitmapUtils getBitmapUtils() {
        return getBitmapUtils(MmApplication.getInstance());
    }

    public static BitmapUtils getBitmapUtils(Context context) {
        return new BitmapUtils(context);
    }

    /**
     * @param defaultRes 加载中和加载失败时显示的图片
     */
    public static BitmapUtils getBitmapUtils(Context context, int defaultRes) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(defaultRes);
        return bitmapUtils;
    }

    /**
     * 压缩为 JPEG，质量逐步降低直到不超过 200KB
     */
    public static InputStream compressImageToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100, with a re-encode each time, down to 10 at the lowest. If
        // even quality 10 is over 200KB, that result is returned anyway. For example, 340KB at 100
        // followed by 190KB at 90 stops at 90 after two encodes.
        while (out.size() > 200 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static void clearBitmapUsage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // A recycled bitmap cannot be drawn again, so callers must drop their references to it
            // afterwards.
            bitmap.recycle();
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // If the folder cannot be made, opening the file throws FileNotFoundException, an
        // IOException, which is caught below.
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            // Returns the result of compress, which is true when the quality-100 JPEG was written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
