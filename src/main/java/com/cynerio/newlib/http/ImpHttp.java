/*
 * Builds the request body and endpoint for a request object. toString serializes the object's
 * public fields to JSON and wraps them with app and session parameters into a form-style string.
 * encode passes that string through CodeUtil, and toUrl finds the endpoint under paramMethod in
 * the stored ApiEntity. OkHttp.request combines the three.
 */
package com.cynerio.newlib.http;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.util.UtilUUID;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.entity.ApiEntity;

import java.net.URLEncoder;

/**
 * 主要实现IHttp的接口
 */
@Keep
public class ImpHttp implements IHttp {
    public String sessionId;

    public ImpHttp() {
        // The current user's session is read only on Android; an empty id becomes null, so
        // toString neither sends it nor masks an empty string in the log.
        if (AppConfig.isAndroid()) {
            sessionId = UserinfoDao.getCurrentUser().getSessionId();
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = null;
            }
        }
    }

    @Override
    public String paramMethod() {
        String name = this.getClass().getSimpleName();
        // Drops anything after a $ and lowercases the first letter, so GetCheckCodeByPlt becomes
        // getCheckCodeByPlt, which is the key used by toUrl and the value sent as paramMethod.
        name = name.split("\\$")[0];
        return name.replaceFirst(name.charAt(0) + "", (name.charAt(0) + "").toLowerCase());
    }

    @Override
    public String toString() {
        // Every public field, sessionId included, becomes part of paramContent.
        String param = JSON.toJSONString(this);
        BaseParams params = new BaseParams(paramMethod(), param, sessionId);
        String request = params.toString();
        // replace masks every occurrence, including the copy inside paramContent.
        Log.e("url_", sessionId == null ? request : request.replace(sessionId, "***"));
        return request;
    }

    @Override
    public String toUrl() {
        // The configuration is read from preferences on each call; with nothing stored, this is an
        // empty instance and the lookup returns null.
        ApiEntity entity = new ApiEntity().read();
        if (entity != null) {
            return entity.getCoreservice().get(paramMethod());
        }
        return null;
    }

    public String encode(String json) {
        return CodeUtil.encode(json);
    }

    public static class BaseParams {
        //param所带的参数，必传项有：productId，pltId，bizId，version，sversion，paramMethod，paramContent。session 请求所带参数
        protected String paramMethod;
        protected String paramContent;
        protected String productId;
        protected String sessionId;
        protected String pltId;
        protected String bizId;
        protected String version;
        protected String sversion;

        public BaseParams(String paramMethod, String paramContent, String sessionId) {
            productId = AppConfig.getProductId();
            pltId = AppConfig.getPltID();
            version = AppConfig.getVersion();
            bizId = UtilUUID.getUUID();
            sversion = AppConfig.getSVersion();
            this.paramMethod = paramMethod;

            this.sessionId = sessionId;

            try {
                // Only JSON containing =, & or % is URL-encoded, because those characters would
                // break the key=value form. For example, {"a":"x&y"} is encoded, while {"a":1} is
                // sent as is.
                if (paramContent.contains("=") || paramContent.contains("&") || paramContent.contains("%")) {
                    paramContent = URLEncoder.encode(paramContent, "UTF-8");
                }
                this.paramContent = paramContent;

            } catch (Exception e) {
                // A null paramContent fails in contains and ends up here, leaving the field null.
                if (paramContent != null) {
                    this.paramContent = paramContent;
                }
            }

        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            // sessionId is sent first, and only when it is present.
            if (!TextUtils.isEmpty(sessionId)) {
                buffer.append("sessionId=").append(sessionId).append("&");
            }

            // Apart from paramContent, no value is URL-encoded.
            buffer.append("productId=").append(productId).append("&")
                    .append("pltId=").append(pltId).append("&")
                    .append("bizId=").append(bizId).append("&")
                    .append("version=").append(version).append("&")
                    .append("sversion=").append(sversion).append("&")
                    .append("paramMethod=").append(paramMethod).append("&")
                    .append("paramContent=").append(paramContent);
            return buffer.toString();
        }
    }
}
