/*
 * Checks a remote product parameter for a newer app version and, if it finds one, shows an update
 * prompt that sends the user to the app's store page. The constructor records the installed
 * versionCode. show requests the parameter keyed "app_upgrade_android", parses its JSON value into
 * the fields below, and calls showDialog only when the remote versionCode is higher. A static
 * isShow flag keeps a second prompt from opening while one is up, across instances. A mode of "1"
 * removes the cancel button, and with setCancelable(false) the prompt then offers only the upgrade
 * button.
 */
package com.prirator.mm.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 版本更新提示
 * 
 */
public class UpDateDialog {

    private String  desc        = "";
    private String  versionName = "";
    private int     versionCode = 0;
    /**
     * "0" by default; only the exact value "1" is treated specially, in showDialog.
     */
    private String  mode        = "0";
    private String  url         = "";

    /**
     * Stays 0 if the package lookup fails, in which case any remote versionCode above 0 triggers
     * the prompt.
     */
    private int     currentCode;

    /**
     * Static, so it is shared by every instance; set before the prompt is shown and cleared on
     * dismiss.
     */
    private static boolean isShow = false;

    private Context ctx;

    public UpDateDialog(Context ctx) {
        this.ctx = ctx;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            currentCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void show() {
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        String key = "app_upgrade_android";
        ReqParamHelper.RequestParamsChild product = reqParamHelper.getProductParam(key);
        OnBaseResponseListener l = new OnBaseResponseListener() {

            @Override
            public void onSuccess(ImpHttpEvent event, Object data, int flag, String resultDesc) {
                // Only flag 1 is handled; other flags and onFailure leave the fields unchanged and
                // show nothing.
                if (flag == 1) {
                    try {
                        ProductParam pro = (ProductParam) data;
                        String content = pro.getParamValue();
                        JSONObject contentObj = new JSONObject(content);

                        // optString and optInt give "" and 0 for missing keys, so a value without
                        // versionCode never exceeds a positive currentCode. Example: with
                        // currentCode 12, "versionCode":13 shows the dialog and 12 does not.
                        desc = contentObj.optString("desc");
                        versionName = contentObj.optString("versionName");
                        versionCode = contentObj.optInt("versionCode");
                        mode = contentObj.optString("mode");
                        url = contentObj.optString("url");

                        if (versionCode > currentCode) {
                            showDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        };
        ImpHttpEvent httpEvent = new ImpHttpEvent(null);
        httpEvent.impDecodePosReq(product, ProductParam.class, l);
    }

    private void showDialog() {
        if (isShow) {
            return;
        }
        String ver = "最新版本:" + versionName;
        // The upgrade button is added with a null listener and rebound after show below.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setCancelable(false).setTitle("更新提示").setMessage(ver + "\n" + desc)
                .setNegativeButton("升级", null).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        isShow = false;
                    }
                });
        // Any mode other than "1", including an empty one, adds a cancel button whose empty
        // handler just lets the dialog close.
        if (!mode.equals("1")) {
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
        }
        isShow = true;

        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton is called after show, once the buttons exist. Replacing the button's View
        // listener bypasses AlertDialog's own click handling, so tapping it opens the store
        // without dismissing the prompt.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doUpdate(dialog);
            }
        });

    }

    private void doUpdate(DialogInterface dialog) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets ctx start the activity even when it is not an Activity.
            // If no app handles the market URI, the exception is printed and nothing else happens.
            Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
