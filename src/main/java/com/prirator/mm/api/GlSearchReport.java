/*
 * Holds the key, user, barcode, name and hospital-type filter for a report search. Each value is
 * passed in unchanged.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class GlSearchReport extends BaseHttp {
    public  String key;
    public  String  userId;
    public  String  barcode;
    public  String  userName;
    public  String queryHosType;
    /**
     * Values are stored as given, with no null checks.
     */
    public GlSearchReport(String key,String userId, String barcode,String userName,String queryHosType){
        this.key = key ;
        this.userId = userId;
        this.barcode = barcode;
        this.userName = userName ;
        this.queryHosType = queryHosType ;

    }
}
