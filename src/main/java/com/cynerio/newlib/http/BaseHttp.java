/*
 * Request base whose logout reply sends an action.app.logout broadcast through the application
 * instance; the response code passed in is ignored.
 */
package com.cynerio.newlib.http;

import android.content.Intent;
import android.support.annotation.Keep;

import com.prirator.mm.MmApplication;

@Keep
public class BaseHttp extends OkHttp {
    @Override
    public void logout(int type) {
        Intent intent = new Intent();
        intent.setAction("action.app.logout");
        MmApplication.getInstance().sendBroadcast(intent);
    }
}
