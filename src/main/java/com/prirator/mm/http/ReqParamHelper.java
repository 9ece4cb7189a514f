/*
 * Builds the request bodies that the app sends to its server. A public builder puts its arguments
 * under fixed keys into the shared decodeParamMap and hands the map, with a service name, to
 * getDecodeParam; imageUpLoad goes to getImgDecodeParam instead. getDecodeParam resolves the name
 * to an address through getSeverUrl, or takes a full http address as given, serializes the map to
 * JSON with fastjson, escapes it when needed, prefixes product, version and session fields, passes
 * the string through CodeUtil.encode and sets it as the UTF-8 body of a RequestParamsChild that
 * also carries the address. The map gets the current session id in the constructor and is never
 * cleared, so keys put by one call stay in every later request built by the same helper.
 */
package com.prirator.mm.http;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.HSPSService;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.MyRecordFile;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.util.UtilUUID;
import com.lidroid.xutils.http.RequestParams;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReqParamHelper {

    /**
     * Login state source, created from the application instance during field initialisation, which
     * Java runs before the constructor body. The constructor reads the session id through it once,
     * and getDecodeParam reads it again on each build, so the prefix always reflects the user
     * logged in at that moment.
     */
    ILoginEvent mLoginEvent =new ImpLoginEvent(MmApplication.getInstance());
    /**
     * Request arguments keyed by the server's field names. Values are Strings, boxed ints, lists,
     * String arrays or entity objects, and fastjson turns them into JSON in getDecodeParam. A
     * second put with the same key replaces the earlier value, including replacing it with null,
     * which then drops the key from the JSON.
     */
    private Map<String, Object> decodeParamMap = new HashMap<String, Object>();

    /**
     * Seeds the map so that a request whose builder puts no sessionId still sends one.
     * TextUtils.isEmpty is true for null and for "", so in both cases the key stays absent and
     * only builders that put their own sessionId send it.
     */
    public ReqParamHelper() {
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            decodeParamMap.put("sessionId", sessionId);
        }
    }


    /**
     * 获取解码请求参数
     * 
     * @param paramSvc
     * @param originParamMap
     * @return
     */
    private RequestParamsChild getDecodeParam(String paramSvc, Map originParamMap) {
        // Turns a service name and an argument map into a ready body. paramSvc picks both the
        // target address and the paramMethod value, and originParamMap becomes the paramContent
        // field. The map is only read here, so the caller's map keeps all its entries after the
        // call, which is why they carry over to the next request.
        RequestParamsChild params = new RequestParamsChild();
        String severIP = "";
        String url = "";
        // A full address is used as the target and its last path segment becomes the method name.
        // For example, a paramSvc ending in /svc3Request gives severIP equal to paramSvc and url
        // equal to svc3Request. String.split drops trailing empty pieces, so an address ending in
        // a slash yields the segment before that slash.
        if (paramSvc.startsWith("http")) {
            severIP = paramSvc;
            String[] urls = severIP.split("/");
            url = urls[urls.length - 1];
        } else {
            // A bare service name such as userLogin or chatUserService:getTempToken is sent
            // unchanged as paramMethod and also serves as the lookup key in the configured service
            // table.
            url = paramSvc;
            severIP = getSeverUrl(paramSvc);//根据服务名获取服务地址
        }
        // The address is kept on the params object next to the body, so whoever sends the request
        // can read it back through getSeverIp. When getSeverUrl finds no server entry it is an
        // empty string.
        params.setSeverIp(severIP);
        // fastjson serializes each value with its own serializer. An Integer typeId of 1 becomes
        // the JSON number 1, while the String "1" stays quoted. Lists and String arrays become
        // JSON arrays, and entity objects become objects built from their getters. With fastjson's
        // default features, map keys whose value is null are left out. This call sits outside the
        // try, so a serialization error is not caught here.
        String paramContent = JSON.toJSONString(originParamMap);
        String reqParamStr;
        try {
            // The fixed fields are key=value pairs joined by '&', with paramContent last so the
            // JSON forms the tail of the string. bizId gets a fresh UtilUUID.getUUID() value on
            // every build. The sessionId pair is added only when the live session id is non-empty,
            // and it can differ from the sessionId inside the JSON, which comes from the
            // constructor or from a builder's own put. Example: for userLogin with session S, the
            // prefix ends ...&paramMethod=userLogin&sessionId=S&paramContent=.
            String prefix=
                    "productId=" + AppConfig.getProductId() + "&pltId=02" + "&bizId="
                            + UtilUUID.getUUID() + 
                            "&version=" +AppUtil.getAppVersionName(MmApplication.getInstance())+
                            "&sversion=" + AppConfig.getSVersion() + "&paramMethod=" + url
                            + (TextUtils.isEmpty(mLoginEvent.getCurrentUser().getSessionId()) ? ""
                                    : "&sessionId=" + mLoginEvent.getCurrentUser().getSessionId())
                            + "&paramContent=";
            // The JSON is escaped only when it holds a separator of the prefix or a percent sign.
            // The prefix values themselves are concatenated without escaping.
            paramContent=checkUrlEncode(paramContent);
            // Logs the resolved address and method name at warning level on each build.
            Log.w("url","getSeverUrl:"+severIP+"; paramMethod:"+url);
            // CodeUtil.encode receives the complete prefix plus content in one string, so the
            // server gets a single encoded body rather than separate form fields.
            reqParamStr = CodeUtil.encode(prefix + paramContent);

            // The encoded string becomes the whole raw request body, declared with the UTF-8
            // charset.
            StringEntity entity = new StringEntity(reqParamStr, "UTF-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            // If building the entity throws, the stack trace is printed and the params are still
            // returned, with the address set but no body entity attached.
            e.printStackTrace();
        }

        return params;
    }
     
    /**
     * Escapes the JSON with URLEncoder only when it contains '=', '&' or '%'. The first two are
     * the prefix's own separators, and a form decoder treats '%' as an escape. Example:
     * {"a":"x&y"} becomes %7B%22a%22%3A%22x%26y%22%7D, while {"idNo":"123"} passes unchanged. A
     * JSON string that has spaces but none of the three characters is also left as is; only
     * escaped output turns spaces into '+'.
     */
    private String checkUrlEncode(String decodeParamStr) throws UnsupportedEncodingException {
        if (decodeParamStr.contains("=") || decodeParamStr.contains("&") || decodeParamStr.contains("%")) {
            String url=URLEncoder.encode(decodeParamStr, "UTF-8");
            return url;
        }
        return decodeParamStr;
    }

    /**
     * Builds an upload request instead of an encoded body. The map entries and the stream are
     * added as separate body parameters, and none of the prefix, JSON or CodeUtil steps of
     * getDecodeParam apply.
     */
    private RequestParamsChild getImgDecodeParam(String uploadType, Map originParamMap,
            InputStream is) {
        RequestParamsChild params = new RequestParamsChild();
        // Only the exact, case-sensitive value common selects the common upload address. An empty
        // type or any other value uses getImgUploadUrl.
        if (AppUtil.isEmpty(uploadType) || !uploadType.equals("common")) {
            params.setSeverIp(UrlConstant.getImgUploadUrl());
        }else {
            params.setSeverIp(UrlConstant.getCommonImgUploadUrl());
        }
        Log.w("url","getSeverUrl:"+params.getSeverIp());
        try {
            // Every non-null entry is posted as a text part, including the constructor's sessionId
            // and anything left by earlier calls on this helper. Values are cast to String, so an
            // Integer, list or array value throws ClassCastException, and the catch below handles
            // it.
            for (Iterator localIterator = originParamMap.keySet().iterator(); localIterator
                    .hasNext();) {
                Object key = localIterator.next();
                if (originParamMap.get(key) != null) {
                    params.addBodyParameter((String) key, (String) originParamMap.get(key));
                }
            }
            // The file part is added last. Its length is whatever is.available() reports at this
            // point, so the stream should be unread. If the loop threw, this line is not reached
            // and the params are returned without the file.
            params.addBodyParameter("file", is, is.available());
        } catch (Exception e) {
            // Any exception, including an IOException from available(), only prints a stack trace;
            // the partly filled params are still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 根据服务名获取服务地址
     * 
     * @param paramSvc
     * @return
     */
    private String getSeverUrl(String paramSvc) {
        // Resolves a service name to an address by joining the configured server url with the path
        // that the coreservice JSON maps the name to.
        String severJson = UrlConstant.getSeverJson();
        // With no server table configured, every service name resolves to the same built-in
        // address. That address is returned without parsing anything.
        if (AppUtil.isEmpty(severJson)) {
            return "http://s.service-host.example/HSPS/svc3Request";
        }
        // If parsing returns null, both parts stay empty and the method returns an empty string,
        // which getDecodeParam stores as the address.
        HSPSService server = UrlConstant.parseSeverJson(severJson);
        String url = "";
        String path = "";
        if (server != null) {
            try {
                // An empty serverurl leaves url as "", so the result is just the path.
                if (!AppUtil.isEmpty(server.getServerurl())) {
                    url = server.getServerurl();
                }
                // JSONObject.getString throws JSONException when paramSvc is not a key, and the
                // catch only logs it. url is then returned without a path. Example: with serverurl
                // A and coreservice {"userLogin":"/p"}, userLogin gives A/p and a name missing
                // from the table gives plain A.
                JSONObject object = new JSONObject(server.getCoreservice());
                if (object != null && !AppUtil.isEmpty(object.getString(paramSvc))) {
                    path = object.getString(paramSvc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("url",""+e.getMessage());
            }

        }
        // The two parts are joined with no separator, so the slash between host and path must come
        // from the configured strings.
        return url + path;
    }

    public RequestParamsChild getLoginReqParam(String userId, String userPassword, String appId,String openId ,String channelCode,String authCode) {
        // Puts the six login fields and sends them to userLogin. An argument passed as null
        // overwrites any earlier value for that key with null, so fastjson leaves the key out of
        // the JSON.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("userPassword", userPassword);
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("channelCode", channelCode);
        decodeParamMap.put("authCode", authCode);
        return getDecodeParam("userLogin", decodeParamMap);
    }

    public RequestParamsChild userLoginByPlt(String phone, String userPassword, String appId,String openId ,String channelCode,String authCode) {
        // Same fields as getLoginReqParam except that the account goes under phone instead of
        // userId, sent to userLoginByPlt. A userId put by an earlier call on this helper would
        // still be sent next to it.
        decodeParamMap.put("phone", phone);
        decodeParamMap.put("userPassword", userPassword);
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("channelCode", channelCode);
        decodeParamMap.put("authCode", authCode);
        return getDecodeParam("userLoginByPlt", decodeParamMap);
    }

    public RequestParamsChild getCommonPatientInfoReq(String user_id, String sessionId,
            String hpCode) {
        // The user id goes under userID with a capital D, a different key from the userId used by
        // most builders, so both can appear in one request when the helper is reused.
        decodeParamMap.put("userID", user_id);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hospitalCode", hpCode);
        return getDecodeParam("searchCommonlyUsers", decodeParamMap);
    }

    public RequestParamsChild getCheckCommonUserReq(String userId, String patientName,
            String patientID, String patientPhoneNum, String guarderIdNo,
            ComConstant.ModifyCommonUserType type, String sessionId) {
        // The enum becomes an Integer typeId, so the JSON carries a number: ADD gives 1, MODIFY
        // gives 2 and DELET gives 3.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("patientName", patientName);
        decodeParamMap.put("patientID", patientID);
        decodeParamMap.put("patientPhoneNum", patientPhoneNum);
        decodeParamMap.put("guarderIdNo", guarderIdNo);
        // A null type makes the switch throw NullPointerException after the five patient fields
        // are already in the map. A constant not listed falls to default, which puts no typeId, so
        // a typeId from an earlier call on this helper stays in the request.
        switch (type) {
            case ADD:
                decodeParamMap.put("typeId", 1);
                break;
            case MODIFY:
                decodeParamMap.put("typeId", 2);
                break;
            case DELET:
                decodeParamMap.put("typeId", 3);
                break;
            default:
                break;
        }
        // The explicit sessionId replaces the one the constructor put. A null argument therefore
        // removes the session from the JSON, although the prefix may still carry one.
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("checkCommonlyUser", decodeParamMap);
    }

    public RequestParamsChild getModifyCommonUserReq(String userId, String patientName,
            String patientID, String patientPhoneNum, String guarderIdNo,
            ComConstant.ModifyCommonUserType type, String verifyCode, String sessionId) {
        // Same patient fields and typeId numbering as getCheckCommonUserReq plus verifyCode, but
        // sent to modifyCommonlyUserNew.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("patientName", patientName);
        decodeParamMap.put("patientID", patientID);
        decodeParamMap.put("patientPhoneNum", patientPhoneNum);
        decodeParamMap.put("guarderIdNo", guarderIdNo);
        switch (type) {
            case ADD:
                decodeParamMap.put("typeId", 1);
                break;
            case MODIFY:
                decodeParamMap.put("typeId", 2);
                break;
            case DELET:
                decodeParamMap.put("typeId", 3);
                break;
            default:
                break;
        }
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("modifyCommonlyUserNew", decodeParamMap);
    }

    /**
     * 常用就诊人增加或编辑
     */
    public RequestParamsChild getModifyCommonUserReq(String userId, String patientName,
            String relationship,
                                                     String patientID, String patientPhoneNum, String guarderIdNo,
                                                     ComConstant.ModifyCommonUserType type, String verifyCode, String sessionId) {
        // Differs from the previous overload only by the relationship field. Both send to
        // modifyCommonlyUserNew, and a relationship put here stays in the map if the other
        // overload is called later on the same helper.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("patientName", patientName);
        decodeParamMap.put("relationship", relationship);
        decodeParamMap.put("patientID", patientID);
        decodeParamMap.put("patientPhoneNum", patientPhoneNum);
        decodeParamMap.put("guarderIdNo", guarderIdNo);
        switch (type) {
            case ADD:
                decodeParamMap.put("typeId", 1);
                break;
            case MODIFY:
                decodeParamMap.put("typeId", 2);
                break;
            case DELET:
                decodeParamMap.put("typeId", 3);
                break;
            default:
                break;
        }
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("modifyCommonlyUserNew", decodeParamMap);
    }

    public RequestParamsChild modifyPhoneNum(String userId, String phoneNum, String sessionId,
            String serverType) {
        decodeParamMap.put("userID", userId);
        decodeParamMap.put("phoneNum", phoneNum);
        decodeParamMap.put("sessionId", sessionId);
        // The service follows serverType: exactly "1.0" sends modifyPhoneNumByPlt, and any other
        // value, such as "2.0", sends modifyPhoneNum. A null serverType throws
        // NullPointerException from equals after the three fields are put.
        return getDecodeParam(serverType.equals("1.0") ? "modifyPhoneNumByPlt" : "modifyPhoneNum",
                decodeParamMap);
    }

    public RequestParamsChild modifyUserByPlt( String sessionId,String userNick, String userPortraitUri, String hf,String zipCode,
            String provinceCode,String provinceName,String cityCode,String cityName,String countyCode,String countyName,
            String streetCode,String streetName, String address,String email,String weight,String height) {
        // Puts seventeen profile fields, each under the same name as its parameter. weight and
        // height arrive as Strings, so the JSON holds them quoted.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("userNick", userNick);
        decodeParamMap.put("userPortraitUri", userPortraitUri);
        decodeParamMap.put("hf", hf);
        decodeParamMap.put("zipCode", zipCode);
        decodeParamMap.put("provinceCode", provinceCode);
        decodeParamMap.put("provinceName", provinceName);
        decodeParamMap.put("cityCode", cityCode);
        decodeParamMap.put("cityName", cityName);
        decodeParamMap.put("countyCode", countyCode);
        decodeParamMap.put("countyName", countyName);
        decodeParamMap.put("streetCode", streetCode);
        decodeParamMap.put("streetName", streetName);
        decodeParamMap.put("address", address);
        decodeParamMap.put("email", email);
        decodeParamMap.put("weight", weight);
        decodeParamMap.put("height", height);
        return getDecodeParam("modifyUserByPlt", decodeParamMap);
    }

    /**
     * 获取大病状态
     */
    public RequestParamsChild getUserStat(String idNo) {
        // Only idNo is put. On a fresh helper the request carries just idNo and the constructor's
        // sessionId.
        decodeParamMap.put("idNo", idNo);
        return getDecodeParam("getUserStat", decodeParamMap);
    }

    /**
     * 保存大病
     */
    public RequestParamsChild saveUserStat(String userId, String idNo, String userName,
            String contactPhone, String usPicUrl, String stateContent, String sessionId) {
        // Puts seven fields under their own names. A ':' or '/' in usPicUrl does not trigger
        // escaping, but an '=' or '&' in a URL query does, and then the whole JSON is URL-encoded.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("idNo", idNo);
        decodeParamMap.put("userName", userName);
        decodeParamMap.put("contactPhone", contactPhone);
        decodeParamMap.put("usPicUrl", usPicUrl);
        decodeParamMap.put("stateContent", stateContent);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("saveUserStat", decodeParamMap);
    }

    /**
     * 发送验证码
     * 
     * @param userId
     * @param phoneNumber
     * @param businessType
     * @param cardNo
     * @param cardNoType
     * @return
     */
    public RequestParamsChild getCheckCode(String userId, String phoneNumber, int businessType,
            String cardNo, String cardNoType) {
        // businessType is an int that gets boxed to Integer, so it appears as a JSON number, for
        // example 2 rather than "2".
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("businessType", businessType);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardNoType);
        return getDecodeParam("getCheckCode", decodeParamMap);
    }

    /**
     * 发送验证码
     */
    public RequestParamsChild getCheckCodeByPlt(String userId, String phoneNumber,
            int businessType) {
        // Same as getCheckCode without the card fields. cardNo and cardNoType from an earlier
        // getCheckCode on the same helper would still be sent.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("businessType", businessType);
        return getDecodeParam("getCheckCodeByPlt", decodeParamMap);
    }

    /**
     * 检测身份证、手机是否已注册
     */
    public RequestParamsChild canUserRegisterByPlt(String phoneNumber, String verifyCode) {
        // Sends phoneNumber and verifyCode to canUserRegisterByPlt.
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("verifyCode", verifyCode);
        return getDecodeParam("canUserRegisterByPlt", decodeParamMap);
    }

    /**
     * 注册 name： 姓名 idNo：身份证号 phoneNumber：手机号 address：地址（可选）
     * userId：是否本人（判断是否有监护人，如果有监护人就是监护人的身份证号）,当为填写时不传此参数 guarderIdNo：监护人身份证号 sessionId：
     * verifyCode（验证码）
     */
    public RequestParamsChild regist(String name, String idNo, String phoneNumber, String address,
            String userId, String guarderIdNo, String userPassword, String verifyCode, String appId,String openId ,String channelCode,String authCode) {
        // Puts twelve fields and sends them to userRegister. Passing null rather than "" keeps a
        // field such as userId out of the JSON, because fastjson omits null map values but writes
        // an empty string as "".
        decodeParamMap.put("name", name);
        decodeParamMap.put("idNo", idNo);
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("address", address);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("guarderIdNo", guarderIdNo);
        decodeParamMap.put("userPassword", userPassword);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("channelCode", channelCode);
        decodeParamMap.put("authCode", authCode);
        return getDecodeParam("userRegister", decodeParamMap);
    }

    /**
     * 注册
     * 
     */
    public RequestParamsChild registerUserByPlt(String name, String idNo, String phoneNumber,
            String address,
            String userId, String guarderIdNo, String userPassword, String appId, String openId ,String channelCode,String authCode) {
        // Same fields as regist without verifyCode, sent to userRegisterByPlt. A verifyCode left
        // by an earlier call on this helper would remain in the request.
        decodeParamMap.put("name", name);
        decodeParamMap.put("idNo", idNo);
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("address", address);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("guarderIdNo", guarderIdNo);
        decodeParamMap.put("userPassword", userPassword);
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("channelCode", channelCode);
        decodeParamMap.put("authCode", authCode);
        return getDecodeParam("userRegisterByPlt", decodeParamMap);
    }

    /**
     * 历史报告
     * 
     * @param search_id
     * @param searchContent
     * @param sessionId
     * @return
     */
    public RequestParamsChild getHistoryReportReq(String search_id, int searchContent,
            int currentPage,
            String hospitalcode, String sessionId, String hospitalCode, String month) {
        // Arguments are placed by position, not by name. search_id goes under userId, the int
        // searchContent under currentPage, the int currentPage under pageRows and hospitalcode
        // under verifyCode, while hospitalCode is a separate field. Callers must pass page number,
        // page size and code in those slots. Both ints become JSON numbers.
        decodeParamMap.put("userId", search_id);
        decodeParamMap.put("currentPage", searchContent);
        decodeParamMap.put("pageRows", currentPage);
        decodeParamMap.put("verifyCode", hospitalcode);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("month", month);
        return getDecodeParam("searchHistoryReport", decodeParamMap);
    }

    /**
     * 添加至预约列表
     * 
     * @param flow
     * @param sessionId
     * @return
     */
    public RequestParamsChild addCollectReportReq(String flow, String sessionId) {
        // Sends flow and sessionId to collectReport; the explicit sessionId replaces the
        // constructor's value.
        decodeParamMap.put("flow", flow);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("collectReport", decodeParamMap);
    }

    /**
     * 查询预约列表
     * 
     * @param sessionId
     * @param hpCode
     * @return
     */
    public RequestParamsChild getMyCollectReportReq(String sessionId, String hpCode) {
        // hpCode is sent under hospitalCode for getMyCollectReportInfo.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hospitalCode", hpCode);
        return getDecodeParam("getMyCollectReportInfo", decodeParamMap);
    }

    /**
     * 从预约列表移除
     * 
     * @param sessionId
     * @return
     */
    public RequestParamsChild delCollectReportReq(String hospitalcode, String cbrId,
            String sessionId) {
        // Uses the shorter hosCode key, and cbrId goes under reportId. delReport sends
        // hospitalCode instead, so a reused helper can carry both keys.
        decodeParamMap.put("hosCode", hospitalcode);
        decodeParamMap.put("reportId", cbrId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("cancleCollectReport", decodeParamMap);
    }

    /**
     * 删除报告
     */
    public RequestParamsChild delReport(String hospitalcode, String cbrId) {
        // Sends hospitalCode and reportId to delHistoryReport without putting a sessionId of its
        // own.
        decodeParamMap.put("hospitalCode", hospitalcode);
        decodeParamMap.put("reportId", cbrId);
        return getDecodeParam("delHistoryReport", decodeParamMap);
    }

    /**
     * 密码重置
     */
    public RequestParamsChild resetPass(String userId, String newUserPassword, String verifyCode) {
        // Sends the three fields to passwordReset; passwordResetByPlt below uses the same keys
        // with another service name.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("newUserPassword", newUserPassword);
        decodeParamMap.put("verifyCode", verifyCode);
        return getDecodeParam("passwordReset", decodeParamMap);
    }

    /**
     * 密码重置
     */
    public RequestParamsChild passwordResetByPlt(String userId, String newUserPassword,
            String verifyCode) {
        // Same keys as resetPass, sent to passwordResetByPlt.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("newUserPassword", newUserPassword);
        decodeParamMap.put("verifyCode", verifyCode);
        return getDecodeParam("passwordResetByPlt", decodeParamMap);
    }

    /**
     * 搜索医院医生
     * 
     * @param sessionId
     * @return
     */
    public RequestParamsChild searchDocHosp(String docName, String docNamePhone,
            String searchContent,
            String sessionId, String hospitalCode, String userId) {
        // docNamePhone is sent under pyCode and docName under name.
        decodeParamMap.put("name", docName);
        decodeParamMap.put("pyCode", docNamePhone);
        decodeParamMap.put("queryType", searchContent);// 搜索类型(1：热门医院,0:历史医院)
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hospitalCode", hospitalCode);// 搜索条件为医院名时传
        decodeParamMap.put("userId", userId);// 推荐医院用
        // The city code is read from shared preferences at build time and added only when
        // non-empty. Otherwise an areaCode from an earlier call on this helper stays in the
        // request.
        String areaCode = SharePrefereceHelper.getInstance().getCurrentCityCode();// 城市
        if (!TextUtils.isEmpty(areaCode)) {
            decodeParamMap.put("areaCode", areaCode);
        }
        return getDecodeParam("searchHospitalAndDoctors", decodeParamMap);
    }

    /**
     * 查就诊序号
     */
    public RequestParamsChild querySequence(String hospitalCode, String hospitalName,
            String sessionId) {
        // hospitalName is sent under userId, and typeId is the quoted string "1". areaCode is put
        // unconditionally, so an empty city code is sent as "" and a null one is omitted.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", hospitalName);
        decodeParamMap.put("typeId", "1");
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("areaCode", SharePrefereceHelper.getInstance().getCurrentCityCode());// 城市
        return getDecodeParam("searchUserRegisterInfo", decodeParamMap);
    }

    /**
     * 查就诊序号
     */
    public RequestParamsChild queryQueue(String hospitalCode, String departmentId, String expertId,
            String sessionId) {
        // Sends the four fields under their own names to searchDeptQueuingInfo.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchDeptQueuingInfo", decodeParamMap);
    }

    /**
     * 检测用户是否已经注册 将要注册用户的身份证号，手机号传过去，返回结果
     * 
     * @param idNo
     * @param phoneNumber
     * @return
     */
    public RequestParamsChild canUserRegister(String idNo, String phoneNumber, String guarder) {
        // guarder is sent under guarderIdNo, so a null guarder leaves that key out.
        decodeParamMap.put("idNo", idNo);
        decodeParamMap.put("phoneNumber", phoneNumber);
        decodeParamMap.put("guarderIdNo", guarder);
        return getDecodeParam("canUserRegister", decodeParamMap);
    }

    /**
     * 查询体检报告 userId typeId orgId patientId sessionId
     * 
     * @param typeId
     * @param patientId
     * @return
     */
    public RequestParamsChild getSearchPhysicalExam(String userId, String typeId, String orgId,
            String patientId, String getType, String sessionId) {
        // typeId is sent under tjbh and patientId under patientName. The type values are listed in
        // the inline note.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("tjbh", typeId);
        decodeParamMap.put("orgId", orgId);
        decodeParamMap.put("patientName", patientId);
        decodeParamMap.put("type", getType);//查询类型( 1普通查询，3根据条形码查询)
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchPhysicalExam", decodeParamMap);
    }

    public RequestParamsChild searchCollectionPhysicalExam(String userId){
        // Only userId is put for searchCollectionPhysicalExam.
        decodeParamMap.put("userId", userId);
        return getDecodeParam("searchCollectionPhysicalExam", decodeParamMap);
    }

    public RequestParamsChild collectionPhysicalExam(String userId,String reportId,String tjbh,String hospitalCode,String sessionId){
        // hospitalCode goes under hosCode. collectionPhysicalExam, deleteCollectionPhysicalExam
        // and deletePhysicalExam send the same five keys and differ only in service name.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("reportId", reportId);
        decodeParamMap.put("tjbh", tjbh);
        decodeParamMap.put("hosCode", hospitalCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("collectionPhysicalExam",decodeParamMap);
    }
    public RequestParamsChild deleteCollectionPhysicalExam(String userId,String reportId,String tjbh,String hospitalCode,String sessionId){
        // Same five keys as collectionPhysicalExam, sent to deleteCollectionPhysicalExam.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("reportId", reportId);
        decodeParamMap.put("tjbh", tjbh);
        decodeParamMap.put("hosCode", hospitalCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("deleteCollectionPhysicalExam", decodeParamMap);
    }

    /**
     * 删除体检报告
     * @param userId
     * @param reportId
     * @param tjbh
     * @param hospitalCode
     * @param sessionId
     * @return
     */
    public RequestParamsChild deletePhysicalExam(String userId,String reportId,String tjbh,String hospitalCode,String sessionId){
        // Same five keys again, sent to deletePhysicalExam.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("reportId", reportId);
        decodeParamMap.put("tjbh", tjbh);
        decodeParamMap.put("hosCode", hospitalCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("deletePhysicalExam",decodeParamMap);
    }
    /**
     * 搜索排班
     * 
     * @param hospitalCode
     * @param departmentId
     * @param expertId
     * @param sessionId
     * @return
     */
    public RequestParamsChild searchSchedue(String hospitalCode, String departmentId,
            String expertId, String version, String sessionId, String userId) {
        // version is a field inside the JSON, separate from the app version and sversion that
        // getDecodeParam adds to the prefix.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("version", version);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("userId", userId);
        return getDecodeParam("searchSchedue", decodeParamMap);
    }

    /**
     * 查排班过去记录
     * 
     * @param queryHosType
     * @param hospitalCode
     * @param userId
     * @param verifyCode
     * @param typeId
     * @param sessionId
     * @param flow
     * @param filterName
     * @param pageNo
     * @param pageSize
     * @return
     */
    public RequestParamsChild getUserGuaHaoList(String queryHosType, String hospitalCode,
            String userId,
            String verifyCode, int typeId,
            String sessionId, String flow, String filterName, String pageNo, String pageSize) {
        // typeId + "" turns the int into a string, so 3 becomes "3". This request therefore
        // carries a quoted typeId, while getCheckCommonUserReq sends a number.
        decodeParamMap.put("queryHosType", queryHosType);
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("typeId", typeId + "");
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("flow", flow);
        decodeParamMap.put("filterName", filterName);
        decodeParamMap.put("pageNo", pageNo);
        decodeParamMap.put("pageSize", pageSize);
        // areaCode is put unconditionally: an empty preference value is sent as "", and a null one
        // is omitted from the JSON.
        decodeParamMap.put("areaCode", SharePrefereceHelper.getInstance().getCurrentCityCode());// 城市
                                                                                                // 通用版区分
        return getDecodeParam("glSearchUserRegisterInfo", decodeParamMap);
    }

    /**
     * 查询是否挂号
     * 
     * @param hospitalCode
     * @param userId
     * @param verifyCode
     * @param typeId
     * @param sessionId
     * @param flow
     * @return
     */
    public RequestParamsChild getUserRegisterInfoReq(String hospitalCode, String userId,
            String verifyCode, int typeId, String sessionId, String flow) {
        // Delegates with "" for filterName, pageNo and pageSize. Those keys are sent as empty
        // strings rather than omitted, and they overwrite any values from earlier calls.
        return getUserRegisterInfoReq(hospitalCode, userId, verifyCode, typeId, sessionId, flow, "",
                "", "");
    }

    /**
     * 查询历史排班
     * 
     * @param hospitalCode
     * @param userId
     * @param verifyCode
     * @param typeId
     * @param sessionId
     * @param flow
     * @param filterName
     * @param pageNo
     * @param pageSize
     * @return
     */
    public RequestParamsChild getUserRegisterInfoReq(String hospitalCode, String userId,
            String verifyCode,
            int typeId, String sessionId, String flow, String filterName, String pageNo,
            String pageSize) {
        // Same fields as getUserGuaHaoList without queryHosType, sent to searchUserRegisterInfo,
        // which querySequence also targets with fewer fields.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("typeId", typeId + "");
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("flow", flow);
        decodeParamMap.put("filterName", filterName);
        decodeParamMap.put("pageNo", pageNo);
        decodeParamMap.put("pageSize", pageSize);
        decodeParamMap.put("areaCode", SharePrefereceHelper.getInstance().getCurrentCityCode());// 城市
                                                                                                // 通用版区分
        return getDecodeParam("searchUserRegisterInfo", decodeParamMap);
    }

    /**
     * 查询体检报告详情
     * 
     * @param hospitalcode
     * @param barCodeNo
     * @param sessionId
     * @param patientName
     * @return
     */
    public RequestParamsChild getReportByBarCodeReq(String hospitalcode, String barCodeNo,
            String sessionId, String patientName) {
        // Sends the four fields to searchReportByBarCode; a null patientName is omitted.
        decodeParamMap.put("hospitalCode", hospitalcode);
        decodeParamMap.put("barCodeNo", barCodeNo);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("patientName", patientName);
        return getDecodeParam("searchReportByBarCode", decodeParamMap);
    }

    /**
     * 挂号确认
     * 
     * @param hospitalCode
     * @param cardNo
     * @param cardNoType
     * @param cardPassword
     * @param userId
     * @param oprUserId
     * @param scheduFlow
     * @return
     */
    public RequestParamsChild preRegisterConfirm(String hospitalCode, String cardNo,
            String cardNoType,
            String cardPassword, String userId, String oprUserId, String scheduFlow,
            String patientId, String sessionId) {
        // Delegates with an empty token, so the request still goes to preRegisterConfirmByToken,
        // with token "".
        return preRegisterConfirm(hospitalCode, cardNo, cardNoType, cardPassword, userId, oprUserId, scheduFlow, patientId, sessionId, "");
    }

    /**
     * 挂号确认
     * 
     * 统一挂号增加 token
     * 
     * @param hospitalCode
     * @param cardNo
     * @param cardNoType
     * @param cardPassword
     * @param userId
     * @param oprUserId
     * @param scheduFlow
     * @param patientId
     * @param sessionId
     * @param token
     * @return
     */
    public RequestParamsChild preRegisterConfirm(String hospitalCode, String cardNo,
            String cardNoType, String cardPassword, String userId, String oprUserId,
            String scheduFlow, String patientId, String sessionId, String token) {
        // patientId is sent under the key sectionId, and oprUserId goes next to userId.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardNoType);
        decodeParamMap.put("cardPassword", cardPassword);
        decodeParamMap.put("userId", userId);// 申请人
        decodeParamMap.put("oprUserId", oprUserId);// 患者id
        decodeParamMap.put("scheduFlow", scheduFlow);
        decodeParamMap.put("sectionId", patientId);// patientId
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("token", token);
        return getDecodeParam("preRegisterConfirmByToken", decodeParamMap);
    }

    /**
     * 挂号取消
     * 
     * @param hospitalcode
     * @param cardNo
     * @param cardNoType
     * @param cardPassword
     * @param userId
     * @param preRegisterFlow
     * @param reservationFrom
     * @param sessionId
     * @return
     */
    public RequestParamsChild getRegisterCancelReq(String hospitalcode, String cardNo,
            String cardNoType,
            String cardPassword, String userId, String preRegisterFlow, String reservationFrom,
            String sessionId) {
        // Sends to preRegisterCancelByToken without putting a token. A token left by
        // preRegisterConfirm on the same helper would travel with it.
        decodeParamMap.put("hospitalCode", hospitalcode);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardNoType);
        decodeParamMap.put("cardPassword", cardPassword);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("preRegisterFlow", preRegisterFlow);
        decodeParamMap.put("reservationFrom", reservationFrom);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("preRegisterCancelByToken", decodeParamMap);
    }

    public RequestParamsChild registerPreOrder(String hositalCode, String scheduFlow,
            String sectionId, String treatNo, String treatNoType, String userId, String orderType,
            String returnUrl, String sessionId, String checkCode) {
        // Arguments go by position under other keys: scheduFlow to typeId, sectionId to patientId,
        // treatNo to cardNo, treatNoType to cardNoType and orderType to flow. The argument named
        // userId goes under sessionId and the one named sessionId under userId, so callers must
        // pass each value in the slot that matches its key.
        decodeParamMap.put("hospitalCode", hositalCode);// 医院码
        decodeParamMap.put("typeId", scheduFlow);// 排班表号
        decodeParamMap.put("patientId", sectionId);// 时段Id
        decodeParamMap.put("cardNo", treatNo);// 就诊卡号
        decodeParamMap.put("cardNoType", treatNoType);// 就诊卡号类型
        decodeParamMap.put("sessionId", userId);// sessionId (SessionId)
        decodeParamMap.put("flow", orderType);// 手机方订单号
        decodeParamMap.put("return_url", returnUrl);// 返回地址
        decodeParamMap.put("userId", sessionId);// 用户Id
        decodeParamMap.put("checkCode", checkCode);// 验证码
        return getDecodeParam("registerPreOrder", decodeParamMap);
    }

    /**
     * 挂号订单生成 (参数与预缴一致，只改接口)
     */
    public RequestParamsChild registerPreOrder4GuaHao(String hositalCode, String scheduFlow,
            String sectionId, String treatNo, String treatNoType, String userId, String orderType,
            String returnUrl, String sessionId, String checkCode) {
        // Identical key layout to registerPreOrder, including the exchanged userId and sessionId
        // slots, sent to registerPreOrderJbgj.
        decodeParamMap.put("hospitalCode", hositalCode);// 医院码
        decodeParamMap.put("typeId", scheduFlow);// 排班表号
        decodeParamMap.put("patientId", sectionId);// 时段Id
        decodeParamMap.put("cardNo", treatNo);// 就诊卡号
        decodeParamMap.put("cardNoType", treatNoType);// 就诊卡号类型
        decodeParamMap.put("sessionId", userId);// sessionId (SessionId)
        decodeParamMap.put("flow", orderType);// 手机方订单号
        decodeParamMap.put("return_url", returnUrl);// 返回地址
        decodeParamMap.put("userId", sessionId);// 用户Id
        decodeParamMap.put("checkCode", checkCode);// 验证码
        return getDecodeParam("registerPreOrderJbgj", decodeParamMap);
    }

    public RequestParamsChild prenoPreOrder(String hositalCode, String scheduFlow,
            String sectionId, String cardNo, String prenoNo, String userId, String orderType,
            String returnUrl, String sessionId, String checkCode) {
        // Same layout as registerPreOrder, with cardNo and prenoNo filling cardNo and cardNoType,
        // sent to prenoPreOrder.
        decodeParamMap.put("hospitalCode", hositalCode);// 医院码
        decodeParamMap.put("typeId", scheduFlow);// 排班表号
        decodeParamMap.put("patientId", sectionId);// 时段Id
        decodeParamMap.put("cardNo", cardNo);// 就诊卡号
        decodeParamMap.put("cardNoType", prenoNo);// 门诊号
        decodeParamMap.put("sessionId", userId);// sessionId (SessionId)
        decodeParamMap.put("flow", orderType);// 手机方订单号
        decodeParamMap.put("return_url", returnUrl);// 返回地址
        decodeParamMap.put("userId", sessionId);// 用户Id
        decodeParamMap.put("checkCode", checkCode);// 验证码
        return getDecodeParam("prenoPreOrder", decodeParamMap);
    }

    /***
     * 缴费接口 (参数与预缴一致，只改接口)
     */
    public RequestParamsChild prenoPreOrder4JiaoFei(String hositalCode, String scheduFlow,
                                                    String sectionId, String cardNo, String prenoNo, String userId, String orderType,
                                                    String returnUrl, String sessionId, String checkCode) {
        // Same layout as prenoPreOrder, sent to prenoPreOrderJbgj.
        decodeParamMap.put("hospitalCode", hositalCode);// 医院码
        decodeParamMap.put("typeId", scheduFlow);// 排班表号
        decodeParamMap.put("patientId", sectionId);// 时段Id
        decodeParamMap.put("cardNo", cardNo);// 就诊卡号
        decodeParamMap.put("cardNoType", prenoNo);// 门诊号
        decodeParamMap.put("sessionId", userId);// sessionId (SessionId)
        decodeParamMap.put("flow", orderType);// 手机方订单号
        decodeParamMap.put("return_url", returnUrl);// 返回地址
        decodeParamMap.put("userId", sessionId);// 用户Id
        decodeParamMap.put("checkCode", checkCode);// 验证码
        return getDecodeParam("prenoPreOrderJbgj", decodeParamMap);
    }

    /**
     * 住院充值订单生成
     * 
     */
    public RequestParamsChild inhosAccDepositPreOrder(String hospitalCode, String cardNo,
            String money, String sessionId,
            String returnUrl, String userId) {
        // cardNo goes under zyFlow and money under transAmt as a String, so the amount is quoted
        // in the JSON.
        decodeParamMap.put("hospitalCode", hospitalCode);// 医院码
        decodeParamMap.put("zyFlow", cardNo);// 诊疗卡号
        decodeParamMap.put("transAmt", money);// 充值金额
        decodeParamMap.put("sessionId", sessionId);// sessionId (SessionId)
        decodeParamMap.put("return_url", returnUrl);// 返回地址
        decodeParamMap.put("userId", userId);// 用户Id
        return getDecodeParam("inhosAccDepositPreOrder", decodeParamMap);
    }

    /**
     * 基金准备支付
     */
    public RequestParamsChild preparePay(String orderId, String idNo, String pwd,
            List<?> orderPaydetails, String payValue,
            ThirdPreparePayParam thirdPreParam, String paymentType) {
        // orderPaydetails is a list and thirdPreParam an entity, and fastjson turns them into a
        // JSON array and object. An '=', '&' or '%' anywhere in the resulting JSON, including in
        // the password, makes checkUrlEncode escape the whole content.
        decodeParamMap.put("orderId", orderId);// 订单编号
        decodeParamMap.put("userIdno", idNo);// 基金账户(银行卡号/医保号/身份证号)
        decodeParamMap.put("password", pwd);// 基金密码
        decodeParamMap.put("orderPaydetails", orderPaydetails);// 支付项目
        decodeParamMap.put("payValue", payValue);
        decodeParamMap.put("thirdPreparePayParam", thirdPreParam);// 第三方准备支付参数
        return getDecodeParam("preparePay", decodeParamMap);
    }

    /**
     * 挂号基金准备支付(参数与预缴一致，只改接口)
     */
    public RequestParamsChild preparePay4GuaHao(String orderId, String idNo, String pwd,
                                                List<?> orderPaydetails, String payValue,
                                                ThirdPreparePayParam thirdPreParam, String paymentType) {
        // Same six keys as preparePay, sent to registerOrderComfirmJbgj.
        decodeParamMap.put("orderId", orderId);// 订单编号
        decodeParamMap.put("userIdno", idNo);// 基金账户(银行卡号/医保号/身份证号)
        decodeParamMap.put("password", pwd);// 基金密码
        decodeParamMap.put("orderPaydetails", orderPaydetails);// 支付项目
        decodeParamMap.put("payValue", payValue);
        decodeParamMap.put("thirdPreparePayParam", thirdPreParam);// 第三方准备支付参数
        return getDecodeParam("registerOrderComfirmJbgj", decodeParamMap);
    }

    /**
     * 缴费(参数与预缴一致，只改接口)
     */
    public RequestParamsChild preparePay4JiaoFei(String orderId, String idNo, String pwd,
                                                List<?> orderPaydetails, String payValue,
                                                ThirdPreparePayParam thirdPreParam, String paymentType) {
        // Same six keys as preparePay, sent to prenoOrderComfirmJbgj.
        decodeParamMap.put("orderId", orderId);// 订单编号
        decodeParamMap.put("userIdno", idNo);// 基金账户(银行卡号/医保号/身份证号)
        decodeParamMap.put("password", pwd);// 基金密码
        decodeParamMap.put("orderPaydetails", orderPaydetails);// 支付项目
        decodeParamMap.put("payValue", payValue);
        decodeParamMap.put("thirdPreparePayParam", thirdPreParam);// 第三方准备支付参数
        return getDecodeParam("prenoOrderComfirmJbgj", decodeParamMap);
    }

    /**
     * 基金订单查询接口
     * 
     * @param orderId
     * @param sessionId
     * @return
     */
    public RequestParamsChild jknjOrderDetail(String orderId, String sessionId, String typeId) {
        // Sends orderId and sessionId to jknjOrderDetail. The 4GuaHao and 4JiaoFei variants send
        // the same two keys to their own result services.
        decodeParamMap.put("orderId", orderId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("jknjOrderDetail", decodeParamMap);
    }

    /**
     * 挂号获取支付结果接口(接口不同于预缴)
     */
    public RequestParamsChild jknjOrderDetail4GuaHao(String orderId, String sessionId, String typeId) {
        // Same two keys, sent to getRegisterRecordResultJbgj.
        decodeParamMap.put("orderId", orderId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getRegisterRecordResultJbgj", decodeParamMap);
    }

    /**
     * 缴费获取支付结果接口(接口不同于预缴)
     */
    public RequestParamsChild jknjOrderDetail4JiaoFei(String orderId, String sessionId, String typeId) {
        // Same two keys, sent to getPrenoRecordResultJbgj.
        decodeParamMap.put("orderId", orderId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getPrenoRecordResultJbgj", decodeParamMap);
    }

    /**
     * 我的订单
     */
    public RequestParamsChild getMyOrderInfo(String userId, String queryType, String typeId,
            String trancetimeStart, String trancetimeEnd, String rcptStreamNo, String patientId,
            String payMethod, String tranceStatus, String sessionId) {
        // typeId is sent under hospitalCode and patientId under typeId. The other eight arguments
        // keep their own names.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("queryType", queryType);
        decodeParamMap.put("hospitalCode", typeId);
        decodeParamMap.put("trancetimeStart", trancetimeStart);
        decodeParamMap.put("trancetimeEnd", trancetimeEnd);
        decodeParamMap.put("rcptStreamNo", rcptStreamNo);
        decodeParamMap.put("typeId", patientId);
        decodeParamMap.put("payMethod", payMethod);
        decodeParamMap.put("tranceStatus", tranceStatus);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getMyOrderInfo", decodeParamMap);
    }

    /**
     * 就诊卡列表
     *
     * @param hospitalCode
     * @param userId
     * @param searchPath
     * @param sessionId
     * @return
     * @Comment 1：个人中心（3种账户）；0：就诊卡界面；2：缴费界面入口（住院卡）
     */
    public RequestParamsChild searchCardNo(String hospitalCode, String userId, String searchPath,
            String sessionId) {
        // Sends the four fields under their own names to searchCardNo.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("searchPath", searchPath);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchCardNo", decodeParamMap);
    }
    

    public RequestParamsChild getTodayVisitExpert(String hospitalCode) {
    	// Only hospitalCode is put for getTodayVisitExpert.
    	decodeParamMap.put("hospitalCode", hospitalCode);
        return getDecodeParam("getTodayVisitExpert", decodeParamMap);
	}

    /**
     * 就诊卡列表
     * 
     * @param hospitalCode
     * @param userId
     * @return
     */
    public RequestParamsChild searchCardNoByConfig(String hospitalCode, String userId) {
        // Sends hospitalCode and userId to searchCardNoByConfig with no session field of its own.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        return getDecodeParam("searchCardNoByConfig", decodeParamMap);
    }

    public RequestParamsChild getUserBaiduPushId(String userId, String baiduUserId,
            String baiduChannelId, String sessionId) {
        // The two push ids use keys spelled baiDuUserId and baiDuChannelId, with a capital D.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("baiDuUserId", baiduUserId);
        decodeParamMap.put("baiDuChannelId", baiduChannelId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getUserBaiduPushId", decodeParamMap);
    }

    /**
     * 终端签到
     */
    public RequestParamsChild terminalSignIn(String idNo) {
        // Only idNo is put for terminalSignIn.
        decodeParamMap.put("idNo", idNo);
        return getDecodeParam("terminalSignIn", decodeParamMap);
    }

    public RequestParamsChild getHosCardTypeList(String hospitalCode) {
        // Only hospitalCode is put for getHosCardTypeList.
        decodeParamMap.put("hospitalCode", hospitalCode);
        return getDecodeParam("getHosCardTypeList", decodeParamMap);
    }

    public RequestParamsChild getUserRegisterCardList(String hospitalCode, String userId,
            String sessionId) {
        // The argument named sessionId is sent under operUserId. The service is
        // getUserRegisterCardNewList, the same one getUserRegisterCardNewList below uses.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("operUserId", sessionId);
        return getDecodeParam("getUserRegisterCardNewList", decodeParamMap);
    }

    public RequestParamsChild getRegisterCardList(String hospitalCode, String userId,
            String sessionId, String isWithSi) {
        // Same keys as getUserRegisterCardList plus isWithSi, sent to getRegisterCardList.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("operUserId", sessionId);
        decodeParamMap.put("isWithSi", isWithSi);
        return getDecodeParam("getRegisterCardList", decodeParamMap);
    }

    public RequestParamsChild operateMyFavorite(String hospitalCode, String departmentId,
            String expertId,
            String userId, String typeId, String operateID, String sessionId) {
        // Sends the seven fields under their own names to operateMyFavorite.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("typeId", typeId);
        decodeParamMap.put("operateID", operateID);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("operateMyFavorite", decodeParamMap);
    }

    /**
     * 我的收藏列表
     * 
     * @param hospitalCode
     * @param userId
     * @param sessionId
     * @param currentPage
     * @param pageRows
     * @return
     */
    public RequestParamsChild GLsearchMyFavorite(String hospitalCode, String userId,
            String sessionId,
            String currentPage, String pageRows, String typeId) {
        // Same six keys as searchMyFavorite, sent to glSearchMyFavorite.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("currentPage", currentPage);
        decodeParamMap.put("pageRows", pageRows);
        decodeParamMap.put("typeId", typeId);
        return getDecodeParam("glSearchMyFavorite", decodeParamMap);
    }

    /**
     * 我的收藏列表
     * 
     * @param hospitalCode
     * @param userId
     * @param sessionId
     * @param currentPage
     * @param pageRows
     * @return
     */
    public RequestParamsChild searchMyFavorite(String hospitalCode, String userId,
            String sessionId,
            String currentPage, String pageRows, String typeId) {
        // Same six keys as GLsearchMyFavorite, sent to searchMyFavorite.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("currentPage", currentPage);
        decodeParamMap.put("pageRows", pageRows);
        decodeParamMap.put("typeId", typeId);
        return getDecodeParam("searchMyFavorite", decodeParamMap);
    }

    public RequestParamsChild searchMyHosFavorite(String userId, String sessionId) {
        // Sends userId and sessionId to searchMyHosFavorite.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchMyHosFavorite", decodeParamMap);
    }

    public RequestParamsChild commendExpert(String hospitalCode, String departmentId,
            String expertId,
            String userId, String typeId, String sessionId) {
        // Sends the six fields under their own names to commendExpert.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("typeId", typeId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("commendExpert", decodeParamMap);
    }

    public RequestParamsChild searchExpertCommendStatus(String userId, String hospitalCode,
            String departmentId, String expertId, String sessionId) {
        // Same keys as commendExpert without typeId, sent to searchExpertCommendStatus. A typeId
        // from an earlier call on this helper would remain.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchExpertCommendStatus", decodeParamMap);
    }

    public RequestParamsChild getUserNoReadNum(String userId, String sessionId) {
        // Sends userId and sessionId to getUserNoReadNum.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getUserNoReadNum", decodeParamMap);
    }

    public RequestParamsChild mostSearchWords(String hospitalCode, String userId, String queryType) {
        // queryType is passed through as a String, so the count in the inline note is sent quoted.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("queryType", queryType);// 查询结果个数
        return getDecodeParam("mostSearchWords", decodeParamMap);
    }

    public RequestParamsChild getUserMsgInfo(String userId, String startTime, String endTime,
            int msgGroupType, String msgId, String oper, String sessionId) {
        // msgGroupType + "" turns the int into a quoted string, for example "1", unlike builders
        // that put ints directly.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("startTime", startTime);
        decodeParamMap.put("endTime", endTime);
        decodeParamMap.put("msgGroupType", msgGroupType + "");
        decodeParamMap.put("msgId", msgId);
        decodeParamMap.put("oper", oper);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getUserMsgInfo", decodeParamMap);
    }

    /**
     * 根据第三方城市码获取区域
     * 
     * @param tpCityCode
     * @return
     */
    public RequestParamsChild getAreaByThirdParty(String tpCityCode) {
        // Only tpCityCode is put for getAreaByThirdParty.
        decodeParamMap.put("tpCityCode", tpCityCode);
        return getDecodeParam("getAreaByThirdParty", decodeParamMap);
    }

    /**
     * 获取本APP的区域码
     * 
     * @return
     */
    public RequestParamsChild getAreaByProduct() {
        // Puts nothing, so the JSON is the map as it stands. On a fresh helper with session S that
        // is {"sessionId":"S"}, without a session it is {}. Neither contains '=', '&' or '%', so
        // it is sent unescaped.
        return getDecodeParam("getAreaByProduct", decodeParamMap);
    }

    public RequestParamsChild getUserRegisterCardNewList(String userId, String sessionId,
            String hospitalCode) {
        // The argument named sessionId goes under operUserId, the same layout
        // getUserRegisterCardList uses for this service.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("operUserId", sessionId);
        decodeParamMap.put("hospitalCode", hospitalCode);// 医院编码
        return getDecodeParam("getUserRegisterCardNewList", decodeParamMap);
    }

    public RequestParamsChild setUserRegisterCardIsDefault(String userId, String sessionId,
            String sbNo,
            String patientId, String cardNo, String cardType) {
        // sbNo is sent under patientId and patientId under sbNo, and sessionId goes under
        // operUserId. Callers must pass the values in those slots.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("operUserId", sessionId);
        decodeParamMap.put("patientId", sbNo);
        decodeParamMap.put("sbNo", patientId);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardType", cardType);
        return getDecodeParam("setUserRegisterCardIsDefault", decodeParamMap);
    }

    public RequestParamsChild delUserRegisterCardNew(String userId, String sessionId, String sbNo,
            String patientId, String cardNo, String cardType) {
        // Same exchanged patientId and sbNo layout as setUserRegisterCardIsDefault, sent to
        // delUserRegisterCardNew.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("operUserId", sessionId);
        decodeParamMap.put("patientId", sbNo);
        decodeParamMap.put("sbNo", patientId);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardType", cardType);
        return getDecodeParam("delUserRegisterCardNew", decodeParamMap);
    }

    public RequestParamsChild addUserRegisterCardNew(String hospitalCode, String patientId,
            String sbNo,
            String cardNo, String cardType, String bindName, String sessionId, String userId,
            String pwd) {
        // cardType goes under cardNoType, bindName under cardName and sessionId under operUserId.
        // The argument named pwd is sent under sessionId and replaces the constructor's value.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("sbNo", sbNo);
        decodeParamMap.put("patientId", patientId);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardType);
        decodeParamMap.put("cardName", bindName);
        decodeParamMap.put("operUserId", sessionId);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", pwd);
        return getDecodeParam("addUserRegisterCardNew", decodeParamMap);
    }

    public RequestParamsChild getRegisterCardHosList(String cardType) {
        // cardType is sent under cardNoType for getRegisterCardHosList.
        decodeParamMap.put("cardNoType", cardType);
        return getDecodeParam("getRegisterCardHosList", decodeParamMap);
    }

    public RequestParamsChild getRongIMTempToken(String userId) {
        // A service name with a prefix and colon is looked up as a whole key in the service table
        // and sent unchanged as paramMethod.
        decodeParamMap.put("userId", userId);
        return getDecodeParam("chatUserService:getTempToken", decodeParamMap);
    }

    public RequestParamsChild getDoctorChatInfo(String userId, String hospitalCode,
            String departmentId) {
        // The argument named userId is sent under expertId.
        decodeParamMap.put("expertId", userId);
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("departmentId", departmentId);
        return getDecodeParam("chatUserService:getDoctorChatInfo", decodeParamMap);
    }

    public RequestParamsChild getDoctorInfoList(String hosCode, String followStatus) {
        // followStatus is sent under type.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("type", followStatus);
        return getDecodeParam("chatUserService:getDoctorListByHosCode", decodeParamMap);
    }

    public RequestParamsChild queryGroup(String hspCode, String serverId, String queryType,
            String userId, String orderType, String currentPage, String pageRows) {
        // Every argument after hspCode goes under another key: serverId to userId, queryType to
        // groupName, userId to catalogCode, orderType to start, currentPage to end and pageRows to
        // all.
        decodeParamMap.put("hspCode", hspCode);
        decodeParamMap.put("userId", serverId);
        decodeParamMap.put("groupName", queryType);
        decodeParamMap.put("catalogCode", userId);
        decodeParamMap.put("start", orderType);
        decodeParamMap.put("end", currentPage);
        decodeParamMap.put("all", pageRows);
        return getDecodeParam("rcService:queryGroup", decodeParamMap);
    }

    public RequestParamsChild queryGroupByUser(String hspCode, String userId, String queryType) {
        // Sends hspCode and userId to rcService:queryGroupByUser.
        decodeParamMap.put("hspCode", hspCode);
        decodeParamMap.put("userId", userId);
        return getDecodeParam("rcService:queryGroupByUser", decodeParamMap);
    }

    /**
     * 新增我的病历
     */
    public RequestParamsChild addMyRecord(String recordId, String userId, String verifyCode,
            String sessionId,
            String hosCode, String hosName, String deptName, String treatmentFlow, String docName,
            String treatmentTime, String diagContent, String doctorSug,
            List<Drug> drugs, List<MyRecordImage> images, List<LisId> lisIds) {
        // Delegates with "" for doctorAdvice and illnessComplain, so both keys are sent as empty
        // strings.
        return addMyRecord(recordId, userId, verifyCode, sessionId, hosCode, hosName, deptName, treatmentFlow, docName, treatmentTime, diagContent, doctorSug, drugs, images, lisIds, "", "");
    }

    public RequestParamsChild addMyRecord(String recordId, String userId, String verifyCode,
                                           String sessionId,
                                           String hosCode, String hosName, String deptName, String treatmentFlow, String docName,
                                           String treatmentTime, String diagContent, String doctorSug,
                                           List<Drug> drugs, List<MyRecordImage> images, List<LisId> lisIds,String doctorAdvice,String illnessComplain) {
        // Puts the twelve scalar fields under their own names before the lists and the two text
        // fields.
        decodeParamMap.put("recordId", recordId);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("hosName", hosName);
        decodeParamMap.put("deptName", deptName);
        decodeParamMap.put("treatmentFlow", treatmentFlow);
        decodeParamMap.put("docName", docName);
        decodeParamMap.put("treatmentTime", treatmentTime);
        decodeParamMap.put("diagContent", diagContent);
        decodeParamMap.put("doctorSug", doctorSug);

        // fastjson serializes each list into an array of objects built from the elements' getters;
        // a null list is omitted from the JSON.
        decodeParamMap.put("drugs", drugs);
        decodeParamMap.put("images", images);
        decodeParamMap.put("lisIds", lisIds);

        decodeParamMap.put("doctorAdvice", doctorAdvice);
        decodeParamMap.put("illnessComplain", illnessComplain);
        return getDecodeParam("myRecord:addRecord", decodeParamMap);
    }

    public RequestParamsChild removeMyRecord(String userId, String verifyCode, String sessionId,
            String recordId) {
        // Sends the four fields to myRecord:delRecord.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("recordId", recordId);
        return getDecodeParam("myRecord:delRecord", decodeParamMap);
    }

    public RequestParamsChild getMyRecordList(String userId, String currentPage, String pageRows,
            String verifyCode, String sessionId) {
        // currentPage and pageRows are Strings here, so they are quoted in the JSON.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("currentPage", currentPage);
        decodeParamMap.put("pageRows", pageRows);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("myRecord:recordList", decodeParamMap);
    }

    public RequestParamsChild getMyRecordDetail(String recordId, String userId, String currentPage,
            String pageRows,
            String verifyCode, String sessionId) {
        // Same keys as getMyRecordList plus recordId, sent to myRecord:recordDetail.
        decodeParamMap.put("recordId", recordId);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("currentPage", currentPage);
        decodeParamMap.put("pageRows", pageRows);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("myRecord:recordDetail", decodeParamMap);
    }

    /**
     * 编辑药品通知
     * 
     * @param userId
     * @param verifyCode
     * @param sessionId
     * @param remindFlag
     * @return
     */
    public RequestParamsChild modifyDrugRemind(String userId, String verifyCode, String sessionId,
            String drugId, String remindFlag) {
        // Sends the five fields under their own names to myRecord:drugRemind.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("drugId", drugId);
        decodeParamMap.put("remindFlag", remindFlag);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("myRecord:drugRemind", decodeParamMap);
    }

    /**
     * 获取药品的通知状态
     * 
     * @param userId
     * @param recordId
     * @param sessionId
     */
    public RequestParamsChild getDrugRemind(String userId, String recordId, String sessionId) {
        // Sends userId, recordId and sessionId to myRecord:getDrugRemind.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("recordId", recordId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("myRecord:getDrugRemind", decodeParamMap);
    }

    public RequestParamsChild addCollection(String sessionId, String cltTime, String cltTitle,
            String cltDesc,
            String photoUrl, String url, String articleId) {
        // photoUrl goes under imgUrl and url under srcUrl. A query string in either address
        // containing '=' or '&' makes checkUrlEncode escape the whole JSON.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("cltTime", cltTime);
        decodeParamMap.put("cltTitle", cltTitle);
        decodeParamMap.put("cltDesc", cltDesc);
        decodeParamMap.put("imgUrl", photoUrl);
        decodeParamMap.put("srcUrl", url);// 原文地址
        decodeParamMap.put("articleId", articleId);
        return getDecodeParam("addCollection", decodeParamMap);
    }

    public RequestParamsChild findCollections(String sessionId) {
        // Only sessionId is put for findCollections.
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("findCollections", decodeParamMap);
    }

    public RequestParamsChild hasCollection(String articleId, String sessionId) {
        // Sends articleId and sessionId to hasCollection.
        decodeParamMap.put("articleId", articleId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("hasCollection", decodeParamMap);
    }

    public RequestParamsChild cancelCollection(String articleId, String sessionId) {
        // Sends articleId and sessionId to cancelCollection.
        decodeParamMap.put("articleId", articleId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("cancelCollection", decodeParamMap);
    }

    public RequestParamsChild imageUpLoad(String userId, String uploadType, String verifyCode,
            String sessionId, InputStream file) {
        // uploadType is both posted as the type field and used to pick the upload address, and the
        // stream must still be unread. Every map value must be a String for getImgDecodeParam, so
        // an Integer typeId or list left by an earlier call on this helper stops the loop and the
        // file is not added.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("type", uploadType);
        decodeParamMap.put("verifyCode", verifyCode);
        decodeParamMap.put("sessionId", sessionId);
        return getImgDecodeParam(uploadType, decodeParamMap, file);
    }

    public RequestParamsChild getSearchPrenosInfo(String hospitalCode, String registerFlow,
            String userId,
            String cardNo, String cardNoType, String typeId, String sessionId) {
        // Sends the seven fields under their own names to getHasPayPrenos.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("registerFlow", registerFlow);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardNoType);
        decodeParamMap.put("typeId", typeId);
        decodeParamMap.put("sessionId", sessionId);

        return getDecodeParam("getHasPayPrenos", decodeParamMap);
    }

    /**
     * 挂号查缴费明细
     * 
     * @param hospitalCode
     * @param registerFlow
     * @param userId
     * @param cardNo
     * @param cardNoType
     * @param typeId
     * @param sessionId
     * @return
     */
    public RequestParamsChild getSearchPrenosInfo4GL(String hospitalCode, String registerFlow,
                                                     String userId,
                                                     String cardNo, String cardNoType, String typeId, String sessionId) {
        // Same seven keys as getSearchPrenosInfo, sent to searchPrenosInfo.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("registerFlow", registerFlow);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("cardNoType", cardNoType);
        decodeParamMap.put("typeId", typeId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("searchPrenosInfo", decodeParamMap);
    }

    public RequestParamsChild getPrenosInfo(String hospitalCode, String registerFlow,
            String userId,
            String cardNoOrPatientId, String cardNoType, String typeId, String sessionId) {
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("registerFlow", registerFlow);
        decodeParamMap.put("userId", userId);
        // When cardNoType equals the 病历号 type string, the number goes under patientId; otherwise
        // it goes under cardNo. The other key is not put, so on a reused helper a cardNo or
        // patientId from an earlier call can travel alongside it.
        if (CardResult.Card.Type.病历号.getType().equals(cardNoType)) {
            decodeParamMap.put("patientId", cardNoOrPatientId);// 病历号
        } else {
            decodeParamMap.put("cardNo", cardNoOrPatientId);// 就诊卡
        }
        decodeParamMap.put("cardNoType", cardNoType);
        decodeParamMap.put("typeId", typeId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getPrenosInfo", decodeParamMap);
    }

    /**
     * 获取药品配送信息
     * 
     * @param hospitalCode
     * @param userId
     * @param registerFlow
     * @param sessionId
     * @return
     */
    public RequestParamsChild getUserPrenoDrugInfo(String hospitalCode, String userId,
            String registerFlow,
            String sessionId) {
        // registerFlow is sent under registerDate.
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("registerDate", registerFlow);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getUserPrenoDrugInfo", decodeParamMap);
    }

    public RequestParamsChild getResInfoReportByDoctor(String hosCode, String docCode,
            String indexDate, String userId, String sessionId) {
        // Sends the five fields under their own names to getResInfoReportByDoctor.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("docCode", docCode);
        decodeParamMap.put("indexDate", indexDate);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getResInfoReportByDoctor", decodeParamMap);
    }

    /**
     * 获取本Product的Banner
     * 
     * @param bannerType
     * @return
     */
    public RequestParamsChild getBanner(String bannerType) {
        // Only bannerType is put, and the service name getProductBannerNew differs from the method
        // name.
        decodeParamMap.put("bannerType", bannerType);// 3：个人中心H5
        return getDecodeParam("getProductBannerNew", decodeParamMap);
    }

    public RequestParamsChild thirdpartLogin(String productId) {
        // The argument named productId is sent under type. The productId in the prefix comes from
        // AppConfig, not from this argument.
        decodeParamMap.put("type", productId);
        return getDecodeParam("thirdpartLogin", decodeParamMap);
    }

    /**
     * 病历档案接口
     */
    public RequestParamsChild recordFileList(String userId){
        // Only userId is put for recordFileList.
        decodeParamMap.put("userId",userId);
        return getDecodeParam("recordFileList",decodeParamMap);
    }

    /**
     * 添加个人档案
     */
    public RequestParamsChild addRecordFile(MyRecordFile.MyFile file){
        // Copies twenty fields from the file object, and getBirthday goes under birthDay. Each
        // value keeps its getter's type when serialized. A null file throws NullPointerException
        // at the first getter.
        decodeParamMap.put("userId",file.getUserId());
        decodeParamMap.put("fileId",file.getFileId());
        decodeParamMap.put("sex",file.getSex());
        decodeParamMap.put("birthDay",file.getBirthday());
        decodeParamMap.put("height",file.getHeight());
        decodeParamMap.put("weight",file.getWeight());
        decodeParamMap.put("weightPercent",file.getWeightPercent());
        decodeParamMap.put("bloodType",file.getBloodType());
        decodeParamMap.put("maritalStatus",file.getMaritalStatus());
        decodeParamMap.put("bearingStatus",file.getBearingStatus());
        decodeParamMap.put("smoking",file.getSmoking());
        decodeParamMap.put("drink",file.getDrink());
        decodeParamMap.put("workIntensity",file.getWorkIntensity());
        decodeParamMap.put("regularDiet",file.getRegularDiet());
        decodeParamMap.put("regularSleep",file.getRegularSleep());
        decodeParamMap.put("takingDrugs",file.getTakingDrugs());
        decodeParamMap.put("medicalHistory",file.getMedicalHistory());
        decodeParamMap.put("familyHistory",file.getFamilyHistory());
        decodeParamMap.put("allergyHistory",file.getAllergyHistory());
        decodeParamMap.put("operationHistory",file.getOperationHistory());

        return getDecodeParam("addRecordFile",decodeParamMap);
    }

    /**
     * 查询药品列表
     */
    public RequestParamsChild getDrugList(String userId, String sessionId, String currentPage, String pageRows){
        // currentPage and pageRows go as Strings to myDrug:drugList.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("sessionId",sessionId);
        decodeParamMap.put("currentPage",currentPage);
        decodeParamMap.put("pageRows",pageRows);
        return getDecodeParam("myDrug:drugList",decodeParamMap);
    }

    /**
     * 添加药品提醒
     */
    public RequestParamsChild addDrug(String userId, String sessionId, String drugId, String drugName, String drugMethods, String remindFlag, List<RemindTime> remindTimes, String remindStartTime, String repeatTimes, String patientName, String drugNumber, String drugUnit, String eatReason, String eatDesc, String imgUrl){
        // remindTimes is a list serialized into an array of objects, and imgUrl is sent under
        // imageUrl.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("sessionId",sessionId);
        decodeParamMap.put("drugId",drugId);
        decodeParamMap.put("drugName",drugName);
        decodeParamMap.put("drugMethods",drugMethods);
        decodeParamMap.put("remindFlag",remindFlag);
        decodeParamMap.put("remindTimes",remindTimes);
        decodeParamMap.put("remindStartTime",remindStartTime);//YYYY-MM-dd
        decodeParamMap.put("repeatTimes",repeatTimes);
        decodeParamMap.put("patientName",patientName);
        decodeParamMap.put("drugNumber",drugNumber);
        decodeParamMap.put("drugUnit",drugUnit);
        decodeParamMap.put("eatReason",eatReason);
        decodeParamMap.put("eatDesc",eatDesc);
        decodeParamMap.put("imageUrl",imgUrl);
        return getDecodeParam("myDrug:addDrug",decodeParamMap);
    }

    /**
     * 删除药品
     */
    public RequestParamsChild deleteDrug(String userId, String sessionId, String drugId){
        // Sends userId, sessionId and drugId to myDrug:delDrug.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("sessionId",sessionId);
        decodeParamMap.put("drugId",drugId);
        return getDecodeParam("myDrug:delDrug",decodeParamMap);
    }

    /**
     * 获取孕期检查表明细信息
     */
    public RequestParamsChild getObstetrics(String hosCode){
        // The service name getObstetricsWithTips differs from the method name.
        decodeParamMap.put("hosCode",hosCode);
        return getDecodeParam("getObstetricsWithTips",decodeParamMap);
    }

    public RequestParamsChild saveObstetricsJK(String userId, String ycqFlow, String idNo, String userPhone, String userName, String userAge, String userJtzz, String jzkImgId, String fybjfmImgId, String fybjdyyImgId, String fybjdsyImgId, String fybjdwyImgId, String fybjzszImgId, String ycqTime, String hosCode){
        // userPhone goes under phoneNo, and each image id goes under an img-prefixed key; the
        // other fields keep their own names.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("ycqFlow",ycqFlow);
        decodeParamMap.put("idNo",idNo);
        decodeParamMap.put("phoneNo",userPhone);
        decodeParamMap.put("userName",userName);
        decodeParamMap.put("userAge",userAge);
        decodeParamMap.put("userJtzz",userJtzz);
        decodeParamMap.put("imgJzk",jzkImgId);
        decodeParamMap.put("imgFybjFm",fybjfmImgId);
        decodeParamMap.put("imgFybjDyy",fybjdyyImgId);
        decodeParamMap.put("imgFybjDsy",fybjdsyImgId);
        decodeParamMap.put("imgFybjDwy",fybjdwyImgId);
        decodeParamMap.put("imgFybjZsz",fybjzszImgId);
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("ycqTime",ycqTime);
        return getDecodeParam("saveObstetricsJK",decodeParamMap);
    }

    public RequestParamsChild cancelObstetricsJK(String userId, String jkId){
        // Sends userId and jkId to cancelObstetricsJK; confirmObstetricsJK sends the same keys.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("jkId",jkId);
        return getDecodeParam("cancelObstetricsJK",decodeParamMap);
    }
    public RequestParamsChild getCourseSchedule(String hosCode){
        // Only hosCode is put for getCourseSchedule.
        decodeParamMap.put("hosCode",hosCode);
        return getDecodeParam("getCourseSchedule",decodeParamMap);
    }

    public RequestParamsChild getMyCourseSchedule(String hosCode, String userId){
        // Sends hosCode and userId to getMyCourseSchedule.
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("userId", userId);
        return getDecodeParam("getMyCourseSchedule",decodeParamMap);
    }
    public RequestParamsChild saveCourseReserve(String hosCode,String userId, String phoneNo, String userName, String scheduleId){
        // The same userId value is sent twice, under userId and under idNo.
        decodeParamMap.put("userId",userId);
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("idNo",userId);
        decodeParamMap.put("phoneNo",phoneNo);
        decodeParamMap.put("userName", userName);
        decodeParamMap.put("scheduleId",scheduleId);
        return getDecodeParam("saveCourseReserve",decodeParamMap);
    }
    /**
     * 获取保健信息
     * @return
     */
    public RequestParamsChild getManternal(String hosCode, String userId){
        // Sends hosCode and userId to getManternal.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("userId", userId);
        return getDecodeParam("getManternal",decodeParamMap);
    }

    /**
     *保存孕期宝典保健信息
     * @return
     */
    public RequestParamsChild saveOrUpdateManternal(String infoId, String sessionId, String hosCode, String userJtzz, String infoYcq, String infoLastDay){
        // Sends the six fields under their own names to saveOrUpdateManternal.
        decodeParamMap.put("infoId",infoId);
        decodeParamMap.put("sessionId",sessionId);
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("userJtzz", userJtzz);
        decodeParamMap.put("infoYcq",infoYcq);
        decodeParamMap.put("infoLastDay",infoLastDay);
        return getDecodeParam("saveOrUpdateManternal",decodeParamMap);
    }
    /**
     * 获取孕妇检查表录入
     * @return
     */
    public RequestParamsChild getCheckProjectAll(String hosCode, String infoId){
        // Sends hosCode and infoId to getCheckProjectAll.
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("infoId",infoId);
        return getDecodeParam("getCheckProjectAll",decodeParamMap);
    }

    /**
     * 获取孕妇检查表明细录入
     * @return
     */
    public RequestParamsChild getCheckProjectDetail(String hosCode, String infoId, String checkId){
        // Same keys as getCheckProjectAll plus checkId.
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("checkId",checkId);
        decodeParamMap.put("infoId",infoId);
        return getDecodeParam("getCheckProjectDetail",decodeParamMap);
    }

    /**
     * 保存孕妇检查表记录
     * @return
     */
    public RequestParamsChild saveOrUpdateCheckProjectDetail(String hosCode, String status, String checkStatus, String checkId, String infoId, String content){

        // Every argument after hosCode goes under another key by position: status to
        // checkDetailId, checkStatus to checkId, checkId to infoId, infoId to checkDatailState and
        // content to checkDatailCheckDate.
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("checkDetailId",status);
        decodeParamMap.put("checkId",checkStatus);
        decodeParamMap.put("infoId",checkId);
        decodeParamMap.put("checkDatailState",infoId);
        decodeParamMap.put("checkDatailCheckDate",content);
        return getDecodeParam("saveOrUpdateCheckProjectDetail",decodeParamMap);
    }
    /**
     * 释放锁定的kjid
     * @return
     */
    public RequestParamsChild confirmObstetricsJK(String userId, String jkId){
        // Same keys as cancelObstetricsJK, sent to confirmObstetricsJK.
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("jkId",jkId);
        return getDecodeParam("confirmObstetricsJK", decodeParamMap);
    }
    /**
     * 获取建卡记录
     * @return
     */
    public RequestParamsChild getJkRecord(String userId, String hosCode){
        // The argument named userId is sent under idNo.
        decodeParamMap.put("idNo", userId);
        decodeParamMap.put("hosCode",hosCode);
        return getDecodeParam("getJkRecord", decodeParamMap);
    }

    /**按医院查询微博列表
     * @return
     */
    public RequestParamsChild queryListByTwitter(String sessionId, String hosCode, String doctorId, String page, String offset){
        // doctorId is sent under docHosCode; page and offset are quoted Strings.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("hosCode",hosCode);
        decodeParamMap.put("docHosCode", doctorId);
        decodeParamMap.put("page", page);
        decodeParamMap.put("offset",offset);

        return getDecodeParam("queryListByTwitter", decodeParamMap);
    }

    /**
     * 发布微博（预约内容,医生回复均是使用该接口）
     */
    public RequestParamsChild createTwitter(String sessionId, String visible, String content, String[] imgIds){
        // visible goes under privacy and content under article. The String array imgIds becomes a
        // JSON array under picIds.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("privacy",visible);
        decodeParamMap.put("article", content);
        decodeParamMap.put("picIds", imgIds);
        return getDecodeParam("createTwitter", decodeParamMap);
    }

    /**
     * 删除微博
     */
    public RequestParamsChild delTwitter(String sessionId, String twtId){
        // twtId is sent under wbId, as in addPraise and addShared.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("wbId",twtId);
        return getDecodeParam("delTwitter", decodeParamMap);
    }
    /**
     * 点赞
     */
    public RequestParamsChild addPraise(String sessionId, String twtId){
        // Same two keys as delTwitter, sent to addPraise.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("wbId",twtId);
        return getDecodeParam("addPraise", decodeParamMap);
    }

    /**
     * 分享
     */
    public RequestParamsChild addShared(String sessionId, String twtId) {
        // Same two keys as delTwitter, sent to addShared.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("wbId",twtId);
        return getDecodeParam("addShared", decodeParamMap);
    }

    /**
     *
     * 发送推荐人信息
     * */

    public RequestParamsChild notifyRegisterByReferee(String userIdNo, String userId, String name, String phoneNumber){
        // userIdNo goes under refereeId, name under userName and phoneNumber under userPhone.
        decodeParamMap.put("refereeId",userIdNo);
        decodeParamMap.put("userId", userId);
        decodeParamMap.put("userName",name);
        decodeParamMap.put("userPhone",phoneNumber);
        return getDecodeParam("notifyRegisterByReferee",decodeParamMap);
    }


    public RequestParamsChild getContractedResidentInfo(String hosCode, String patientIdNo){
        // hosCode is sent under contractedDoctorTeamcode and patientIdNo under
        // contractedResidentCardno.
        decodeParamMap.put("contractedDoctorTeamcode", hosCode);
        decodeParamMap.put("contractedResidentCardno", patientIdNo);
        return getDecodeParam("getHospitalContractedresidentInfo", decodeParamMap);
    }

    public RequestParamsChild contractedRegistForHospital(String hospitalCode, String deptCode, String patientName,
                                                          String patientIdNo, String patientMedicareNo,
                                                          String zgPhoneNo, String zgAddress,
                                                          String doctorOpinion, String useTime,
                                                          String endTime, String smCode,
                                                          String patientHeigh, String orgWeight){
        // Several arguments go under other keys: hospitalCode to validateCode, deptCode to
        // contractedDoctorTeamcode, doctorOpinion to contractedResidentDisease, useTime to
        // qyStartTime, smCode to validateId, patientHeigh to medicalInfo and orgWeight to
        // nutritionType.
        decodeParamMap.put("validateCode", hospitalCode);
        decodeParamMap.put("contractedDoctorTeamcode", deptCode);
        decodeParamMap.put("contractedResidentName", patientName);
        decodeParamMap.put("contractedResidentCardno", patientIdNo);
        decodeParamMap.put("contractedResidentMedicardno", patientMedicareNo);
        decodeParamMap.put("contractedResidentPhone", zgPhoneNo);
        decodeParamMap.put("contractedResidentAddress", zgAddress);
        decodeParamMap.put("contractedResidentDisease", doctorOpinion);
        decodeParamMap.put("qyStartTime", useTime);
        decodeParamMap.put("qyEndTime", endTime);
        decodeParamMap.put("validateId", smCode);
        decodeParamMap.put("medicalInfo", patientHeigh);
        decodeParamMap.put("nutritionType", orgWeight);
        return getDecodeParam("contractedRegistForHospital", decodeParamMap);
    }

    public RequestParamsChild contractedRegistForHospitalYq(String validateCode,
                                                          String contractedDoctorTeamcode,
                                                          String contractedResidentName,
                                                          String contractedResidentCardno,
                                                          String contractedResidentMedicardno,
                                                          String contractedResidentPhone,
                                                          String contractedResidentAddress,
                                                          String validateId,
                                                          String productionType, String yqHeight, String yqWeight, String husbandHeight,
                                                          String husbandWeight, String medicalId, String ybbb, String isByjdk,
                                                          String ogtt, String cxymc, String cxyyz, String isCxyyz, String cxyyzJl,
                                                          String ycq, String hycs, String bmhycs, String blbCs, String qbbzCs, String pcqCs,
                                                          String cnmjCs, String cnqjCs, String wccjCs, String qtgmCs, String mcyj, String yfxAllergic,
                                                          String startTime, String endTime, String istxRegist, String txm, String isFfyh) {
        // The first eight arguments go under keys matching their names. From productionType on,
        // many are placed by position under other keys, so the order of arguments decides which
        // key each value reaches.
        decodeParamMap.put("validateCode", validateCode);
        decodeParamMap.put("contractedDoctorTeamcode", contractedDoctorTeamcode);
        decodeParamMap.put("contractedResidentName", contractedResidentName);
        decodeParamMap.put("contractedResidentCardno", contractedResidentCardno);
        decodeParamMap.put("contractedResidentMedicardno", contractedResidentMedicardno);
        decodeParamMap.put("contractedResidentPhone", contractedResidentPhone);
        decodeParamMap.put("contractedResidentAddress", contractedResidentAddress);
        decodeParamMap.put("validateId", validateId);
        decodeParamMap.put("nutritionType", productionType);
        decodeParamMap.put("userHeight", yqHeight);
        decodeParamMap.put("yqWeight", yqWeight);
        decodeParamMap.put("husbandHeight", husbandHeight);
        decodeParamMap.put("husbandWeight", husbandWeight);
        decodeParamMap.put("medicalId", medicalId);
        decodeParamMap.put("ybsfdh", ybbb);
        decodeParamMap.put("isByjdkFlag", isByjdk);
        decodeParamMap.put("rcfs", ogtt);
        // From here the keys run one slot ahead of the argument names: cxymc goes under mcyj, ycq
        // under isJzyzFlag, blbCs under hycs, and the argument named mcyj ends up under qtgms.
        decodeParamMap.put("mcyj", cxymc);
        decodeParamMap.put("rcfsMark", cxyyz);
        decodeParamMap.put("userYcq", isCxyyz);
        decodeParamMap.put("userYz", cxyyzJl);
        decodeParamMap.put("isJzyzFlag", ycq);
        decodeParamMap.put("jzyzDesc", hycs);
        decodeParamMap.put("jzhYcq", bmhycs);
        decodeParamMap.put("hycs", blbCs);
        decodeParamMap.put("bcrcts", qbbzCs);
        decodeParamMap.put("ogttValue", pcqCs);
        decodeParamMap.put("rcqbfz", cnmjCs);
        decodeParamMap.put("jws", cnqjCs);
        decodeParamMap.put("swgms", wccjCs);
        decodeParamMap.put("ywgms", qtgmCs);
        decodeParamMap.put("qtgms", mcyj);
        decodeParamMap.put("fz", yfxAllergic);
        decodeParamMap.put("qyStartTime", startTime);
        decodeParamMap.put("qyEndTime", endTime);
        decodeParamMap.put("isTxQybr", istxRegist);
        decodeParamMap.put("txm", txm);
        decodeParamMap.put("isFfyh", isFfyh);
        return getDecodeParam("contractedRegistForHospitalYq", decodeParamMap);
    }

    public RequestParamsChild addWeightInfo(String sessionId, String weightInfoId, String patientIdNo, String userName, String contractedResidentId, String teamCode, String createTime, String currentWeight){
        // patientIdNo goes under userIdno, createTime under uploadTime and currentWeight under
        // userWeight.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("weightInfoId", weightInfoId);
        decodeParamMap.put("userIdno", patientIdNo);
        decodeParamMap.put("contractedResidentId", contractedResidentId);
        decodeParamMap.put("teamCode", teamCode);
        decodeParamMap.put("userName", userName);
        decodeParamMap.put("uploadTime", createTime);
        decodeParamMap.put("userWeight", currentWeight);
        return getDecodeParam("addWeightInfo", decodeParamMap);
    }

    public RequestParamsChild delWeightInfo(String sessionId, String patientIdNo, String userName, String contractedId){
        // userName is sent under contractedResidentId and contractedId under weightInfoId.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("userIdno", patientIdNo);
        decodeParamMap.put("contractedResidentId", userName);
        decodeParamMap.put("weightInfoId", contractedId);
        return getDecodeParam("delWeightInfo", decodeParamMap);
    }

    public RequestParamsChild addBloodPressure(String sessionId, String timePeriod, String patientId, String createTime, String highValue, String lowValue, String orgId, String teamCode){
        // timePeriod goes under cardNo, patientId under pressureType, createTime under
        // pressureTime, highValue and lowValue under systolicValue and diastolicValue, and orgId
        // under proId.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("cardNo", timePeriod);
        decodeParamMap.put("pressureType", patientId);
        decodeParamMap.put("pressureTime", createTime);
        decodeParamMap.put("systolicValue", highValue);
        decodeParamMap.put("diastolicValue", lowValue);
        decodeParamMap.put("proId", orgId);
        decodeParamMap.put("teamCode", teamCode);
        return getDecodeParam("addBloodPressureForH", decodeParamMap);
    }

    public RequestParamsChild deleteBloodPressure(String timePeriod, String orgId, String teamCode){
        // timePeriod goes under cardNo and orgId under proId. No sessionId is put here, so the
        // request carries whatever the constructor or an earlier call left.
        decodeParamMap.put("cardNo", timePeriod);
        decodeParamMap.put("proId", orgId);
        decodeParamMap.put("teamCode", teamCode);
        return getDecodeParam("deleteBloodPressureForH", decodeParamMap);
    }

    public RequestParamsChild getFpmsValidateCode(String phoneNumber, String type){
        // phoneNumber goes under contractedResidentPhone. The service key getFpmsValidatecode uses
        // a lower-case c, and the table lookup matches it exactly.
        decodeParamMap.put("contractedResidentPhone", phoneNumber);
        decodeParamMap.put("validateType", type);
        return getDecodeParam("getFpmsValidatecode", decodeParamMap);
    }

    public RequestParamsChild getAppNutritionWeekInfo(String sessionId, String teamCode){
        // Sends sessionId and teamCode to getAppNutritionWeekInfo.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("teamCode", teamCode);
        return getDecodeParam("getAppNutritionWeekInfo", decodeParamMap);

    }
    public RequestParamsChild getRyInfo(String hosCode, String patientId){
        // patientId is sent under consultationType, and the service is getAppRyInfo.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("consultationType", patientId);

        return getDecodeParam("getAppRyInfo", decodeParamMap);
    }

    public RequestParamsChild addAppOilSaltRecord(String sessionId, String timePeriod, String patientId, String createTime){
        // timePeriod goes under oilSaltRecordTime, patientId under oilNumber and createTime under
        // saltNumber.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("oilSaltRecordTime", timePeriod);
        decodeParamMap.put("oilNumber", patientId);
        decodeParamMap.put("saltNumber", createTime);
        return getDecodeParam("addAppOilSaltRecord", decodeParamMap);
    }
    public RequestParamsChild addAppDietRecord(String sessionId, String createtime, String contractedId, String tinyCount, String pictureId, String orgName, String orgId){
        // createtime goes under dietRecordType, contractedId under dietRecordTime, tinyCount under
        // foodDetail, pictureId under imgIds, orgName under proId and orgId under teamCode.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("dietRecordType", createtime);
        decodeParamMap.put("dietRecordTime", contractedId);
        decodeParamMap.put("foodDetail", tinyCount);
        decodeParamMap.put("imgIds", pictureId);
        decodeParamMap.put("proId", orgName);
        decodeParamMap.put("teamCode", orgId);
        return getDecodeParam("addAppDietRecord", decodeParamMap);
    }
    public RequestParamsChild addAppSportsRecord(String sessionId, String createTime, String refName, String teamCode){
        // refName is sent under sportProjects.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("sportsRecordTime", createTime);
        decodeParamMap.put("sportProjects", refName);
        decodeParamMap.put("teamCode", teamCode);
        return getDecodeParam("addAppSportsRecord", decodeParamMap);
    }

    public RequestParamsChild addBloodSugar(String cardNo, String recordDate, String TIZHONG, String sigInfo, String proId, String teamCode, String isJz){
        // TIZHONG is sent under bloodValue and sigInfo under bloodType.
        decodeParamMap.put("cardNo", cardNo);
        decodeParamMap.put("bloodTime", recordDate);
        decodeParamMap.put("bloodValue", TIZHONG);
        decodeParamMap.put("bloodType", sigInfo);
        decodeParamMap.put("proId", proId);
        decodeParamMap.put("teamCode", teamCode);
        decodeParamMap.put("isJz", isJz);
        return getDecodeParam("addBloodSugar", decodeParamMap);
    }
    public RequestParamsChild getAppNutritionInfoWithType(String sessionId, String consultationNoticeDetails, String contractedResidentId, String requestStartdate) {
        // consultationNoticeDetails goes under projectType, contractedResidentId under startTime
        // and requestStartdate under endTime.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("projectType", consultationNoticeDetails);
        decodeParamMap.put("startTime", contractedResidentId);
        decodeParamMap.put("endTime", requestStartdate);

        return getDecodeParam("getAppNutritionInfoWithType", decodeParamMap);
    }
    public RequestParamsChild getNutritionInfoForYqWithType(String sessionId, String projectType, String startTime, String endTime, String contractedResidentId, String teamCode, String idNo) {
        // All seven fields keep their own names here, unlike getNutritionInfoForYq.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("startTime", startTime);
        decodeParamMap.put("endTime", endTime);
        decodeParamMap.put("contractedResidentId", contractedResidentId);
        decodeParamMap.put("projectType", projectType);
        decodeParamMap.put("teamCode", teamCode);
        decodeParamMap.put("idNo", idNo);
        return getDecodeParam("getNutritionInfoForYqWithType", decodeParamMap);
    }


    public RequestParamsChild getAppNutritionInfo(String sessionId, String createDate, String contractedResidentId) {
        // createDate is sent under startTime and contractedResidentId under endTime.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("startTime", createDate);
        decodeParamMap.put("endTime", contractedResidentId);

        return getDecodeParam("getAppNutritionInfo", decodeParamMap);
    }


    public RequestParamsChild getNutritionInfoForYq(String sessionId, String createDate, String contractedResidentId, String requestStartdate, String teamCode, String hosCode) {
        // createDate goes under startTime, contractedResidentId under endTime, requestStartdate
        // under contractedResidentId and hosCode under idNo.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("startTime", createDate);
        decodeParamMap.put("endTime", contractedResidentId);
        decodeParamMap.put("contractedResidentId", requestStartdate);
        decodeParamMap.put("teamCode", teamCode);
        decodeParamMap.put("idNo", hosCode);
        return getDecodeParam("getNutritionInfoForYq", decodeParamMap);
    }

    public RequestParamsChild deleteBloodSugar(String createtime, String contractedId, String teamCode) {
        // createtime goes under cardNo and contractedId under proId.
        decodeParamMap.put("cardNo", createtime);
        decodeParamMap.put("proId", contractedId);
        decodeParamMap.put("teamCode", teamCode);

        return getDecodeParam("deleteBloodSugar", decodeParamMap);
    }

    public RequestParamsChild delAppDietRecord(String sessionId, String createtime, String contractedId) {
        // createtime goes under proId and contractedId under teamCode.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("proId", createtime);
        decodeParamMap.put("teamCode", contractedId);

        return getDecodeParam("delAppDietRecord", decodeParamMap);
    }

    public RequestParamsChild searchHospitalInfoNew(String cityCode, String hosCode) {

        // cityCode goes under areaCode and hosCode under hospitalCode.
        decodeParamMap.put("areaCode", cityCode);
        decodeParamMap.put("hospitalCode", hosCode);

        return getDecodeParam("searchHospitalInfoNew", decodeParamMap);
    }

    public RequestParamsChild searchHospitalDetailNew(String hosCode){
        // hosCode is sent under hospitalCode.
        decodeParamMap.put("hospitalCode", hosCode);
        return getDecodeParam("searchHospitalDetailNew", decodeParamMap);
    }

    public RequestParamsChild searchDeptmentInfoNew(String hosCode) {

        // hosCode is sent under hospitalCode for searchDeptmentInfoNew.
        decodeParamMap.put("hospitalCode", hosCode);
        return getDecodeParam("searchDeptmentInfoNew", decodeParamMap);
    }

    public RequestParamsChild searchDeptmentDetailNew(String hosCode, String deptCode) {

        // deptCode is sent under departmentId.
        decodeParamMap.put("hospitalCode", hosCode);
        decodeParamMap.put("departmentId", deptCode);
        return getDecodeParam("searchDeptmentDetailNew", decodeParamMap);
    }

    public RequestParamsChild searchtDeptmentBaidu(String cityCode, String hosCode, String deptCode) {

        // deptCode is sent under baiduDeptId, and the service name searchDeptmentBaidu is spelled
        // differently from the method.
        decodeParamMap.put("areaCode", cityCode);
        decodeParamMap.put("hospitalCode", hosCode);
        decodeParamMap.put("baiduDeptId", deptCode);
        return getDecodeParam("searchDeptmentBaidu", decodeParamMap);
    }

    public RequestParamsChild searchHospitalParam(String paramType,String area) {

        // paramType is sent under hospitalCode and area under areaCode.
        decodeParamMap.put("hospitalCode", paramType);
        decodeParamMap.put("areaCode", area);
        return getDecodeParam("searchHospitalParam", decodeParamMap);
    }

    public RequestParamsChild getAuthSign(String appId,String signature) {

        // signature is sent under channel.
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("channel", signature);
        return getDecodeParam("getAuthSign", decodeParamMap);
    }

    public RequestParamsChild getAuthUser(String appId,String channel,String authCode,String openId) {

        // Sends the four fields under their own names to getAuthUser.
        decodeParamMap.put("appId", appId);
        decodeParamMap.put("channel", channel);
        decodeParamMap.put("authCode", authCode);
        decodeParamMap.put("openId", openId);
        return getDecodeParam("getAuthUser", decodeParamMap);
    }

    public RequestParamsChild authRegiste(String authSignKey,String userId,String name,String mobilePhone,
                                          String verificationCode,String openId,String unionid,String password) {

        // authSignKey goes under uid, userId under userIdno, name under username, mobilePhone
        // under phone, verificationCode under checkCode, unionid under authUserId and password
        // under passWord.
        decodeParamMap.put("uid", authSignKey);
        decodeParamMap.put("userIdno", userId);
        decodeParamMap.put("username", name);
        decodeParamMap.put("phone", mobilePhone);
        decodeParamMap.put("checkCode", verificationCode);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("authUserId", unionid);
        decodeParamMap.put("passWord", password);
        return getDecodeParam("authRegiste", decodeParamMap);
    }

    public RequestParamsChild auth(String authSignKey,String appId,String name,String mobilePhone,String openId,String loginType) {

        // appId is sent under sessionId, replacing the constructor's value, and loginType goes
        // under authUserId. checkCode is the fixed string "1".
        decodeParamMap.put("uid", authSignKey);
        decodeParamMap.put("sessionId", appId);
        decodeParamMap.put("username", name);
        decodeParamMap.put("phone",mobilePhone);
        decodeParamMap.put("openId", openId);
        decodeParamMap.put("authUserId", loginType);
        decodeParamMap.put("checkCode", "1");
        return getDecodeParam("auth", decodeParamMap);
    }

    public RequestParamsChild modifyUserName(String uid,String sessionId,String userName) {

        // Sends uid, sessionId and username to modifyUserName.
        decodeParamMap.put("uid", uid);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("username", userName);
        return getDecodeParam("modifyUserName", decodeParamMap);
    }


    public RequestParamsChild getUserYbInfo(String userId) {

        // The argument named userId is sent under userIdNo.
        decodeParamMap.put("userIdNo", userId);
        return getDecodeParam("getUserYbInfo", decodeParamMap);
    }

    public RequestParamsChild getExpertsAnswerListForCurrentMonth(String pageNo,String pageSize) {

        // pageNo and pageSize go as quoted Strings.
        decodeParamMap.put("pageNo", pageNo);
        decodeParamMap.put("pageSize", pageSize);

        return getDecodeParam("getExpertsAnswerListForCurrentMonth", decodeParamMap);

    }


    public RequestParamsChild getAllDeptList() {

        // Puts nothing, so on a fresh helper the JSON holds only the constructor's sessionId, or
        // is {} without a session.
        return getDecodeParam("getAllDeptList", decodeParamMap);

    }

    public RequestParamsChild getHealthInsuranceList(String pageNo,String pageSize) {

        // Same paging keys as getExpertsAnswerListForCurrentMonth.
        decodeParamMap.put("pageNo", pageNo);
        decodeParamMap.put("pageSize", pageSize);

        return getDecodeParam("getHealthInsuranceList", decodeParamMap);

    }

    public RequestParamsChild getProductParam(String param) {

        // param is sent under paramKey.
        decodeParamMap.put("paramKey", param);

        return getDecodeParam("getProductParam", decodeParamMap);

    }

    public RequestParamsChild buyci(String userId,String sessionId,String
            productType,String productId) {

        // userId goes under buyUserId, productType under ciId and productId under ciName.
        decodeParamMap.put("buyUserId", userId);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("ciId", productType);
        decodeParamMap.put("ciName", productId);

        return getDecodeParam("buyci", decodeParamMap);

    }

    public RequestParamsChild addConsultationInfoForApp(String adviceUserIdno, String sessionId, String
            adviceUserSex,String adviceUserAge,String adviceUserPhone,String adviceContent,String
                                                                advicePic,
                                                        String wxNickName, String adviceUserName,String wxHeadImgUrl,String
                                                                tzId,String tzTitle,
                                                        String tzUrl,String adviceTitle
    ) {

        // The fourteen arguments keep their own names, and isNew is the fixed string "Y".
        decodeParamMap.put("adviceUserIdno", adviceUserIdno);
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("adviceUserSex", adviceUserSex);
        decodeParamMap.put("adviceUserAge", adviceUserAge);
        decodeParamMap.put("adviceUserPhone", adviceUserPhone);
        decodeParamMap.put("adviceContent", adviceContent);
        decodeParamMap.put("advicePic", advicePic);
        decodeParamMap.put("wxNickName", wxNickName);
        decodeParamMap.put("adviceUserName",adviceUserName);
        decodeParamMap.put("wxHeadImgUrl",wxHeadImgUrl);
        decodeParamMap.put("tzId",tzId);
        decodeParamMap.put("tzTitle",tzTitle);
        decodeParamMap.put("tzUrl",tzUrl);
        decodeParamMap.put("adviceTitle",adviceTitle);//咨询标题
        decodeParamMap.put("isNew","Y");
        return getDecodeParam("addConsultationInfoForApp", decodeParamMap);

    }

    public RequestParamsChild getConsultationListForApp(String sessionId,String adviceUserIdno,String pageNo,String
            pageSize,String deptId) {

        // adviceUserIdno goes under tzId, pageNo under queryType, pageSize under adviceUserPhone
        // and deptId under countFlag. The service is getConsultationListNew.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("tzId", adviceUserIdno);
        decodeParamMap.put("queryType", pageNo);
        decodeParamMap.put("adviceUserPhone", pageSize);
        decodeParamMap.put("countFlag", deptId);
        return getDecodeParam("getConsultationListNew", decodeParamMap);

    }


    public RequestParamsChild deleteConsultationForApp(String sessionId,String adviceId) {

        // Sends sessionId and adviceId to deleteConsultationForApp.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("adviceId", adviceId);
        return getDecodeParam("deleteConsultationForApp", decodeParamMap);

    }
    public RequestParamsChild getMyConsultation(String sessionId,String pageNo,String pageSize) {

        // pageNo is sent under adviceUserPhone and pageSize under adviceId.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("adviceUserPhone", pageNo);
        decodeParamMap.put("adviceId", pageSize);
        return getDecodeParam("getMyConsultation", decodeParamMap);

    }
    public RequestParamsChild getAllConsultationList(String pageNo,String pageSize,String deptName,String
            adviceUserPhone) {

        // Sends the four fields under their own names to getAllConsultationList.
        decodeParamMap.put("pageNo", pageNo);
        decodeParamMap.put("pageSize", pageSize);
        decodeParamMap.put("deptName", deptName);
        decodeParamMap.put("adviceUserPhone", adviceUserPhone);
        return getDecodeParam("getAllConsultationList", decodeParamMap);

    }


    public RequestParamsChild getWardInfoForApp(String hosCode){
        // Only hosCode is put for getWardInfoForApp.
        decodeParamMap.put("hosCode", hosCode);
        return getDecodeParam("getWardInfoForApp", decodeParamMap);
    }

    public RequestParamsChild getWardDjJkInfoForApp(String userId){
        // The argument named userId is sent under userDjId.
        decodeParamMap.put("userDjId", userId);
        return getDecodeParam("getWardDjJkInfoForApp", decodeParamMap);
    }

    public RequestParamsChild editWardDjJkInfoForApp(String userDjId){
        // jkFlag is the fixed string "1".
        decodeParamMap.put("userDjId", userDjId);
        decodeParamMap.put("jkFlag", "1");
        return getDecodeParam("editWardDjJkInfoForApp", decodeParamMap);
    }

    public RequestParamsChild getIntegrationWardInfoForApp(String hosCode){
        decodeParamMap.put("hosCode", hosCode);
        return getDecodeParam("getIntegrationWardInfoForApp", decodeParamMap);
    }

    public RequestParamsChild addWardAppointInfoForApp(String hosCode, String deptId, String wardRoomId, String userIdNo, String userPhone, String userName, String userAge, String userAddress, String ycq, String yz, String ycInfo, String ssTime, String drInfo, String jrycqInfo, String ycInfoId, String ryInfo){
        // deptId goes under djms, wardRoomId under wardId and userPhone under userPhoneNo. ycq,
        // yz, ycInfo, ssTime, drInfo, jrycqInfo, ycInfoId and ryInfo go under user-prefixed keys
        // by position.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("djms", deptId);
        decodeParamMap.put("wardId", wardRoomId);
        decodeParamMap.put("userIdNo", userIdNo);
        decodeParamMap.put("userPhoneNo", userPhone);
        decodeParamMap.put("userName", userName);
        decodeParamMap.put("userAge", userAge);
        decodeParamMap.put("userAddress", userAddress);
        decodeParamMap.put("userYcq", ycq);
        decodeParamMap.put("userYunzhou", yz);
        decodeParamMap.put("userDkInfo", ycInfo);
        decodeParamMap.put("userOperationDate", ssTime);
        decodeParamMap.put("userRyTzd", drInfo);
        decodeParamMap.put("userTzhYcq", jrycqInfo);
        decodeParamMap.put("userYcType", ycInfoId);
        decodeParamMap.put("userTzhYz", ryInfo);
        return getDecodeParam("addWardAppointInfoForApp", decodeParamMap);
    }

    public RequestParamsChild getWardDjListForApp(String hosCode, String userIdNo){
        // Sends hosCode and userIdNo to getWardDjListForApp.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("userIdNo", userIdNo);
        return getDecodeParam("getWardDjListForApp", decodeParamMap);
    }

    public RequestParamsChild editWardDjInfoForApp(String userId,String inTime){

        // userId is sent under userYcInfoId and inTime under userRyTzd.
        decodeParamMap.put("userYcInfoId", userId);
        decodeParamMap.put("userRyTzd", inTime);
        return getDecodeParam("editWardDjInfoForApp", decodeParamMap);

    }

    public RequestParamsChild cancleWardAppointInfoForApp(String hosCode, String deptId, String wardRoomId, String userIdNo){
        // Uses the same first four keys as addWardAppointInfoForApp, so deptId again goes under
        // djms.
        decodeParamMap.put("hosCode", hosCode);
        decodeParamMap.put("djms", deptId);
        decodeParamMap.put("wardId", wardRoomId);
        decodeParamMap.put("userIdNo", userIdNo);
        return getDecodeParam("cancleWardAppointInfoForApp", decodeParamMap);
    }



    public RequestParamsChild getRumorsDetail(String sessionId, String id) {

        // id is sent under questionId.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("questionId", id);
        return getDecodeParam("getRumorsDetail", decodeParamMap);

    }

    public RequestParamsChild getRumorsHomepage(String sessionId) {

        // Only sessionId is put for getRumorsHomepage.
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getRumorsHomepage", decodeParamMap);

    }

    public RequestParamsChild getRumorsList(String sessionId, String start, String limit) {

        // start and limit go as quoted Strings.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("start", start);
        decodeParamMap.put("limit", limit);
        return getDecodeParam("getRumorsList", decodeParamMap);

    }

    public RequestParamsChild selectRumorsAnswer(String sessionId, String questionId, String selectValue) {

        // Sends the three fields to selectRumorsAnswer.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("questionId", questionId);
        decodeParamMap.put("selectValue", selectValue);
        return getDecodeParam("selectRumorsAnswer", decodeParamMap);

    }
    public RequestParamsChild userRumorsSave(String content) {

        // Free text with '&', '=' or '%' makes checkUrlEncode escape the whole JSON.
        decodeParamMap.put("content", content);
        return getDecodeParam("userRumorsSave", decodeParamMap);

    }

    public RequestParamsChild getFamousList(String sessionId, String flag) {

        // flag is sent under opeflag; getFamousListV2 uses the same keys.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("opeflag", flag);
        return getDecodeParam("getFamousList", decodeParamMap);

    }

    public RequestParamsChild getFamousListV2(String sessionId, String flag) {

        // Same keys as getFamousList, sent to getFamousListV2.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("opeflag", flag);
        return getDecodeParam("getFamousListV2", decodeParamMap);

    }

    public RequestParamsChild setDzInfo(String userIdNo, String infoId, String flag) {

        // infoId goes under famousDoctorInfoId and flag under dzType.
        decodeParamMap.put("userIdNo", userIdNo);
        decodeParamMap.put("famousDoctorInfoId", infoId);
        decodeParamMap.put("dzType", flag);
        return getDecodeParam("setDzInfo", decodeParamMap);

    }

    public RequestParamsChild getFamousDzInfo(String userIdNo, String infoId) {

        // Same first two keys as setDzInfo, sent to getFamousDzInfo.
        decodeParamMap.put("userIdNo", userIdNo);
        decodeParamMap.put("famousDoctorInfoId", infoId);
        return getDecodeParam("getFamousDzInfo", decodeParamMap);

    }

    public RequestParamsChild delUserRegisterInfo(String hospitalcode, String cbrId,
                                                  String sessionId) {
        // Every argument goes under another key: hospitalcode to sessionId, cbrId to hospitalCode
        // and sessionId to flow.
        decodeParamMap.put("sessionId", hospitalcode);
        decodeParamMap.put("hospitalCode", cbrId);
        decodeParamMap.put("flow", sessionId);
        return getDecodeParam("delUserRegisterInfo", decodeParamMap);
    }

    /**
     * 获取关键字列表
     * @param sessionId
     * @return
     */
    public RequestParamsChild getKeywordsList(String sessionId) {
        // Only sessionId is put for getKeywordsList.
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("getKeywordsList", decodeParamMap);
    }

    public RequestParamsChild sendJkkMsg(String phoneNumber) {

        // phoneNumber is sent under userId.
        decodeParamMap.put("userId", phoneNumber);
        return getDecodeParam("sendJkkMsg", decodeParamMap);

    }

    public RequestParamsChild getJkkInfo(String idNo) {

        // idNo is sent under userId.
        decodeParamMap.put("userId", idNo);
        return getDecodeParam("getJkkInfo", decodeParamMap);

    }

    public RequestParamsChild jkkRegister(String idNo, String cardTop, String cardBack, String verifyCode,String nation,String socialInsurance) {

        // idNo goes under userId, cardTop and cardBack under idcardFront and idcardBack, and
        // verifyCode under verificationCode.
        decodeParamMap.put("userId", idNo);
        decodeParamMap.put("idcardFront", cardTop);
        decodeParamMap.put("idcardBack", cardBack);
        decodeParamMap.put("verificationCode", verifyCode);
        decodeParamMap.put("nation",nation);
        decodeParamMap.put("socialInsurance",socialInsurance);
        return getDecodeParam("jkkRegister", decodeParamMap);
    }

    public RequestParamsChild getJkkDynamicCode(String ecard) {

        // ecard is sent under ecardNumber.
        decodeParamMap.put("ecardNumber", ecard);
        return getDecodeParam("getJkkDynamicCode", decodeParamMap);

    }

    public RequestParamsChild zgAppQrLogin(SimpleArrayMap<String, String> valuse) {

        // Copies every pair from the SimpleArrayMap by index, and a key already in decodeParamMap
        // is overwritten. A null valuse throws NullPointerException at size().
        for (int i = 0; i < valuse.size(); i++) {
            decodeParamMap.put(valuse.keyAt(i), valuse.get(valuse.keyAt(i)));
        }

        return getDecodeParam("zgAppQrLogin", decodeParamMap);

    }

    /* *************** 以下是健康地图接口 *******************  */
    public RequestParamsChild getCity(){
        // Puts nothing; the map_ prefix is part of the service name looked up in the table.
        return getDecodeParam("map_getCity", decodeParamMap);
    }

    public RequestParamsChild getOrgType(String areaCode){
        // areaCode is sent under cityCode.
        decodeParamMap.put("cityCode", areaCode);
        return getDecodeParam("map_getOrgType", decodeParamMap);
    }

    public RequestParamsChild getOrgSubType(String type){
        // type is sent under orgTypeCode. The service key map_getOrgSubtype uses a lower-case t.
        decodeParamMap.put("orgTypeCode", type);
        return getDecodeParam("map_getOrgSubtype", decodeParamMap);
    }

    public RequestParamsChild getOrgInfo(String areaCode, String type, String subType, int currentPage, int pageSize){
        // The two ints become JSON numbers, and pageSize goes under perPageRows.
        decodeParamMap.put("cityCode", areaCode);
        decodeParamMap.put("orgTypeCode", type);
        decodeParamMap.put("orgSubTypeCode", subType);
        decodeParamMap.put("currentPage", currentPage);
        decodeParamMap.put("perPageRows", pageSize);
        return getDecodeParam("map_getOrgInfo", decodeParamMap);

    }

    /* *************** 以下是主诉单接口 *******************  */

    public RequestParamsChild saveChief(String sessionId, String registerFlow, String patientIdno,
            String hospitalCode, String hospitalName, String departmentId, String departmentName, String expertId, String expertName,
            String clinicDate, String seeTime, String illnessState, String medicalHistory, String allergicHistory){
        // Puts the fourteen fields under their own names and sends them to saveChiefComplaint.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("registerFlow", registerFlow);
        decodeParamMap.put("patientIdno", patientIdno);
        decodeParamMap.put("hospitalCode", hospitalCode);
        decodeParamMap.put("hospitalName", hospitalName);
        decodeParamMap.put("departmentId", departmentId);
        decodeParamMap.put("departmentName", departmentName);
        decodeParamMap.put("expertId", expertId);
        decodeParamMap.put("expertName", expertName);
        decodeParamMap.put("clinicDate", clinicDate);
        decodeParamMap.put("seeTime", seeTime);
        decodeParamMap.put("illnessState", illnessState);
        decodeParamMap.put("medicalHistory", medicalHistory);
        decodeParamMap.put("allergicHistory", allergicHistory);
        return getDecodeParam("saveChiefComplaint", decodeParamMap);
    }
    public RequestParamsChild getChief(String sessionId, String registerFlow){
        // Sends sessionId and registerFlow to getChiefComplaintDetails. On a helper reused after
        // saveChief, the saved fields would travel along.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("registerFlow", registerFlow);
        return getDecodeParam("getChiefComplaintDetails", decodeParamMap);

    }

    /* *************** 消息设置相关 *******************  */
    public RequestParamsChild getUserSwitch(String sessionId){
        // The service name queryUserSwitch differs from the method name.
        decodeParamMap.put("sessionId", sessionId);
        return getDecodeParam("queryUserSwitch", decodeParamMap);
    }

    public RequestParamsChild upPushSitch(String sessionId,String code,String state){
        // code goes under switchCode and state under switchState, sent to uptUserSwitch.
        decodeParamMap.put("sessionId", sessionId);
        decodeParamMap.put("switchCode",code);
        decodeParamMap.put("switchState",state);
        return getDecodeParam("uptUserSwitch", decodeParamMap);
    }

    /* *************** 获取患者信息 Id *******************  */
    public RequestParamsChild getPatientId(String hosCode, String cardId){
        // cardId is sent under idNo, and the service is listPatientId.
        decodeParamMap.put("hospitalCode",hosCode);
        decodeParamMap.put("idNo",cardId);
        return getDecodeParam("listPatientId", decodeParamMap);
    }

    /* *************** 获取处方列表 *******************  */
    public RequestParamsChild getRecipeList(String hosCode, String cardId){
        // cardId is sent under patientId, and the service is listRecipe.
        decodeParamMap.put("hospitalCode",hosCode);
        decodeParamMap.put("patientId",cardId);
        return getDecodeParam("listRecipe", decodeParamMap);
    }
    /**
     * Extends the xUtils RequestParams with the target address resolved by getDecodeParam or
     * getImgDecodeParam. As a non-static inner class, it can only be created through a
     * ReqParamHelper instance and keeps a reference to it.
     */
    public class RequestParamsChild extends RequestParams {
        /**
         * Address the request should be posted to; it is null until setSeverIp is called and an
         * empty string when getSeverUrl finds no server entry.
         */
        private String severIp;

        public String getSeverIp() {
            return severIp;
        }

        public void setSeverIp(String severIp) {
            this.severIp = severIp;
        }
    }

}
