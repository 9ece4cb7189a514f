/*
 * Persists the app's user settings and cached selections in one private SharedPreferences file
 * named "mm_PROVIDE". A single lazily created instance, reached through getInstance, holds that
 * preferences object and one shared Editor. Each setter puts one or more values into the Editor
 * and then calls commit, so the values are written synchronously before the method returns.
 * Getters read straight from the preferences with a fixed default for keys that were never
 * written. Some getters return a HashMap keyed by the same strings used as preference keys.
 */
package com.prirator.mm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm_baseevent.R;

import java.util.HashMap;

public class SharePrefereceHelper {

    /**
     * Obtained when the instance is constructed, so MmApplication.getInstance() must already
     * return the running application before getInstance is first called.
     */
    private SharedPreferences sp = MmApplication.getInstance().getSharedPreferences("mm_PROVIDE",
            Context.MODE_PRIVATE);
    /**
     * One Editor is shared by every setter. Values put by a setter stay pending in it until that
     * setter's commit, which writes them all together.
     */
    private Editor editor = sp.edit();

    private SharePrefereceHelper() {

    }

    /**
     * Exposes the underlying preferences so callers can read keys that have no getter here, such
     * as those written by setPatientInstruction.
     */
    public SharedPreferences getSp() {
        return sp;
    }

    private static SharePrefereceHelper mshPrefereceHelper;

    /**
     * Builds the helper on first use and returns the cached instance afterwards.
     */
    public static SharePrefereceHelper getInstance() {
        if (mshPrefereceHelper == null) {
            mshPrefereceHelper = new SharePrefereceHelper();
        }
        return mshPrefereceHelper;
    }

    /**
     * Drops the cached instance so the next getInstance builds a new one with freshly obtained
     * preferences and Editor. Stored values are not cleared.
     */
    public static void resetPreference() {
        if (mshPrefereceHelper != null) {
            mshPrefereceHelper = null;
        }
    }


    public void putTestJson(String json) {
        editor.putString("testJson", json);
        editor.commit();
    }


    public void setAgree(boolean flag) {
        editor.putBoolean("IS_AGREE", flag);
        editor.commit();
    }

    public boolean isAgree() {
        // Reads true when the key was never written, so agreement is assumed until setAgree(false)
        // is stored.
        return sp.getBoolean("IS_AGREE", true);
    }

    public void setFirst(boolean flag) {
        editor.putBoolean("IS_FIRST_1", flag);
        editor.commit();
    }

    public boolean isFirst() {
        // Defaults to true, so isFirst reports a first run until setFirst(false) is committed.
        return sp.getBoolean("IS_FIRST_1", true);
    }

    private final static String SP_JK_COMMENT = "SP_JK_COMMENT";
    public boolean haveJKComment() {
        // Defaults to false until setJKComment(true) is stored.
        return sp.getBoolean(SP_JK_COMMENT,false);
    }

    public void setJKComment(boolean commented) {
        editor.putBoolean(SP_JK_COMMENT,commented);
        editor.commit();
    }

    public void setLastModifyTime(String lastModifyTime) {
        editor.putString("LAST_MODIFY_TIME", lastModifyTime);
        editor.commit();
    }

    public String getLastModifyTime() {
        return sp.getString("LAST_MODIFY_TIME", "");
    }

    public void setLoginTime() {
        // Stores the current system time as formatted by DateUtil.getSysDate2Sec.
        editor.putString("LOGIN_TIME", DateUtil.getSysDate2Sec());
        editor.commit();
    }

    public String getLoginTime() {
        // When no login time has been stored, the default is the current time. An unset value
        // therefore reads as "now" and cannot be told apart from a login that just happened.
        return sp.getString("LOGIN_TIME", DateUtil.getSysDate2Sec());
    }


    /**
     * 存储用户选择医院的信息
     *
     */
    public void setHosSelectRecordSp(String hosCode, String hosName) {
        // Code and name are put together and written by one commit, so they are stored as a pair.
        editor.putString("HOSPITAL_CODE", hosCode);
        editor.putString("HOSPITAL_NAME", hosName);
        editor.commit();
    }

    /**
     * 返回Sp中存储的医院信息
     */
    public HashMap<String, String> getHosSelectRecordSp() {
        HashMap<String, String> map = new HashMap<String, String>();
        // "NULL_DATA" is the marker for no hospital chosen yet. The name falls back to the
        // localized home_hos_select_tx resource text.
        map.put("HOSPITAL_CODE", sp.getString("HOSPITAL_CODE", "NULL_DATA"));
        map.put("HOSPITAL_NAME", sp.getString("HOSPITAL_NAME", MmApplication.getInstance().getString(R.string.home_hos_select_tx)));
        return map;
    }

    /**
     * 存储用户选择医院Website 的信息
     */
    public void setHosWebsiteRecordSp(String hosCode, String hosName) {
        editor.putString("HOSPITAL_WEBSITE_CODE", hosCode);
        editor.putString("HOSPITAL_WEBSITE_NAME", hosName);
        editor.commit();
    }

    /**
     * 返回Sp中存储的医院Website信息
     */
    public HashMap<String, String> getHosWebsiteRecordSp() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike the hospital selection, both website fields default to an empty string.
        map.put("HOSPITAL_WEBSITE_CODE", sp.getString("HOSPITAL_WEBSITE_CODE", ""));
        map.put("HOSPITAL_WEBSITE_NAME", sp.getString("HOSPITAL_WEBSITE_NAME", ""));
        return map;
    }

    /**
     * 存储用户选择科室的信息
     *
     */
    public void setDepSelectRecordSp(String depId, String depName) {
        editor.putString("DEPARTMENT_ID", depId);
        editor.putString("DEPARTMENT_NAME", depName);
        editor.commit();
    }

    /**
     * 返回Sp中存储的科室信息
     */
    public HashMap<String, String> getDepSelectRecordSp() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Same convention as the hospital selection: "NULL_DATA" for the id and the
        // home_dep_select_tx resource text for the name.
        map.put("DEPARTMENT_ID", sp.getString("DEPARTMENT_ID", "NULL_DATA"));
        map.put("DEPARTMENT_NAME", sp.getString("DEPARTMENT_NAME", MmApplication.getInstance().getString(R.string.home_dep_select_tx)));
        return map;
    }

    /**
     * 存储添加常用就医人的信息
     *
     */
    public void setAddCommUsedPatientSp(String NUMBER, String PATIENT_NAME, String PATIENT_ID, String PHONE_NUMBER) {
        // LOGIN_USER_ID is also written by setLastCardNo. Whichever of the two ran last decides
        // the value returned by both getAddCommUsedPatientSp and getLastCardNo.
        editor.putString("LOGIN_USER_ID",NUMBER); // 保存用户的身份证号
        editor.putString("SP_PATIENT_NAME", PATIENT_NAME);
        editor.putString("SP_PATIENT_ID", PATIENT_ID);
        editor.putString("SP_PHONE_NUMBER", PHONE_NUMBER);
        editor.commit();
    }

    /**
     * 返回Sp中存储的常用就诊人信息
     */
    public HashMap<String, String> getAddCommUsedPatientSp() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Every field defaults to an empty string, so an empty value means the field was never
        // stored.
        map.put("LOGIN_USER_ID", sp.getString("LOGIN_USER_ID", ""));
        map.put("SP_PATIENT_NAME", sp.getString("SP_PATIENT_NAME", ""));
        map.put("SP_PATIENT_ID", sp.getString("SP_PATIENT_ID", ""));
        map.put("SP_PHONE_NUMBER", sp.getString("SP_PHONE_NUMBER", ""));
        return map;
    }

    public void setNeedPushFunc(boolean flag) {
        editor.putBoolean("IS_NEED_PUSH_FUNC", flag);
        editor.commit();
    }

    /**
     * 默认设置为 true
     */
    public boolean isNeedPushFunc() {
        // Key "IS_NEED_PUSH_FUNC" is separate from the remind flag stored under
        // "IS_NEED_PUSH_FUNC_REMIND".
        return sp.getBoolean("IS_NEED_PUSH_FUNC", true);
    }

    public void setNeedPushRemind(boolean flag) {
        editor.putBoolean("IS_NEED_PUSH_FUNC_REMIND", flag);
        editor.commit();
    }

    public boolean isNeedPushRemind() {
        return sp.getBoolean("IS_NEED_PUSH_FUNC_REMIND", true);
    }

    public void setShakeSnapshotIsOn(boolean flag) {
        editor.putBoolean("SP_SHAKE_SNAPSHOT_STATUS", flag);
        editor.commit();
    }

    public boolean isShakeSnapshotOn() {
        // Shake snapshot is off by default, while screen share below is on by default.
        return sp.getBoolean("SP_SHAKE_SNAPSHOT_STATUS", false);
    }
    public void setScreenShare(boolean flag) {
        editor.putBoolean("SP_SCREEN_SHARE", flag);
        editor.commit();
    }

    public boolean isScreenShare() {
        return sp.getBoolean("SP_SCREEN_SHARE", true);
    }

    public void setLastLoginTime(String time) {
        editor.putString("LAST_LOGIN_TIME", time);
        editor.commit();
    }

    public String getLastLoginTime() {
        // Like getLoginTime, the default is the current time from DateUtil.getDateToSecond when
        // nothing was stored.
        return sp.getString("LAST_LOGIN_TIME", DateUtil.getDateToSecond());
    }

    public void setLastCardNo(String cardo) {
        editor.putString("LAST_CARD_RECORD", cardo);
        // Looks up the current user's ID number through a new ImpLoginEvent on every call. The
        // card number and that ID are then committed together under the shared LOGIN_USER_ID key.
        editor.putString("LOGIN_USER_ID",new ImpLoginEvent(MmApplication.getInstance()).getCurrentUser().getIdNo()); // 保存用户的身份证号
        editor.commit();
    }
    public HashMap<String, String> getLastCardNo() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Returns the card record and the user ID it was saved with, so a caller can compare the
        // ID with the current user before reusing the card.
        map.put("LAST_CARD_RECORD", sp.getString("LAST_CARD_RECORD", ""));
        map.put("LOGIN_USER_ID", sp.getString("LOGIN_USER_ID", ""));
        return map;
    }

    // 稍后更新的判断
    public void setUpdateLater(boolean later) {
        editor.putBoolean("UPDATE_LATER", later);
        editor.commit();
    }

    public boolean isUpdateLater() {
        // Defaults to false, so no postponement is assumed until setUpdateLater(true) is stored.
        return sp.getBoolean("UPDATE_LATER", false);
    }

    public void setBaiDuPushInfo(String userId, String channelId) {
        // User id and channel id are committed as a pair, and both read back as empty strings when
        // they were never stored.
        editor.putString("BAIDU_USER_ID", userId);
        editor.putString("BAIDU_CHANNEL_ID", channelId);
        editor.commit();
    }
    public HashMap<String, String> getBaiDuPushInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BAIDU_USER_ID", sp.getString("BAIDU_USER_ID", ""));
        map.put("BAIDU_CHANNEL_ID", sp.getString("BAIDU_CHANNEL_ID", ""));
        return map;
    }

    /**
     * 存储临时用户信息
     */
    public void setTempUserInfo(String tempUserToken, String tempUserRongId) {
        editor.putString("SP_TEMP_USER_TOKEN", tempUserToken);
        editor.putString("SP_TEMP_USER_RONG_ID", tempUserRongId);
        editor.commit();
    }
    /**
     * 返回Sp中存储的临时用户信息
     */
    public HashMap<String, String> getTempUserInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SP_TEMP_USER_TOKEN", sp.getString("SP_TEMP_USER_TOKEN", ""));
        map.put("SP_TEMP_USER_RONG_ID", sp.getString("SP_TEMP_USER_RONG_ID", ""));
        return map;
    }

    /* 存储医生信息上次更新时间 */
    public void setDocInfoLastModifyTime(String lastModifyTime) {
        editor.putString("SP_DOC_RONG_LASTMODIFYTIME", lastModifyTime);
        editor.commit();
    }

    public String getDocInfoLastModifyTime() {
        return sp.getString("SP_DOC_RONG_LASTMODIFYTIME", "");
    }


    public void setHSPSServiceToLocal(String hspsService) {
        editor.putString("SP_HSPS_SERVICE", hspsService);
        editor.commit();
    }

    public String getHSPSServiceFromLocal() {
        return sp.getString("SP_HSPS_SERVICE", "");
    }


    //  提醒方式设置
    public int getRemindStyle()
    {
        // Returns 0 when no style was saved. Any int is accepted by setRemindStyle.
        return sp.getInt("SP_REMIND_STYLE",0);
    }

    public void setRemindStyle(int style)
    {
        editor.putInt("SP_REMIND_STYLE",style);
        editor.commit();
    }

    /**
     *  返回上次登录用户的Rong ID
     */
    public String getLastRongUid(){
        // The key "lastUserId" is lower camel case, unlike most keys here.
        return sp.getString("lastUserId", "");
    }

    /**
     *  记录上次登录用户的Rong ID
     */
    public void setLastRongUid(String uid){
        editor.putString("lastUserId",uid);
        editor.commit();
    }

    /**
     * 设置当前城市
     * @param cityCode 城市code
     * @param city 城市名称
     */
    public void setCurrentCity(String cityCode,String city){
        // If either argument is null or empty, the method returns before putting anything. The
        // previously stored code and name therefore stay together instead of one half being
        // replaced.
        if (TextUtils.isEmpty(cityCode)||TextUtils.isEmpty(city)){
            return;
        }
        editor.putString("currentCityCode", cityCode);
        editor.putString("currentCity", city);
        editor.commit();
    }

    public String getCurrentCity(){
        // Without a stored city, the name and code read back as the fixed pair "南京" and "3201".
        // Both defaults must be changed together.
        return sp.getString("currentCity", "南京");
    }

    public String getCurrentCityCode(){
        return sp.getString("currentCityCode", "3201");
    }

    public boolean isFirstRank(){
        // Defaults to true until setIsFirstRank(false) is committed.
        return sp.getBoolean("isFirstRank",true);
    }

    public void setIsFirstRank(boolean isFirstRank){
        editor.putBoolean("isFirstRank", isFirstRank);
        editor.commit();
    }

    public boolean isCloseGuide(){
        // Defaults to false, so the guide counts as open until setCloseGuide(true) is stored.
        return sp.getBoolean("isCloseGuide",false);
    }

    public void setCloseGuide(boolean isCloseGuide){
        editor.putBoolean("isCloseGuide", isCloseGuide);
        editor.commit();
    }


    /**
     * 存储支付宝的授权状态
     */
    public void setAlipayAuthStatus(String alipayId, boolean isAuth) {
        editor.putString("alipayId", alipayId);
        editor.putBoolean("isAuth", isAuth);
        editor.commit();
    }

    public HashMap<String,Object> getAlipayAuthStatus(){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("alipayId",sp.getString("alipayId",""));
        // The map holds a String under "alipayId" and a Boolean under "isAuth", so callers must
        // cast each value to the matching type.
        map.put("isAuth",sp.getBoolean("isAuth",false));
        return map;
    }

    public void setPatientInstruction(String key,String value){
        // The key is chosen by the caller and shares the file with every fixed key above, so a
        // matching name overwrites that setting.
        editor.putString(key,value);
        editor.commit();
    }

    public void putHosNameAndCode(String nameKey, String nameValue, String codeKey, String codeValue) {
        // Both keys are chosen by the caller. The name and code are committed together, and the
        // values can be read back through getSp().
        editor.putString(nameKey, nameValue);
        editor.putString(codeKey, codeValue);
        editor.commit();
    }

}
