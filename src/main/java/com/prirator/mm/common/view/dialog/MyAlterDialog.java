/*
 * Wraps a Dialog that shows a caller-given view as soon as it is constructed. Back-button cancel
 * is off, so it closes through dissmissAlterDialog.
 */
package com.prirator.mm.common.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.prirator.mm_baseevent.R;

public class MyAlterDialog {
    Dialog alertDialog;

    Context mContext;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public MyAlterDialog(Context context, View view) {
        this.mContext = context;

        alertDialog = new Dialog(mContext, R.style.dialog_alter_style);
        alertDialog.setContentView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void dissmissAlterDialog() {
        alertDialog.dismiss();
    }

}
