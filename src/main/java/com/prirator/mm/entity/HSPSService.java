/*
 * Serializable holder of fourteen string values, each under a service-style key, with a getter and
 * setter for each. Every field starts as an empty string, so a value that was never set reads as
 * "" rather than null. No setter checks or reformats its value, and no getter derives anything.
 * The fixed serialVersionUID keeps stored instances readable as long as the fields stay
 * compatible.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

public class HSPSService implements Serializable{
    /**
     * Set explicitly, so serialized copies stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 8577563549512856107L;
    /**
     * Defaults to ""; callers cannot tell a missing value from one explicitly set to "".
     */
    private String serverurl = "";
    private String alipay = "";
    private String checkversion = "";
    private String showreport = "";
    private String mhos = "";
    private String cms = "";
    private String latestversion = "";
    private String coreservice = "";
    /**
     * Held as plain text; this class never parses or compares it.
     */
    private String timestamp = "";
    private String imageview = "";
    private String imgupload = "";
    private String showphysicalreport = "";
    /**
     * Like the other fields, it is stored and returned unchanged.
     */
    private String commonimgupload = "";
    private String commonimageview ="";

    public String getShowphysicalreport() {
        return showphysicalreport;
    }

    public void setShowphysicalreport(String showphysicalreport) {
        this.showphysicalreport = showphysicalreport;
    }

    public String getImgupload() {
        return imgupload;
    }

    public void setImgupload(String imgupload) {
        this.imgupload = imgupload;
    }

    public String getImageview() {
        return imageview;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public String getServerurl() {
        return serverurl;
    }

    public void setServerurl(String serverurl) {
        this.serverurl = serverurl;
    }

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

    public String getShowreport() {
        return showreport;
    }

    public void setShowreport(String showreport) {
        this.showreport = showreport;
    }

    public String getMhos() {
        return mhos;
    }

    public void setMhos(String mhos) {
        this.mhos = mhos;
    }

    public String getCms() {
        return cms;
    }

    public void setCms(String cms) {
        this.cms = cms;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLatestversion() {
        return latestversion;
    }

    public void setLatestversion(String latestversion) {
        this.latestversion = latestversion;
    }

    public String getCoreservice() {
        return coreservice;
    }

    public void setCoreservice(String coreservice) {
        this.coreservice = coreservice;
    }

    public String getCommonimgupload() {
        return commonimgupload;
    }

    public void setCommonimgupload(String commonimgupload) {
        this.commonimgupload = commonimgupload;
    }

    public String getCommonimageview() {
        return commonimageview;
    }

    public void setCommonimageview(String commonimageview) {
        this.commonimageview = commonimageview;
    }
}
