/*
 * Holds the hospital code, id number and business type for a queue lookup. Each value is stored
 * unchanged.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class ListQueueInfo extends BaseHttp {
    public String  hospitalCode;
    public String  idNo;
    public String  bizType;

    public ListQueueInfo(String hospitalCode, String idNo, String bizType) {
        this.hospitalCode = hospitalCode;
        this.idNo = idNo;
        this.bizType = bizType;
    }
}
