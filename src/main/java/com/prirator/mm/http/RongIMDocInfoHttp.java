/*
 * Supplies RongCloud IM with display names and avatars for doctors from a local table, and keeps
 * that table in step with the server. getUserInfoById reads the table and falls back to a
 * generated name. checkData asks the server for its last update time; when that is empty or
 * differs from the stored one, it calls updateData, which downloads the whole list, stores the
 * time and replaces all rows. All methods except getUserInfo are static and share one http event.
 */
package com.prirator.mm.http;

import android.net.Uri;
import android.text.TextUtils;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.RongIMDocDao;
import com.prirator.mm.entity.RongIMDoc;
import com.prirator.mm.entity.RongIMDocInfo;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class RongIMDocInfoHttp implements RongIM.UserInfoProvider {

    /**
     * Created once when the class loads, from the application instance.
     */
    private static IHttpEvent mHttpEvent = new ImpHttpEvent(MmApplication.getInstance());

    public static UserInfo getUserInfoById(String userId) {
        // 在本地数据库中查找，如果没有，返回默认值
        RongIMDoc rongIMDoc = RongIMDocDao.findRongIMDocInfoById(userId);
        if (rongIMDoc != null) {
            return new UserInfo(userId, rongIMDoc.getUserName(), Uri.parse(rongIMDoc.getPortraitUri()));
        } else {
            String temp = "";
            // The fallback name uses at most the last 12 characters of the id. A 15-character id
            // gives a start of 3, while an 8-character id gives -4, clamped to 0, so the whole id
            // is used.
            int tempL = userId.length() - 12;
            tempL = tempL <= 0 ? 0 : tempL;
            temp = userId.substring(tempL, userId.length());
            // The portrait here is the literal "test" URI; getUserInfo clears it anyway.
            return new UserInfo(userId, "用户" + temp, Uri.parse("test"));
        }
    }


    /**
     * 数据更新
     * 更新医生基本信息
     */
    public static void addRongIMDocListToLocalDB(UserInfo userInfo) {
        RongIMDoc rongIMDoc = new RongIMDoc();
        // Nothing is written unless the id is non-empty. A missing name or portrait leaves that
        // field unset on the new record before the add-or-update.
        if (!AppUtil.isEmpty(userInfo.getUserId())) {
            rongIMDoc.setUserId(userInfo.getUserId());

            if (!AppUtil.isEmpty(userInfo.getName())) {
                rongIMDoc.setUserName(userInfo.getName());
            }

            if (userInfo.getPortraitUri() != null) {
                rongIMDoc.setPortraitUri(userInfo.getPortraitUri().toString());
            }

            RongIMDocDao.addOrUpdateRongIMDocInfo(rongIMDoc);
        }
    }

    /**
     * 请求医生列表：all 为 true 时下载全部，否则先检测是否有更新
     */
    public static void initRequest(boolean all) {
        if (all) {
            // A full download stamped with the current time in milliseconds.
            updateData(System.currentTimeMillis() + "");
        } else {
            checkData();
        }
    }

    /**
     * 检测更新融云数据
     */
    public static void checkData() {
        ReqParamHelper mHelper = new ReqParamHelper();
        // Read before the request, so the comparison uses the time that was stored when checkData
        // was called.
        final String locDocInfoUpdateTime = SharePrefereceHelper.getInstance().getDocInfoLastModifyTime();
        mHttpEvent.impDecodePosReq(mHelper.getDoctorInfoList("23101", "0"), RongIMDocInfo.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg) {
                        if (code == 1) {
                            String serUpdateTime = "" + ((RongIMDocInfo) data).getLastUpdateTime();
                            if (TextUtils.isEmpty(serUpdateTime)) {  // 服务器的Time为空，把本地的Time同步为当前系统的Time
                                updateData(System.currentTimeMillis() + "");
                            } else {
                                if (!serUpdateTime.trim().equals(locDocInfoUpdateTime)) {   // 服务器的Time不为空，且不等于本地的Time，则更新所有信息到本地
                                    updateData(serUpdateTime);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                });
    }

    private static void updateData(final String lastUpdateTime) {
        ReqParamHelper mHelper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(mHelper.getDoctorInfoList("23101", "1"), RongIMDocInfo.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent impHttpEvent, Object data, int code, String msg) {
                        if (code == 1) {
                            // The time is saved before the table is cleared and refilled, so the
                            // next checkData compares against it.
                            SharePrefereceHelper.getInstance().setDocInfoLastModifyTime(lastUpdateTime);  // 更新时间存储到本地

                            ArrayList<RongIMDoc> rongIMDocList = ((RongIMDocInfo) data).getBody();
                            RongIMDocDao.clearAllRongIMDocInfo();   //先清空，再插
                            RongIMDocDao.insertAllRongIMDocInfo(rongIMDocList);     // 批量添加
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                });
    }


    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = getUserInfoById(userId);
        // The provider hands RongIM no portrait URI, whether or not the local record has one.
        userInfo.setPortraitUri(null);
        return userInfo;

    }
}
