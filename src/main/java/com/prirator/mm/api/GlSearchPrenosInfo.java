/*
 * Holds the fields of a prescription-list query: the user, the list type, the hospital-type filter
 * and a sign key.
 */
package com.prirator.mm.api;

import com.prirator.mm.module.activity.HomeActivity;
import com.cynerio.newlib.http.BaseHttp;

/**
 * 查处方List
 */
public class GlSearchPrenosInfo extends BaseHttp {

    public static final String QUERY_HOS_TYPE_BOTH = "0";  //  都返回
    public static final String QUERY_HOS_TYPE_JBGJ = "2";  // 只查公立

    public static final String TYPE_ID_HIS = "2";  //  历史处方
    public static final String TYPE_ID_WILL = "0";

    /**
     * Copied from HomeActivity.signKey when the object is built, so a key set later is not picked
     * up.
     */
    public String key = HomeActivity.signKey;
    public String userId;
    public String typeId;
    public String queryHosType;

    //默认只查公立
    public GlSearchPrenosInfo(String userId) {
        // The one-argument form always asks for type "0" with filter "2".
        this.userId = userId;
        typeId = TYPE_ID_WILL;
        queryHosType = QUERY_HOS_TYPE_JBGJ;
    }

    //处方查询两种状态共用方法
    public GlSearchPrenosInfo(String userId, String typeId) {
        // The caller picks the type, such as TYPE_ID_HIS, and the filter is set to "0".
        this.userId = userId;
        this.typeId = typeId;
        queryHosType = QUERY_HOS_TYPE_BOTH;
    }
}
