// Stand-in for the hospital's server: the account services (SMS codes, registration, login, password, profile, push switches, appeals) and the image upload.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Accounts live in {@link State#accounts}; passwords are kept as the MD5 the app sends ("pwd" for the ID or phone
 * password, "gesturePwd" for the gesture password). The SMS gateway stand-in keeps the last code per phone.
 */
class AccountServices {

    private final State state;
    private final SecureRandom random = new SecureRandom();
    /** phone → last SMS code sent (the SMS gateway stand-in) */
    final Map<String, String> smsCodes = new HashMap<>();
    /** phones whose SMS code canUserRegisterByPlt accepted, so userRegisterByPlt may use them */
    private final Set<String> verifiedPhones = new HashSet<>();
    private final JSONArray switches;
    /** uploaded images: name → bytes */
    final Map<String, byte[]> images = new HashMap<>();

    AccountServices(Services services, State state) {
        this.state = state;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Account.json"), Feature.OrderedField);
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) o;
            JSONObject doc = account.getJSONObject("doctorUserInfo");
            if (doc != null) {
                doc.put("imgUrl", state.withBase(doc.getString("imgUrl")));
            }
            state.accounts.put(account.getString("idNo"), account);
        }
        seed.getJSONObject("gestures").forEach((idNo, g) -> state.accounts.get(idNo).put("gesture", g));
        for (JSONObject account : state.accounts.values()) {
            account.put("pwd", md5(account.getString("password")));
            if (account.containsKey("gesture")) {
                account.put("gesturePwd", md5(account.getString("gesture")));
            }
        }
        switches = seed.getJSONArray("switches");
        services.on("getCheckCodeByPlt", false, this::getCheckCode);
        services.on("getCheckCode", false, this::getCheckCode);
        services.on("canUserRegisterByPlt", false, this::canUserRegisterByPlt);
        services.on("canUserRegister", false, this::canUserRegister);
        services.on("userRegisterByPlt", false, this::userRegisterByPlt);
        services.on("userRegister", false, this::userRegister);
        services.on("userLoginByPlt", false, this::userLoginByPlt);
        services.on("userLogin", false, this::userLogin);
        services.on("passwordReset", false, req -> passwordReset(req, "pwd"));
        services.on("passwordResetByPlt", false, req -> passwordReset(req, "gesturePwd"));
        services.on("getUserBaiduPushId", false, this::getUserBaiduPushId);
        services.on("modifyUserByPlt", true, this::modifyUserByPlt);
        services.on("getDZJkkPltUserInfo", true, this::getDZJkkPltUserInfo);
        services.on("modifyPhoneNum", true, this::modifyPhoneNum);
        services.on("modifyPhoneNumByPlt", true, this::modifyPhoneNum);
        services.on("queryUserSwitch", true, this::queryUserSwitch);
        services.on("uptUserSwitch", true, this::uptUserSwitch);
        services.on("getUserStat", false, this::getUserStat);
        services.on("saveUserStat", true, this::saveUserStat);
    }

    // ---------------------------------------------------------------- SMS codes and registration

    /**
     * rspData = CheckCodeResult {phoneNumber, body: {validateId}}. The code goes to phoneNumber, or, when that is
     * empty, to the phone of the account whose ID number or phone is userId.
     */
    private Services.Reply getCheckCode(Services.Req req) {
        String phone = req.str("phoneNumber");
        if (phone.isEmpty()) {
            JSONObject account = byIdOrPhone(req.str("userId"));
            if (account == null) {
                return Services.Reply.fail(0, "该账号不存在");
            }
            phone = account.getString("phone");
        }
        if (!phone.matches("1[0-9]{10}")) {
            return Services.Reply.fail(0, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        JSONObject body = new JSONObject(true);
        body.put("validateId", Long.toHexString(random.nextLong()));
        JSONObject data = new JSONObject(true);
        data.put("phoneNumber", phone);
        data.put("body", body);
        return Services.Reply.ok(data);
    }

    /** Takes the code once it matches, so a code serves one check only. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** rspData = UserVerify {isAccountExist "1"/"0"} once the SMS code of phoneNumber checks out. */
    private Services.Reply canUserRegisterByPlt(Services.Req req) {
        String phone = req.str("phoneNumber");
        if (!takeCode(phone, req.str("verifyCode"))) {
            return Services.Reply.fail(0, "验证码错误");
        }
        verifiedPhones.add(phone);
        JSONObject data = new JSONObject(true);
        data.put("isAccountExist", byPhone(phone) != null ? "1" : "0");
        return Services.Reply.ok(data);
    }

    /** Fails when the ID number or the phone already has an account. */
    private Services.Reply canUserRegister(Services.Req req) {
        Services.Reply invalid = checkNew(req.str("idNo"), req.str("phoneNumber"), "-", req.str("guarderIdNo"));
        return invalid != null ? invalid : Services.Reply.ok(null);
    }

    private Services.Reply checkNew(String idNo, String phone, String name, String guarderIdNo) {
        if (!idNo.matches("[0-9]{17}[0-9Xx]") || name.isEmpty() || !phone.matches("1[0-9]{10}")) {
            return Services.Reply.fail(0, "注册信息不完整");
        }
        if (state.accounts.containsKey(idNo)) {
            return Services.Reply.fail(0, "该身份证号已注册");
        }
        if (byPhone(phone) != null) {
            return Services.Reply.fail(0, "该手机号已注册");
        }
        if (age(idNo) < 16 && age(guarderIdNo) < 16) {
            return Services.Reply.fail(1035, "未满16周岁，请填写监护人身份证号");
        }
        return null;
    }

    /** A new account for the phone that canUserRegisterByPlt verified; rspData = RegistResult {userId}. */
    private Services.Reply userRegisterByPlt(Services.Req req) {
        String phone = req.str("phoneNumber");
        if (!verifiedPhones.contains(phone)) {
            return Services.Reply.fail(0, "请先验证手机号");
        }
        Services.Reply reply = register(req, "gesturePwd", phone);
        if (reply.code == 1) {
            verifiedPhones.remove(phone);
        }
        return reply;
    }

    /** A new account checked by the SMS code of its phone; rspData = RegistResult {userId}. */
    private Services.Reply userRegister(Services.Req req) {
        String phone = req.str("phoneNumber");
        Services.Reply invalid = checkNew(req.str("idNo"), phone, req.str("name"), req.str("guarderIdNo"));
        if (invalid != null) {
            return invalid;
        }
        if (!takeCode(phone, req.str("verifyCode"))) {
            return Services.Reply.fail(0, "验证码错误");
        }
        return register(req, "pwd", "");
    }

    private Services.Reply register(Services.Req req, String pwdKey, String accountNo) {
        String idNo = req.str("idNo").toUpperCase();
        Services.Reply invalid = checkNew(idNo, req.str("phoneNumber"), req.str("name"), req.str("guarderIdNo"));
        if (invalid != null) {
            return invalid;
        }
        if (req.str("userPassword").isEmpty()) {
            return Services.Reply.fail(0, "请设置密码");
        }
        JSONObject account = new JSONObject(true);
        account.put("idNo", idNo);
        account.put("name", req.str("name"));
        account.put("phone", req.str("phoneNumber"));
        account.put("guarderIdNo", req.str("guarderIdNo"));
        account.put("accountNo", accountNo);
        account.put(pwdKey, req.str("userPassword"));
        account.put("drugReminds", new JSONArray());
        state.accounts.put(idNo, account);
        JSONObject data = new JSONObject(true);
        data.put("userId", idNo);
        return Services.Reply.ok(data);
    }

    // ---------------------------------------------------------------- login and password

    /** Gesture login by phone: rspData = User with a new session. */
    private Services.Reply userLoginByPlt(Services.Req req) {
        JSONObject account = byPhone(req.str("phone"));
        if (account == null || !req.str("userPassword").equals(account.getString("gesturePwd"))) {
            return Services.Reply.fail(0, "手势密码错误");
        }
        return Services.Reply.ok(user(account, true));
    }

    /** Password login by ID number or phone: rspData = User with a new session. */
    private Services.Reply userLogin(Services.Req req) {
        JSONObject account = byIdOrPhone(req.str("userId"));
        if (account == null || !req.str("userPassword").equals(account.getString("pwd"))) {
            return Services.Reply.fail(0, "账号或密码错误");
        }
        return Services.Reply.ok(user(account, false));
    }

    /** Sets the password kept under pwdKey of the account userId, checked by the SMS code of its phone. */
    private Services.Reply passwordReset(Services.Req req, String pwdKey) {
        JSONObject account = byIdOrPhone(req.str("userId"));
        if (account == null) {
            return Services.Reply.fail(0, "该账号不存在");
        }
        if (req.str("newUserPassword").isEmpty()) {
            return Services.Reply.fail(0, "请设置新密码");
        }
        if (!takeCode(account.getString("phone"), req.str("verifyCode"))) {
            return Services.Reply.fail(0, "验证码错误");
        }
        account.put(pwdKey, req.str("newUserPassword"));
        return Services.Reply.ok(null);
    }

    /** Keeps the push ids of the account the session belongs to (none after a logout). */
    private Services.Reply getUserBaiduPushId(Services.Req req) {
        if (req.account != null) {
            req.account.put("baiDuUserId", req.str("baiDuUserId"));
            req.account.put("baiDuChannelId", req.str("baiDuChannelId"));
        }
        return Services.Reply.ok(null);
    }

    /** The app's User: a platform login carries the phone as accountNo (the app then marks it "1.0"). */
    private JSONObject user(JSONObject account, boolean platform) {
        String idNo = account.getString("idNo");
        account.remove("offline");
        JSONObject user = new JSONObject(true);
        user.put("idNo", idNo);
        user.put("name", account.getString("name"));
        user.put("sessionId", state.issueSession(idNo));
        user.put("phoneNumber", account.getString("phone"));
        user.put("userNick", text(account, "userNick"));
        user.put("portraitUri", text(account, "portraitUri"));
        user.put("roleType", text(account, "roleType"));
        user.put("accountNo", platform ? account.getString("phone") : "");
        user.put("pltUserId", platform ? idNo : "");
        user.put("birthday", idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14));
        if (account.containsKey("doctorUserInfo")) {
            user.put("doctorUserInfo", account.getJSONObject("doctorUserInfo"));
        }
        return user;
    }

    // ---------------------------------------------------------------- profile

    /** Changes the nickname and avatar (the fields the request carries a value for). */
    private Services.Reply modifyUserByPlt(Services.Req req) {
        for (String key : new String[] {"userNick", "userPortraitUri"}) {
            if (!req.str(key).isEmpty()) {
                req.account.put("userPortraitUri".equals(key) ? "portraitUri" : key, req.str(key));
            }
        }
        return Services.Reply.ok(null);
    }

    /** rspData = {ehealth_code}: the e-health card code of userId, the session's own account, made from its ID number. */
    private Services.Reply getDZJkkPltUserInfo(Services.Req req) {
        if (!req.str("userId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "用户信息不符");
        }
        return Services.Reply.ok(new JSONObject(true).fluentPut("ehealth_code", md5("ehealth:" + req.account.getString("idNo")).toUpperCase()));
    }

    private Services.Reply modifyPhoneNum(Services.Req req) {
        String phone = req.str("phoneNum");
        if (!phone.matches("1[0-9]{10}")) {
            return Services.Reply.fail(0, "手机号码格式不正确");
        }
        JSONObject other = byPhone(phone);
        if (other != null && other != req.account) {
            return Services.Reply.fail(0, "该手机号已被使用");
        }
        req.account.put("phone", phone);
        return Services.Reply.ok(null);
    }

    // ---------------------------------------------------------------- push switches

    /** rspData = SettingReport {info: [{switchCode, switchName, switchState}]}; "0" is on, the state until turned off ("1"). */
    private Services.Reply queryUserSwitch(Services.Req req) {
        JSONObject states = req.account.getJSONObject("switches");
        JSONArray info = new JSONArray();
        for (Object o : switches) {
            JSONObject s = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("switchCode", s.getString("switchCode"));
            item.put("switchName", s.getString("switchName"));
            String on = states == null ? null : states.getString(s.getString("switchCode"));
            item.put("switchState", on == null ? "0" : on);
            info.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("info", info);
        return Services.Reply.ok(data);
    }

    private Services.Reply uptUserSwitch(Services.Req req) {
        String code = req.str("switchCode");
        String on = req.str("switchState");
        boolean known = false;
        for (Object o : switches) {
            known |= ((JSONObject) o).getString("switchCode").equals(code);
        }
        if (!known || !(on.equals("0") || on.equals("1"))) {
            return Services.Reply.fail(0, "开关设置有误");
        }
        JSONObject states = req.account.getJSONObject("switches");
        if (states == null) {
            states = new JSONObject(true);
            req.account.put("switches", states);
        }
        states.put(code, on);
        return queryUserSwitch(req);
    }

    // ---------------------------------------------------------------- appeals

    /** rspData = AppealHis {userStateList} of the ID number, newest first. */
    private Services.Reply getUserStat(Services.Req req) {
        JSONObject account = state.accounts.get(req.str("idNo"));
        JSONArray list = new JSONArray();
        if (account != null && account.containsKey("appeals")) {
            JSONArray appeals = account.getJSONArray("appeals");
            for (int i = appeals.size() - 1; i >= 0; i--) {
                list.add(appeals.get(i));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("userStateList", list);
        return Services.Reply.ok(data);
    }

    /** A new appeal of the session's account, pending ("0") until audited. */
    private Services.Reply saveUserStat(Services.Req req) {
        if (req.str("userName").isEmpty() || !req.str("contactPhone").matches("1[0-9]{10}")) {
            return Services.Reply.fail(0, "请填写姓名和联系电话");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject appeal = new JSONObject(true);
        appeal.put("idNo", req.account.getString("idNo"));
        appeal.put("userName", req.str("userName"));
        appeal.put("contactPhone", req.str("contactPhone"));
        appeal.put("stateMsg", req.str("stateContent"));
        appeal.put("usPicUrl", req.str("usPicUrl"));
        appeal.put("auditStatus", "0");
        appeal.put("auditMsg", "");
        appeal.put("crtTime", now);
        appeal.put("createTime", now);
        JSONArray appeals = req.account.getJSONArray("appeals");
        if (appeals == null) {
            appeals = new JSONArray();
            req.account.put("appeals", appeals);
        }
        appeals.add(appeal);
        return Services.Reply.ok(null);
    }

    // ---------------------------------------------------------------- image upload

    /**
     * POST /upload/img or /upload/common: multipart form with userId, type, verifyCode, sessionId and the image
     * as part "file". Answers the service envelope with rspData = MyRecordImage {imageId}; 9004 without a
     * session this server issued. The image is then served at /commonimageview/{imageId}.
     */
    void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> parts = new HashMap<>();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) {
                    continue;
                }
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        Services.Reply reply;
        synchronized (state) {
            byte[] session = parts.get("sessionId");
            byte[] file = parts.get("file");
            if (session == null || state.account(new String(session, StandardCharsets.UTF_8)) == null) {
                reply = Services.Reply.fail(9004, "登录已失效，请重新登录");
            } else if (file == null || file.length == 0) {
                reply = Services.Reply.fail(0, "请选择图片");
            } else {
                String imageId = "img" + (images.size() + 1) + Long.toHexString(random.nextLong() & 0xffffffL);
                images.put(imageId, file);
                JSONObject data = new JSONObject(true);
                data.put("imageId", imageId);
                reply = Services.Reply.ok(data);
            }
        }
        JSONObject envelope = new JSONObject(true);
        envelope.put("rspCode", reply.code);
        envelope.put("rspMsg", reply.msg);
        envelope.put("rspData", reply.data);
        envelope.put("oprTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        send(ex, "text/plain; charset=utf-8",
                Base64.getEncoder().encode(envelope.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    /** GET /commonimageview/{imageId}: an uploaded image. */
    void image(HttpExchange ex) throws IOException {
        byte[] image;
        synchronized (state) {
            image = images.get(ex.getRequestURI().getPath().substring("/commonimageview/".length()));
        }
        if (image == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        } else {
            send(ex, "image/jpeg", image);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- helpers

    JSONObject byPhone(String phone) {
        for (JSONObject account : state.accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.getString("phone"))) {
                return account;
            }
        }
        return null;
    }

    private JSONObject byIdOrPhone(String id) {
        JSONObject account = state.accounts.get(id.toUpperCase());
        return account != null ? account : byPhone(id);
    }

    private static String text(JSONObject account, String key) {
        String value = account.getString(key);
        return value == null ? "" : value;
    }

    /** Age in whole years from an 18-digit ID number's birth date; -1 when there is none. */
    private static int age(String idNo) {
        if (idNo == null || !idNo.matches("[0-9]{17}[0-9Xx]")) {
            return -1;
        }
        java.time.LocalDate birth = java.time.LocalDate.of(Integer.parseInt(idNo.substring(6, 10)),
                Integer.parseInt(idNo.substring(10, 12)), Integer.parseInt(idNo.substring(12, 14)));
        return java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
    }

    static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
