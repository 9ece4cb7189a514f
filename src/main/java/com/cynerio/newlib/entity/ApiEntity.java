/*
 * Endpoint configuration persisted through BaseSp as JSON under a fixed file and key. Besides
 * single URL strings, it holds coreservice, the table that ImpHttp.toUrl reads on every request.
 * That table maps a paramMethod name such as getCheckCodeByPlt to its URL. fastjson writes and
 * fills these private fields through the getters and setters.
 */
package com.cynerio.newlib.entity;

import com.cynerio.newlib.base.BaseSp;

import java.util.HashMap;
import java.util.Map;

public class ApiEntity extends BaseSp {
    private String alipay;
    private String checkversion;
    private String cms;
    private String commonimageview;
    private String commonimgupload;
    /**
     * Starts empty, so an instance returned by read when nothing was saved yields null for every
     * lookup, and OkHttp.request then throws that the interface is not configured.
     */
    private Map<String, String> coreservice = new HashMap<>();
    private String imageview;
    private String imgupload;
    private String mhos;
    private String serverurl;
    private String showpacsreport;
    private String showphysicalreport;
    private String showreport;
    private String showrpacseport;
    private String timestamp;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getCheckversion() {
        return checkversion;
    }

    public void setCheckversion(String checkversion) {
        this.checkversion = checkversion;
    }

    public String getCms() {
        return cms;
    }

    public void setCms(String cms) {
        this.cms = cms;
    }

    public String getCommonimageview() {
        return commonimageview;
    }

    public void setCommonimageview(String commonimageview) {
        this.commonimageview = commonimageview;
    }

    public String getCommonimgupload() {
        return commonimgupload;
    }

    public void setCommonimgupload(String commonimgupload) {
        this.commonimgupload = commonimgupload;
    }

    public Map<String, String> getCoreservice() {
        return coreservice;
    }

    /**
     * Replaces the whole table; entries are looked up by the exact paramMethod string, so keys are
     * case-sensitive.
     */
    public void setCoreservice(Map<String, String> coreservice) {
        this.coreservice = coreservice;
    }

    public String getImageview() {
        return imageview;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public String getImgupload() {
        return imgupload;
    }

    public void setImgupload(String imgupload) {
        this.imgupload = imgupload;
    }

    public String getMhos() {
        return mhos;
    }

    public void setMhos(String mhos) {
        this.mhos = mhos;
    }

    public String getServerurl() {
        return serverurl;
    }

    public void setServerurl(String serverurl) {
        this.serverurl = serverurl;
    }

    public String getShowpacsreport() {
        return showpacsreport;
    }

    public void setShowpacsreport(String showpacsreport) {
        this.showpacsreport = showpacsreport;
    }

    public String getShowphysicalreport() {
        return showphysicalreport;
    }

    public void setShowphysicalreport(String showphysicalreport) {
        this.showphysicalreport = showphysicalreport;
    }

    public String getShowreport() {
        return showreport;
    }

    public void setShowreport(String showreport) {
        this.showreport = showreport;
    }

    public String getShowrpacseport() {
        return showrpacseport;
    }

    public void setShowrpacseport(String showrpacseport) {
        this.showrpacseport = showrpacseport;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * A fixed file name replaces the package-based default, so save and read agree no matter which
     * package the class is in.
     */
    @Override
    public String fileName() {
        return "mm_PROVIDE";
    }

    /**
     * Fixed key inside that file, so this class keeps one stored configuration.
     */
    @Override
    public String spName() {
        return "SP_HSPS_SERVICE";
    }
}
