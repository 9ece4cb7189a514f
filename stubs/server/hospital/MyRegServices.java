// Stand-in for the hospital's server: my registrations and reservations (list, detail, cancel, delete, condition statement) and the queue.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the registrations BookingServices keeps (its own and the earlier ones of seed-MyReg.json, added to the same
 * list). A registration is waiting (typeId 7, or the older 2) until its day has passed or it is cancelled, then
 * history (6, or the older 5). Deleting hides a history record from its owner. Callers hold the lock on the state.
 */
class MyRegServices {

    private final State state;
    private final BookingServices booking;
    /** scheduFlow → the number the clinic calls now */
    private final Map<String, Integer> called = new HashMap<>();
    /** the examination and laboratory queues: {idNo, bizType, spot, currentNo, firstNo} */
    private final List<JSONObject> queues = new ArrayList<>();
    /** registerFlow → the condition statement saved for it */
    private final Map<String, JSONObject> statements = new HashMap<>();

    MyRegServices(Services services, State state, BookingServices booking) {
        this.state = state;
        this.booking = booking;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-MyReg.json"), Feature.OrderedField);
        for (Object o : seed.getJSONArray("registrations")) {
            JSONObject b = (JSONObject) o;
            b.put("clinicDate", LocalDate.now().plusDays(b.getIntValue("days")).toString());
            booking.bookings.add(b);
        }
        seed.getJSONObject("called").forEach((flow, n) -> called.put(flow, (Integer) n));
        seed.getJSONArray("queues").forEach(q -> queues.add((JSONObject) q));
        services.on("glSearchUserRegisterInfo", true, this::searchUserRegisterInfo);
        services.on("searchUserRegisterInfo", true, this::searchUserRegisterInfo);
        services.on("preRegisterCancelByToken", true, this::cancel);
        services.on("delUserRegisterInfo", true, this::delete);
        services.on("saveChiefComplaint", true, this::saveChiefComplaint);
        services.on("getChiefComplaintDetails", true, this::getChiefComplaintDetails);
        services.on("listQueueInfo", false, this::listQueueInfo);
        services.on("getResInfoReportByDoctor", true, this::getResInfoReportByDoctor);
    }

    /** Test hook: the clinic of this registration calls its next number. */
    void callNext(String flow) {
        called.merge(flow, 1, Integer::sum);
    }

    // ---------------------------------------------------------------- registrations

    /**
     * body = [Reservation]: the one of "flow", or page pageNo (pageSize each) of the waiting ones (typeId 7, 2; soonest
     * first), the history ones (6, 5, 3; newest first) or all of them (0; newest first).
     */
    private Services.Reply searchUserRegisterInfo(Services.Req req) {
        String idNo = req.account.getString("idNo");
        if (!req.str("flow").isEmpty()) {
            JSONObject b = own(req, req.str("flow"));
            List<JSONObject> body = new ArrayList<>();
            if (b != null) {
                body.add(reservation(b, req.account));
            }
            return Services.Reply.list(body);
        }
        String typeId = req.str("typeId");
        if (!typeId.matches("[023567]")) {
            return Services.Reply.fail(0, "查询类型不正确");
        }
        boolean history = !typeId.matches("[027]");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject b : booking.bookings) {
            if (b.getString("idNo").equals(idNo) && !b.getBooleanValue("deleted") && (typeId.equals("0") || history(b) == history)
                    && (req.str("hospitalCode").isEmpty() || req.str("hospitalCode").equals(b.getString("hospitalCode")))) {
                all.add(0, reservation(b, req.account));
            }
        }
        all.sort((x, y) -> !typeId.matches("[27]") ? y.getString("clinicDate").compareTo(x.getString("clinicDate"))
                : x.getString("clinicDate").compareTo(y.getString("clinicDate")));
        int size = parse(req.str("pageSize"), 10);
        int from = (Math.max(1, parse(req.str("pageNo"), 1)) - 1) * size;
        return Services.Reply.list(from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Cancels a waiting reservation of the session's account and gives its number back. */
    private Services.Reply cancel(Services.Req req) {
        JSONObject b = own(req, req.str("preRegisterFlow"));
        if (b == null) {
            return Services.Reply.fail(0, "预约记录不存在");
        }
        if (!cancellable(b)) {
            return Services.Reply.fail(0, "该记录不能取消");
        }
        b.put("status", "1");
        booking.taken.merge(b.getString("scheduFlow"), -1, Integer::sum);
        return Services.Reply.ok(null);
    }

    /** Deletes a history record (the waiting ones must be cancelled first). */
    private Services.Reply delete(Services.Req req) {
        JSONObject b = own(req, req.str("flow"));
        if (b == null) {
            return Services.Reply.fail(0, "记录不存在");
        }
        if (!history(b)) {
            return Services.Reply.fail(0, "待就诊的记录不能删除");
        }
        b.put("deleted", true);
        return Services.Reply.ok(null);
    }

    /** Saves the condition statement of a registration: at least one of illnessState, medicalHistory, allergicHistory. */
    private Services.Reply saveChiefComplaint(Services.Req req) {
        JSONObject b = own(req, req.str("registerFlow"));
        if (b == null) {
            return Services.Reply.fail(0, "挂号记录不存在");
        }
        if (req.str("illnessState").isEmpty() && req.str("medicalHistory").isEmpty() && req.str("allergicHistory").isEmpty()) {
            return Services.Reply.fail(0, "至少填一项内容");
        }
        JSONObject s = new JSONObject(true);
        s.put("chiefComplaintId", "C" + b.getString("flow"));
        s.put("illnessState", req.str("illnessState"));
        s.put("medicalHistory", req.str("medicalHistory"));
        s.put("allergicHistory", req.str("allergicHistory"));
        statements.put(b.getString("flow"), s);
        return Services.Reply.ok(null);
    }

    /** ChiefReport of the registration: empty fields when none is saved yet. */
    private Services.Reply getChiefComplaintDetails(Services.Req req) {
        JSONObject b = own(req, req.str("registerFlow"));
        if (b == null) {
            return Services.Reply.fail(0, "挂号记录不存在");
        }
        JSONObject s = statements.get(b.getString("flow"));
        return Services.Reply.ok(s != null ? s : new JSONObject(true).fluentPut("illnessState", "")
                .fluentPut("medicalHistory", "").fluentPut("allergicHistory", ""));
    }

    // ---------------------------------------------------------------- queue

    /**
     * body = [QueueInfo {spot, currentNo (mine), firstNo (called now), status, waitTime, waitNum}] of the user idNo:
     * bizType 1 today's registrations, 2 and 3 the laboratory and examination queues.
     */
    private Services.Reply listQueueInfo(Services.Req req) {
        if (req.str("idNo").isEmpty()) {
            return Services.Reply.fail(0, "缺少证件号");
        }
        List<JSONObject> body = new ArrayList<>();
        if (req.str("bizType").equals("1")) {
            String today = LocalDate.now().toString();
            for (JSONObject b : booking.bookings) {
                if (b.getString("idNo").equals(req.str("idNo")) && today.equals(b.getString("clinicDate"))
                        && !"1".equals(b.getString("status")) && req.str("hospitalCode").equals(b.getString("hospitalCode"))) {
                    JSONObject dep = state.department(b.getString("departmentId"));
                    body.add(queue(dep == null ? "" : dep.getString("position") + " " + b.getString("departmentName"),
                            Integer.parseInt(b.getString("number")), called.getOrDefault(b.getString("flow"), 1)));
                }
            }
        } else {
            for (JSONObject q : queues) {
                if (q.getString("idNo").equals(req.str("idNo")) && q.getString("bizType").equals(req.str("bizType"))) {
                    body.add(queue(q.getString("spot"), q.getIntValue("currentNo"), q.getIntValue("firstNo")));
                }
            }
        }
        return Services.Reply.list(body);
    }

    private static JSONObject queue(String spot, int mine, int now) {
        JSONObject q = new JSONObject(true);
        q.put("spot", spot);
        q.put("currentNo", String.valueOf(mine));
        q.put("firstNo", String.valueOf(now));
        if (mine > now) {
            q.put("waitNum", String.valueOf(mine - now));
            q.put("waitTime", String.valueOf((mine - now) * 5));
            q.put("status", "候诊中");
        } else {
            q.put("status", mine == now ? "请就诊" : "已过号");
            q.put("waitTime", "");
        }
        return q;
    }

    // ---------------------------------------------------------------- a doctor's statistics

    /**
     * ResReportInfo of the doctor docCode in hosCode: the bookings (not cancelled) on indexDate by channel (hosNum: this
     * app, plt12320Num: the 12320 line), the year's total and body = [{month 1..12, monthTotalNum}] of that year.
     */
    private Services.Reply getResInfoReportByDoctor(Services.Req req) {
        JSONObject doc = state.doctor(req.str("docCode"));
        if (doc == null || !doc.getString("hospitalCode").equals(req.str("hosCode"))) {
            return Services.Reply.fail(0, "医生不存在");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(req.str("indexDate"));
        } catch (RuntimeException e) {
            return Services.Reply.fail(0, "日期格式不正确");
        }
        int hos = 0;
        int plt12320 = 0;
        int year = 0;
        int[] months = new int[12];
        for (JSONObject b : booking.bookings) {
            if (!b.getString("expertId").equals(req.str("docCode")) || "1".equals(b.getString("status"))) {
                continue;
            }
            LocalDate date = LocalDate.parse(b.getString("clinicDate"));
            if (date.equals(day)) {
                if ("12320".equals(b.getString("channel"))) {
                    plt12320++;
                } else {
                    hos++;
                }
            }
            if (date.getYear() == day.getYear()) {
                year++;
                months[date.getMonthValue() - 1]++;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("dayTotalNum", String.valueOf(hos + plt12320));
        r.put("hosNum", String.valueOf(hos));
        r.put("plt12320Num", String.valueOf(plt12320));
        r.put("otherPltNum", "0");
        r.put("yearTotalNum", String.valueOf(year));
        JSONArray body = new JSONArray();
        for (int m = 0; m < 12; m++) {
            body.add(new JSONObject(true).fluentPut("month", m + 1).fluentPut("monthTotalNum", String.valueOf(months[m])));
        }
        r.put("body", body);
        return Services.Reply.ok(r);
    }

    // ---------------------------------------------------------------- helpers

    /** The registration flow of the session's account, or null. */
    private JSONObject own(Services.Req req, String flow) {
        for (JSONObject b : booking.bookings) {
            if (b.getString("flow").equals(flow) && b.getString("idNo").equals(req.account.getString("idNo"))
                    && !b.getBooleanValue("deleted")) {
                return b;
            }
        }
        return null;
    }

    private static boolean history(JSONObject b) {
        return "1".equals(b.getString("status")) || b.getString("clinicDate").compareTo(LocalDate.now().toString()) < 0;
    }

    private static boolean cancellable(JSONObject b) {
        return "预约".equals(b.getString("type")) && b.getString("clinicDate").compareTo(LocalDate.now().toString()) > 0
                && !"1".equals(b.getString("status"));
    }

    /** The Reservation entity of a registration. */
    private JSONObject reservation(JSONObject b, JSONObject account) {
        boolean unpaid = "1".equals(b.getString("payStatus"));
        String status = b.getString("status") != null ? b.getString("status")
                : unpaid ? "5" : "挂号".equals(b.getString("type")) ? "2" : cancellable(b) ? "3" : "4";
        JSONObject dep = state.department(b.getString("departmentId"));
        JSONObject hos = state.hospital(b.getString("hospitalCode"));
        JSONObject r = new JSONObject(true);
        r.put("hospitalCode", b.getString("hospitalCode"));
        r.put("hospitalName", hos == null ? "" : hos.getString("hospitalName"));
        r.put("registerFlow", b.getString("flow"));
        r.put("preRegisterFlow", b.getString("flow"));
        r.put("clinicDate", b.getString("clinicDate"));
        r.put("seeTime", b.getString("seeTime"));
        r.put("departmentId", b.getString("departmentId"));
        r.put("departmentName", b.getString("departmentName"));
        r.put("expertId", b.getString("expertId"));
        r.put("expertName", b.getString("expertName"));
        JSONObject doc = state.doctor(b.getString("expertId"));
        r.put("expertTitle", doc == null ? "" : doc.getString("expertTitle"));
        r.put("imgUrl", doc == null ? "" : state.base + "/img/doctor_" + doc.getString("expertId") + ".png");
        r.put("totalFee", b.getString("totalFee"));
        r.put("registerFee", b.getString("totalFee"));
        r.put("verifyCode", b.getString("verifyCode"));
        r.put("cardNo", b.getString("cardNo"));
        r.put("cardNoType", b.getString("cardNoType") == null ? "0" : b.getString("cardNoType"));
        r.put("orderNo", b.getString("number"));
        r.put("typeId", "挂号".equals(b.getString("type")) ? "1" : "2");
        r.put("status", status);
        r.put("cancelFlag", cancellable(b) ? "1" : "0");
        r.put("isHistory", history(b) ? "1" : "0");
        r.put("needPayStatus", unpaid ? "1" : "0");
        r.put("reservationFrom", "1");
        r.put("idNo", b.getString("patientId"));
        r.put("name", b.getString("patientName"));
        r.put("phone", account.getString("phone"));
        r.put("position", dep == null ? "" : dep.getString("position"));
        JSONArray tips = new JSONArray();
        tips.add(tip("1", "", statusText(status)));
        tips.add(tip("2", "就诊地点", dep == null ? "" : dep.getString("position")));
        r.put("tips", tips);
        return r;
    }

    private static String statusText(String status) {
        switch (status) {
            case "0": return "已违约";
            case "1": return "已取消";
            case "2": return "挂号成功";
            case "3": return "预约成功";
            case "5": return "待支付";
            default: return "预约成功，不可取消";
        }
    }

    private static JSONObject tip(String type, String subTitle, String content) {
        JSONArray contents = new JSONArray();
        contents.add(new JSONObject(true).fluentPut("subTitle", subTitle).fluentPut("content", content));
        return new JSONObject(true).fluentPut("tipType", type).fluentPut("contents", contents);
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
