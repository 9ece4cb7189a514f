/*
 * Keeps the picture selection in static fields shared by every caller in the process. It decodes
 * selected files into bitmaps no larger than MAX_SIZE on either side. The paths in drr, the
 * bitmaps in bmp and the counter max must stay aligned by index, which clear and clearBimp
 * maintain.
 */
package com.prirator.mm.entity.picselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的共享状态：drr 是已选图片的路径，bmp 是已解码的图片，max 是 drr 中已解码的个数。
 * 选图页把路径加入 drr，调用方从 drr[max] 开始解码并加入 bmp。
 */
public class Bimp {
    /** 解码后图片的最大边长（像素） */
    private static final int MAX_SIZE = 1000;

    /** drr 中已解码（已加入 bmp）的个数 */
    public static int max = 0;

    /** 已解码的图片 */
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    /** 已选图片的路径 */
    public static List<String> drr = new ArrayList<String>();

    /**
     * 按路径解码图片，宽和高都按 2 的幂缩小到不超过 MAX_SIZE。
     *
     * @throws IOException 文件无法读取，或内容不是图片
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image header to get its size, without allocating pixel
        // memory.
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // A file that the decoder cannot read as an image leaves the sizes unset, so this check
        // turns that case into an IOException.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // Doubles the sample until both sides fit. For a 3000 x 2000 image the sample goes 1, 2,
        // 4: 3000/2 = 1500 is still too wide, and 3000/4 = 750 fits.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(path));
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * 去掉第 position 张图片（路径和已解码的图片）。position 超出范围的列表不变。
     */
    public static void clear(int position) {
        if (position < 0) {
            return;
        }
        if (position < drr.size()) {
            drr.remove(position);
        }
        if (position < bmp.size()) {
            bmp.remove(position);
        }
        // max counts the decoded paths at the front of drr, so it drops only when the removed
        // index was one of them. With three paths, max at 2 and clear(0), drr shrinks to two paths
        // and max becomes 1.
        if (position < max) {
            max--;
        }
    }

    /**
     * 清空全部已选图片
     */
    public static void clearBimp() {
        drr.clear();
        bmp.clear();
        max = 0;
    }
}
