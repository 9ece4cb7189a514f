// Stand-in for the hospital's server: the obstetrics services (mothers' classes, pregnancy records, card booking, delivery room).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The obstetrics department 产科 and its doctor join the hospital's. Mothers' classes: schedules dated dayOffset days from today, each with its places left; a reservation is kept
 * per idNo and schedule.
 */
class PregServices {

    private final List<JSONObject> courses = new ArrayList<>();
    /** idNo + "|" + scheduleId */
    private final Set<String> reserved = new HashSet<>();

    PregServices(Services services, State state) {
        JSONObject seed = JSON.parseObject(readSeed(), Feature.OrderedField);
        seed.getJSONArray("departments").forEach(o -> state.departments.add((JSONObject) o));
        seed.getJSONArray("doctors").forEach(o -> state.doctors.add((JSONObject) o));
        for (Object o : seed.getJSONArray("courses")) {
            courses.add((JSONObject) o);
        }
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

    private static String readSeed() {
        try (InputStream in = PregServices.class.getResourceAsStream("seed-Preg.json")) {
            if (in == null) {
                throw new IllegalStateException("hospital/seed-Preg.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
