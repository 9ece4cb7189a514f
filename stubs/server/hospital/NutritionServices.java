// Stand-in for the hospital's server: the clinical nutrition services (blood-sugar and pregnancy nutrition programmes: contracts, records, weeks).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The clinical nutrition department 临床营养科 (9010051) and the reproduction department 生殖医学科 (9400027) join the
 * hospital's. Two programmes (teams): "23101" blood sugar and "23101_yq" pregnancy nutrition. A contract per team and
 * ID number: applying needs the SMS code of getFpmsValidatecode and gives contractedStatus "0" (signed) with review
 * "2" (审核中) until the hospital reviews it ("0" approved, "1" rejected). Records need an approved contract; each is
 * {proId, idNo, team, kind, date, proTime, proType, proDesc, proImg}; oil, salt and sport keep one record a day.
 */
class NutritionServices {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** the record kinds by their projectType code, per team */
    private static final Map<String, String[]> KINDS = new HashMap<>();

    static {
        KINDS.put("23101", new String[] {"", "sugar", "diet", "oil", "salt", "sport"});
        KINDS.put("23101_yq", new String[] {"", "weight", "sugar", "pressure", "diet", "oil", "salt", "sport"});
    }

    private final State state;
    /** phone → last SMS code sent: the SMS gateway of the account services */
    private final Map<String, String> smsCodes;
    private final SecureRandom random = new SecureRandom();
    private final JSONObject teams;
    /** team + "|" + idNo → ResidentInfo.Body */
    private final Map<String, JSONObject> contracts = new LinkedHashMap<>();
    /** validateId → phone the code went to */
    private final Map<String, String> validateIds = new HashMap<>();
    private final List<JSONObject> records = new ArrayList<>();
    private int nextId = 1;

    NutritionServices(Services services, State state) {
        this.state = state;
        this.smsCodes = services.account.smsCodes;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Nutrition.json"), Feature.OrderedField);
        seed.getJSONArray("departments").forEach(o -> state.departments.add((JSONObject) o));
        seed.getJSONArray("doctors").forEach(o -> state.doctors.add((JSONObject) o));
        teams = seed.getJSONObject("teams");
        for (Object o : seed.getJSONArray("contracts")) {
            JSONObject c = (JSONObject) o;
            JSONObject body = contract(c.getString("team"), c.getString("idNo"), c.getString("contractedResidentName"),
                    c.getString("contractedResidentPhone"), c.getString("contractedResidentAddress"),
                    c.getString("qyStartTime"), c.getString("qyEndTime"));
            body.put("contractedReviewOption", c.getString("contractedReviewOption"));
            if (c.containsKey("yq")) {
                body.getJSONObject("fpmsContractedResidentYq").putAll(c.getJSONObject("yq"));
            }
        }
        services.on("getHospitalContractedresidentInfo", true, this::getContractedResidentInfo);
        services.on("getFpmsValidatecode", true, this::getFpmsValidatecode);
        services.on("contractedRegistForHospital", true, req -> regist(req, "23101"));
        services.on("contractedRegistForHospitalYq", true, req -> regist(req, "23101_yq"));
        services.on("searchCardNo", true, req -> services.call("searchCardNoByConfig", req));
        services.on("getAppNutritionInfoWithType", true, req -> list(req, "23101", req.str("projectType")));
        services.on("getNutritionInfoForYqWithType", true, req -> list(req, "23101_yq", req.str("projectType")));
        services.on("getAppNutritionInfo", true, req -> week(req, "23101"));
        services.on("getNutritionInfoForYq", true, req -> week(req, "23101_yq"));
        services.on("getAppNutritionWeekInfo", true, this::getAppNutritionWeekInfo);
        services.on("addBloodSugar", true, this::addBloodSugar);
        services.on("deleteBloodSugar", true, req -> delete(req, "sugar"));
        services.on("addAppDietRecord", true, this::addAppDietRecord);
        services.on("delAppDietRecord", true, req -> delete(req, "diet"));
        services.on("addAppOilSaltRecord", true, this::addAppOilSaltRecord);
        services.on("addAppSportsRecord", true, this::addAppSportsRecord);
        services.on("addWeightInfo", true, this::addWeightInfo);
        services.on("delWeightInfo", true, req -> delete(req, "weight"));
        services.on("addBloodPressureForH", true, this::addBloodPressure);
        services.on("deleteBloodPressureForH", true, req -> delete(req, "pressure"));
    }

    /** A new contract of team for idNo: signed, in review (审核中). */
    private JSONObject contract(String team, String idNo, String name, String phone, String address, String start, String end) {
        JSONObject body = new JSONObject(true);
        body.putAll(teams.getJSONObject(team));
        body.put("contractedResidentName", name);
        body.put("contractedResidentCardno", idNo);
        body.put("contractedResidentPhone", phone);
        body.put("contractedResidentAddress", address);
        body.put("contractedApplyDate", LocalDate.now().toString());
        body.put("contractedPeriod", start + "至" + end);
        body.put("contractedStatus", "0");
        body.put("contractedReviewOption", "2");
        body.put("contractedReviewMsg", "");
        body.put("contractedResidentId", "CR" + (nextId++));
        body.put("doctorProfile", state.base + "/img/doctor_" + body.getString("contractedDoctorId") + ".png");
        body.put("fpmsContractedResidentYq", new JSONObject(true));
        contracts.put(team + "|" + idNo, body);
        return body;
    }

    /** The hospital's review of the contract of team and idNo: "0" approved, "1" rejected with msg. */
    boolean review(String team, String idNo, String option, String msg) {
        JSONObject body = contracts.get(team + "|" + idNo);
        if (body == null) {
            return false;
        }
        body.put("contractedReviewOption", option);
        body.put("contractedReviewMsg", msg);
        if ("0".equals(option)) {
            body.put("contractedDate", LocalDate.now().toString());
        }
        return true;
    }

    // ---------------------------------------------------------------- contracts

    /** rspData = ResidentInfo {body}; without a contract the body says 未签约 (contractedStatus "1"). */
    private Services.Reply getContractedResidentInfo(Services.Req req) {
        String team = req.str("contractedDoctorTeamcode");
        if (!teams.containsKey(team)) {
            return Services.Reply.fail(0, "签约团队不存在");
        }
        if (!req.str("contractedResidentCardno").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能查询本人的签约信息");
        }
        JSONObject body = contracts.get(team + "|" + req.str("contractedResidentCardno"));
        if (body == null) {
            body = new JSONObject(true);
            body.put("contractedResidentCardno", req.str("contractedResidentCardno"));
            body.put("contractedResidentName", req.account.getString("name"));
            body.put("contractedStatus", "1");
        }
        JSONObject data = new JSONObject(true);
        data.put("body", body);
        return Services.Reply.ok(data);
    }

    /** rspData = CheckCodeResult {phoneNumber, body: {validateId}}; the SMS gateway keeps the code sent. */
    private Services.Reply getFpmsValidatecode(Services.Req req) {
        String phone = req.str("contractedResidentPhone");
        if (!phone.matches("1[0-9]{10}")) {
            return Services.Reply.fail(0, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        String validateId = Long.toHexString(random.nextLong());
        validateIds.put(validateId, phone);
        JSONObject body = new JSONObject(true);
        body.put("validateId", validateId);
        JSONObject data = new JSONObject(true);
        data.put("phoneNumber", phone);
        data.put("body", body);
        return Services.Reply.ok(data);
    }

    /** Applies for the session's own contract of team once the SMS code checks out. */
    private Services.Reply regist(Services.Req req, String team) {
        if (!team.equals(req.str("contractedDoctorTeamcode"))) {
            return Services.Reply.fail(0, "签约团队不存在");
        }
        String idNo = req.str("contractedResidentCardno");
        if (!idNo.equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能为本人申请签约");
        }
        for (String key : new String[] {"contractedResidentName", "contractedResidentPhone", "contractedResidentAddress"}) {
            if (req.str(key).isEmpty()) {
                return Services.Reply.fail(0, "签约信息不完整");
            }
        }
        String phone = validateIds.get(req.str("validateId"));
        if (phone == null || !phone.equals(req.str("contractedResidentPhone"))
                || req.str("validateCode").isEmpty() || !req.str("validateCode").equals(smsCodes.get(phone))) {
            return Services.Reply.fail(0, "验证码错误");
        }
        LocalDate start = date(req.str("qyStartTime"));
        LocalDate end = date(req.str("qyEndTime"));
        if (start == null || end == null || start.isBefore(LocalDate.now()) || !end.isAfter(start)) {
            return Services.Reply.fail(0, "签约时间不正确");
        }
        JSONObject old = contracts.get(team + "|" + idNo);
        if (old != null && !"1".equals(old.getString("contractedReviewOption"))) {
            return Services.Reply.fail(0, "0".equals(old.getString("contractedReviewOption")) ? "您已签约" : "您的申请正在审核中");
        }
        smsCodes.remove(phone);
        validateIds.remove(req.str("validateId"));
        JSONObject body = contract(team, idNo, req.str("contractedResidentName"), phone, req.str("contractedResidentAddress"),
                start.toString(), end.toString());
        body.put("contractedResidentDisease", req.str("contractedResidentDisease"));
        if (team.equals("23101_yq")) {
            JSONObject yq = body.getJSONObject("fpmsContractedResidentYq");
            req.body.forEach((k, v) -> {
                if (!k.startsWith("contracted") && !k.startsWith("validate") && !k.equals("sessionId")) {
                    yq.put(k, v);
                }
            });
        }
        return Services.Reply.ok(null);
    }

    /** The approved contract of team of the session's account, or null. */
    private JSONObject approved(Services.Req req, String team) {
        JSONObject c = contracts.get(team + "|" + req.account.getString("idNo"));
        return c != null && "0".equals(c.getString("contractedReviewOption")) ? c : null;
    }

    // ---------------------------------------------------------------- lists

    /** NutritionRecordBody {body: {days: [{time, values}], rows}}: the days between startTime and endTime with records of the type. */
    private Services.Reply list(Services.Req req, String team, String type) {
        String[] kinds = KINDS.get(team);
        int code = type.matches("[0-9]") ? Integer.parseInt(type) : 0;
        if (code < 1 || code >= kinds.length) {
            return Services.Reply.fail(0, "记录类型不正确");
        }
        if (approved(req, team) == null) {
            return Services.Reply.fail(0, "您尚未签约");
        }
        LocalDate start = date(req.str("startTime"));
        LocalDate end = date(req.str("endTime"));
        if (start == null || end == null) {
            return Services.Reply.fail(0, "时间不正确");
        }
        List<JSONObject> days = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            JSONArray values = values(req, team, d, kinds[code]);
            if (!values.isEmpty()) {
                days.add(day(d, values));
            }
        }
        return days(days);
    }

    /** NutritionRecordBody of every day from startTime to endTime (the week's seven days), all kinds. */
    private Services.Reply week(Services.Req req, String team) {
        if (approved(req, team) == null) {
            return Services.Reply.fail(0, "您尚未签约");
        }
        LocalDate start = date(req.str("startTime"));
        LocalDate end = date(req.str("endTime"));
        if (start == null || end == null || end.isBefore(start) || end.isAfter(start.plusDays(6))) {
            return Services.Reply.fail(0, "时间不正确");
        }
        List<JSONObject> days = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            days.add(day(d, values(req, team, d, null)));
        }
        return days(days);
    }

    private static Services.Reply days(List<JSONObject> days) {
        JSONObject body = new JSONObject(true);
        body.put("days", days);
        body.put("rows", String.valueOf(days.size()));
        JSONObject data = new JSONObject(true);
        data.put("body", body);
        return Services.Reply.ok(data);
    }

    private static JSONObject day(LocalDate d, JSONArray values) {
        JSONObject day = new JSONObject(true);
        day.put("time", d.toString());
        day.put("values", values);
        return day;
    }

    /** The session's records of team on day d, of kind (null: every kind), by time. */
    private JSONArray values(Services.Req req, String team, LocalDate d, String kind) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getString("idNo").equals(req.account.getString("idNo")) && r.getString("team").equals(team)
                    && r.getString("date").equals(d.toString()) && (kind == null || kind.equals(r.getString("kind")))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((JSONObject r) -> r.getString("proTime")));
        JSONArray values = new JSONArray();
        for (JSONObject r : found) {
            JSONObject item = new JSONObject(true);
            for (String key : new String[] {"proId", "proTime", "proType", "proDesc", "proImg", "projectType"}) {
                item.put(key, r.getString(key));
            }
            values.add(item);
        }
        return values;
    }

    /** body = [{startTime, endTime}]: the weeks (Sunday to Saturday) from the contract's application to this week, newest first. */
    private Services.Reply getAppNutritionWeekInfo(Services.Req req) {
        String team = req.str("teamCode");
        if (!teams.containsKey(team)) {
            return Services.Reply.fail(0, "签约团队不存在");
        }
        JSONObject contract = approved(req, team);
        if (contract == null) {
            return Services.Reply.fail(0, "您尚未签约");
        }
        LocalDate first = date(contract.getString("contractedApplyDate"));
        for (JSONObject r : records) {
            if (r.getString("idNo").equals(req.account.getString("idNo")) && r.getString("team").equals(team)
                    && date(r.getString("date")).isBefore(first)) {
                first = date(r.getString("date"));
            }
        }
        List<JSONObject> body = new ArrayList<>();
        LocalDate sunday = sunday(LocalDate.now());
        for (LocalDate w = sunday; !w.isBefore(sunday(first)); w = w.minusWeeks(1)) {
            JSONObject week = new JSONObject(true);
            week.put("startTime", w.toString());
            week.put("endTime", w.plusDays(6).toString());
            body.add(week);
        }
        return Services.Reply.list(body);
    }

    private static LocalDate sunday(LocalDate d) {
        return d.minusDays(d.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : d.getDayOfWeek().getValue());
    }

    // ---------------------------------------------------------------- records

    /** bloodValue mmol/l of type bloodType at bloodTime; proId given: that record is changed. */
    private Services.Reply addBloodSugar(Services.Req req) {
        if (!req.str("cardNo").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能记录本人的血糖");
        }
        Double value = number(req.str("bloodValue"));
        if (value == null || value <= 0 || value > 40) {
            return Services.Reply.fail(0, "血糖值不正确");
        }
        if (req.str("bloodType").isEmpty()) {
            return Services.Reply.fail(0, "请选择血糖类型");
        }
        return save(req, req.str("teamCode"), "sugar", req.str("bloodTime"), req.str("bloodType"),
                req.str("bloodValue") + "mmol/l", "", req.str("proId"));
    }

    /** A meal (dietRecordType) at dietRecordTime: foodDetail [{fooddetailName, fooddetailNumber, fooddetailUnit}], imgIds. */
    private Services.Reply addAppDietRecord(Services.Req req) {
        List<String> foods = new ArrayList<>();
        try {
            JSONArray detail = JSON.parseArray(req.str("foodDetail"));
            for (int i = 0; detail != null && i < detail.size(); i++) {
                JSONObject f = detail.getJSONObject(i);
                String name = f.getString("fooddetailName");
                String number = f.getString("fooddetailNumber");
                String unit = f.getString("fooddetailUnit");
                if (name == null || name.trim().isEmpty() || number(number) == null || unit == null || unit.isEmpty()) {
                    return Services.Reply.fail(0, "食物明细不完整");
                }
                foods.add(name.trim() + " " + number + " " + unit);
            }
        } catch (JSONException e) {
            return Services.Reply.fail(0, "食物明细不正确");
        }
        if (foods.isEmpty()) {
            return Services.Reply.fail(0, "请添加至少一个食物");
        }
        if (req.str("dietRecordType").isEmpty()) {
            return Services.Reply.fail(0, "请选择用餐类型");
        }
        List<String> images = new ArrayList<>();
        for (String id : req.str("imgIds").split(",")) {
            if (!id.isEmpty()) {
                images.add(state.base + "/commonimageview/" + id + "?imgKey=" + id);
            }
        }
        return save(req, req.str("teamCode"), "diet", req.str("dietRecordTime"), req.str("dietRecordType"),
                String.join(",", foods), String.join(",", images), req.str("proId"));
    }

    /** The day's oil (ml) and salt (g), replacing that day's. Blood-sugar programme only. */
    private Services.Reply addAppOilSaltRecord(Services.Req req) {
        Double oil = number(req.str("oilNumber"));
        Double salt = number(req.str("saltNumber"));
        if (oil == null || salt == null || oil < 0 || salt < 0) {
            return Services.Reply.fail(0, "油盐用量不正确");
        }
        Services.Reply reply = daily(req, "23101", "oil", req.str("oilSaltRecordTime"), req.str("oilNumber") + "ml");
        return reply.code != 1 ? reply : daily(req, "23101", "salt", req.str("oilSaltRecordTime"), req.str("saltNumber") + "g");
    }

    /** The day's sport text, replacing that day's. */
    private Services.Reply addAppSportsRecord(Services.Req req) {
        if (req.str("sportProjects").trim().isEmpty()) {
            return Services.Reply.fail(0, "请填写运动记录");
        }
        return daily(req, req.str("teamCode"), "sport", req.str("sportsRecordTime"), req.str("sportProjects").trim());
    }

    /** userWeight kg at uploadTime; weightInfoId given: that record is changed. Pregnancy programme. */
    private Services.Reply addWeightInfo(Services.Req req) {
        if (!req.str("userIdno").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能记录本人的体重");
        }
        Double weight = number(req.str("userWeight"));
        if (weight == null || weight < 20 || weight > 300) {
            return Services.Reply.fail(0, "体重不正确");
        }
        return save(req, req.str("teamCode"), "weight", req.str("uploadTime"), "体重",
                req.str("userWeight") + " KG", "", req.str("weightInfoId"));
    }

    /** systolicValue / diastolicValue mmHg: proDesc "diastolic*flag,systolic*flag", flag 1 when high. */
    private Services.Reply addBloodPressure(Services.Req req) {
        if (!req.str("cardNo").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能记录本人的血压");
        }
        Double high = number(req.str("systolicValue"));
        Double low = number(req.str("diastolicValue"));
        if (high == null || low == null || low <= 0 || high <= low || high > 300) {
            return Services.Reply.fail(0, "血压值不正确");
        }
        if (req.str("pressureType").isEmpty()) {
            return Services.Reply.fail(0, "请选择血压类型");
        }
        String desc = req.str("diastolicValue") + "*" + (low >= 90 ? "1" : "0") + ","
                + req.str("systolicValue") + "*" + (high >= 140 ? "1" : "0");
        return save(req, req.str("teamCode"), "pressure", req.str("pressureTime"), req.str("pressureType"), desc, "",
                req.str("proId"));
    }

    /** Saves a record of the session's account; an existing proId of the same kind is changed in place. */
    private Services.Reply save(Services.Req req, String team, String kind, String time, String type, String desc,
            String img, String proId) {
        if (!KINDS.containsKey(team)) {
            return Services.Reply.fail(0, "签约团队不存在");
        }
        if (approved(req, team) == null) {
            return Services.Reply.fail(0, "您尚未签约");
        }
        LocalDateTime at = dateTime(time);
        if (at == null) {
            return Services.Reply.fail(0, "记录时间不正确");
        }
        if (at.toLocalDate().isAfter(LocalDate.now())) {
            return Services.Reply.fail(0, "不能记录今天以后的数据");
        }
        JSONObject r;
        if (proId.isEmpty()) {
            r = new JSONObject(true);
            r.put("proId", "R" + (nextId++));
            r.put("idNo", req.account.getString("idNo"));
            r.put("team", team);
            r.put("kind", kind);
            r.put("projectType", String.valueOf(java.util.Arrays.asList(KINDS.get(team)).indexOf(kind)));
            records.add(r);
        } else {
            r = record(req, proId, kind);
            if (r == null) {
                return Services.Reply.fail(0, "记录不存在");
            }
        }
        r.put("date", at.toLocalDate().toString());
        r.put("proTime", at.toLocalTime().toString().substring(0, 5));
        r.put("proType", type);
        r.put("proDesc", desc);
        r.put("proImg", img);
        return Services.Reply.ok(null);
    }

    /** One record of kind a day: that day's is changed, else a new one is saved. */
    private Services.Reply daily(Services.Req req, String team, String kind, String time, String desc) {
        LocalDateTime at = dateTime(time);
        String proId = "";
        for (JSONObject r : records) {
            if (at != null && r.getString("idNo").equals(req.account.getString("idNo")) && r.getString("team").equals(team)
                    && r.getString("kind").equals(kind) && r.getString("date").equals(at.toLocalDate().toString())) {
                proId = r.getString("proId");
            }
        }
        return save(req, team, kind, time, "", desc, "", proId);
    }

    /** Deletes the session's record proId (weightInfoId for a weight) of kind. */
    private Services.Reply delete(Services.Req req, String kind) {
        String proId = "weight".equals(kind) ? req.str("weightInfoId") : req.str("proId");
        JSONObject r = record(req, proId, kind);
        if (r == null) {
            return Services.Reply.fail(0, "记录不存在");
        }
        records.remove(r);
        return Services.Reply.ok(null);
    }

    private JSONObject record(Services.Req req, String proId, String kind) {
        for (JSONObject r : records) {
            if (r.getString("proId").equals(proId) && r.getString("kind").equals(kind)
                    && r.getString("idNo").equals(req.account.getString("idNo"))) {
                return r;
            }
        }
        return null;
    }

    /** Test hook data: "date proTime proType proDesc" of the records of team and idNo, by date and time. */
    List<String> records(String team, String idNo) {
        List<String> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getString("team").equals(team) && r.getString("idNo").equals(idNo)) {
                out.add(r.getString("date") + " " + r.getString("proTime") + " " + r.getString("proType") + " " + r.getString("proDesc"));
            }
        }
        out.sort(null);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** "yyyy-MM-dd", also the date of "yyyy-MM-dd HH:mm:ss"; null when it is neither. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDateTime dateTime(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
