/*
 * Encodes text into a barcode image: ZXing's MultiFormatWriter produces a BitMatrix, which is
 * copied pixel by pixel into a black-and-white ARGB bitmap.
 */
package com.torlevio.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片
 */
public class UtilQRCode {

    /**
     * 生成正方形二维码
     *
     * @param content 二维码内容
     * @param size    边长（像素）
     */
    public static Bitmap createQRCode(Context context, String content, int size) throws WriterException {
        return createQRCode(context, BarcodeFormat.QR_CODE, content, size, size);
    }

    /**
     * 按指定格式生成码图，如 BarcodeFormat.CODE_128 条形码
     *
     * @param width  宽（像素）
     * @param height 高（像素）
     * @throws WriterException 内容无法按该格式编码，如内容为空
     */
    public static Bitmap createQRCode(Context context, BarcodeFormat format, String content, int width, int height)
            throws WriterException {
        // Rejected here, so empty content ends in a WriterException whatever the format.
        if (content == null || content.length() == 0) {
            throw new WriterException("empty content");
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII content be encoded; MARGIN 1 asks for a narrow quiet border around
        // the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // The matrix size is used rather than width and height, since the writer may return a
        // larger matrix than asked for.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Row-major: with w 100, module x 3, y 2 lands at 2 * 100 + 3 = 203.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches the row-major layout of pixels.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
