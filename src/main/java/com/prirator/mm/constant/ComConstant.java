/*
 * Collects the app's shared names and codes as compile-time constants: string keys for data passed
 * between screens and for stored settings, int codes that pair a request with its result, hospital
 * and feature code strings, and small enums for modes. No logic runs here, and the class has no
 * instance fields; the only mutable member is the static flag at the end. Static final strings and
 * primitives are inlined into the classes that use them, so a changed value takes effect only in
 * classes recompiled against it. Several keys in different groups share one string value, so a
 * stored or passed value alone does not show which constant wrote it.
 */
package com.prirator.mm.constant;

import java.io.Serializable;

public class ComConstant {

    /**
     * As with many keys here, the value is the constant's own name, and that exact string is what
     * gets stored or looked up.
     */
    public static final String APP_TITLE = "APP_TITLE";  //整个工程的app的名称

    //健康资讯
    public static final String HEALTH_TIPS_URL = "HEALTH_TIPS_URL";

    public static final String HTML_URL = "HTML_URL";

    //百度推送-通用
    public static final String BAIDU_CHANNEL_ID = "BAIDU_CHANNEL_ID";
    public static final String BAIDU_USER_ID = "BAIDU_USER_ID";
    public static final String MAP_FLAG = "MAP_FLAG"; //goto map flag

    /**
     * Action strings mix a dotted lowercase form with an underscore form; matching is by exact
     * string, so the sender and the receiver must both use these constants.
     */
    public static final String ACTION_APP_LOGOUT = "action.app.logout";

    public static final String ACTION_HOME_HOSLIST_REFRESH = "action.home.hoslist.refresh";
    public static final String ACTION_RONG_IM_MSG_RECEIVE_MESSAGE = "action_rong_im_receive_message";
    public static final String ACTION_RONG_IM_MSG_GROUP_RECEIVE_MESSAGE = "action_rong_im_receive_group_message";
    public static final String ACTION_RONG_IM_GROUP_ID = "action_rong_im_receive_group_id";


    public static final String TO_MAIN_TAB = "TO_MAIN_TAB";


    /**
     * The value differs from the constant name, so data written under this key is found by the
     * string EXPERT_PARTINFO and not by the name.
     */
    public static final String INTENT_EXP_DETAIL_STRINGARRAY = "EXPERT_PARTINFO";
    public static final String INTENT_EXP_DETAIL = "EXPERT_DETAIL";
    public static final String INTENT_GENERAL_DETAIL = "GENERAL_DETAIL";
    public static final String INTENT_DATE_STYLE = "INTENT_DATE_STYLE";
    public static final String INTENT_DATE = "INTENT_DATE";
    public static final String INTENT_SCHEDULE_INDEX = "EXPERT_SCHEDULE_INDEX";
    /**
     * Several intent keys share values with the stored-setting keys further down: DEPARTMENT_ID,
     * DEPARTMENT_NAME, HOSPITAL_CODE and HOSPITAL_NAME each appear twice, so the same string
     * serves both uses.
     */
    public static final String INTENT_DEP_ID = "DEPARTMENT_ID";
    public static final String INTENT_DEP_DATA = "DEPARTMENT_DATA";
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";
    public static final String INTENT_DEP_NAME = "DEPARTMENT_NAME";
    public static final String INTENT_EXP_ID = "INTENT_EXP_ID";
    public static final String INTENT_HOS_DATA = "HOSPITAL_DATA";
    public static final String INTENT_HOS_CODE = "HOSPITAL_CODE";
    public static final String INTENT_HOS_NAME = "HOSPITAL_NAME";
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String INTENT_RESERVATION_FROM = "INTENT_RESERVATION_FROM";
    public static final String INTENT_NEED_DEPARTINFO = "NEED_DEPARTINFO ";

    public static final String INTENT_RESULT_SUCCESS_DATA = "RESULT_SUCCESS_DATA";
    public static final String INTENT_RESULT_FAILED = "RESULT_FAILED";
    public static final String INTENT_RESULT_PID = "RESULT_PATIENT_ID";
    public static final String INTENT_RESULT_PNAME = "RESULT_PATIENT_NAME";
    public static final String INTENT_RESULT_PDATE = "RESULT_PATIENT_DATE";
    public static final String INTENT_RESULT_PTIME = "RESULT_PATIENT_TIME";
    public static final String INTENT_RESULT_PLOCATION = "RESULT_PATIENT_LOCATION";
    public static final String INTENT_RESULT_PFEE = "RESULT_PATIENT_FEE";

    /**
     * Shares its simple name with the int ActivityRequestCode.REPORT_RELATE (110), so uses must be
     * qualified to pick the string or the int.
     */
    public static final String REPORT_RELATE = "REPORTs_RELATE";

    /**
     * Kept outside the nested code classes; neither 10 nor 1234 matches any value in
     * ActivityResultCode.
     */
    public static final int RESULT_CODE_UPPAY = 10;
    public static final int RESULT_CODE_PATIENT_INFO = 1234;

    public static final String MY_CASE_ADD="MY_CASE_ADD";
    public static final String MY_CASE_MODIFY="MY_CASE_MODIFY";

    /**
     * All thirteen result codes here are distinct from one another; 111 is also
     * ActivityRequestCode.MY_CASE_MODIFY, which matters only where a request code and a result
     * code are compared with each other.
     */
    public static final class ActivityResultCode {
        public static final int GIVE_YOU_DEPART_ID = 444;
        public static final int LOGIN_SUC = 999;
        public static final int DATE_SELECT_SUCCESS = 111;
        public static final int REPEAT_CODE_SUCCESS = 222;
        public static final int TIME_PICKER_SUCCESS = 333;
        public static final int DOCTOR_FILTER_SUCCESS = 555;
        public static final int REGIST_SUC = 888;
        public static final int NEED_REFRESH = 777;
        public static final int NEED_FINISH = 25;


        /**
         * The four codes from 21 to 24 run consecutively and NEED_FINISH takes 25, so any new code
         * in that range would collide.
         */
        public static final int MYHEALTHSETGOAL_RSP = 21;
        public static final int MYHEALTHPRIVATESETSEX_RSP = 22;
        public static final int MYHEALTHPRIVATESETTALL_RSP = 23;
        public static final int MYHEALTHPRIVATESETWEIGHT_RSP = 24;


    }

    /**
     * All twenty request codes in this class are distinct, so a result handler can switch on them
     * without ambiguity; a new code must avoid every value already listed.
     */
    public static final class ActivityRequestCode {
        public static final int RONGSINGLECONVERLOGIN = 98;

        /**
         * The hex literals are simply 1 and 2.
         */
        public static final int REFRESH_DATA = 0x0001;
        public static final int PREG_ORDER_REQ = 0x0002;
        public static final int I_NEED_DEPART_ID = 44;
        public static final int LOGIN = 99;
        public static final int REGIST = 88;
        public static final int MEDICINE_UPDATE = 112;

        public static final int SELECT_REPEATTIME = 203;
        public static final int SELECT_DATE = 103;
        public static final int LOAD_IMAGE = 105;
        public static final int RESERVATION_OR_REGISTER_DETAIL = 106;
        public static final int CHILD_SELECT_DATE = 107;
        public static final int PICTURE_FROM_CAPTURE = 108;
        public static final int DIAGNOSE_HISTORY = 109;
        public static final int REPORT_RELATE = 110;

        public static final int SETMEDREMIND=113;


        public static final int PAY_CODE = 66;


        /**
         * Same name as the top-level String MY_CASE_MODIFY but an int with a different role, so
         * the enclosing class decides which one a reference means.
         */
        public static final int MY_CASE_MODIFY=111;


        public static final int I_NEED_HOS_INFO_FOR_NAVIGATION = 77;
        public static final int SELECT_HOS_CODE = 55;
    }


    public static final String INTENT_PATIENT_ID = "INTENT_PATIENT_ID";
    public static final String INTENT_PATIENT_NAME = "INTENT_PATIENT_NAME";
    public static final String INTENT_PATIENT_PHONE = "INTENT_PATIENT_PHONE";
    public static final String INTENT_CARD_NO = "INTENT_CARD_NO";
    public static final String INTENT_CARD_NO_TYPE = "INTENT_CARD_NO_TYPE";
    public static final String INTENT_REPORTINFO = "INTENT_REPORTINFO";


    /**
     * Keys for user and account fields, grouped so callers write Intent_UserInfo.USER_ID and the
     * like.
     */
    public static final class Intent_UserInfo {
        public static final String USER_ID = "USER_ID";
        public static final String USER_NAME = "USER_NAME";
        public static final String USER_PHONE = "USER_PHONE";
        public static final String VERIFY_CODE = "VERIFY_CODE";

        public static final String GUARDER_ID_NO = "GUARDER_ID_NO";
        public static final String GESTATION_CHECK_LIST = "GESTATION_CHECK_LIST";
        public static final String GESTATION = "GESTATION";


    }


    public static final String INTENT_REPORT_DATA = "REPORT_LIST";
    public static final String INTENT_HOSPITAL_INFO = "hos_info";


    /**
     * Java enums are always serializable and are written by constant name, so renaming a constant
     * stops earlier serialized values from being read back; reordering is harmless there but
     * changes ordinal().
     */
    public enum ConfirmType implements Serializable {REG, RESERVE, SPECIAL}

    public enum DetailType implements Serializable {BY_HOS, BY_DEPART}



    public enum ModifyCommonUserType implements Serializable {ADD, MODIFY, DELET}


    public enum ResetPwdType implements Serializable {BY_FORGET, BY_EDIT, BY_NEW, BY_OLD}


    /**
     * Groups the key INTENT_TURNTO_WHERE with the Arg values that go with it.
     */
    public static final class LocalPush {
        public static final String INTENT_TURNTO_WHERE = "INTENT_TURNTO_WHERE";

        /**
         * DEFAULT_FLAG is declared first, so it has ordinal 0.
         */
        public enum Arg implements Serializable {DEFAULT_FLAG,
            INTENT_REMIND_FLAG, INTENT_BAIDU_FLAG, INTENT_REG_RECORD_FLAG, INTENT_UN_LOGIN_FLAG, INTENT_HOME_PAGE_FLAG,
            INTENT_HOME_ME ,INTENT_HOME_ORDER}
    }


    public static final class DiseasesData {
        public static final String BEAN = "disease_data_bean";
    }


    /**
     * Values mix cases and spellings, such as confrimType, and lookups match them exactly, so
     * callers must go through these constants.
     */
    public static class ARG {
        public static final String REQ_FROM = "req_from";

        public static final String FLAG_CONFIRM_TYPE = "confrimType";
        public static final String FLAG_PAY_CHECK = "FROM_PAY_CHECK";
        public static final String FLAG_RESULT_TYPE = "resultType";
        public static final String FLAG_DOC_BLOG = "FLAG_DOC_BLOG";
        public static final String FLAG_NEED_RETURN = "FLAG_NEED_RETURN";
        public static final String FLAG_PICKED_TIME = "FLAG_PICKED_TIME";
        public static final String FLAG_PICKED_TIME_DRUG = "FLAG_PICKED_TIME_DRUG";
        public static final String FLAG_MESSAGE_TYPE = "FLAG_MESSAGE_TYPE";
        public static final String FLAG_RES_DIA_TYPE = "RESERVATION_OR_DIAGNOSE";
        public static final String FLAG_DOC_DETAIL = "FLAG_DOC_DETAIL";
        public static final String FLAG_FIRST_VISIT = "FLAG_FIRST_VISIT";
        public static final String FLAG_MEDICINE_REMIND_REPEAT = "FLAG_MEDICINE_REMIND_REPEAT";
        public static final String PATIENT_INFO = "patient_info";
        public static final String RESERVATION_DETAIL = "reservation_diagnose_detail";
        public static final String RESET_PATIENT_INFO = "reset_patient_info";
        public static final String DETAIL_TYPE = "detail_type";
        public static final String FLAG_MY_REGISTER_HISTORY = "FLAG_MY_REGISTER_HISTORY";
        public static final String RESET_PWD_TYPE = "reset_pwd_type";
        public static final String REPORT_SEARCH = "report_search";// 报告单 搜索
        public static final String TAB_SWITCH_CONTROL = "TAB_SWITCH_CONTROL";

    }


    /**
     * The lowercase constant names map to the values isAuth and alipayId.
     */
    public static final class AlipayStatus {
        public static final String sp_auth = "isAuth";
        public static final String sp_id = "alipayId";
    }


    public static class SupportPayMethod {
        /**
         * Payment method codes are two-digit strings, compared as text: "02" does not equal "2".
         */
        public final static String ZHIFUBAO = "02";
        public final static String YZT = "04";
        /**
         * Lists "04" before "02"; code that walks this array sees them in that order.
         */
        public final static String[] PARAMVALUE_SUPPORT_ARR = {YZT,ZHIFUBAO};
    }

    public enum ResultType implements Serializable {SUCCESS, FAILED}


    public enum ResOrDiaType implements Serializable {RESERVATION, RESERVATION_HISTORY, DIAGNOSE, DIAGNOSE_HISTORY}

    //第一次登录，是否同意条款，是否首次登录

    public static final String SP_PROVIDE_NAME = "mm_PROVIDE";
    /**
     * Keys for values kept between runs. HOSPITAL_NAME, HOSPITAL_CODE, DEPARTMENT_NAME and
     * DEPARTMENT_ID equal the intent keys declared above.
     */
    public static final String SP_USER_ID = "LOGIN_USER_ID";
    public static final String SP_PATIENT_ID = "SP_PATIENT_ID";
    public static final String SP_PATIENT_NAME = "SP_PATIENT_NAME";
    public static final String SP_HOSNAME_REC = "HOSPITAL_NAME";//最后一次选的医院
    public static final String SP_HOSCODE_REC = "HOSPITAL_CODE";//最后一次选的医院

    public static final String SP_DEPNAME_REC = "DEPARTMENT_NAME";//科室
    public static final String SP_DEPID_REC = "DEPARTMENT_ID";//科室

    public static final String SP_HSPS_SERVICE = "SP_HSPS_SERVICE";

    public static final String SP_HOS_WEBSITE_NAME_REC = "HOSPITAL_WEBSITE_NAME";//最后一次选的院内导航医院名称
    public static final String SP_HOS_WEBSITE_CODE_REC = "HOSPITAL_WEBSITE_CODE";//最后一次选的院内导航医院代码

    public static final String SP_LASTMODIFYTIME = "LAST_MODIFY_TIME";
    public static final String SP_PHONE_NUMBER = "SP_PHONE_NUMBER";
    /**
     * Changing this value, suffix included, leaves anything saved under the old string unreachable
     * through this key.
     */
    public static final String SP_IS_FIRST = "IS_FIRST_1";
    public static final String SP_IS_AGREE = "IS_AGREE";
    public static final String SP_UPDATE_LATER = "UPDATE_LATER";
    public static final String SP_LASTCARD_REC = "LAST_CARD_RECORD";
    public static final String SP_LASTLOGINTIME = "LAST_LOGIN_TIME";
    public static final String SP_LOGIN_TIME = "LOGIN_TIME";
    public static final String SP_TEMP_USER_TOKEN = "SP_TEMP_USER_TOKEN";
    public static final String SP_TEMP_USER_RONG_ID = "SP_TEMP_USER_RONG_ID";
    public static final String SP_ISNEEDPUSH = "IS_NEED_PUSH_FUNC";
    public static final String SP_ISNEEDPUSH_REMIND = "IS_NEED_PUSH_FUNC_REMIND";
    public static final String SP_SCREEN_SHARE = "SP_SCREEN_SHARE";
    public static final String SP_DATA_NULL = "NULL_DATA";
    public static final String SP_DOC_RONG_LASTMODIFYTIME = "SP_DOC_RONG_LASTMODIFYTIME";
    public static final String SP_JK_COMMENT = "SP_JK_COMMENT";
    public static final String SP_SHAKE_SNAPSHOT_STATUS = "SP_SHAKE_SNAPSHOT_STATUS";

    public static final String SP_REMIND_STYLE = "SP_REMIND_STYLE";
    /**
     * 0 and 1 are the only remind style values defined here; they are ints, unlike most values in
     * this class.
     */
    public static final int SP_REMIND_STYLE_BANNER = 0;
    public static final int SP_REMIND_STYLE_DIALOG = 1;


    //首页：轮播图
    public static final String BANNER_INFO = "BANNER_INFO";


    public static final String HOS_YIYUAN_GONGLUE = "YYGL";

    /**
     * 支持支付返回给 医院指南的支付
     */
    public static final String HOS_PAY_SUPPORT_TYPE = "2014";
    /**
     * QUEUE_SUPPORT_CODE equals HOS_QUEUE_SUPPORT_FLAG ("2008") and REPORT_SUPPORT_CODE equals
     * HOS_REPORT_SUPPORT_FLAG ("2021"), so an equals check treats each pair as one value.
     */
    public static final String QUEUE_SUPPORT_CODE = "2008";
    public static final String REPORT_SUPPORT_CODE = "2021";
    public static final String CARD_SUPPORT_CODE = "2005";
    public static final String CARD_REG_SUPPORT_CODE = "2010";
    public static final String REGISTER_HINT = "2018";
    public static final String RESERVE_HINT = "2035";
    public static final String DOCTOR_SELECT_HINT = "2019";
    public static final String CHECK_RESERVATION_ATTENTION = "CHECK_RESERVATION_ATTENTION";

    public static final String PM_LIMITED = "2004";
    /**
     * AM is "2003" and PM is "2004", though PM is declared first.
     */
    public static final String AM_LIMITED = "2003";


    public static final String HOS_GUIDE_LEVEL = "hos_guide_level";
    public static final String HOS_GUIDE_BUILD_TYPE = "hos_guide_build_type";
    /**
     * Three distinct strings, "0", "1" and "2", so one card setting can hold exactly one of these
     * states.
     */
    public static final String CARD_SUPPORT_NO_PWD = "2";
    public static final String CARD_SUPPORT_NEED_PWD = "1";
    public static final String CARD_NO_SUPPORT = "0";

    public static final String HOS_PARAM_DEFAULT = "default";

    /**
     * 默认不显示 挂号就诊卡
     */
    public static final String HOS_REG_NO_SUPPORT = "0";
    /**
     * The register, hospitalized and queue groups all use the same "0" and "1" pair, so the value
     * alone does not tell which setting it came from.
     */
    public static final String HOS_REG_SUPPORT = "1";


    public static final String HOS_HOSPITALIZED_NO_SUPPORT = "0";
    public static final String HOS_HOSPITALIZED_SUPPORT = "1";

    public static final String HOS_QUEUE_NO_SUPPORT = "0";
    public static final String HOS_QUEUE_SUPPORT = "1";


    /**
     * A four-character code compared as a string, so its leading zeros matter: "0010" does not
     * equal "10".
     */
    public static final String HOS_SUPPORT_REGISTER = "0010";


    /**
     * 0001 -- 挂号
     * 0003 -- 支付
     * 0004 -- 住院
     */
    public static final String HOS_REG_SUPPORT_FLAG = "0001";
    public static final String HOS_PAY_SUPPORT_FLAG = "0003";
    public static final String HOS_HOSPITALIZED_SUPPORT_FLAG = "0004";


    public static final String HOS_QUEUE_SUPPORT_FLAG = "2008";
    public static final String HOS_REPORT_SUPPORT_FLAG = "2021";


    public static final String HOS_PAY_SUPPORT_AVAILABLE = "3";

    public static final String HOS_NAME_GULOU = "南京鼓楼医院";
    /**
     * NUTRITION_CODE_GULOU below has the same value, 23101, and NUTRITION_CODE_GULOU_YQ adds the
     * suffix _yq to it.
     */
    public static final String HOS_CODE_GULOU = "23101";

    public static final String HOS_CODE_ERTONG = "23210";
    public static final String HOS_CODE_SHENGZHONG = "13102";
    public static final String HOS_CODE_GULOU_JBFY = "32010100-0";
    public static final String HOS_CODE_ZHONGDA = "13107";
    public static final String NUTRITION_CODE_GULOU = "23101";
    public static final String NUTRITION_CODE_GULOU_YQ = "23101_yq";


    public static final String HOS_GL_PAY_30 = "4001";
    public static final String HOS_GL__GH_HINT = "3001";

    /**
     * Not final, so it is not inlined: every reader sees the current value, which starts as false
     * and can be changed by any code at runtime.
     */
    public static boolean DISABLE_REG_FUN = false;


}
