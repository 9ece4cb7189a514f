/*
 * Holds the search terms for a combined hospital and doctor lookup. It picks the hospital-type
 * filter from the hospital code and takes the area from the saved city code.
 */
package com.prirator.mm.api;

import android.text.TextUtils;

import com.prirator.mm.config.SharePrefereceHelper;
import com.cynerio.newlib.http.BaseHttp;

public class GlSearchHospitalAndDoctors extends BaseHttp {

    public static final String QUERY_HOS_TYPE_BOTH = "0";  //  都返回
    public static final String QUERY_HOS_TYPE_JBGJ = "2";  // 只查公立

    public String name;
    public String pyCode;
    public String queryType;
    public String hospitalCode;
    public String userId;
    public String queryHosType;
    public String areaCode;

    /**
     * hospitalCode must not be null, because equals is called on it directly. Only the one fixed
     * code gets filter "2", and all others get "0".
     */
    public GlSearchHospitalAndDoctors( String name, String pyCode, String queryType,String hospitalCode ,String userId) {
        this.name=name;
        this.pyCode=pyCode;
        this.queryType=queryType;
        this.hospitalCode=hospitalCode;
        this.userId=userId;
        // 默认地区只查公立
        if (hospitalCode.equals("32010100-0")) {
            queryHosType = QUERY_HOS_TYPE_JBGJ;
        } else {
            queryHosType = QUERY_HOS_TYPE_BOTH;
        }
        // areaCode stays null when no city code is stored or the stored value is empty.
        String cityCode = SharePrefereceHelper.getInstance().getCurrentCityCode();
        if (!TextUtils.isEmpty(cityCode)) {
            areaCode = cityCode;
        }
    }
}
