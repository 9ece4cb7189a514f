// Stand-in for the hospital's server: the obstetrics services (mothers' classes, pregnancy records, card booking).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The obstetrics department 产科 and its doctors join the hospital's. Mothers' classes: schedules dated dayOffset days from today, each with its places left; a reservation is kept
 * per idNo and schedule. Pregnancy records: one per idNo (the last period day gives the week of pregnancy and the
 * due date), and for each record the state and date of the seed's checks.
 */
class PregServices {

    private final List<JSONObject> courses = new ArrayList<>();
    /** idNo + "|" + scheduleId */
    private final Set<String> reserved = new HashSet<>();
    private final List<JSONObject> periods = new ArrayList<>();
    private final String cardTip;
    /** card bookings (AuditResult), in the order made */
    private final List<JSONObject> cards = new ArrayList<>();
    private final List<JSONObject> checks = new ArrayList<>();
    /** idNo → Manternal */
    private final Map<String, JSONObject> records = new HashMap<>();
    /** infoId + "|" + checkId → CheckDetail */
    private final Map<String, JSONObject> details = new HashMap<>();

    PregServices(Services services, State state) {
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Preg.json"), Feature.OrderedField);
        seed.getJSONArray("departments").forEach(o -> state.departments.add((JSONObject) o));
        seed.getJSONArray("doctors").forEach(o -> state.doctors.add((JSONObject) o));
        for (Object o : seed.getJSONArray("courses")) {
            courses.add((JSONObject) o);
        }
        seed.getJSONArray("cardPeriods").forEach(o -> periods.add((JSONObject) o));
        cardTip = seed.getString("cardTip");
        services.on("getObstetricsWithTips", false, this::getObstetricsWithTips);
        services.on("getJkRecord", false, this::getJkRecord);
        services.on("saveObstetricsJK", false, this::saveObstetricsJK);
        services.on("cancelObstetricsJK", false, this::cancelObstetricsJK);
        services.on("confirmObstetricsJK", false, this::confirmObstetricsJK);
        seed.getJSONArray("checks").forEach(o -> checks.add((JSONObject) o));
        services.on("getManternal", false, this::getManternal);
        services.on("saveOrUpdateManternal", true, this::saveOrUpdateManternal);
        services.on("getCheckProjectAll", false, this::getCheckProjectAll);
        services.on("getCheckProjectDetail", false, this::getCheckProjectDetail);
        services.on("saveOrUpdateCheckProjectDetail", false, this::saveOrUpdateCheckProjectDetail);
        services.on("getCourseSchedule", false, this::getCourseSchedule);
        services.on("getMyCourseSchedule", false, this::getMyCourseSchedule);
        services.on("saveCourseReserve", false, this::saveCourseReserve);
    }

    // ---------------------------------------------------------------- mothers' classes

    /** body = [PregnantCls] of the hospital hosCode. */
    private Services.Reply getCourseSchedule(Services.Req req) {
        if (!"23101".equals(req.str("hosCode"))) {
            return Services.Reply.fail(0, "医院不存在");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject c : courses) {
            body.add(course(c));
        }
        return Services.Reply.list(body);
    }

    /** body = [PregnantCls] the idNo userId reserved. */
    private Services.Reply getMyCourseSchedule(Services.Req req) {
        if (req.str("userId").isEmpty()) {
            return Services.Reply.fail(0, "请先登录");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject c : courses) {
            if (reserved.contains(req.str("userId") + "|" + c.getString("scheduleId"))) {
                body.add(course(c));
            }
        }
        return Services.Reply.list(body);
    }

    /** body = [{statusCode 1 reserved / 0 not, statusDesc}]: one place of the schedule for the idNo. */
    private Services.Reply saveCourseReserve(Services.Req req) {
        if (req.str("idNo").isEmpty() || req.str("userName").isEmpty() || req.str("phoneNo").isEmpty()) {
            return Services.Reply.fail(0, "预约人信息不完整");
        }
        JSONObject c = null;
        for (JSONObject each : courses) {
            if (each.getString("scheduleId").equals(req.str("scheduleId"))) {
                c = each;
            }
        }
        JSONObject status = new JSONObject();
        String key = req.str("idNo") + "|" + req.str("scheduleId");
        if (c == null) {
            return Services.Reply.fail(0, "课程不存在");
        } else if (reserved.contains(key)) {
            status.put("statusCode", 0);
            status.put("statusDesc", "您已预约该课程");
        } else if (c.getIntValue("left") <= 0) {
            status.put("statusCode", 0);
            status.put("statusDesc", "该课程已约满");
        } else {
            c.put("left", c.getIntValue("left") - 1);
            reserved.add(key);
            status.put("statusCode", 1);
            status.put("statusDesc", "预约成功");
        }
        List<JSONObject> body = new ArrayList<>();
        body.add(status);
        return Services.Reply.list(body);
    }

    // ---------------------------------------------------------------- pregnancy card

    /** body = {ycqxxs: [Obstetrics] due-date months monthOffset months from now with places left, tips: [Tips]}. */
    private Services.Reply getObstetricsWithTips(Services.Req req) {
        if (!"23101".equals(req.str("hosCode"))) {
            return Services.Reply.fail(0, "医院不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : periods) {
            list.add(period(p));
        }
        JSONObject tip = new JSONObject();
        tip.put("tipDesc", cardTip);
        JSONObject body = new JSONObject(true);
        body.put("ycqxxs", list);
        body.put("tips", java.util.Collections.singletonList(tip));
        return Services.Reply.ok(java.util.Collections.singletonMap("body", body));
    }

    private JSONObject period(JSONObject p) {
        LocalDate start = LocalDate.now().plusMonths(p.getIntValue("monthOffset")).withDayOfMonth(1);
        int left = p.getIntValue("totalNum") - p.getIntValue("booked");
        JSONObject out = new JSONObject(true);
        out.put("hosCode", "23101");
        out.put("ycqxxId", p.getString("ycqxxId"));
        out.put("ycqms", start.getYear() + "年" + start.getMonthValue() + "月预产期");
        out.put("ycqStartTime", start.toString());
        out.put("ycqEndTime", start.plusMonths(1).minusDays(1).toString());
        out.put("totalNum", p.getString("totalNum"));
        out.put("surplusyys", String.valueOf(left));
        out.put("surplusMsg", left > 0 ? "剩余" + left + "张" : "已约满");
        return out;
    }

    /** body = [AuditResult] the idNo booked, newest first. */
    private Services.Reply getJkRecord(Services.Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject card : cards) {
            if (card.getString("idNo").equals(req.str("idNo"))) {
                body.add(0, card);
            }
        }
        return Services.Reply.list(body);
    }

    /** Books a place of the period ycqFlow for idNo: body = {jkId, tips}. */
    private Services.Reply saveObstetricsJK(Services.Req req) {
        JSONObject p = null;
        for (JSONObject each : periods) {
            if (each.getString("ycqxxId").equals(req.str("ycqFlow"))) {
                p = each;
            }
        }
        if (p == null || !period(p).getString("ycqStartTime").substring(0, 7).equals(req.str("ycqTime").substring(0, Math.min(7, req.str("ycqTime").length())))) {
            return Services.Reply.fail(0, "预产期不在所选时间段内");
        }
        for (String key : new String[] {"idNo", "userName", "phoneNo", "userJtzz", "imgJzk", "imgFybjFm", "imgFybjDyy", "imgFybjDsy", "imgFybjDwy"}) {
            if (req.str(key).isEmpty()) {
                return Services.Reply.fail(0, "建卡信息不完整");
            }
        }
        for (JSONObject card : cards) {
            if (card.getString("idNo").equals(req.str("idNo"))
                    && ("0".equals(card.getString("reservateStatus")) || "1".equals(card.getString("reservateStatus")))) {
                return Services.Reply.fail(0, "您已有建卡预约");
            }
        }
        if (p.getIntValue("totalNum") <= p.getIntValue("booked")) {
            return Services.Reply.fail(0, "名额已约满");
        }
        p.put("booked", p.getIntValue("booked") + 1);
        JSONObject card = new JSONObject(true);
        card.put("jkId", "JK" + (cards.size() + 1));
        card.put("idNo", req.str("idNo"));
        card.put("ycqFlow", p.getString("ycqxxId"));
        card.put("ycqms", period(p).getString("ycqms"));
        card.put("reservateStatus", "0");
        card.put("jkStatus", "0");
        card.put("createTimeStr", LocalDate.now().toString());
        card.put("tips", tips("请于3个工作日内留意审核结果"));
        cards.add(card);
        JSONObject body = new JSONObject(true);
        body.put("jkId", card.getString("jkId"));
        body.put("tips", card.get("tips"));
        return Services.Reply.ok(java.util.Collections.singletonMap("body", body));
    }

    /** The idNo userId's booking jkId, or null. */
    private JSONObject card(Services.Req req) {
        for (JSONObject card : cards) {
            if (card.getString("jkId").equals(req.str("jkId")) && card.getString("idNo").equals(req.str("userId"))) {
                return card;
            }
        }
        return null;
    }

    /** The user withdraws a booking under review (reservateStatus "0" → "3"), which frees its place. */
    private Services.Reply cancelObstetricsJK(Services.Req req) {
        JSONObject card = card(req);
        if (card == null) {
            return Services.Reply.fail(0, "预约不存在");
        }
        if (!"0".equals(card.getString("reservateStatus"))) {
            return Services.Reply.fail(0, "该预约已不能取消");
        }
        card.put("reservateStatus", "3");
        for (JSONObject p : periods) {
            if (p.getString("ycqxxId").equals(card.getString("ycqFlow"))) {
                p.put("booked", p.getIntValue("booked") - 1);
            }
        }
        return Services.Reply.ok(new JSONObject());
    }

    /** The user confirms an approved booking (reservateStatus "1"): jkStatus "1"; body = {auditResult}. */
    private Services.Reply confirmObstetricsJK(Services.Req req) {
        JSONObject card = card(req);
        if (card == null) {
            return Services.Reply.fail(0, "预约不存在");
        }
        if (!"1".equals(card.getString("reservateStatus"))) {
            return Services.Reply.fail(0, "预约尚未审核通过");
        }
        card.put("jkStatus", "1");
        JSONObject body = new JSONObject();
        body.put("auditResult", card);
        return Services.Reply.ok(java.util.Collections.singletonMap("body", body));
    }

    /**
     * The hospital reviews the idNo's booking under review: approved ("1"), or refused ("2") for reason, which frees
     * its place.
     */
    boolean reviewCard(String idNo, boolean approved, String reason) {
        for (JSONObject card : cards) {
            if (card.getString("idNo").equals(idNo) && "0".equals(card.getString("reservateStatus"))) {
                card.put("reservateStatus", approved ? "1" : "2");
                card.put("refuseMsg", approved ? "" : reason);
                card.put("tips", approved ? tips("请于预产期前携带身份证和母子健康手册到产科门诊建卡") : tips("可重新选择预产期时间段预约"));
                for (JSONObject p : periods) {
                    if (!approved && p.getString("ycqxxId").equals(card.getString("ycqFlow"))) {
                        p.put("booked", p.getIntValue("booked") - 1);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** [Tips] with the one content text. */
    private static List<JSONObject> tips(String text) {
        JSONObject content = new JSONObject();
        content.put("content", text);
        JSONObject tips = new JSONObject();
        tips.put("contents", java.util.Collections.singletonList(content));
        return java.util.Collections.singletonList(tips);
    }

    // ---------------------------------------------------------------- pregnancy records

    /** body = [Manternal] of the idNo userId, or [] before the first save. */
    private Services.Reply getManternal(Services.Req req) {
        List<JSONObject> body = new ArrayList<>();
        JSONObject info = records.get(req.str("userId"));
        if (info != null) {
            body.add(manternal(info));
        }
        return Services.Reply.list(body);
    }

    /** Creates (infoId "") or updates the session account's record; infoYcq left empty is the last day + 280 days. */
    private Services.Reply saveOrUpdateManternal(Services.Req req) {
        String idNo = req.account.getString("idNo");
        JSONObject info = records.get(idNo);
        if (!req.str("infoId").isEmpty() && (info == null || !info.getString("infoId").equals(req.str("infoId")))) {
            return Services.Reply.fail(0, "孕期信息不存在");
        }
        LocalDate lastDay = date(req.str("infoLastDay"));
        if (lastDay == null || lastDay.isAfter(LocalDate.now())) {
            return Services.Reply.fail(0, "请正确设置末次月经日期");
        }
        if (!req.str("infoYcq").isEmpty() && date(req.str("infoYcq")) == null) {
            return Services.Reply.fail(0, "预产期格式不正确");
        }
        if (info == null) {
            info = new JSONObject(true);
            info.put("infoId", "I" + (records.size() + 1));
            records.put(idNo, info);
        }
        info.put("infoLastDay", lastDay.toString());
        info.put("infoYcqFlow", req.str("infoYcq").isEmpty() ? lastDay.plusDays(280).toString() : req.str("infoYcq"));
        info.put("infoUserJtzz", req.str("userJtzz"));
        List<JSONObject> body = new ArrayList<>();
        body.add(manternal(info));
        return Services.Reply.list(body);
    }

    /** body = [CheckList] with checkType "1" no day set, "2" a day set (checkDay = days to it), "3" checked. */
    private Services.Reply getCheckProjectAll(Services.Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject check : checks) {
            JSONObject item = new JSONObject(true);
            item.putAll(check);
            item.put("hosCode", "23101");
            JSONObject detail = details.get(req.str("infoId") + "|" + check.getString("checkId"));
            if (detail == null) {
                item.put("checkType", "1");
            } else if ("1".equals(detail.getString("checkDatailState"))) {
                item.put("checkType", "3");
            } else {
                item.put("checkType", "2");
                item.put("checkDay", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), date(detail.getString("checkDatailCheckDate")))));
            }
            body.add(item);
        }
        return Services.Reply.list(body);
    }

    /** body = CheckDetail of the record's check (state and date empty when never set). */
    private Services.Reply getCheckProjectDetail(Services.Req req) {
        JSONObject check = check(req.str("checkId"));
        if (check == null) {
            return Services.Reply.fail(0, "检查项目不存在");
        }
        JSONObject detail = details.get(req.str("infoId") + "|" + req.str("checkId"));
        JSONObject out = new JSONObject(true);
        out.put("checkDetailId", "");
        out.put("checkDatailState", "");
        out.put("checkDatailCheckDate", "");
        if (detail != null) {
            out.putAll(detail);
        }
        out.put("checkId", check.getString("checkId"));
        out.put("infoId", req.str("infoId"));
        out.put("hosCode", "23101");
        out.put("checkName", check.getString("checkName"));
        out.put("checkDesc", check.getString("checkDesc"));
        return Services.Reply.ok(java.util.Collections.singletonMap("body", out));
    }

    /** Keeps state ("0" not checked, "1" checked) and date of the record's check. */
    private Services.Reply saveOrUpdateCheckProjectDetail(Services.Req req) {
        boolean known = records.values().stream().anyMatch(r -> r.getString("infoId").equals(req.str("infoId")));
        if (!known || check(req.str("checkId")) == null) {
            return Services.Reply.fail(0, "孕期信息或检查项目不存在");
        }
        if (!"0".equals(req.str("checkDatailState")) && !"1".equals(req.str("checkDatailState")) || date(req.str("checkDatailCheckDate")) == null) {
            return Services.Reply.fail(0, "请设置检查状态和检查日期");
        }
        String key = req.str("infoId") + "|" + req.str("checkId");
        JSONObject detail = details.computeIfAbsent(key, k -> new JSONObject(true));
        detail.put("checkDetailId", "D" + key);
        detail.put("checkDatailState", req.str("checkDatailState"));
        detail.put("checkDatailCheckDate", req.str("checkDatailCheckDate"));
        return Services.Reply.ok(java.util.Collections.singletonMap("body", detail));
    }

    private JSONObject check(String checkId) {
        for (JSONObject check : checks) {
            if (check.getString("checkId").equals(checkId)) {
                return check;
            }
        }
        return null;
    }

    /** The record with infoGesAge, e.g. "孕8周3天", counted from the last period day to today. */
    private static JSONObject manternal(JSONObject info) {
        JSONObject out = new JSONObject(true);
        out.putAll(info);
        long days = ChronoUnit.DAYS.between(date(info.getString("infoLastDay")), LocalDate.now());
        out.put("infoGesAge", "孕" + days / 7 + "周" + days % 7 + "天");
        return out;
    }

    /** yyyy-MM-dd, or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JSONObject course(JSONObject c) {
        LocalDate day = LocalDate.now().plusDays(c.getIntValue("dayOffset"));
        JSONObject out = new JSONObject(true);
        for (String key : new String[] {"scheduleId", "courseId", "courseName", "courseTime", "courseDesc", "courseAddress", "courseTeacher"}) {
            out.put(key, c.getString(key));
        }
        out.put("hosCode", "23101");
        out.put("scheduleDate", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        out.put("scheduleDateStr", day.toString());
        out.put("isLeftNum", c.getIntValue("left"));
        out.put("reserveDateStr", LocalDate.now().toString());
        return out;
    }
}
