/*
 * Wraps an HttpService for plain GET requests and for POSTs whose encoded reply is turned into
 * objects. impDecodePosReq posts to the server address held by the params. The inner CallBack
 * decodes the body with CodeUtil, parses it as a Response envelope, and parses its rspData into
 * the requested class. It then hands the result, code and message to the OnBaseResponseListener.
 */
package com.prirator.mm.eventdispatch.imp;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.http.HttpService;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 实现方式
 */
public class ImpHttpEvent extends BaseEvent implements
        IHttpEvent {


    private HttpService mHs;

    public ImpHttpEvent(Context appContext) {
        mHs = new HttpService(appContext);
    }


    /**
     * @param url or post params.toJsonString()
     * @param requestCallBack
     */
    @Override
    public void impHttpGetReq(String url, RequestCallBack requestCallBack){
        mHs.request(url,requestCallBack);
    }

    @Override
    public void impDecodePosReq(ReqParamHelper.RequestParamsChild params, Class valueType,
                                OnBaseResponseListener listener){
        // The server address is used both as the request target and as the label in the callback's
        // log lines.
        mHs.requestPost(params.getSeverIp(),params,new CallBack(valueType, listener,params.getSeverIp()));
    }

    @Override
    public HttpService getHttpService(){
        return mHs;
    }

    private void log(String msg){
        Log.i("url", msg);
    }

    /**
     * The raw result's toString is what gets decoded, whatever T is.
     */
    public class CallBack<T> extends RequestCallBack<T>{

        private String hosCode;
        private String url;
        private OnBaseResponseListener onBaseResponseL;
        private Class valueType;

        public CallBack(Class valueType, OnBaseResponseListener onBaseResponseL, String url) {
            this.onBaseResponseL = onBaseResponseL;
            this.valueType = valueType;
            this.url = url;
        }

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {

            // The body is decoded before the listener check and before any parsing.
            String resultCode = responseInfo.result.toString();
            resultCode = CodeUtil.decode(resultCode);

            log(url + "：onSuccess");
            if (onBaseResponseL == null) {
                return;
            } else {
                Response response = null;
                Object obj = null;
                try {
                    response = JSON.parseObject(resultCode, Response.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A body that does not parse as a Response goes to this callback's own onFailure
                // with an empty message.
                if (response == null) {
                    onFailure(new HttpException(), "");
                } else {
                    // Only codes 0, 1 and 2 get a data object, and null rspData is parsed as an
                    // empty string. If parsing gives null or throws, the class is instantiated
                    // through its no-argument constructor, and if that also fails obj stays null.
                    if (response.getRspCode() == 1
                            || response.getRspCode() == 0 || response.getRspCode() == 2) {
                        Object rspData = response.getRspData() == null ? ""
                                : response.getRspData();
                        try {

                            obj = JSON.parseObject(rspData.toString(), valueType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (obj == null) {
                            log("obj null, valueType.newInstance()");
                            try {
                                obj = valueType.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    AppUtil.isEmpty(hosCode);
                    // oprTime is handed over before onSuccess, so the listener already has it when
                    // onSuccess runs.
                    if (response.getOprTime() != null) {
                        onBaseResponseL.setOprTime(response.getOprTime());
                    }
                    // obj stays null unless response code is 0, 1 or 2
                    onBaseResponseL.onSuccess(ImpHttpEvent.this,obj, response.getRspCode(),
                            response.getRspMsg());
                }
            }

        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

            // A cancelled request also closes the application-wide progress dialog.
            MmApplication.getInstance().dismissProgressDialog();
            log("http req cancelled");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException e, String s) {
            log("onFailure = " + s);
            // Exceptions thrown by the listener's onFailure are caught and printed, so they do not
            // propagate out of the callback.
            if (onBaseResponseL != null) {
                try {
                    onBaseResponseL.onFailure(e, s);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

    }
}
