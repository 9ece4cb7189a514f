/*
 * Asks the server whether a newer app version exists and, if so, shows a dialog that either starts
 * a download service or installs a package that is already downloaded. checkUpdate checks
 * connectivity, optionally shows a progress dialog, requests the update URL, and parses the first
 * element of the returned JSON array into a CheckResult. The response callback sets the instance
 * fields file and dialogType, and the dialog's button handlers read them later, so one instance
 * carries state from the request to the dialog. A maxType of "1" makes the dialog mandatory: every
 * button exits the app and the back key is blocked.
 */
package com.prirator.mm.module.service.update;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.http.HttpService;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class CheckUpdate
{

    /**
     * Static, so it is shared by all instances and replaced on each press of the update button.
     */
    public static Intent mIntent;
    private File file;
    /**
     * Passed unchanged to CommonUtils.installApk; nothing in this class changes it.
     */
    private boolean installedFlag = false;
    /**
     * 0 gives the dialog a download button and 1 an install button; it is set to 1 only when a
     * complete package file is found.
     */
    private int dialogType = 0;
	/**
	 * The icon resource sent to the download service; it can be replaced through setAppIcon before
	 * checkUpdate.
	 */
	private int appIcon=R.drawable.icon;


    /***
     * 
     * @param context
     * @param isShow 是否显示提示框和dialog
     * @param isBackToConnect 用于判断是切换回到网络
     */

    public void checkUpdate(final Context context, final boolean isShow, final boolean isBackToConnect)
    {
        // 判断网络是否访问正常

        if (!AppUtil.isNetworkAvailable(context))
        {
            // Without a network nothing is requested, and this toast shows even when isShow is
            // false.
            Toast.makeText(context, "网络异常，稍后重试", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The progress dialog appears only for checks the user started; both callbacks dismiss
            // it.
            if (isShow)
            {
                MmApplication.getInstance().showProgressDialog(R.string.version_check_update, context);
            }
            HttpService hs = new HttpService(context);
            // The query is built from the product name, the platform, a fixed "self" value and the
            // installed version name.
            hs.request(UrlConstant.getTempUpdateUrl(AppConfig.getUpdateProductName(), "android", "self", AppUtil.getAppVersionName(context)),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {

                        // Dismissed before parsing so the dialog closes even when the response
                        // cannot be read.
                        MmApplication.getInstance().dismissProgressDialog();
                        String result = responseInfo.result.toString();
                        Log.d("aaa", "result:" + result);
                        CheckResult ckResult = null;
                        try
                        {
                            // Only the first element of the returned JSON array is mapped to
                            // CheckResult. A JSONException leaves ckResult null, and the callback
                            // then returns with no message.
                            ckResult = JSON.parseObject(new JSONArray(result).getString(0), CheckResult.class);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (ckResult == null)
                        {
                            return;
                        }
                        Log.d("aaa", "ckResult.getUpgradeUrl():"+ckResult.getUpgradeUrl());
                        // When there is no update, a message appears only for checks the user
                        // started; background checks stay silent.
                        if (!ckResult.isUpdateOrNot()&&isShow)
                        {
                            Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                        }
                        else if (ckResult != null && ckResult.isUpdateOrNot())
                        {
                            // 安装包已下载且大小一致时弹出安装框，否则弹出更新框
                               file = new File("mnt/sdcard/typ/"
                                    + "update/"
                                    + "szupdate"
                                    + "_"
                                    + ckResult.getVersionInfo()
                                    + ".apk");

                            // A package for this version counts as complete when its length equals
                            // contentLength. For example, a 5242880-byte file with a reported size
                            // of 5242880 switches the dialog to install, while a partial file
                            // keeps the download button.
                            if (file.exists() && file.length() == ckResult.getContentLength())
                            {
                                Log.d("aaa", "直接安装file.length()："+file.length());
                                dialogType = 1;
                            }
                            setUpUpdateDialog(context, ckResult, isBackToConnect);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        if (context != null)
                        {

                            AbToastUtil.showToast(context, context.getResources().getString(R.string.net_error_msg));
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }
                });
        }
    }

    /**
     * 
     * @param context
     * @param checkResult 更新内容结果数据
     */
    private void setUpUpdateDialog(final Context context, final CheckResult checkResult, final boolean isBackToConnect)
    {
        // The dialog is skipped when there is no context, or when the update is not type "1", the
        // check came from reconnecting, and the postpone preference is set. A type "1" update is
        // therefore always shown.
        if (context == null
            || (!checkResult.getMaxType().equals("1") && (isBackToConnect && SharePrefereceHelper.getInstance().isUpdateLater())))
        {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("版本更新");
        alert.setMessage(checkResult.getRemarksUpdate());
        // dialogType chooses the positive button; any other value adds none.
        switch (dialogType)
        {
            case 0:
                alert.setPositiveButton("立即更新", new DialogInterface.OnClickListener() { // 立即更新
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The intent names UpdateNotiService explicitly, adds a custom action,
                            // and carries the download URL, size, version and icon.
                            mIntent = new Intent(context, UpdateNotiService.class);
                            mIntent.setAction("com.prirator.test.UpdateNotiService");
                            mIntent.putExtra("downLoadUrl", checkResult.getUpgradeUrl());
                            mIntent.putExtra("apkSize", checkResult.getContentLength());
                            mIntent.putExtra("version", checkResult.getVersionInfo());
                            mIntent.putExtra("appIcon", appIcon);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // For a forced update, updateFlag true is added and the service is
                            // started before the app exits.
                            if (checkResult.getMaxType().equals(CheckResult.UPDATE_COERCE))
                            {
                                mIntent.putExtra("updateFlag", true);
                                // 强制更新
                                context.startService(mIntent);
                                exitApp(context);
                            }
                            else
                            {
                                context.startService(mIntent);
                            }
                        }
                    });
                break;
            case 1:
                alert.setPositiveButton("立即安装", new DialogInterface.OnClickListener() { // 立即安装

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 直接安装

                            CommonUtils.installApk(file, context, installedFlag,file.length());
                            // For a forced update, the app exits after the package has been handed
                            // to the installer.
                            if (checkResult.getMaxType().equals(CheckResult.UPDATE_COERCE))
                            {
                                // 强制退出
                                exitApp(context);
                            }

                        }

                    });
                break;
        }
        // The negative button depends on maxType: type "1" exits, type "2" postpones, and any
        // other value gets no negative button.
        if (checkResult.getMaxType().equals(CheckResult.UPDATE_COERCE))
        {
            alert.setNegativeButton("取消退出", new DialogInterface.OnClickListener()
                { // 取消退出

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        exitApp(context);
                        Log.d("aaa", "exitApp");
                    }
                });

            // The back key is blocked and the dialog cannot be cancelled, so it can only close
            // through one of its buttons.
            alert.setOnKeyListener(keylistener).setCancelable(false);
        }
        else if (checkResult.getMaxType().equals(CheckResult.UPDATE_ASK))
        {
            alert.setNegativeButton("稍后再说", null);
            // The postpone preference is written when the optional dialog is built, before the
            // user chooses. Once set, later checks from reconnecting skip dialogs for updates that
            // are not type "1".
            SharePrefereceHelper.getInstance().setUpdateLater(true);
        }

        alert.show();
    }

    /**
     * The context argument is not used; the exit goes through the application object.
     */
    private void exitApp(Context context)
    {
        // 退出当前应用
        MmApplication.getInstance().exit();
    }

    // 强制更新时拦截返回键
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {

                // Only the first back-key event is consumed; repeats and other keys return false
                // and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {

                    return true;
                }

                return false;
            }
        };

	public int getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(int appIcon) {
		this.appIcon = appIcon;
	}
}
