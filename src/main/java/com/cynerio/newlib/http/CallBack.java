/*
 * Base for request callbacks. OkHttp.post first calls the okhttp onResponse on the worker thread,
 * which decodes the body and parses it into res. It then routes res, on the handler thread, to
 * onResponse, logout or onFail and finally to onEnd. When the reply code is 1, toJson also turns
 * rspData into the callback's type argument T.
 */
package com.cynerio.newlib.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.newlib.utils.UtilClass;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class CallBack<T> implements Callback {
    protected Response res;

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        // The body can be read only once; CodeUtil.decode turns it into the JSON text that toJson
        // parses.
        String json = CodeUtil.decode(response.body().string());
        Log.e("url_", "" + json);
        res = toJson(json);
        // A body that parses to null still leaves a non-null res, which OkHttp.post reads right
        // after this returns.
        if (res == null) {
            res = new Response();
            res.setRspMsg("网路异常");
        }
    }

    protected abstract void onResponse(Response<T> response);

    protected void onFail(Response<T> response) {
        AppEnv.show(response.getRspMsg());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // OkHttp.post passes null for non-IO errors; in that case no toast is shown here and only
        // onEnd runs.
        if (e != null) {
            if (e.getMessage() == null) {
                UtilApp.showToast(e + "");
            } else {
                UtilApp.showToast(e.getMessage() + "");
            }
        }
        onEnd();
    }

    public void onEnd() {
        MmApplication.getInstance().dismissProgressDialog();
    }

    protected Response toJson(String json) {
        Response response = JSON.parseObject(json, Response.class);
        if (response == null) {

        } else if (response.getRspCode() == 1) {
            if (response.getRspData() == null) { //返回code为1，但数据为空时 不做处理
            } else {
                Type type = UtilClass.genericSuperType(getClass());
                // When UtilClass.genericSuperType returns the class's generic superclass itself,
                // rspData is returned unconverted.
                if (type == getClass().getGenericSuperclass()) {
                    return response;
                }
                // Stays "{}" when rspData is not an object, array or string, or when its body
                // value is neither an object nor an array.
                Object s = "{}";
                if (response.getRspData() instanceof JSONObject) {
                    JSONObject object = (JSONObject) response.getRspData();
                    // An object with a body key is unwrapped, so {"body":[1,2]} is parsed as [1,2]
                    // and the object's other keys are dropped.
                    if (object.containsKey("body")) {
                        Object t = object.get("body");
                        if (t instanceof JSONObject) {
                            s = ((JSONObject) t).toJSONString();
                        } else if (t instanceof JSONArray) {
                            s = ((JSONArray) t).toJSONString();
                        }
                    } else {
                        s = object.toJSONString();
                    }
                } else if (response.getRspData() instanceof JSONArray) {
                    s = ((JSONArray) response.getRspData()).toJSONString();
                } else if (response.getRspData() instanceof String) {
                    s = ((String) response.getRspData());
                }
                try {
                    response.setRspData(JSON.parseObject(s.toString(), type));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails and T is a List type, rspData becomes an empty ArrayList;
                    // otherwise it keeps the raw parsed value.
                    ParameterizedType type2 = (ParameterizedType) type;
                    type2.getRawType().toString();
                    if ("interface java.util.List".equals(type2.getRawType().toString())) {
                        response.setRspData(new ArrayList());
                    }
                }
            }
        }
        return response;
    }
}
