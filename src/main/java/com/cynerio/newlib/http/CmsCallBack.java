/*
 * Callback variant whose worker-thread step parses the raw body directly, skipping
 * CodeUtil.decode; it fills res the same way as CallBack.
 */
package com.cynerio.newlib.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CmsCallBack<T> extends CallBack<T> {
    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        String json = response.body().string();
        Log.e("url_", "" + json);
        res = toJson(json);

        if (res == null) {
            res = new com.prirator.mm.entity.Response();
            res.setRspMsg("网路异常");
        }
    }


}
