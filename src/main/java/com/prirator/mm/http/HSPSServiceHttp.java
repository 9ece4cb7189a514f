/*
 * Refreshes base data for one hospital code: it may first fetch the service address config, then
 * fires two requests whose results replace the local hospital and hospital-parameter tables.
 * upDateBase is the entry point. With no saved server JSON it goes through initRequest, which
 * notifies observers and then starts both data requests whether the fetch worked or not. The two
 * requests finish in any order and share httpCount and successCount; the one that brings httpCount
 * to zero sets isLoadFinish and broadcasts the refresh action with a success or failure result.
 */
package com.prirator.mm.http;

import android.content.Context;
import android.content.Intent;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.HSPSService;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.hosdata.HosParamInfo;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torlevio.db.BaseDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 更新或加载基础信息：HSPS地址
 */
public class HSPSServiceHttp extends Observable {
    /**
     * Static, so all instances share it. It becomes true once both data requests of a run have
     * answered, and nothing shown sets it back.
     */
    public static boolean isLoadFinish = false;
    private Context context;
    private IHttpEvent mHttpEvent;
    private IDbEvent mDbEvent;
    private SharePrefereceHelper sp;
    /**
     * Passed with the current city code in both data requests.
     */
    private String hosCode = "";
    // 接口调用总次数
    private int httpCount = 2;
    // 接口调用成功次数
    private int successCount = 0;

    // 科室的id
    private String depId = "";

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    /**
     * Stores the collaborators; the preferences helper comes from its shared instance.
     */
    public HSPSServiceHttp(Context context, IHttpEvent mHttpEvent, IDbEvent mDbEvent, ILoginEvent mLoginEvent,
                           String hosCode) {
        this.context = context;
        this.mHttpEvent = mHttpEvent;
        this.mDbEvent = mDbEvent;
        this.hosCode = hosCode;
        sp = SharePrefereceHelper.getInstance();
    }

    public void initRequest() {
        mHttpEvent.impHttpGetReq(UrlConstant.getCoreService(getTimeStamp()), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.trim();
                if (!AppUtil.isEmpty(json)) {
                    // Only a body that parses is saved, so an empty or unparsable answer keeps the
                    // stored copy. The in-memory SEVER_JSON field is cleared before the new body
                    // is written to preferences.
                    if (UrlConstant.parseSeverJson(json) != null) {
                        UrlConstant.SEVER_JSON = "";
                        sp.setHSPSServiceToLocal(json);
                    }
                }
                onReceiveResponse();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                onReceiveResponse();
            }
        });
    }

    private void onReceiveResponse() {
        // java.util.Observable only delivers notifyObservers after setChanged, so without that
        // call no observer would be told.
        setChanged();
        notifyObservers();
        initBaseInfo();
    }

    public void upDateBase() {
        // The timestamp sent by initRequest comes from this same stored JSON, through
        // getTimeStamp.
        if (AppUtil.isEmpty(UrlConstant.getSeverJson())) {
            initRequest();
        } else {
            initBaseInfo();
        }
    }

    private void initBaseInfo() {
        initHosInfoReq();
        initHosConfigReq();
    }

    public void initHosInfoReq() {
        String cityCode = SharePrefereceHelper.getInstance().getCurrentCityCode();
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().searchHospitalInfoNew(cityCode, hosCode),
                DataRspReceiver.class, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg) {
                        if (code == 1) {
                            List<Hos> hosList = (List<Hos>) JsonUtils.getData((DataRspReceiver) data, Hos.class);
                            // Delete-then-insert leaves the table holding only the latest server
                            // list.
                            new Hos().deleteAll();
                            BaseDB.insertAll(hosList);
                            successCount++;
                        }
                        // Any answer ends this request, so the refresh broadcast also goes out after an error code.
                        httpCount--;
                        sendHosListRefreshBoardCast();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        httpCount--;
                        sendHosListRefreshBoardCast();
                    }

                });
    }

    public void initHosConfigReq() {
        String cityCode = SharePrefereceHelper.getInstance().getCurrentCityCode();
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().searchHospitalParam(hosCode, cityCode),
                DataRspReceiver.class, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg) {
                        if (code == 1) {
                            // Each HosParamInfo holds a hospital code and its parameter list, and
                            // the code is copied onto each parameter so the flat table keeps the
                            // link. For example, info A with two params and info B with none give
                            // two rows, both tagged A.
                            List<HosParamInfo> result = (List<HosParamInfo>) JsonUtils.getData((DataRspReceiver) data, HosParamInfo.class);
                            List<HosParam> allHosParam = new ArrayList<HosParam>();
                            if (result != null) {
                                for (int i = 0; i < result.size(); i++) {
                                    String hc = result.get(i).getHospitalCode();
                                    List<HosParam> hosParamList = result.get(i).getHospitalParamList();
                                    if (hosParamList != null && hosParamList.size() > 0) {
                                        for (HosParam hp : hosParamList) {
                                            hp.setHospitalCode(hc);
                                            allHosParam.add(hp);
                                        }
                                    }
                                }
                            }
                            // This runs on code 1 even when result is null, which leaves the table
                            // empty.
                            new HosParam().deleteAll();
                            BaseDB.insertAll(allHosParam);
                            successCount++;
                        }
                        httpCount--;
                        sendHosListRefreshBoardCast();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        httpCount--;
                        sendHosListRefreshBoardCast();
                    }

                });
    }

    private void sendHosListRefreshBoardCast() {
        // The counters start at 2 and 0, and no method shown resets them. Example: the first
        // answer takes httpCount from 2 to 1 and returns here; the second takes it to 0 and sends
        // the broadcast, with SUCCESS if either request got code 1.
        if (httpCount > 0) {
            return;
        }
        isLoadFinish = true;
        Intent intent = new Intent();
        intent.setAction("action.home.hoslist.refresh");
        if (successCount > 0) {
            intent.putExtra("resultType", ComConstant.ResultType.SUCCESS);
        } else {
            intent.putExtra("resultType", ComConstant.ResultType.FAILED);
        }
        context.sendBroadcast(intent);
    }

    private String getTimeStamp(){
        HSPSService hspsService = UrlConstant.parseSeverJson(UrlConstant.getSeverJson());
        // Falls back to an empty timestamp when the stored JSON does not parse.
        return hspsService != null ? hspsService.getTimestamp() : "";
    }
}
