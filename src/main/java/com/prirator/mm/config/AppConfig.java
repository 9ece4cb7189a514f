/*
 * Builds page URLs by adding paths and query strings to a server base that is looked up again on
 * every call. Only hosName is URL-encoded; the other arguments are added to the URL as given.
 */
package com.prirator.mm.config;

import android.os.Environment;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.HSPSService;
import com.prirator.mmgl.R;

import java.io.File;
import java.net.URLEncoder;

/**
 * 产品参数与资讯页面地址。资讯页面在下载的配置中的 cms 服务器上（未下载时用 {@link UrlConstant#CMSIP}），
 * 住院页面在 mhos 服务器上。
 */
public class AppConfig {

    /** 图片保存目录 */
    public static final String APP_IMG_SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "mmgl" + File.separator + "img" + File.separator;

    private static final String PRODUCT_ID = "mmgl";
    private static final String SVERSION = "3";

    public static String getProductId() {
        return PRODUCT_ID;
    }

    public static String getSVersion() {
        return SVERSION;
    }

    public static String getProductName() {
        return MmApplication.getInstance().getString(R.string.app_name);
    }

    /**
     * Returns the product id, not the display name from getProductName.
     */
    public static String getUpdateProductName() {
        return PRODUCT_ID;
    }

    /**
     * 栏目的文章列表
     *
     * @param tab       栏目
     * @param count     条数，null 为全部
     * @param removTab  是否去掉页面的栏目导航
     */
    public static String getArticleList(String tab, String count, boolean removTab) {
        // A null count leaves the parameter out. For example, tab "a", count "5" and removTab true
        // give base + "/article/list?tab=a&count=5&removTab=1".
        String url = getCmsUrl() + "/article/list?tab=" + tab + (count == null ? "" : "&count=" + count);
        return removTab ? addRemovTab(url) : url;
    }

    public static String getNewsTipsUrl(String tab, String count, boolean removTab) {
        return getArticleList(tab, count, removTab);
    }

    public static String getNewsTargetUrl(String tab) {
        return getArticleList(tab, null, false);
    }

    public static String getNewsDefaultUrl() {
        return getCmsUrl() + "/article/list";
    }

    public static String getHealthTipsNewsUrl() {
        return getCmsUrl() + "/article/list?tab=healthTips";
    }

    public static String getArticleById(String id) {
        return getCmsUrl() + "/article/detail?id=" + id;
    }

    public static String getHosWebsiteUrl(String hosName, String hosCode) {
        return getCmsUrl() + "/hospital?hosCode=" + hosCode + "&hosName=" + encode(hosName);
    }

    /**
     * 去掉页面的栏目导航
     */
    public static String addRemovTab(String url) {
        // Picks the separator from the URL: "x?a=1" becomes "x?a=1&removTab=1", and "x" becomes
        // "x?removTab=1".
        return url + (url.contains("?") ? "&" : "?") + "removTab=1";
    }

    public static String getHospitalizationUrl(String sessionId) {
        HSPSService service = UrlConstant.parseSeverJson(UrlConstant.getSeverJson());
        // If there is no service or its mhos value is empty, the cms base is used, and that base
        // may itself be CMSIP.
        String mhos = service == null || AppUtil.isEmpty(service.getMhos()) ? getCmsUrl() : service.getMhos();
        return mhos + "/hospitalization?sessionId=" + sessionId;
    }

    /**
     * 打开 App 功能的链接，"=" 后为功能的 JSON
     */
    public static String getDlToAppFuncUrl(String funcJson) {
        return getCmsUrl() + "/dlToApp?func=" + funcJson;
    }

    private static String getCmsUrl() {
        // The server JSON is parsed again on every call; nothing is cached.
        HSPSService service = UrlConstant.parseSeverJson(UrlConstant.getSeverJson());
        if (service == null || AppUtil.isEmpty(service.getCms())) {
            return UrlConstant.CMSIP;
        }
        return service.getCms();
    }

    private static String encode(String text) {
        try {
            // null becomes an empty parameter. UTF-8 is a charset every Java platform must
            // support, so the catch branch is not expected to run.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
