// Stand-in for the hospital's server: the business services, one method each, dispatched on paramMethod.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each service reads the request fields and answers from {@link State}. A service registered with
 * needsLogin answers 9004 unless the request carries a session this server issued.
 */
class Services {

    /** The answer of one service: the envelope's rspCode, rspMsg and rspData. */
    static class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply(1, "成功", data);
        }

        /** A list answer: rspData = {"body": [...]}. */
        static Reply list(List<?> body) {
            JSONObject data = new JSONObject(true);
            data.put("body", body);
            return ok(data);
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, msg, null);
        }
    }

    /** One decoded request: the paramContent JSON and the account of its session (null without one). */
    static class Req {
        final JSONObject body;
        final JSONObject account;

        Req(JSONObject body, JSONObject account) {
            this.body = body;
            this.account = account;
        }

        /** A paramContent field as text, "" when absent. */
        String str(String key) {
            String value = body.getString(key);
            return value == null ? "" : value;
        }
    }

    interface Service {
        Reply call(Req req);
    }

    private final State state;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    final AccountServices account;
    final PatientServices patients;
    final BookingServices booking;
    final MyRegServices myReg;
    final PayServices pay;
    final ReportServices reports;
    final PregServices preg;
    final LdrpServices ldrp;
    final AppServices app;
    final NutritionServices nutrition;

    Services(State state) {
        this.state = state;
        on("searchHospitalInfoNew", false, this::searchHospitalInfoNew);
        on("searchHospitalParam", false, this::searchHospitalParam);
        on("glGetSignKey", false, this::glGetSignKey);
        on("getProductParam", false, this::getProductParam);
        on("getProductBannerNew", false, this::getProductBannerNew);
        on("getTodayVisitExpert", false, this::getTodayVisitExpert);
        on("myRecord:getDrugRemind", true, this::getDrugRemind);
        on("chatUserService:getDoctorListByHosCode", false, this::getDoctorListByHosCode);
        on("thirdpartLogin", true, this::thirdpartLogin);
        account = new AccountServices(this, state);
        booking = new BookingServices(this, state);
        patients = new PatientServices(this);
        myReg = new MyRegServices(this, state, booking);
        pay = new PayServices(this, state);
        reports = new ReportServices(this, state);
        new RecordServices(this, state);
        preg = new PregServices(this, state);
        ldrp = new LdrpServices(this, state);
        new GuideServices(this, state);
        app = new AppServices(this, state);
        nutrition = new NutritionServices(this, state);
        new MessageServices(this, state);
    }

    void on(String name, boolean login, Service service) {
        services.put(name, service);
        needsLogin.put(name, login);
    }

    Reply call(String method, Req req) {
        Service service = services.get(method);
        if (service == null) {
            return Reply.fail(0, "未知服务");
        }
        if (needsLogin.get(method) && req.account == null) {
            return Reply.fail(9004, "登录已失效，请重新登录");
        }
        if (needsLogin.get(method) && req.account.getBooleanValue("offline")) {
            return Reply.fail(9005, "您已下线，请重新登录");
        }
        return service.call(req);
    }

    // ---------------------------------------------------------------- hospitals

    /** body = [Hos]; filtered by hospitalCode and areaCode when they are given. */
    private Reply searchHospitalInfoNew(Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject h : state.hospitals) {
            String code = h.getString("hospitalCode");
            if (matches(req.str("hospitalCode"), code) && matches(req.str("areaCode"), h.getString("areaCode"))) {
                JSONObject hos = new JSONObject(true);
                for (String key : new String[] {"areaCode", "areaName", "hospitalCode", "hospitalName",
                        "hospitalCoordinate", "hospitalAddress", "orderNo", "appointCount"}) {
                    hos.put(key, h.getString(key));
                }
                hos.put("orgImgUrl", state.base + "/img/hos_" + code + ".png");
                hos.put("isSupportReg", state.param(code, "0001"));
                hos.put("supportListPay", "1".equals(state.param(code, "0003")));
                hos.put("isSupportQueue", state.param(code, "2008"));
                hos.put("isSupportReport", state.param(code, "2021"));
                hos.put("isSupportHospitalized", state.param(code, "0004"));
                body.add(hos);
            }
        }
        return Reply.list(body);
    }

    /** body = [HosParamInfo {hospitalCode, hospitalParamList: [HosParam]}], the "default" entry always last. */
    private Reply searchHospitalParam(Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject h : state.hospitals) {
            String code = h.getString("hospitalCode");
            if (matches(req.str("hospitalCode"), code) && matches(req.str("areaCode"), h.getString("areaCode"))) {
                body.add(paramInfo(code, h.getJSONObject("params")));
            }
        }
        body.add(paramInfo("default", state.defaultParams));
        return Reply.list(body);
    }

    private static JSONObject paramInfo(String hospitalCode, Map<String, ?> params) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, ?> p : params.entrySet()) {
            JSONObject param = new JSONObject(true);
            param.put("hospitalCode", hospitalCode);
            param.put("paramCode", p.getKey());
            param.put("paramValue", p.getValue());
            list.add(param);
        }
        JSONObject info = new JSONObject(true);
        info.put("hospitalCode", hospitalCode);
        info.put("hospitalParamList", list);
        return info;
    }

    // ---------------------------------------------------------------- product

    /** rspData = {signKey} */
    private Reply glGetSignKey(Req req) {
        JSONObject data = new JSONObject(true);
        data.put("signKey", state.signKey);
        return Reply.ok(data);
    }

    /** rspData = {paramKey, paramValue}; a JSON value in the seed is sent as its text. */
    private Reply getProductParam(Req req) {
        String key = req.str("paramKey");
        Object value = state.productParams.get(key);
        if (value == null) {
            return Reply.fail(0, "参数不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("paramKey", key);
        data.put("paramValue", state.withBase(value instanceof String ? (String) value : JSON.toJSONString(value)));
        return Reply.ok(data);
    }

    /** body = [Banner] of bannerType, ordered by bannerOrder; "" gives every type except the "08" adverts. */
    private Reply getProductBannerNew(Req req) {
        String type = req.str("bannerType");
        List<JSONObject> all = new ArrayList<>(state.banners);
        for (int i = 1; i <= state.adverts; i++) {
            JSONObject advert = new JSONObject(true);
            advert.put("bannerType", "08");
            advert.put("bannerOrder", String.valueOf(i));
            advert.put("title", "广告" + i);
            advert.put("bannerDesc", "");
            advert.put("bannerUrl", "{base}/img/advert" + i + ".png");
            advert.put("bannerLink", "{base}/cms/article/detail?id=n1001");
            all.add(advert);
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject b : all) {
            String bannerType = b.getString("bannerType");
            if (type.isEmpty() ? !"08".equals(bannerType) : type.equals(bannerType)) {
                JSONObject banner = new JSONObject(true);
                for (String key : new String[] {"bannerType", "bannerOrder", "title", "bannerDesc", "bannerUrl",
                        "bannerLink", "shareImgUrl", "bannerShareLink"}) {
                    String value = b.getString(key);
                    banner.put(key, value == null ? "" : state.withBase(value));
                }
                body.add(banner);
            }
        }
        body.sort(Comparator.comparing((JSONObject b) -> b.getString("bannerType"))
                .thenComparing(b -> Integer.parseInt(b.getString("bannerOrder"))));
        return Reply.list(body);
    }

    /** rspData = JSON text {url, title} of the third-party page for "type". */
    private Reply thirdpartLogin(Req req) {
        JSONObject page = state.thirdparty.get(req.str("type"));
        if (page == null) {
            return Reply.fail(0, "暂未开通此服务");
        }
        JSONObject data = new JSONObject(true);
        data.put("url", state.withBase(page.getString("url")));
        data.put("title", page.getString("title"));
        return Reply.ok(data.toJSONString());
    }

    // ---------------------------------------------------------------- doctors

    /**
     * body = [TodayExperts {departmentId, departmentName, expertList: [Expert]}]: the departments of
     * hospitalCode with the doctors who see patients today, each with today's schedules.
     */
    private Reply getTodayVisitExpert(Req req) {
        LocalDate today = LocalDate.now();
        int weekday = today.getDayOfWeek().getValue();
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject dep : state.departments) {
            if (!dep.getString("hospitalCode").equals(req.str("hospitalCode"))) {
                continue;
            }
            JSONArray experts = new JSONArray();
            for (JSONObject doc : state.doctors) {
                if (!doc.getString("departmentId").equals(dep.getString("departmentId"))) {
                    continue;
                }
                JSONArray schedules = new JSONArray();
                for (Object o : doc.getJSONArray("schedules")) {
                    JSONObject s = (JSONObject) o;
                    if (s.getIntValue("weekday") == weekday) {
                        schedules.add(booking.schedule(dep, doc, s, today));
                    }
                }
                if (!schedules.isEmpty()) {
                    JSONObject expert = expert(doc, dep);
                    expert.put("schedules", schedules);
                    experts.add(expert);
                }
            }
            if (!experts.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("departmentId", dep.getString("departmentId"));
                group.put("departmentName", dep.getString("departmentName"));
                group.put("expertList", experts);
                body.add(group);
            }
        }
        return Reply.list(body);
    }

    /** An Expert (entity.depschedule.Expert); depName stays unset, the list screens use it for headers. */
    JSONObject expert(JSONObject doc, JSONObject dep) {
        JSONObject expert = new JSONObject(true);
        expert.put("expertId", doc.getString("expertId"));
        expert.put("expertName", doc.getString("expertName"));
        expert.put("expertTitle", doc.getString("expertTitle"));
        expert.put("expertSpeciality", doc.getString("expertSpeciality"));
        expert.put("expertDesc", doc.getString("expertDesc"));
        expert.put("expertDeptId", dep.getString("departmentId"));
        expert.put("departmentId", dep.getString("departmentId"));
        expert.put("departmentName", dep.getString("departmentName"));
        expert.put("imgUrl", state.base + "/img/doctor_" + doc.getString("expertId") + ".png");
        expert.put("ordinaryFlag", "主治医师".equals(doc.getString("expertTitle")) ? "1" : "0");
        return expert;
    }

    /**
     * RongIMDocInfo {body: [RongIMDoc {userId, userName, portraitUri}], lastUpdateTime} of hosCode's doctors;
     * type "0" is the update check and carries only lastUpdateTime.
     */
    private Reply getDoctorListByHosCode(Req req) {
        JSONObject data = new JSONObject(true);
        data.put("lastUpdateTime", state.doctorsUpdated);
        if (!"0".equals(req.str("type"))) {
            JSONArray body = new JSONArray();
            for (JSONObject doc : state.doctors) {
                if (doc.getString("hospitalCode").equals(req.str("hosCode"))) {
                    JSONObject chat = new JSONObject(true);
                    chat.put("userId", doc.getString("chatId"));
                    chat.put("userName", doc.getString("expertName"));
                    chat.put("portraitUri", state.base + "/img/doctor_" + doc.getString("expertId") + ".png");
                    body.add(chat);
                }
            }
            data.put("body", body);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- records

    /** body = [Drug] of the session's account; recordId, when given, keeps that record's drugs only. */
    private Reply getDrugRemind(Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (Object o : req.account.getJSONArray("drugReminds")) {
            JSONObject drug = (JSONObject) o;
            if (matches(req.str("recordId"), drug.getString("recordId"))) {
                body.add(drug);
            }
        }
        return Reply.list(body);
    }

    /** An empty filter matches everything. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }
}
