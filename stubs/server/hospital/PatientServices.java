// Stand-in for the hospital's server: the common patients (就诊人) of an account and their hospital cards.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An account's patient list is the account holder first, then at most {@link #MAX_OTHERS} people it added, each
 * with the cards bound to them per hospital. The hospital's own card register (hospitalCards) answers which
 * cards an ID number already holds.
 */
class PatientServices {

    /** the list shows the account holder and at most four others */
    static final int MAX_OTHERS = 4;

    /** phone → last SMS code sent: the SMS gateway of the account services */
    private final Map<String, String> smsCodes;
    /** account idNo → the patients it added, each with "cards" */
    private final Map<String, List<JSONObject>> patients = new HashMap<>();
    /** account idNo → the cards bound to the account holder */
    private final Map<String, JSONArray> ownCards = new HashMap<>();
    /** hospitalCode → [{cardNoType, cardName}] */
    private final JSONObject cardTypes;
    /** the hospitals' card register: {hospitalCode, idNo, cardNoType, cardNo, sbNo, cardName, patientId} */
    private final List<JSONObject> hospitalCards = new ArrayList<>();
    private int nextPatientId = 20000001;

    PatientServices(Services services) {
        smsCodes = services.account.smsCodes;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Patient.json"), Feature.OrderedField);
        cardTypes = seed.getJSONObject("cardTypes");
        for (Object o : seed.getJSONArray("hospitalCards")) {
            hospitalCards.add((JSONObject) o);
        }
        seed.getJSONObject("patients").forEach((idNo, list) -> {
            List<JSONObject> own = new ArrayList<>();
            for (Object p : (JSONArray) list) {
                own.add((JSONObject) p);
            }
            patients.put(idNo, own);
        });
        services.on("searchCommonlyUsers", true, this::searchCommonlyUsers);
        services.on("checkCommonlyUser", true, this::checkCommonlyUser);
        services.on("modifyCommonlyUserNew", true, this::modifyCommonlyUserNew);
        services.on("getHosCardTypeList", false, this::getHosCardTypeList);
        services.on("searchCardNoByConfig", true, this::searchCardNoByConfig);
        services.on("getUserRegisterCardNewList", true, this::getUserRegisterCardNewList);
        services.on("addUserRegisterCardNew", true, this::addUserRegisterCardNew);
        services.on("delUserRegisterCardNew", true, req -> changeCard(req, false));
        services.on("setUserRegisterCardIsDefault", true, req -> changeCard(req, true));
    }

    /** Takes the code sent to phone once it matches, so a code serves one check only. */
    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- patients

    /** body = [PatientInfo]: the account holder first, then the patients it added; cardFlag "1" with a card at hospitalCode (any hospital when empty). */
    private Services.Reply searchCommonlyUsers(Services.Req req) {
        if (!req.str("userID").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权查询该账号的就诊人");
        }
        return Services.Reply.list(patientList(req.account, req.str("hospitalCode")));
    }

    /** Whether the patient of typeId 1 may be added: the rules of {@link #invalidPatient}. */
    private Services.Reply checkCommonlyUser(Services.Req req) {
        if (!"1".equals(req.str("typeId"))) {
            return Services.Reply.fail(0, "不支持的操作类型");
        }
        String invalid = invalidPatient(req);
        return invalid == null ? Services.Reply.ok(null) : Services.Reply.fail(0, invalid);
    }

    /**
     * typeId 1 adds the patient once the SMS code sent to its phone checks out; 2 changes a patient's phone;
     * 3 deletes a patient with its cards. The account holder can be neither changed nor deleted here.
     * rspData = {body: [PatientInfo]}, the list after the change.
     */
    private Services.Reply modifyCommonlyUserNew(Services.Req req) {
        JSONObject account = req.account;
        String idNo = account.getString("idNo");
        if (!req.str("userId").equals(idNo)) {
            return Services.Reply.fail(0, "无权修改该账号的就诊人");
        }
        List<JSONObject> list = patients.computeIfAbsent(idNo, k -> new ArrayList<>());
        String patientID = req.str("patientID");
        String typeId = req.str("typeId");
        if ("1".equals(typeId)) {
            String invalid = invalidPatient(req);
            if (invalid != null) {
                return Services.Reply.fail(0, invalid);
            }
            String phone = req.str("patientPhoneNum");
            if (!takeCode(phone, req.str("verifyCode"))) {
                return Services.Reply.fail(0, "验证码错误");
            }
            JSONObject p = new JSONObject(true);
            p.put("patientName", req.str("patientName"));
            p.put("patientID", patientID.toUpperCase());
            p.put("patientPhoneNum", phone);
            p.put("guarderIdNo", req.str("guarderIdNo"));
            p.put("relationship", req.str("relationship"));
            p.put("cards", new JSONArray());
            list.add(p);
        } else if ("2".equals(typeId) || "3".equals(typeId)) {
            if (patientID.equalsIgnoreCase(idNo)) {
                return Services.Reply.fail(0, "本人信息请在个人资料中修改");
            }
            JSONObject p = find(list, patientID);
            if (p == null) {
                return Services.Reply.fail(0, "该就诊人不存在");
            }
            if ("3".equals(typeId)) {
                list.remove(p);
            } else if (!req.str("patientPhoneNum").matches("1[0-9]{10}")) {
                return Services.Reply.fail(0, "手机号码格式不正确");
            } else {
                p.put("patientPhoneNum", req.str("patientPhoneNum"));
            }
        } else {
            return Services.Reply.fail(0, "不支持的操作类型");
        }
        return Services.Reply.list(patientList(account, req.str("hospitalCode")));
    }

    /** Why the patient in the request may not be added to the session's account, or null when it may. */
    private String invalidPatient(Services.Req req) {
        String idNo = req.account.getString("idNo");
        if (!req.str("userId").equals(idNo)) {
            return "无权修改该账号的就诊人";
        }
        String name = req.str("patientName");
        String patientID = req.str("patientID");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return "请输入正确的中文姓名";
        }
        LocalDate birth = birthOf(patientID);
        if (birth == null) {
            return "身份证号码不正确";
        }
        if (!req.str("patientPhoneNum").matches("1[0-9]{10}")) {
            return "手机号码格式不正确";
        }
        if (Period.between(birth, LocalDate.now()).getYears() < 16) {
            LocalDate guarder = birthOf(req.str("guarderIdNo"));
            if (guarder == null || Period.between(guarder, LocalDate.now()).getYears() < 16) {
                return "未满16周岁的就诊人须填写监护人的身份证号";
            }
        }
        List<JSONObject> list = patients.getOrDefault(idNo, new ArrayList<>());
        if (patientID.equalsIgnoreCase(idNo) || find(list, patientID) != null) {
            return "该就诊人已在您的就诊人列表中";
        }
        if (list.size() >= MAX_OTHERS) {
            return "最多可添加" + MAX_OTHERS + "位就诊人";
        }
        return null;
    }

    private List<JSONObject> patientList(JSONObject account, String hospitalCode) {
        String idNo = account.getString("idNo");
        List<JSONObject> body = new ArrayList<>();
        JSONObject self = new JSONObject(true);
        self.put("patientName", account.getString("name"));
        self.put("patientID", idNo);
        self.put("patientPhoneNum", account.getString("phone"));
        self.put("guarderIdNo", "");
        self.put("relationship", "本人");
        body.add(withCardFlag(self, ownCards.get(idNo), hospitalCode));
        for (JSONObject p : patients.getOrDefault(idNo, new ArrayList<>())) {
            JSONObject info = new JSONObject(true);
            for (String key : new String[] {"patientName", "patientID", "patientPhoneNum", "guarderIdNo", "relationship"}) {
                info.put(key, p.getString(key));
            }
            body.add(withCardFlag(info, p.getJSONArray("cards"), hospitalCode));
        }
        return body;
    }

    private static JSONObject withCardFlag(JSONObject info, JSONArray cards, String hospitalCode) {
        String flag = "0";
        for (Object c : cards == null ? new JSONArray() : cards) {
            if (hospitalCode.isEmpty() || ((JSONObject) c).getString("hospitalCode").equals(hospitalCode)) {
                flag = "1";
            }
        }
        info.put("cardFlag", flag);
        return info;
    }

    private static JSONObject find(List<JSONObject> list, String patientID) {
        for (JSONObject p : list) {
            if (p.getString("patientID").equalsIgnoreCase(patientID)) {
                return p;
            }
        }
        return null;
    }

    /** The birth date of a valid 18-digit ID number (check digit included), else null. */
    static LocalDate birthOf(String id) {
        if (id == null || !id.matches("[0-9]{17}[0-9Xx]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- cards

    /** body = [Card {cardNoType, cardName}], the card types hospitalCode takes. */
    private Services.Reply getHosCardTypeList(Services.Req req) {
        JSONArray types = cardTypes.getJSONArray(req.str("hospitalCode"));
        if (types == null) {
            return Services.Reply.fail(0, "该医院暂不支持绑定就诊卡");
        }
        List<JSONObject> body = new ArrayList<>();
        for (Object t : types) {
            JSONObject type = new JSONObject(true);
            type.putAll((JSONObject) t);
            type.put("hosCode", req.str("hospitalCode"));
            body.add(type);
        }
        return Services.Reply.list(body);
    }

    /** body = [Card] the hospital's register holds for the ID number userId, one of the session's patients. */
    private Services.Reply searchCardNoByConfig(Services.Req req) {
        String patientID = req.str("userId");
        if (cardsOf(req.account, patientID) == null) {
            return Services.Reply.fail(0, "该就诊人不存在");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject c : hospitalCards) {
            if (c.getString("hospitalCode").equals(req.str("hospitalCode")) && c.getString("idNo").equalsIgnoreCase(patientID)) {
                JSONObject card = new JSONObject(true);
                card.put("hosCode", c.getString("hospitalCode"));
                card.put("cardNoType", c.getString("cardNoType"));
                card.put("cardNo", c.getString("cardNo"));
                card.put("cardName", c.getString("cardName"));
                card.put("patientId", c.getString("patientId"));
                body.add(card);
            }
        }
        return Services.Reply.list(body);
    }

    /** body = [UserCard] bound to the patient userId of the account operUserId at hospitalCode. */
    private Services.Reply getUserRegisterCardNewList(Services.Req req) {
        if (!req.str("operUserId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权查询该就诊人的就诊卡");
        }
        JSONArray cards = cardsOf(req.account, req.str("userId"));
        if (cards == null) {
            return Services.Reply.fail(0, "该就诊人不存在");
        }
        List<JSONObject> body = new ArrayList<>();
        for (Object o : cards) {
            JSONObject c = (JSONObject) o;
            if (c.getString("hospitalCode").equals(req.str("hospitalCode"))) {
                JSONObject card = new JSONObject(true);
                for (String key : new String[] {"patientId", "cardNo", "cardNoType", "cardName", "sbNo", "isDefault"}) {
                    card.put(key, c.getString(key));
                }
                body.add(card);
            }
        }
        return Services.Reply.list(body);
    }

    /**
     * Binds a card to the patient userId. 医疗卡 ("0"): a 16-digit cardNo; 医保卡 ("1"): a 10-character sbNo
     * and/or a 16-digit cardNo starting "0000". A number the hospital's register holds for another ID number is
     * refused; the patient's first card at a hospital becomes the default.
     */
    private Services.Reply addUserRegisterCardNew(Services.Req req) {
        if (!req.str("operUserId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权为该就诊人绑卡");
        }
        String patientID = req.str("userId");
        JSONArray cards = cardsOf(req.account, patientID);
        if (cards == null) {
            return Services.Reply.fail(0, "该就诊人不存在");
        }
        String hos = req.str("hospitalCode");
        String type = req.str("cardNoType");
        String cardNo = req.str("cardNo");
        String sbNo = req.str("sbNo");
        String typeName = typeName(hos, type);
        if (typeName == null) {
            return Services.Reply.fail(0, "该医院不支持此类就诊卡");
        }
        boolean valid = "1".equals(type)
                ? (!cardNo.isEmpty() || !sbNo.isEmpty()) && (cardNo.isEmpty() || cardNo.matches("0000[0-9]{12}"))
                        && (sbNo.isEmpty() || sbNo.matches("[0-9A-Za-z]{10}"))
                : cardNo.matches("[0-9]{16}") && sbNo.isEmpty();
        if (!valid) {
            return Services.Reply.fail(0, "卡号格式不正确");
        }
        String patientId = null;
        for (JSONObject c : hospitalCards) {
            if (c.getString("hospitalCode").equals(hos) && c.getString("cardNoType").equals(type)
                    && (!cardNo.isEmpty() && cardNo.equals(c.getString("cardNo")) || !sbNo.isEmpty() && sbNo.equals(c.getString("sbNo")))) {
                if (!c.getString("idNo").equalsIgnoreCase(patientID)) {
                    return Services.Reply.fail(0, "该卡号与就诊人身份信息不符");
                }
                patientId = c.getString("patientId");
            }
        }
        boolean first = true;
        for (Object o : cards) {
            JSONObject c = (JSONObject) o;
            if (c.getString("hospitalCode").equals(hos)) {
                first = false;
                if (c.getString("cardNoType").equals(type) && c.getString("cardNo").equals(cardNo) && c.getString("sbNo").equals(sbNo)) {
                    return Services.Reply.fail(0, "该卡已绑定");
                }
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("hospitalCode", hos);
        card.put("cardNoType", type);
        card.put("cardNo", cardNo);
        card.put("sbNo", sbNo);
        card.put("cardName", req.str("cardName").isEmpty() ? typeName : req.str("cardName"));
        card.put("patientId", patientId != null ? patientId : "P" + nextPatientId++);
        card.put("isDefault", first ? "1" : "0");
        cards.add(card);
        return Services.Reply.ok(null);
    }

    /** Deletes the card (cardNo, sbNo, cardType) of the patient userId, or makes it the patient's default card. */
    private Services.Reply changeCard(Services.Req req, boolean makeDefault) {
        if (!req.str("operUserId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权修改该就诊人的就诊卡");
        }
        JSONArray cards = cardsOf(req.account, req.str("userId"));
        JSONObject card = null;
        for (Object o : cards == null ? new JSONArray() : cards) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cardNoType").equals(req.str("cardType")) && c.getString("cardNo").equals(req.str("cardNo"))
                    && c.getString("sbNo").equals(req.str("sbNo"))) {
                card = c;
            }
        }
        if (card == null) {
            return Services.Reply.fail(0, "该就诊卡不存在");
        }
        String hos = card.getString("hospitalCode");
        boolean wasDefault = "1".equals(card.getString("isDefault"));
        if (!makeDefault) {
            cards.remove(card);
        }
        for (Object o : cards) {
            JSONObject c = (JSONObject) o;
            if (c.getString("hospitalCode").equals(hos)) {
                if (makeDefault) {
                    c.put("isDefault", c == card ? "1" : "0");
                } else if (wasDefault) {
                    c.put("isDefault", "1");
                    wasDefault = false;
                }
            }
        }
        return Services.Reply.ok(null);
    }

    /** The cards of patientID among the account's patients (the holder included), or null when it is none of them. */
    private JSONArray cardsOf(JSONObject account, String patientID) {
        String idNo = account.getString("idNo");
        if (patientID.equalsIgnoreCase(idNo)) {
            return ownCards.computeIfAbsent(idNo, k -> new JSONArray());
        }
        JSONObject p = find(patients.getOrDefault(idNo, new ArrayList<>()), patientID);
        return p == null ? null : p.getJSONArray("cards");
    }

    private String typeName(String hospitalCode, String type) {
        JSONArray types = cardTypes.getJSONArray(hospitalCode);
        for (Object t : types == null ? new JSONArray() : types) {
            if (((JSONObject) t).getString("cardNoType").equals(type)) {
                return ((JSONObject) t).getString("cardName");
            }
        }
        return null;
    }
}
