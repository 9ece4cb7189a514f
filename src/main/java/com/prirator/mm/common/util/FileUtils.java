/*
 * Writes a bitmap as a JPEG file into the app's image directory from AppConfig, creating that
 * directory on first use, and returns the file's absolute path.
 */
package com.prirator.mm.common.util;

import android.graphics.Bitmap;

import com.prirator.mm.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片文件
 */
public class FileUtils {

    /**
     * 把图片以JPEG保存到应用的图片目录 {@link AppConfig#APP_IMG_SAVE_PATH}，同名文件会被覆盖
     *
     * @param name 文件名，不含扩展名（自动加 .jpg）
     * @return 保存后的完整路径；保存失败时为空字符串
     */
    public static String saveBitmap(Bitmap bm, String name) {
        File dir = new File(AppConfig.APP_IMG_SAVE_PATH);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 on a 0–100 scale.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Reached when the file cannot be opened or written; callers get an empty string
            // instead of a path.
            return "";
        } finally {
            if (out != null) {
                try {
                    // Runs after the return value is chosen, so the stream is closed on both
                    // paths, and a close failure does not change the result.
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
