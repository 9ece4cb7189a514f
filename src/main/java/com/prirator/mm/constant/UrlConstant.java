/*
 * Collects the server method names and the endpoint builders the app uses for its backend
 * requests. Most constants are method names that getUrl appends to the fixed SERVER_IP. Other
 * addresses come from server-config JSON: getSeverJson loads it lazily from local storage into
 * SEVER_JSON, and parseSeverJson turns it into an HSPSService. The image, payment-callback and
 * report builders read their base addresses from that object. When the config is missing or cannot
 * be parsed, they fall back to a hard-coded constant or to an empty string. The config and
 * update-check endpoints can be redirected through system properties.
 */
package com.prirator.mm.constant;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.HSPSService;
import com.prirator.mm.module.service.update.UpdateBaseUrl;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 众多url形成的url处理工具类
 */
public class UrlConstant {

    /**
     * Mutable static string with a literal default; nothing in this class reads or writes it.
     */
    public static String CMSIP = "http://cmsn.healthsvc.example";
    /**
     * Cache for the server-config text; it starts empty and only getSeverJson fills it, so every
     * builder below that calls parseSeverJson(getSeverJson()) depends on the first successful
     * load.
     */
    public static String SEVER_JSON = "";// core参数的json格式;

    // 处方单查询
    public static final String GET_RECIPE_LIST = "listRecipe";
    // 查询用户名下号码
    public static final String GET_PATIENT_ID = "listPatientId";        

    //启动服务器
    public static final String SERVER_CONFIG_URL = "http://config.healthsvc.example";
    public static final String SERVER_CONFIG_TYPE = "/downloadMainifest";
    
    /**
     * Loads the JSON from SharePrefereceHelper only while the cache is empty according to
     * AppUtil.isEmpty; once a non-empty value is stored, local storage is never consulted again in
     * this process, so later changes there are not seen.
     */
    public static String getSeverJson(){
    	Log.i("aaa", "getSeverJson()");
    	if(AppUtil.isEmpty(SEVER_JSON)){
    		Log.i("aaa", "getSeverJson() 1st");
    		// Whatever local storage returns is stored as is; if AppUtil.isEmpty treats it as
    		// empty, the next call reads storage again, so callers can receive an empty value
    		// until the config has been saved.
    		SEVER_JSON = SharePrefereceHelper.getInstance().getHSPSServiceFromLocal();
    	}
    	return SEVER_JSON;
    }
    
    //获取main配置文件地址
    public static String getCoreService(String date){
    	// 系统属性 mmgl.config.url 可把配置地址指向另一台服务器（如本机的测试服务器）
    	String core = System.getProperty("mmgl.config.url", SERVER_CONFIG_URL)+SERVER_CONFIG_TYPE+"?productId="+AppConfig.getProductId()+
				"&pltId=02&version="+AppUtil.getAppVersionName(MmApplication.getInstance())+"&timestamp="+date;
    	// The date is appended as the timestamp parameter without encoding, and pltId is always
    	// 02; with the mmgl.config.url property unset, the address is SERVER_CONFIG_URL followed
    	// by SERVER_CONFIG_TYPE, then productId, pltId, version and timestamp in that order.
    	Log.d("url", "getCoreService:"+core);
    	return core;
    }

    //版本检查地址；系统属性 mmgl.update.url 可把更新服务器指向另一台服务器
    public static String getTempUpdateUrl(String product, String os, String channel, String version){
    	// The base is the mmgl.update.url system property, or UpdateBaseUrl.BASE_URL_TEST when it
    	// is unset; the four arguments are concatenated without encoding in the fixed order
    	// product, os, channel, version.
    	return System.getProperty("mmgl.update.url", UpdateBaseUrl.BASE_URL_TEST)+"/update/check?product="+product+
				"&os="+os+"&channel="+channel+"&version="+version;
    }
    
    /**
     * 服务器地址
     */
    public static final String SERVER_IP = "http://s.healthsvc.example/HSPS/svc3Request";
    
    /**
     * Parses config text into an HSPSService with fastjson; each call parses again and keeps no
     * result, so helpers that call it twice do the work twice. Empty input and any parse exception
     * both produce null, so every caller must check for null.
     */
    public static HSPSService parseSeverJson(String json){
    	HSPSService hspsService = null;
    	if(!AppUtil.isEmpty(json)){
    		try {
    			hspsService = JSON.parseObject(json, HSPSService.class);
    			return hspsService;
    		} catch (Exception e) {
    			// The exception is logged and swallowed, so callers cannot tell malformed config
    			// from missing config; both send them to their fallback branch.
    			Log.e("url", "parseSeverJson error: "+e.toString());
    			e.printStackTrace();
    		}
    	}
    	// Reached when the input is empty or parsing threw.
    	return null;
    	
    }
    /**
     * Appends the method name straight onto SERVER_IP with no separator and ends with "?"; for
     * example, getUrl(TYPE_LOGIN) gives SERVER_IP followed by "userLogin?", and the caller adds
     * the query parameters. Unlike the builders below, this base is fixed and not read from server
     * config.
     */
    public static String getUrl(String method) {
        return SERVER_IP + method + "?";
    }
    
    /**
     * 支付宝服务器回调地址
     */
    public static final String ZHIFUBAO_NOTICEURL = "http://s.healthsvc.example/HSPS/pay";
    
    /**
     * 空参数
     */
    public static final String NULL_PARAM = "";

    /**
     * 全部信息参数
     */
    public static final String ALL_INFO_PARAM = "1";

    /**
     * 请求用户就诊记录 标志
     */
    public final static String TYPE_GET_USER_STAT = "getUserStat";
	public final static String TYPE_GET_MY_COLLECT_REPORT = "getMyCollectReportInfo";
	/**
	 * 保存用户就诊记录信息 标志
	 */
	public final static String TYPE_SAVE_USER_STAT = "saveUserStat";
    /**
     * 查询消息接口标志
     */
    public static final String TYPE_GET_USER_MSG_INFO = "getUserMsgInfo";

    /**
     * 获取用户当前所有未读消息数量
     */
    public static final String TYPE_GET_USER_NO_READ_NUM = "getUserNoReadNum";
    /**
     * 自由行:获取用户医保就诊信息
     */
    public static final String TYPE_GET_USER_YB_INFO = "getUserYbInfo";
    /**
     *  查询所用产品的参数：targetNo 提供appKey，targetCode 提供中心ID
     */
    public static final String TYPE_GET_PRODUCT_PARAM = "getProductParam";
    /**
     * 妇科：身份证查询用户定制信息
     */
    public static final String TYPE_GET_FAMOUS_DZ_INFO = "getFamousDzInfo";
    /**
     * 设置用户定制信息
     */
    public static final String TYPE_SET_DZ_INFO = "setDzInfo";
    
    /**
     * APP登陆标志
     */
    public static final String TYPE_LOGIN = "userLogin";

    /**
     * 校验用户能否注册
     */
    public static final String TYPE_CANUSERREGISTER = "canUserRegister";

    /**
     * 移动统一平台-校验用户能否注册
     */
    public static final String TYPE_CAN_USER_REGISTER_BY_PLT = "canUserRegisterByPlt";
    /**
     * 修改手机号
     */
    public static final String TYPE_MODIFY_USERPHONE = "modifyPhoneNum";
    /**
     * APP登陆密码重置标志
     */
    public static final String TYPE_RESETPASS = "passwordReset";

    /**
     * APP注册标志
     */
    public static final String TYPE_REGIST = "userRegister";

    /**
     * 推荐人注册通知
     */
    public static final String TYPE_ACTIVITY_NOTIFY_REGISTER = "notifyRegisterByReferee";

    /**
     * APP授权标志
     */
    public static final String TYPE_AUTH = "auth";
    
    /**
     * APP审核登录标志
     */
    public static final String TYPE_AUTH_REGISTE = "authRegiste";
    

    public static final String TYPE_JKK_REGISTER = "jkkRegister";

    /**
     * 图片上传地址，首次获取时从core参数中读取
     */
    public static String IMG_UP_LOAD_URL = "";
    
    /**
     * Reads the imgupload field from config only while IMG_UP_LOAD_URL is empty, then returns the
     * cached value; the first non-empty value stays for the life of the process even if the config
     * changes later.
     */
    public static String getImgUploadUrl(){
    	if(AppUtil.isEmpty(IMG_UP_LOAD_URL)
    			&& parseSeverJson(getSeverJson())!=null){
    		// Parses a second time instead of reusing the object from the check; if the field
    		// comes back empty, the cache stays empty and the next call tries again.
    		IMG_UP_LOAD_URL = parseSeverJson(getSeverJson()).getImgupload();
    	}
    	return IMG_UP_LOAD_URL;
    }
    
    /**
     * Not cached: each call parses the config twice and returns its alipay field as given. Only
     * when the config is absent or unparseable does it use the literal, which holds the same text
     * as ZHIFUBAO_NOTICEURL.
     */
    public static  String getZhiFuBaoNoticeUrl(){
    	String strResult = "";
    	if(parseSeverJson(getSeverJson())!=null){
    		strResult = parseSeverJson(getSeverJson()).getAlipay();
    	}else{
    		strResult = "http://s.healthsvc.example/HSPS/pay";
    	}
    	return strResult;
    }

    
    /**
     * 上传图片到对应的业务模块
     */
    public static String COMMON_IMG_UP_LOAD_URL = "";
    /**
     * Same lazy caching as getImgUploadUrl, applied to the commonimgupload field and held in
     * COMMON_IMG_UP_LOAD_URL; a stored non-empty value is never refreshed.
     */
    public static String getCommonImgUploadUrl(){
    	if(AppUtil.isEmpty(COMMON_IMG_UP_LOAD_URL)
    			&& parseSeverJson(getSeverJson())!=null){
    		COMMON_IMG_UP_LOAD_URL = parseSeverJson(getSeverJson()).getCommonimgupload();
    	}
    	return COMMON_IMG_UP_LOAD_URL;
      }
    
    

    /**
     * Builds an image-view address from the config's imageview base, with userId, imageCode,
     * imageId and imageType concatenated without encoding, plus a fixed from=myrecord. Without
     * parsable config the result is an empty string, not a fallback address, so callers must
     * handle "".
     */
    public static String getImageDisplayUrl(String userId, String imageCode, String imageId, String imageType) {
    	String strResult = "";
    	if(parseSeverJson(getSeverJson())!=null){
    		strResult = parseSeverJson(getSeverJson()).getImageview()+"?userId=" + userId + "&imageCode=" + imageCode + "&imageId=" + imageId + "&imageType=" + imageType
                    + "&from=myrecord";
    	}
        return strResult;
    }
    
    /**
     * Appends categoryName directly to the config's commonimageview base with no separator and no
     * encoding, so that base has to end where the name belongs; without parsable config it returns
     * an empty string.
     */
    public static String getImageDisplayUrl(String categoryName) {
    	  String strResult = "";
      	if(parseSeverJson(getSeverJson())!=null){
      		strResult = parseSeverJson(getSeverJson()).getCommonimageview()+categoryName;
      	}
       return strResult;
   }

    
    
    /**
     * Distinct int codes 0 through 7 used as a query kind. The class holds only static constants,
     * so its Serializable marker and fixed serialVersionUID carry no instance data.
     */
    public static class ReqUserRegisterType implements Serializable {
        private static final long serialVersionUID = -8611963163790084053L;
        /**
         * 全部
         */
        public static final int ALL = 0;
        /**
         * 今日挂号
         */
        public static final int REGISTRATION_TODAY = 1;
        /**
         * 我的预约
         */
        public static final int RESERVATION = 2;
        /**
         * 挂号历史
         */
        public static final int REGISTRATION_HISTORY = 3;
        /**
         * 用户删除或者设置默认
         */
        public static final int CANCEL_OR_DEFAULT_RECORD = 4;
        /**
         * 查询直接返回挂号，缴费，就诊时间的看病记录
         */
        public static final int HISTORY_RESERVATION = 5;
        
        /**
         * 查询全部历史
         */
        public static final int ALL_HISTORY = 6;
        /**
         * 查询全部预约记录和所有诊断信息
         */
        public static final int ALL_RESERVATION_DIAGNOSE = 7;
    }

    // ---------------预约挂号-----------------------
    public static final String TYPE_SEARCHDOCHOSP = "searchHospitalAndDoctors";

    public static final String TYPE_SEARCH_REPORT_BY_BARCODE = "searchReportByBarCode";// {idCard:展示条码卡的类型(00,身份证，01,用户证件号），certificationNo:证件号,reportName:报告名称,hospitalCode:医院代码}
    public static final String TYPE_SEARCH_CARDNO = "searchCardNo"; // {idCard:展示条码卡的类型(00,身份证，01,用户证件号），certificationNo:证件号,hospitalCode:医院代码}
    public static final String TYPE_SEARCH_CARD_NO_BY_CONFIG = "searchCardNoByConfig";// 按配置查询卡号
    public static final String TYPE_CHECK_COMMON_USER = "checkCommonlyUser";// 检查用户常用信息是否存在
    public static final String TYPE_COMMON_USERS_INFO = "searchCommonlyUsers";// 查询常用就诊人
    public static final String TYPE_SEARCH_SCHEDUE = "searchSchedue";// 获取号源信息
    public static final String TYPE_CONTRACTED_REGIST_FOR_HOSPITAL = "contractedRegistForHospital";// 预约挂号
    public static final String TYPE_SEARCH_USER_REGISTER_INFO = "searchUserRegisterInfo";// 查询挂号记录
    /**
     * Holds the same string as TYPE_SEARCH_USER_REGISTER_INFO, so both names reach one server
     * method and a receiver cannot tell them apart by value.
     */
    public static final String TYPE_QUERYSEQUENCE = "searchUserRegisterInfo";// 查询挂号序号
    public static final String TYPE_QUERYQUEUE = "searchDeptQueuingInfo";// 查询科室排队信息
    public static final String TYPE_DEL_USER_REGISTER_INFO = "delUserRegisterInfo";// 取消挂号记录
    public static final String TYPE_SEARCH_DEPTMENT_INFO_NEW = "searchDeptmentInfoNew";// 医院科室分类
    public static final String TYPE_SEARCH_DEPTMENT_BAIDU = "searchDeptmentBaidu";
    public static final String TYPE_SEARCH_DEPTMENT_DETAIL_NEW = "searchDeptmentDetailNew";// 获取医院科室下的专家列表
    public static final String TYPE_SEARCH_HOSPITAL_DETAIL_NEW = "searchHospitalDetailNew";// 获取医院下的科室列表
    public static final String TYPE_GET_RESINFOREPORT_BY_DOCTOR = "getResInfoReportByDoctor";// 获取成功预约,已就诊的评价详情
    public static final String TYPE_SEARCH_HOSPITAL_INFO_NEW = "searchHospitalInfoNew";// 所有医院与科室分类信息列表
    public static final String TYPE_SEARCH_FAVORITE = "searchMyFavorite";
    public static final String TYPE_SEARCH_FAVORITE_HOSPITAL = "searchMyHosFavorite";
    /**
     * 分发权限查询
     */
    public static final String TYPE_SEARCH_HOSPITAL_PARAM = "searchHospitalParam";
    /**
     * 删除常用就诊人
     */
    public static final String TYPE_DEL_USER_REGISTER_CARD_NEW = "delUserRegisterCardNew";
    /**
     * 设置就诊信息为默认
     */
    public static final String TYPE_SET_USER_REGISTER_CARD_IS_DEFAULT = "setUserRegisterCardIsDefault";

    /**
     * 权限：获取医院配置参数
     */
    public static final String TYPE_MAP_GETORGINFO = "map_getOrgInfo";
    /**
     * 权限：获取医院分类信息
     */
    public static final String TYPE_MAP_GETORGTYPE = "map_getOrgType";
    /**
     * 获取机构子类型
     */
    public static final String TYPE_MAP_GTEORGSUBTYPE = "map_getOrgSubtype";
    /**
     * 查询医院列表街道信息
     */
    public static final String TYPE_MAP_GETCITY = "map_getCity";

    /**
     * 添加常用就诊人
     */
    public static final String TYPE_ADD_USER_REGISTER_CARD_NEW = "addUserRegisterCardNew";
    /**
     * 获取我的就诊信息
     */
    public static final String TYPE_GET_USER_REGISTER_CARD_LIST = "getUserRegisterCardNewList";
    /**
     * 新接口 就诊人信息获取
     */
    public static final String TYPE_GET_USER_REGISTER_CARD_NEW_LIST = "getUserRegisterCardNewList";

    /**
     * The two constants just above hold the same string and so select the same method; this one is
     * a separate method name without "User" and "New".
     */
    public static final String TYPE_GET_REGISTER_CARD_LIST = "getRegisterCardList";
    /**
     * 获取医院就诊卡类型列表
     */
    public static final String TYPE_GET_HOS_CARD_TYPE_LIST = "getHosCardTypeList";
    /***
     * 获取全部医院信息
     */
    public static final String TYPE_GET_ALL_DEPT_LIST = "getAllDeptList";

    /**
     * 获取全部会诊的信息
     */
    public static final String TYPE_GET_ALL_CONSULTATION_LIST = "getAllConsultationList";

    /**
     * 根据会诊id获取我的会议信息
     */
    public static final String TYPE_GET_MY_CONSULTATION = "getMyConsultation";

    /**
     * 获取我的预约信息
     */
    public static final String TYPE_GET_MY_ORDER_INFO = "getMyOrderInfo";

    /**
     * 获取就诊人可以选择的医院列表
     */
    public static final String TYPE_GET_REGISTER_CARD_HOS_LIST = "getRegisterCardHosList";
    /**
     * 挂号录入
     */
    public static final String TYPE_ADD_WARD_APPOINT_INFO_FOR_APP = "addWardAppointInfoForApp";
    /**
     * 获取全部分组列表
     */
    public static final String TYPE_GET_FAMOUS_LIST = "getFamousList";
    /**
     * A separate method name from TYPE_GET_FAMOUS_LIST; choosing one or the other changes which
     * server method answers, not the parameters.
     */
    public static final String TYPE_GET_FAMOUS_LISTV2 = "getFamousListV2";
    /**
     * 取消挂号
     */
    public static final String TYPE_CANCLE_WARD_APPOINT_INFO_FOR_APP = "cancleWardAppointInfoForApp";
    /**
     * 获取叫号信息
     */
    public static final String TYPE_GET_INTEGRATION_WARD_INFO_FOR_APP = "getIntegrationWardInfoForApp";

    /**
     * 根据就诊人查询记录
     */
    public static final String TYPE_GET_WARD_INFO_FOR_APP = "getWardInfoForApp";
    /**
     * 预约挂号记录接口查询
     */
    public static final String TYPE_GET_WARD_DJ_LIST_FOR_APP = "getWardDjListForApp";
    /**
     * 编辑预约历史
     */
    public static final String TYPE_EDIT_WARD_DJ_INFO_FOR_APP = "editWardDjInfoForApp";
    /**
     * 获取与编辑预约健康信息
     */
    public static final String TYPE_GET_WARD_DJJK_INFO = "getWardDjJkInfoForApp";
    /**
     * Write counterpart of TYPE_GET_WARD_DJJK_INFO: the read method begins with get and this write
     * method begins with edit, over the same WardDjJkInfoForApp stem.
     */
    public static final String TYPE_SET_WARD_DJJK_IFNO = "editWardDjJkInfoForApp";
    /**
     * 立即支付
     */
    public static final String TYPE_PREPARE_PAY = "preparePay";
    
    /**
     * 集团普通就诊缴费
     */
    public static final String TYPE_PRENO_PRE_ORDER = "prenoPreOrder";
    
    /**
     * 集团挂号
     */
    public static final String TYPE_REGISTER_PRE_ORDER = "registerPreOrder";

    /**
     * 创建拜访专家订单
     */
    public static final String TYPE_ZX_ADD = "addConsultationInfoForApp";

    /**
     * 删除用户生成订单
     */
    public static final String TYPE_ZX_DELETE = "deleteConsultationForApp";

    /**
     * 获取系统预约列表
     */
    public static final String TYPE_ZX_GET_LIST = "getConsultationListNew";

    /**
     * 科普-获取关键字统计
     */
    public static final String TYPE_GET_KEY_WORDS_LIST = "getKeywordsList";
    /**
     * 科普-添加收藏
     */
    public static final String TYPE_ADD_COLLECTION = "addCollection";
    /**
     * 科普-取消收藏
     */
    public static final String TYPE_CANCEL_COLLECTION = "cancelCollection";
    /**
     * 科普-获取我的收藏
     */
    public static final String TYPE_FIND_COLLECTIONS = "findCollections";
    /**
     * 科普-是否收藏
     */
    public static final String TYPE_HAS_COLLECTION = "hasCollection";
    /**
     * 科普-最多搜索关键字
     */
    public static final String TYPE_MOSTSEARCHWORDS = "mostSearchWords";
    /**
     * 点赞与分享
     */
    public static final String TYPE_ADD_PRAISE = "addPraise";
    public static final String TYPE_ADD_SHARED = "addShared";
    /**
     * 获取我的就诊信息页面banner
     */
    public static final String TYPE_GET_BANNER = "getProductBannerNew";
    
    /**
     * 昨日专家点评详情
     */
    public static final String TYPE_EXPERT_PRAISE_DETAIL = "searchExpertCommendStatus";

    /**
     * 点赞专家色子,得分时提交
     */
    public static final String TYPE_PRAISE_EXPERT = "commendExpert";
    
    /**
     * 关注专家
     */
    public static final String TYPE_ATTENTION_EXPERT = "operateMyFavorite";
    
    /**
     * 注册时验证码接口;
     */
    public static final String TYPE_GET_CHECKCODE = "getCheckCode";
    
    /**
     * 修改界面  常用就诊人更改
     */
    public static final String TYPE_MODIFY_COMMON_USER = "modifyCommonlyUserNew";
    
    /**
     *  获取挂号记录,支持二级风险告知;
     */
    public static final String TYPE_PRE_REGISTER_CONFIRM = "preRegisterConfirmByToken";
    /**
     * 自由行-挂号详情
     */
    public static final String TYPE_JKNJ_ORDER_DETAIL = "jknjOrderDetail";
    /**
     * Together with TYPE_JKNJ_ORDER_DETAIL these make three distinct method names, so the detail
     * request must choose by order kind rather than sharing one method.
     */
    public static final String TYPE_JKNJ_ORDER_DETAIL_GUAHAO = "getRegisterRecordResultJbgj";//挂号
    public static final String TYPE_JKNJ_ORDER_DETAIL_JIAOFEI = "getPrenoRecordResultJbgj";//诊间支付

    /**
     * 疫苗接种
     */
    public static final String TYPE_CONTRACTED_REGIST_FOR_HOSPITAL_YQ = "contractedRegistForHospitalYq";

    /**
     * 设置基本设置 -- 姓名修改和电话修改
     */
    public static final String TYPE_MODIFY_USER_NAME = "modifyUserName";
    public static final String TYPE_MODIFY_PHONE_NUM_BY_PLT = "modifyPhoneNumByPlt";
    
    /**
     * 移动统一平台–修改用户信息
     */
    public static final String TYPE_MODIFY_USER_BY_PLT = "modifyUserByPlt";
    
    /**
     * 获取最新的免密码挂号二维码
     */
    public static final String TYPE_GET_CHECKCODE_BY_PLT = "getCheckCodeByPlt";
    
    /**
     * 根据产品id 获取产品专属地区数据
     */
    public static final String TYPE_GET_AREA_BY_PRODUCT = "getAreaByProduct";
    
    /**
     *  根据地区id，获取下级地区
     */
    public static final String TYPE_GET_AREA_BY_THIRDPARTY = "getAreaByThirdParty";
    
    
    /**
     * 自由行预请求支付
     */
    public static final String TYPE_PRENO_PRE_ORDER_JIAOFEI = "prenoPreOrderJbgj";
    /**
     * The Jbgj suffix keeps this pre-order pair apart from TYPE_PRENO_PRE_ORDER and
     * TYPE_REGISTER_PRE_ORDER; preno and register each have their own method in both families.
     */
    public static final String TYPE_REGISTER_PRE_ORDER_GUAHAO = "registerPreOrderJbgj";
    
    /**
     * 自由行：查询支付接口
     */
    public static final String TYPE_PREPARE_PAY_JBFY_JIAOFEI = "prenoOrderComfirmJbgj";
    /**
     * Confirmation step matching the pre-order pair above, again split into a preno method and a
     * register method; the values must match the server names character for character.
     */
    public static final String TYPE_PREPARE_PAY_JBFY_GUAHAO = "registerOrderComfirmJbgj";
    
    /**
     * 请求产看报告详情的服务器地址
     */
    public static final String REPORT_URL = "http://mhos.healthsvc.example/wx12320/report_detail";
    /**
     * REPORT_URL and REPORT_GL_URL are used only as fallbacks: the two report builders below
     * prefer the showreport and showphysicalreport addresses from server config.
     */
    public static final String REPORT_GL_URL = "http://mhos.healthsvc.example/glwx/physical_report_brief";
    /**
     * 获取报告详情的地址,由四个参数组成,1医院code。2报告id。3病人名字4sid
     * @param hspCode  医院的code
     * @param reportId  报告id
     * @param patientName  病人名字
     * @param sid  
     * @return 请求的url
     */
    public static String getReportDetailUrl(String hspCode, String reportId, String patientName, String sid){
    	// Percent-encodes hspCode, reportId and patientName as UTF-8, puts them in a map with sid,
    	// serializes the map with fastjson and appends it as the appData query value; the JSON
    	// text itself is not encoded again.
    	String params = "";
		try {
			Map<String, String> map = new HashMap<String, String>();
			// A null argument makes URLEncoder.encode throw; the catch below then leaves params as
			// "", so the method returns the bare base address with no query.
			hspCode = URLEncoder.encode(hspCode, "UTF-8");
			reportId = URLEncoder.encode(reportId, "UTF-8");
			patientName = URLEncoder.encode(patientName, "UTF-8");
			map.put("hspCode", hspCode);
			// Encoding "" gives "", so the emptiness check still works after encoding, and an
			// empty name leaves the patientName key out of the JSON.
			if(!TextUtils.isEmpty(patientName)){
				map.put("patientName", patientName);
			}
			map.put("reportId", reportId);
			// sid goes into the map without encoding, unlike the three values above.
			map.put("sid", sid);
			params = "?appData="+JSON.toJSONString(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Parsing happens after params is built, so the same query suffix is attached to whichever
    	// base is chosen.
    	HSPSService severJSON = parseSeverJson(getSeverJson());
    	if(severJSON!=null){
    		return severJSON.getShowreport()+params;
    	}
		// Used only when the config is absent or cannot be parsed.
		return REPORT_URL+params;
	}
    
    
    
    
    /**
     * 获取体检报告详情的地址,由四个参数组成,1医院code。2报告id。3sid4病人名字
     * @param hspCode  医院的code
     * @param reportId  报告id
     * @param sid  
     * @param patient  病人名字
     * @return 请求的url
     */
    public static String getReportDetailUrlTJ(String hspCode, String reportId, String sid, String patient){
    	// Uses the same encode-then-serialize scheme and fallback as getReportDetailUrl, but the
    	// keys are orgId and tjbh, the query name is transData, and sid comes before the patient
    	// name in the arguments, so callers must not reuse the other method's argument order.
    	String params = "";
		try {
			Map<String, String> map = new HashMap<String, String>();
			hspCode = URLEncoder.encode(hspCode, "UTF-8");
			reportId = URLEncoder.encode(reportId, "UTF-8");
			// As in getReportDetailUrl, a null value in any of these three encode calls leaves
			// params empty and the returned address bare.
			patient = URLEncoder.encode(patient, "UTF-8");
			map.put("orgId", hspCode);
			map.put("tjbh", reportId);
			// An empty patient name leaves the patientName key out of the JSON.
			if(!TextUtils.isEmpty(patient)){
				map.put("patientName", patient);
			}
			// sid is again added without encoding.
			map.put("sid", sid);
			params = "?transData="+JSON.toJSONString(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Prefers the config's showphysicalreport base and uses REPORT_GL_URL only without
    	// parsable config.
    	HSPSService severJSON = parseSeverJson(getSeverJson());
    	if(severJSON!=null){
    		return severJSON.getShowphysicalreport()+params;
    	}
		return REPORT_GL_URL+params;
	}

    
    /**
     * These three ByPlt methods are separate from TYPE_LOGIN, TYPE_REGIST and TYPE_RESETPASS; the
     * suffix alone decides which backend method handles the request.
     */
    public static final String TYPE_USER_LOGIN_BY_PLT = "userLoginByPlt";//  登录
    public static final String TYPE_USER_REGISTER_BY_PLT = "userRegisterByPlt";// 注册
    public static final String TYPE_PASSWORD_RESET_BY_PLT = "passwordResetByPlt";// 重置密码
    
    
    /**
     * Unlike most names here, these values join a service prefix and a method with a colon; the
     * whole string, colon included, is what a request carries.
     */
    public static final String TYPE_GET_DRUG_REMIND = "myRecord:getDrugRemind";// 根据处方id获取吃药提示信息
    public static final String TYPE_MODIFY_DRUG_REMIND = "myRecord:drugRemind";// 修改处方吃药信息
    public static final String TYPE_GET_DRUG_LIST = "myDrug:drugList";//  我的药品列表查询
    public static final String TYPE_ADD_DRUG = "myDrug:addDrug";//  添加我的药品
    public static final String TYPE_DELETE_DRUG = "myDrug:delDrug";//  删除我的药品
    public static final String TYPE_GET_MY_RECORD_LIST = "myRecord:recordList";//  我的就诊记录列表查询
    public static final String TYPE_GET_MY_RECORD_DETAIL = "myRecord:recordDetail";//  我的就诊记录详情
    public static final String TYPE_REMOVE_MY_RECORD = "myRecord:delRecord";//  我的记录 删除一条记录
    public static final String TYPE_ADD_MY_RECORD = "myRecord:addRecord";//  我的记录 添加一条记录
    /**
     * Unlike the prefixed record constants above, these two record-file names are bare method
     * names with no service prefix.
     */
    public static final String TYPE_ADD_RECORD_FILE = "addRecordFile";//  添加记录文件
    public static final String TYPE_RECORD_FILE_LIST = "recordFileList";//  记录文件列表
    
    public static final String TYPE_COURSE_SCHEDULE = "getCourseSchedule";//  课程列表
    public static final String TYPE_MY_COURSE_SCHEDULE = "getMyCourseSchedule";//  我的课程列表
    public static final String TYPE_SAVE_COURSE_RESERVE = "saveCourseReserve";//  保存课程预约
    
    // 个人中心接口===================================================================
    public static final String TYPE_USRE_RUMORS_SAVE = "userRumorsSave";
    // 与用户账户有关的信息
    public static final String TYPE_GET_JK_RECORD = "getJkRecord";//  健康档案-查询--用于查检查项目
    
    // 婚孕记录接口===================================================================
    public static final String TYPE_GET_MANTERNALL = "getManternal";
    public static final String TYPE_SAVE_OR_UPDATE_MANTERNAL = "saveOrUpdateManternal";
    public static final String TYPE_GET_CHECK_PROJECT_ALL = "getCheckProjectAll";
    public static final String TYPE_GET_CHECK_PROJECT_DETAIL = "getCheckProjectDetail";
    public static final String TYPE_SAVE_OR_UPDATE_CHECK_PROJECT_DETAIL = "saveOrUpdateCheckProjectDetail";  

    // 理财师
    public static final String TYPE_GET_AUTH_SIGN = "getAuthSign";
    
    // 集团先住院费用预存
    public static final String TYPE_IN_HOS_ACC_DEPOSIT_PRE_ORDER = "inhosAccDepositPreOrder";// 请求预付单
    
    // 购买
    public static final String TYPE_BUY_CI = "buyci";
    
    // 问问
    // 获取全部问诊列表
    public static final String TYPE_QUERY_LIST_BY_TWITTER = "queryListByTwitter";
    // 创建问诊
    public static final String TYPE_CREATE_TWITTER = "createTwitter";
    // 删除问诊
    public static final String TYPE_DEL_TWITTER = "delTwitter";

    
    // 获取产科与计免
    public static final String TYPE_GET_OBSTETRICS = "getObstetricsWithTips";
    public static final String TYPE_SAVE_OBSTETRICSJK = "saveObstetricsJK";
    public static final String TYPE_GET_JKK_INFO = "getJkkInfo";
    
    /**
     * 发送验证码
     */
    public static final String TYPE_SEND_JKK_MSG = "sendJkkMsg";
    public static final String TYPE_GET_PRENOS_INFO = "getPrenosInfo";
    /**
     * 查询已支付的处方信息
     */
    public static final String TYPE_GET_SEARCH_PRENOS_INFO = "getHasPayPrenos";
    
    public static final String TYPE_GETUSERBAIDUPUSHID = "getUserBaiduPushId";  
    
    public static final String TYPE_CONFIRM_OBSTETRICS_JK = "confirmObstetricsJK";//    产检锁定现接口
    public static final String TYPE_CANCEL_OBSTETRICS_JK = "cancelObstetricsJK";//    产检取消锁定现接口

    
    //委托挂号
    public static final String TYPE_GET_AUTH_USER = "getAuthUser";

    public static final String TYPE_ZG_APP_QR_LOGIN = "zgAppQrLogin";

    
    //视频诊断
    public static final String TYPE_GET_RONG_IM_DOC_INFO_LIST = "chatUserService:getDoctorListByHosCode";//用户通过医院id获取医生列表
    /**
     * These three share the chatUserService prefix, while the group queries below use a different
     * rcService prefix, so the two sets are addressed differently.
     */
    public static final String TYPE_GET_RONG_IM_DOC_CHATINFO = "chatUserService:getDoctorChatInfo";//通过医生ID 获取聊天医生详细页
    public static final String TYPE_GET_RONG_IM_TEMP_TOKEN = "chatUserService:getTempToken";//临时聊天token获取
	
	/**
	 * 通讯录获取群组
	 */
	public static final String TYPE_QUERY_RONG_IM_GROUP_BYHOSCODE = "rcService:queryGroup";
	
	/**
	 * 用户群组
	 */
	public static final String TYPE_QUERY_RONG_IM_GROUP_BYUSERID = "rcService:queryGroupByUser";
	
	 // 预约挂号推送
    public static final String TYPE_REGISTER_CANCEL = "preRegisterCancelByToken";
    
    // 体检异步报告
    public static final String TYPE_COLLECTION_PHYSICAL_EXAM = "collectionPhysicalExam";
    public static final String TYPE_DELETE_PHYSICAL_EXAM = "deletePhysicalExam";	//删除常用体检
    public static final String TYPE_DELETE_COLLECTION_PHYSICAL_EXAM = "deleteCollectionPhysicalExam";	//删除收货
    public static final String TYPE_SEARCH_PHYSICAL_EXAM = "searchPhysicalExam";	//获取常用体检  收货
    public static final String TYPE_SEARCH_COLLECTION_PHYSICAL_EXAM = "searchCollectionPhysicalExam";
    
    // 收藏报告
    public static final String TYPE_ADD_COLLECT_REPORT = "collectReport";
    /**
     * Cancel counterpart of TYPE_ADD_COLLECT_REPORT; the value must be sent exactly as written.
     */
    public static final String TYPE_DEL_COLLECT_REPORT = "cancleCollectReport";
    
    public static final String TYPE_GET_HOSPITAL_CONTRACTED_RESIDENT_INFO = "getHospitalContractedresidentInfo";	//北京周边医院常用就诊人
    public static final String TYPE_DEL_REPORT = "delHistoryReport";
	public static final String TYPE_HISTORY_REPORT = "searchHistoryReport";
	
	/**
	 * 查询所有健康保险的套餐和产品数据
	 */
	public static final String TYPE_GET_HEALTH_INSURANCE_LIST = "getHealthInsuranceList";

	
	/**
	 * 查询营养结果
	 */
	public static final String TYPE_GET_NUTRITION_INFO_FOR_YQ_WITH_TYPE = "getNutritionInfoForYqWithType";

	/**
	 * 查询营养套餐
	 */
	public static final String TYPE_NUTRITION_INFO_FOR_YQ = "getNutritionInfoForYq";
	
	/**
	 * 查询前七天营养饮食记录
	 */
	public static final String TYPE_GET_APP_NUTRITION_WEEK_INFO = "getAppNutritionWeekInfo";
	
	/**
	 * 查询用户所选日期的脂肪量和糖尿病
	 */
	public static final String TYPE_GET_APP_NUTRITION_INFO_WITH_TYPE = "getAppNutritionInfoWithType";
	
	/**
	 * 查询营养饮食记录
	 */
	public static final String TYPE_GET_APP_NUTRITION_INFO = "getAppNutritionInfo";
	
	
	/**
	 * Diet, sports and oil-salt records each have an add method, but only the diet record has a
	 * matching delete method among these constants.
	 */
	public static final String TYPE_ADD_APP_DIET_RECORD = "addAppDietRecord";
	public static final String TYPE_ADD_APP_SPORTS_RECORD = "addAppSportsRecord";
	public static final String TYPE_DEL_APP_DIET_RECORD = "delAppDietRecord";
	public static final String TYPE_ADD_APP_OIL_SALT_RECORD = "addAppOilSaltRecord";
	
	/**
	 * 添加体重
	 */
	public static final String TYPE_ADD_WEIGHT_INFO= "addWeightInfo";
	/**
	 * 添加血压
	 */
	public static final String TYPE_ADD_BLOOD_PRESSURE= "addBloodPressureForH";
	/**
	 * 删除体重
	 */
	public static final String TYPE_DEL_WEIGHT_INFO= "delWeightInfo";
	
	
	
	/**
	 * 医院问诊跳转网页
	 */
	public static final String TYPE_YYFSJ_GET_RUMORS_LIST = "getRumorsList";
	public static final String TYPE_YYFSJ_GET_RUMORS_HOMEPAGE = "getRumorsHomepage";
	public static final String TYPE_YYFSJ_GET_RUMORS_DETAIL = "getRumorsDetail";
	public static final String TYPE_YYFSJ_SELECT_RUMORS_ANSWER = "selectRumorsAnswer";
	
	
	public static final String TYPE_GET_THIRDPARTLOGIN = "thirdpartLogin";
	
	
	/**
	 * 血糖数据
	 */
	public static final String TYPE_ADD_BLOOD_SUGAR = "addBloodSugar";
	/**
	 * Delete counterpart of TYPE_ADD_BLOOD_SUGAR; the blood-pressure add and delete methods are
	 * separate constants that end in ForH.
	 */
	public static final String TYPE_DELETE_BLOOD_SUGAR = "deleteBloodSugar";
	
	/**
	 * 血压数据
	 */
	public static final String TYPE_DEL_BLOOD_PRESSURE = "deleteBloodPressureForH";
	
	
	/**
	 * 获取首页健康风险
	 */
	public static final String TYPE_GET_RY_INFO = "getAppRyInfo";
	public static final String TYPE_GET_FPMS_VALIDATE_CODE = "getFpmsValidatecode";	

	/**
	 * GL variants are separate method names: glSearchUserRegisterInfo differs from
	 * searchUserRegisterInfo, and searchPrenosInfo here differs from getHasPayPrenos under
	 * TYPE_GET_SEARCH_PRENOS_INFO.
	 */
	public static final String TYPE_GL_SEARCH_USER_REGISTER_INFO = "glSearchUserRegisterInfo";
	public static final String TYPE_GET_SEARCH_PRENOS_INFO_4_GL = "searchPrenosInfo";
	
	/**
	 * GL counterpart of TYPE_SEARCH_FAVORITE; its name starts with GL_TYPE rather than TYPE_, so
	 * searches by the TYPE_ prefix miss it.
	 */
	public static final String GL_TYPE_SEARCH_FAVORITE = "glSearchMyFavorite";
	
	/*
	 * 户籍关注/社保关注的查询与上传
	 */
	public static final String QUERY_USER_SWITCH = "queryUserSwitch";
	/**
	 * Query and update pair for the same switch data; neither name starts with TYPE_, unlike most
	 * constants here.
	 */
	public static final String UPT_USER_SWITCH = "uptUserSwitch";

	/*
	 * 主诉的保存与查询
	 */
	public static final String TYPE_SAVE_CHIEF = "saveChiefComplaint";
	/**
	 * Read counterpart of TYPE_SAVE_CHIEF; the save method and the details query use different
	 * stems, so the two names cannot be derived from each other.
	 */
	public static final String TYPE_GET_CHIEF = "getChiefComplaintDetails";

	/**
	 * 获取验证码
	 */
	public static final String TYPE_GET_JKK_DYNAMIC_CODE = "getJkkDynamicCode";
	public static final String TYPE_GET_USER_PRENODRUG_INFO = "getUserPrenoDrugInfo";
	public static final String TYPE_GET_EXPERTS_ANSWER_LIST = "getExpertsAnswerListForCurrentMonth";
	public static final String TYPE_GET_TODAY_VISIT_EXPERT = "getTodayVisitExpert";
}
