/*
 * Starts the system package installer for a downloaded APK, but only when the file exists,
 * installation isn't flagged as done, and the file's length equals the expected download size.
 */
package com.prirator.mm.module.service.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class CommonUtils {
	
    /*** SD卡存储点 */
    public final static String savePath = "mnt/sdcard/typ/update/";

    /***
     * 屏幕密度
     */
    public static float density = 0;
    
    /***
     * 封装启动特定应用或动作的Intent，这里为启动下载单独APK的安装动作
     */
    public static void installApk(File file, Context mContext, final Boolean installedFlag, long apkDownSize) {
        // 如果文件不存在
        if (!file.exists()) {
            // A Toast duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mContext, "抱歉，安装失败，下载文件不存在", 0).show();
        }
        // 只进行一次安装
        else if (!installedFlag){

            // A size mismatch, such as 1000 bytes on disk against 2048 expected, means the
            // download is incomplete, so it is only logged and no install starts.
            if (file.length() != apkDownSize) {
                Log.d("aaa", "file.length():" +   file.length());
            } else {
                Log.d("aaa", "start installApk2+file.length:" +   file.length());
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The new-task flag lets a non-Activity context, such as a service, start the
                // installer.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                mContext.startActivity(i);
                Boolean installedFlagTemp = true;
            }
        }
    }
}
