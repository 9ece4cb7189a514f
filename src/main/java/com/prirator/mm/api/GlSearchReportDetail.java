/*
 * Holds the key, barcode, report id and hospital-type filter for one report's detail query. Each
 * value is stored as given.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class GlSearchReportDetail extends BaseHttp {
    public String key ;
    public  String  barcode;
    public String reportId ;
    public String queryHosType;
    public GlSearchReportDetail(String key,String barcode,String reportId,String queryHosType){
        this.key = key ;
        this.barcode = barcode ;
        this.reportId = reportId ;
        this.queryHosType = queryHosType ;
    }
}
