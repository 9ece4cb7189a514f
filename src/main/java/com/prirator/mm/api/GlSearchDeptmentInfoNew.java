/*
 * Holds the hospital code and hospital-type filter for a department lookup, and picks the filter
 * from the code.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class GlSearchDeptmentInfoNew extends BaseHttp {

    public static final String QUERY_HOS_TYPE_BOTH = "0";  //  都返回
    public static final String QUERY_HOS_TYPE_JBGJ = "2";  // 只查公立

    public String queryHosType;
    public String hospitalCode;

    public GlSearchDeptmentInfoNew(String hospitalCode) {
        // A null code returns early and leaves both fields null. The one fixed code gets the "2"
        // filter, and every other code gets "0".
        if (hospitalCode == null){
            return;
        }
        // 默认地区只查公立
        if (hospitalCode.equals("32010100-0")) {
            queryHosType = QUERY_HOS_TYPE_JBGJ;
        } else {
            queryHosType = QUERY_HOS_TYPE_BOTH;
        }
        this.hospitalCode = hospitalCode;
    }
}
