/*
 * Reports the product ID, a fixed platform ID and the app's version name to the page. The
 * constructor fills these public fields, so they are what fastjson serializes into the callback's
 * data.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.MmApplication;
import com.prirator.mm.annotation.Keep;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

@Keep
public class getAppConfig extends BaseCallBack {
    /**
     * 产品ID
     */
    public String productId;
    /**
     * 平台ID
     */
    public String pltId;
    /**
     * 版本号
     */
    public String version;

    public getAppConfig() {
        productId = AppConfig.getProductId();
        pltId = "02";
        version = AppUtil.getAppVersionName(MmApplication.getInstance());
    }

    @Override
    public void fun(JkwyJsBridge js, JSONObject param) {
        js.removeCallBack();
        doJSCallBack();
    }
}
