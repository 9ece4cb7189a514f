// Stand-in for the hospital's server: the booking services (departments, schedules, doctors, follow and praise, registering and reserving).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schedules are the doctors' weekly slots (and the departments' general clinics of seed-Booking.json) on the
 * next seven days, today included; a slot of today is registered (registerFlag "1"), a later one reserved.
 * Every booking takes one number of its slot. Callers hold the lock on the state.
 */
class BookingServices {

    private static final int DAYS = 7;

    private final State state;
    private final Services services;
    private final JSONObject seed;
    /** the first-level departments of seed.json */
    private final JSONArray parents;
    /** scheduFlow → numbers taken */
    final Map<String, Integer> taken = new HashMap<>();
    /** expertId + "|" + typeId ("0" effect, "1" attitude) → idNos of the users who praised */
    private final Map<String, Set<String>> praises = new HashMap<>();
    /** the registrations and reservations made, each {flow, type, idNo, patientId, cardNo, scheduFlow, ...} */
    final List<JSONObject> bookings = new ArrayList<>();

    BookingServices(Services services, State state) {
        this.state = state;
        this.services = services;
        this.seed = JSON.parseObject(State.readSeed("seed-Booking.json"), Feature.OrderedField);
        this.parents = JSON.parseObject(State.readSeed("seed.json"), Feature.OrderedField).getJSONArray("parentDepartments");
        seed.getJSONObject("favorites").forEach((idNo, ids) -> {
            JSONObject account = state.accounts.get(idNo);
            if (account != null && !account.containsKey("favorites")) {
                account.put("favorites", new JSONArray(new ArrayList<Object>((JSONArray) ids)));
            }
        });
        services.on("searchDeptmentInfoNew", false, req -> Services.Reply.list(departments(req.str("hospitalCode"))));
        services.on("glSearchDeptmentInfoNew", false, req -> Services.Reply.list(departments(req.str("hospitalCode"))));
        services.on("searchDeptmentDetailNew", false, this::searchDeptmentDetailNew);
        services.on("searchSchedue", false, this::searchSchedue);
        services.on("glSearchHospitalAndDoctors", false, this::searchHospitalAndDoctors);
        services.on("searchExpertCommendStatus", false, this::searchExpertCommendStatus);
        services.on("commendExpert", true, this::commendExpert);
        services.on("operateMyFavorite", true, this::operateMyFavorite);
        services.on("glSearchMyFavorite", true, this::glSearchMyFavorite);
        services.on("chatUserService:getDoctorChatInfo", false, this::getDoctorChatInfo);
        services.on("getRegisterCardList", true, this::getRegisterCardList);
        services.on("preRegisterConfirmByToken", true, this::preRegisterConfirm);
        services.on("registerPreOrderJbgj", true, this::registerPreOrder);
    }

    // ---------------------------------------------------------------- departments

    /** [Dep] of the hospital; schedueFlag "0" for a department with no schedule in the next days. */
    private List<JSONObject> departments(String hospitalCode) {
        List<JSONObject> body = new ArrayList<>();
        JSONObject hos = state.hospital(hospitalCode);
        for (JSONObject d : state.departments) {
            if (!d.getString("hospitalCode").equals(hospitalCode)) {
                continue;
            }
            JSONObject dep = new JSONObject(true);
            dep.put("hosCode", hospitalCode);
            dep.put("hosName", hos == null ? "" : hos.getString("hospitalName"));
            dep.put("departmentId", d.getString("departmentId"));
            dep.put("departmentName", d.getString("departmentName"));
            dep.put("speciality", d.getString("speciality"));
            dep.put("parentDeptId", d.getString("parentDeptId"));
            dep.put("parentDeptName", parentName(d.getString("parentDeptId")));
            dep.put("schedueFlag", scheduled(d) ? "1" : "0");
            dep.put("pyCode", seed.getJSONObject("pyCodes").getString(d.getString("departmentId")));
            body.add(dep);
        }
        return body;
    }

    /** body = [{departmentId, departmentName, departmentDesc}] */
    private Services.Reply searchDeptmentDetailNew(Services.Req req) {
        JSONObject d = state.department(req.str("departmentId"));
        if (d == null || !d.getString("hospitalCode").equals(req.str("hospitalCode"))) {
            return Services.Reply.fail(0, "科室不存在");
        }
        JSONObject dep = new JSONObject(true);
        dep.put("departmentId", d.getString("departmentId"));
        dep.put("departmentName", d.getString("departmentName"));
        dep.put("departmentDesc", "就诊位置：" + d.getString("position") + "。诊疗特色：" + d.getString("speciality") + "。");
        List<JSONObject> body = new ArrayList<>();
        body.add(dep);
        return Services.Reply.list(body);
    }

    // ---------------------------------------------------------------- schedules

    /**
     * DepsScheduleInfo {expertBody: [Expert with schedules], timeBody: [ClinicDate], schedules: [general clinic]}
     * of departmentId; expertId, when given, keeps that doctor only (and no general clinic).
     */
    private Services.Reply searchSchedue(Services.Req req) {
        JSONObject dep = state.department(req.str("departmentId"));
        if (dep == null || !dep.getString("hospitalCode").equals(req.str("hospitalCode"))) {
            return Services.Reply.fail(0, "科室不存在");
        }
        Set<String> dates = new LinkedHashSet<>();
        JSONArray experts = new JSONArray();
        for (JSONObject doc : state.doctors) {
            if (doc.getString("departmentId").equals(dep.getString("departmentId"))
                    && (req.str("expertId").isEmpty() || req.str("expertId").equals(doc.getString("expertId")))) {
                List<JSONObject> schedules = schedules(dep, doc);
                JSONObject expert = services.expert(doc, dep);
                expert.put("schedules", schedules);
                expert.put("focusFlag", req.account != null && favorite(req.account, doc.getString("expertId")) != null ? "1" : "0");
                experts.add(expert);
                schedules.forEach(s -> dates.add(s.getString("clinicDate")));
            }
        }
        List<JSONObject> general = req.str("expertId").isEmpty() ? schedules(dep, null) : new ArrayList<>();
        general.forEach(s -> dates.add(s.getString("clinicDate")));
        JSONArray timeBody = new JSONArray();
        dates.stream().sorted().forEach(d -> timeBody.add(new JSONObject().fluentPut("clinicDate", d)));
        JSONObject data = new JSONObject(true);
        data.put("expertBody", experts);
        data.put("timeBody", timeBody);
        data.put("schedules", general);
        return Services.Reply.ok(data);
    }

    /** The schedules of doc (or, when doc is null, of the department's general clinic) on the next days. */
    private List<JSONObject> schedules(JSONObject dep, JSONObject doc) {
        JSONArray slots = doc != null ? doc.getJSONArray("schedules")
                : seed.getJSONObject("generalClinics").getJSONArray(dep.getString("departmentId"));
        List<JSONObject> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; slots != null && i < DAYS; i++) {
            LocalDate date = today.plusDays(i);
            for (Object o : slots) {
                JSONObject slot = (JSONObject) o;
                if (slot.getIntValue("weekday") == date.getDayOfWeek().getValue()) {
                    out.add(schedule(dep, doc, slot, date));
                }
            }
        }
        return out;
    }

    /** Whether the department has a doctor or a general clinic that sees patients on the next days. */
    private boolean scheduled(JSONObject dep) {
        if (!schedules(dep, null).isEmpty()) {
            return true;
        }
        for (JSONObject doc : state.doctors) {
            if (doc.getString("departmentId").equals(dep.getString("departmentId")) && !schedules(dep, doc).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** A Schedule (entity.depschedule.Schedule) of one weekly slot on the given date, less the numbers taken. */
    JSONObject schedule(JSONObject dep, JSONObject doc, JSONObject slot, LocalDate date) {
        String period = slot.getString("period");
        String flow = (doc == null ? "G" + dep.getString("departmentId") : doc.getString("expertId"))
                + date.toString().replace("-", "") + ("上午".equals(period) ? "1" : "3");
        int remain = Math.max(0, slot.getIntValue("remain") - taken.getOrDefault(flow, 0));
        JSONObject s = new JSONObject(true);
        s.put("scheduFlow", flow);
        s.put("registerFlag", date.equals(LocalDate.now()) ? "1" : "2");
        s.put("registerCount", slot.getString("total"));
        s.put("remainCount", String.valueOf(remain));
        s.put("clinicDate", date.toString());
        s.put("seeTime", period);
        s.put("totalFee", slot.getString("fee"));
        s.put("registerFee", slot.getString("fee"));
        s.put("diagnoseFee", "0");
        s.put("additionalFee", "0");
        s.put("stopFlag", remain > 0 ? "0" : "3");
        s.put("hospitalCode", dep.getString("hospitalCode"));
        s.put("departmentId", dep.getString("departmentId"));
        s.put("sectionId", dep.getString("departmentId"));
        s.put("depName", dep.getString("departmentName"));
        return s;
    }

    /** The schedule with this flow on the next days, with its department and doctor, or null. */
    private JSONObject[] findSchedule(String flow) {
        for (JSONObject dep : state.departments) {
            for (JSONObject s : schedules(dep, null)) {
                if (s.getString("scheduFlow").equals(flow)) {
                    return new JSONObject[] {s, dep, null};
                }
            }
            for (JSONObject doc : state.doctors) {
                if (doc.getString("departmentId").equals(dep.getString("departmentId"))) {
                    for (JSONObject s : schedules(dep, doc)) {
                        if (s.getString("scheduFlow").equals(flow)) {
                            return new JSONObject[] {s, dep, doc};
                        }
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- doctors

    /** rspData = {expertBody: [DocResult]}: doctors of hospitalCode whose name holds "name" or pyCode starts with "pyCode". */
    private Services.Reply searchHospitalAndDoctors(Services.Req req) {
        String name = req.str("name");
        String py = req.str("pyCode").toLowerCase();
        if (name.isEmpty() && py.isEmpty()) {
            return Services.Reply.fail(0, "请输入搜索内容");
        }
        JSONArray found = new JSONArray();
        for (JSONObject doc : state.doctors) {
            String code = seed.getJSONObject("pyCodes").getString(doc.getString("expertId"));
            if (doc.getString("hospitalCode").equals(req.str("hospitalCode"))
                    && (!name.isEmpty() && doc.getString("expertName").contains(name) || !py.isEmpty() && code.startsWith(py))) {
                JSONObject expert = services.expert(doc, state.department(doc.getString("departmentId")));
                expert.put("hospitalCode", doc.getString("hospitalCode"));
                expert.put("hospitalName", state.hospital(doc.getString("hospitalCode")).getString("hospitalName"));
                found.add(expert);
            }
        }
        return Services.Reply.ok(new JSONObject().fluentPut("expertBody", found));
    }

    /** ExpertCommendStatus: the praise counts, and the flags of the session's user (all "0" without one). */
    private Services.Reply searchExpertCommendStatus(Services.Req req) {
        JSONObject doc = state.doctor(req.str("expertId"));
        if (doc == null) {
            return Services.Reply.fail(0, "医生不存在");
        }
        String idNo = req.account == null ? "" : req.account.getString("idNo");
        JSONObject status = services.expert(doc, state.department(doc.getString("departmentId")));
        status.put("effectNum", String.valueOf(praisers(doc, "0").size()));
        status.put("attitudeNum", String.valueOf(praisers(doc, "1").size()));
        status.put("effectCommendFlag", praisers(doc, "0").contains(idNo) ? "1" : "0");
        status.put("attitudeCommendFlag", praisers(doc, "1").contains(idNo) ? "1" : "0");
        status.put("focusFlag", req.account != null && favorite(req.account, doc.getString("expertId")) != null ? "1" : "0");
        return Services.Reply.ok(status);
    }

    /** typeId "0" praises the effect, "1" the attitude; once per user. */
    private Services.Reply commendExpert(Services.Req req) {
        JSONObject doc = state.doctor(req.str("expertId"));
        if (doc == null) {
            return Services.Reply.fail(0, "医生不存在");
        }
        if (!"0".equals(req.str("typeId")) && !"1".equals(req.str("typeId"))) {
            return Services.Reply.fail(0, "点赞类型错误");
        }
        if (!praisers(doc, req.str("typeId")).add(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "您已点过赞");
        }
        return Services.Reply.ok(null);
    }

    /** operateID "1" follows the doctor, "2" unfollows. */
    private Services.Reply operateMyFavorite(Services.Req req) {
        JSONObject doc = state.doctor(req.str("expertId"));
        if (doc == null) {
            return Services.Reply.fail(0, "医生不存在");
        }
        JSONArray favorites = req.account.getJSONArray("favorites");
        if (favorites == null) {
            favorites = new JSONArray();
            req.account.put("favorites", favorites);
        }
        Object existing = favorite(req.account, doc.getString("expertId"));
        switch (req.str("operateID")) {
            case "1":
                if (existing != null) {
                    return Services.Reply.fail(0, "您已关注该医生");
                }
                favorites.add(doc.getString("expertId"));
                return Services.Reply.ok(null);
            case "2":
                if (existing == null) {
                    return Services.Reply.fail(0, "您未关注该医生");
                }
                favorites.remove(existing);
                return Services.Reply.ok(null);
            default:
                return Services.Reply.fail(0, "操作类型错误");
        }
    }

    /** body = [MyFavorite] of the session's user in hospitalCode, a page of pageRows from currentPage (0-based). */
    private Services.Reply glSearchMyFavorite(Services.Req req) {
        List<JSONObject> all = new ArrayList<>();
        JSONArray favorites = req.account.getJSONArray("favorites");
        if (favorites != null) {
            for (Object id : favorites) {
                JSONObject doc = state.doctor((String) id);
                if (doc.getString("hospitalCode").equals(req.str("hospitalCode"))) {
                    JSONObject fav = services.expert(doc, state.department(doc.getString("departmentId")));
                    fav.put("hospitalCode", doc.getString("hospitalCode"));
                    fav.put("hospitalName", state.hospital(doc.getString("hospitalCode")).getString("hospitalName"));
                    fav.put("effectNum", String.valueOf(praisers(doc, "0").size()));
                    fav.put("attitudeNum", String.valueOf(praisers(doc, "1").size()));
                    all.add(fav);
                }
            }
        }
        int page = parse(req.str("currentPage"), 0);
        int rows = parse(req.str("pageRows"), 100);
        return Services.Reply.list(all.subList(Math.min(all.size(), page * rows), Math.min(all.size(), (page + 1) * rows)));
    }

    /** ChatUserInfo {userId, userName} of the doctor's chat account. */
    private Services.Reply getDoctorChatInfo(Services.Req req) {
        JSONObject doc = state.doctor(req.str("expertId"));
        if (doc == null || doc.getString("chatId") == null) {
            return Services.Reply.fail(0, "该医生暂未开通在线咨询");
        }
        JSONObject chat = new JSONObject(true);
        chat.put("userId", doc.getString("chatId"));
        chat.put("userName", doc.getString("expertName"));
        chat.put("roleType", "1");
        return Services.Reply.ok(chat);
    }

    // ---------------------------------------------------------------- patients and cards

    /** The patients of the session's account, as the patient services' searchCommonlyUsers answers them. */
    private List<JSONObject> patients(Services.Req req) {
        JSONObject body = new JSONObject().fluentPut("userID", req.account.getString("idNo")).fluentPut("hospitalCode", "");
        return listOf(services.call("searchCommonlyUsers", new Services.Req(body, req.account)));
    }

    private JSONObject patient(Services.Req req, String patientId) {
        for (JSONObject p : patients(req)) {
            if (p.getString("patientID").equalsIgnoreCase(patientId)) {
                return p;
            }
        }
        return null;
    }

    /** body = [Card] of the patient userId in hospitalCode; the patient must be one of the session's. */
    private Services.Reply getRegisterCardList(Services.Req req) {
        if (patient(req, req.str("userId")) == null) {
            return Services.Reply.fail(0, "就诊人不存在");
        }
        return Services.Reply.list(cards(req, req.str("userId"), req.str("hospitalCode")));
    }

    /** The cards bound to the patient at hospitalCode, as the patient services' getUserRegisterCardNewList answers them. */
    private List<JSONObject> cards(Services.Req req, String patientId, String hospitalCode) {
        JSONObject body = new JSONObject().fluentPut("hospitalCode", hospitalCode).fluentPut("userId", patientId)
                .fluentPut("operUserId", req.account.getString("idNo"));
        Services.Reply reply = services.call("getUserRegisterCardNewList", new Services.Req(body, req.account));
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject c : listOf(reply)) {
            JSONObject card = new JSONObject(true);
            card.putAll(c);
            card.put("hosCode", hospitalCode);
            card.put("userId", patientId);
            cards.add(card);
        }
        return cards;
    }

    /** The body list of a list reply; empty for a refusal. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> listOf(Services.Reply reply) {
        if (reply.code != 1 || !(reply.data instanceof JSONObject)) {
            return new ArrayList<>();
        }
        return (List<JSONObject>) ((JSONObject) reply.data).get("body");
    }

    // ---------------------------------------------------------------- booking

    /** Reserves a later slot: ReserveResult {pltPreRegisterFlow, preRegisterFlow, registerAddress, verifyCode, yyNO, tips}. */
    private Services.Reply preRegisterConfirm(Services.Req req) {
        JSONObject[] found = findSchedule(req.str("scheduFlow"));
        Services.Reply refused = refuse(req, found, req.str("userId"), req.str("cardNo"), false);
        if (refused != null) {
            return refused;
        }
        JSONObject booking = book(req, found, req.str("userId"), req.str("cardNo"), "预约");
        JSONObject result = new JSONObject(true);
        result.put("pltPreRegisterFlow", booking.getString("flow"));
        result.put("preRegisterFlow", booking.getString("flow"));
        result.put("registerAddress", found[1].getString("position"));
        result.put("verifyCode", booking.getString("verifyCode"));
        result.put("yyNO", booking.getString("number"));
        JSONArray tips = new JSONArray();
        tips.add(new JSONObject(true).fluentPut("title", "取号").fluentPut("content", "请于就诊当日凭验证码到" + found[1].getString("position") + "签到取号。"));
        result.put("tips", tips);
        return Services.Reply.ok(result);
    }

    /**
     * Registers for today's slot "flow" and opens its unpaid order: PreOrderPay {body: {orderId, orderPayconfigs,
     * thirdPayFee (fen)}}. The number is held until the order is paid.
     */
    private Services.Reply registerPreOrder(Services.Req req) {
        if ("2".equals(req.str("typeId"))) {
            return services.pay.pendingRegistrationPreOrder(req);
        }
        JSONObject[] found = findSchedule(req.str("flow"));
        Services.Reply refused = refuse(req, found, req.str("patientId"), req.str("cardNo"), true);
        if (refused != null) {
            return refused;
        }
        JSONObject booking = book(req, found, req.str("patientId"), req.str("cardNo"), "挂号");
        booking.put("payStatus", "1");
        JSONObject body = new JSONObject(true);
        body.put("orderId", booking.getString("flow"));
        JSONArray configs = new JSONArray();
        configs.add(new JSONObject(true).fluentPut("payCode", "02").fluentPut("payName", "支付宝"));
        body.put("orderPayconfigs", configs);
        body.put("orderPaydetails", new JSONArray());
        body.put("thirdPayFee", String.valueOf(Math.round(Double.parseDouble(found[0].getString("totalFee")) * 100)));
        return Services.Reply.ok(new JSONObject(true).fluentPut("body", body));
    }

    /** The registration or reservation with this flow, or null (its order is paid through PayServices). */
    JSONObject booking(String flow) {
        return bookings.stream().filter(b -> b.getString("flow").equals(flow)).findFirst().orElse(null);
    }

    /** Why this booking cannot be made, or null. */
    private Services.Reply refuse(Services.Req req, JSONObject[] found, String patientId, String cardNo, boolean today) {
        if (found == null) {
            return Services.Reply.fail(0, "号源不存在或已过期");
        }
        JSONObject s = found[0];
        if (today != "1".equals(s.getString("registerFlag"))) {
            return Services.Reply.fail(0, today ? "只能挂当日的号，请预约" : "当日号源请直接挂号");
        }
        if (patient(req, patientId) == null) {
            return Services.Reply.fail(0, "请选择就诊人");
        }
        if (today && cards(req, patientId, s.getString("hospitalCode")).stream().noneMatch(c -> c.getString("cardNo").equals(cardNo))) {
            return Services.Reply.fail(0, "就诊卡号不正确");
        }
        for (JSONObject b : bookings) {
            if (b.getString("patientId").equals(patientId) && b.getString("scheduFlow").equals(s.getString("scheduFlow"))) {
                return Services.Reply.fail(0, "该就诊人已预约此号源，请勿重复预约");
            }
        }
        if (Integer.parseInt(s.getString("remainCount")) <= 0) {
            return Services.Reply.fail(0, "号源已约满");
        }
        return null;
    }

    private JSONObject book(Services.Req req, JSONObject[] found, String patientId, String cardNo, String type) {
        JSONObject s = found[0];
        String scheduFlow = s.getString("scheduFlow");
        int number = Integer.parseInt(s.getString("registerCount")) - Integer.parseInt(s.getString("remainCount")) + 1;
        taken.merge(scheduFlow, 1, Integer::sum);
        JSONObject b = new JSONObject(true);
        b.put("flow", "R" + (100000 + bookings.size() + 1));
        b.put("type", type);
        b.put("idNo", req.account.getString("idNo"));
        b.put("patientId", patientId);
        b.put("patientName", patient(req, patientId).getString("patientName"));
        b.put("cardNo", cardNo);
        b.put("scheduFlow", scheduFlow);
        b.put("hospitalCode", s.getString("hospitalCode"));
        b.put("departmentId", s.getString("departmentId"));
        b.put("departmentName", s.getString("depName"));
        b.put("expertId", found[2] == null ? "" : found[2].getString("expertId"));
        b.put("expertName", found[2] == null ? "普通门诊" : found[2].getString("expertName"));
        b.put("clinicDate", s.getString("clinicDate"));
        b.put("seeTime", s.getString("seeTime"));
        b.put("totalFee", s.getString("totalFee"));
        b.put("number", String.valueOf(number));
        b.put("verifyCode", String.format("%06d", Math.abs((scheduFlow + patientId).hashCode()) % 1000000));
        bookings.add(b);
        return b;
    }

    // ---------------------------------------------------------------- helpers

    private Set<String> praisers(JSONObject doc, String typeId) {
        return praises.computeIfAbsent(doc.getString("expertId") + "|" + typeId, k -> new LinkedHashSet<>());
    }

    /** The account's entry for this doctor in its followed list, or null. */
    private static Object favorite(JSONObject account, String expertId) {
        JSONArray favorites = account.getJSONArray("favorites");
        return favorites != null && favorites.contains(expertId) ? expertId : null;
    }

    private String parentName(String parentId) {
        for (Object o : parents) {
            JSONObject p = (JSONObject) o;
            if (p.getString("departmentId").equals(parentId)) {
                return p.getString("departmentName");
            }
        }
        return "";
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
