/*
 * Builds a file URI from a path and broadcasts a media-scan request for it.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 系统兼容相关的工具
 */
public class CompatibilityUtil {

    /**
     * 通知系统扫描新保存的图片，使其出现在系统相册中
     *
     * @param path 图片的完整路径
     */
    public static void refreshSysAlbum(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
