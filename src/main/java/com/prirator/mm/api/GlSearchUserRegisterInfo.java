/*
 * Holds the fields of a paged query for a user's registration records. The caller passes the
 * filter, hospital, user, type, session and page.
 */
package com.prirator.mm.api;

import com.cynerio.newlib.http.BaseHttp;

public class GlSearchUserRegisterInfo  extends BaseHttp {


    public static final String QUERY_HOS_TYPE_ALL = "0";  //  全部
    public static final String QUERY_HOS_TYPE_JBFY = "2";

    public String queryHosType;
    public String hospitalCode;
    public String userId;
    public String verifyCode;
    public int typeId;
    public String sessionId;
    public String flow;
    public String filterName;
    public String pageNo;
    public String pageSize ;

    public GlSearchUserRegisterInfo( String queryHosType,String hospitalCode, String userId,int typeId,String sessionId,String pageNo){
        this.queryHosType = queryHosType ;
        this.hospitalCode = hospitalCode;
        this.userId = userId;
        // verifyCode, flow and filterName are always sent empty here.
        this.verifyCode = "";
        this.typeId = typeId;
        this.sessionId = sessionId;
        this.flow = "";
        this.filterName = "";
        this.pageNo = pageNo;
        // Page size is fixed at ten, so pageNo "2" asks for records eleven to twenty.
        this.pageSize ="10";
    }

}
