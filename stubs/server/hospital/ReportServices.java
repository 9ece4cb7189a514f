// Stand-in for the hospital's server: lab and physical-exam reports of the patients, their collection, and the report pages.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lab reports are found by the patient's idNo and campus (queryHosType "1" main, "2" north campus), physical
 * exams by the patient's idNo and hospital (orgId). A deleted exam is gone for everyone; collected exams are
 * kept per account.
 */
class ReportServices {

    private final State state;
    private final List<JSONObject> labReports = new ArrayList<>();
    private final List<JSONObject> exams = new ArrayList<>();
    /** account idNo + "|" + exam id */
    private final Set<String> collected = new HashSet<>();

    ReportServices(Services services, State state) {
        this.state = state;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-Report.json"), Feature.OrderedField);
        for (Object o : seed.getJSONArray("labReports")) {
            labReports.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("physicalExams")) {
            exams.add((JSONObject) o);
        }
        services.on("glSearchReport", true, this::glSearchReport);
        services.on("glSearchReportDetail", true, this::glSearchReportDetail);
        services.on("searchPhysicalExam", true, this::searchPhysicalExam);
        services.on("searchCollectionPhysicalExam", false, this::searchCollectionPhysicalExam);
        services.on("collectionPhysicalExam", true, req -> collect(req, true));
        services.on("deleteCollectionPhysicalExam", true, req -> collect(req, false));
        services.on("deletePhysicalExam", true, this::deletePhysicalExam);
        services.on("searchHistoryReport", true, this::searchHistoryReport);
        services.on("searchHospitalDetailNew", false, this::searchHospitalDetailNew);
    }

    // ---------------------------------------------------------------- lab reports

    /** rspData = [{barCode, reportId}] of the patient userId on campus queryHosType; barcode, when given, keeps that one. */
    private Services.Reply glSearchReport(Services.Req req) {
        if (!state.signKey.equals(req.str("key"))) {
            return Services.Reply.fail(0, "签名无效");
        }
        if (req.str("userId").isEmpty()) {
            return Services.Reply.fail(0, "请选择就诊人");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject r : labReports) {
            if (r.getString("idNo").equals(req.str("userId")) && r.getString("hosType").equals(req.str("queryHosType"))
                    && (req.str("barcode").isEmpty() || r.getString("barCode").equals(req.str("barcode")))) {
                JSONObject item = new JSONObject(true);
                item.put("barCode", r.getString("barCode"));
                item.put("reportId", r.getString("reportId"));
                body.add(item);
            }
        }
        return Services.Reply.ok(body);
    }

    /** rspData = GLReportDetail of the report barcode + reportId on campus queryHosType. */
    private Services.Reply glSearchReportDetail(Services.Req req) {
        if (!state.signKey.equals(req.str("key"))) {
            return Services.Reply.fail(0, "签名无效");
        }
        for (JSONObject r : labReports) {
            if (r.getString("barCode").equals(req.str("barcode")) && r.getString("reportId").equals(req.str("reportId"))
                    && r.getString("hosType").equals(req.str("queryHosType"))) {
                JSONObject detail = (JSONObject) r.clone();
                detail.remove("idNo");
                detail.remove("hosType");
                return Services.Reply.ok(detail);
            }
        }
        return Services.Reply.fail(0, "报告不存在");
    }

    /**
     * body = [ReportInfo] of the session's own lab reports at hospitalCode (the main campus of 23101), newest
     * first, page currentPage (from 0) of pageRows.
     */
    private Services.Reply searchHistoryReport(Services.Req req) {
        if (!req.str("userId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权查询该用户的报告");
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject r : labReports) {
            if (r.getString("idNo").equals(req.str("userId")) && "1".equals(r.getString("hosType"))
                    && "23101".equals(req.str("hospitalCode"))) {
                JSONObject info = new JSONObject(true);
                info.put("reportId", r.getString("reportId"));
                info.put("hospitalCode", "23101");
                info.put("hospitalName", r.getString("hosName"));
                info.put("reportType", r.getString("reportType"));
                info.put("reportDate", r.getString("reportDate"));
                info.put("patientName", r.getString("patientName"));
                info.put("printFlag", "1");
                all.add(info);
            }
        }
        all.sort((a, b) -> b.getString("reportDate").compareTo(a.getString("reportDate")));
        int rows = Math.max(1, req.body.getIntValue("pageRows"));
        int from = Math.min(all.size(), req.body.getIntValue("currentPage") * rows);
        return Services.Reply.list(all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ---------------------------------------------------------------- physical exams

    /** body = [ReportInfo] of the patient userId at orgId; type "3" finds the one exam numbered tjbh. */
    private Services.Reply searchPhysicalExam(Services.Req req) {
        if (req.str("userId").isEmpty()) {
            return Services.Reply.fail(0, "请选择就诊人");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject e : exams) {
            if (e.getString("idNo").equals(req.str("userId")) && e.getString("orgId").equals(req.str("orgId"))
                    && (!"3".equals(req.str("type")) || e.getString("tjbh").equals(req.str("tjbh")))) {
                body.add(info(e));
            }
        }
        return Services.Reply.list(body);
    }

    /** body = [ReportInfo] the account userId collected, with patients of other people only. */
    private Services.Reply searchCollectionPhysicalExam(Services.Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject e : exams) {
            if (collected.contains(req.str("userId") + "|" + e.getString("id")) && !e.getString("idNo").equals(req.str("userId"))) {
                body.add(info(e));
            }
        }
        return Services.Reply.list(body);
    }

    private Services.Reply collect(Services.Req req, boolean on) {
        JSONObject e = exam(req);
        if (e == null) {
            return Services.Reply.fail(0, "报告不存在");
        }
        String key = req.account.getString("idNo") + "|" + e.getString("id");
        if (on ? !collected.add(key) : !collected.remove(key)) {
            return Services.Reply.fail(0, on ? "已收藏该报告" : "未收藏该报告");
        }
        return Services.Reply.ok(null);
    }

    /** Only the exam of the account holder may be deleted. */
    private Services.Reply deletePhysicalExam(Services.Req req) {
        JSONObject e = exam(req);
        if (e == null) {
            return Services.Reply.fail(0, "报告不存在");
        }
        if (!e.getString("idNo").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "只能删除本人的报告");
        }
        exams.remove(e);
        collected.removeIf(k -> k.endsWith("|" + e.getString("id")));
        return Services.Reply.ok(null);
    }

    /** The exam of reportId (its id) and tjbh. */
    private JSONObject exam(Services.Req req) {
        for (JSONObject e : exams) {
            if (e.getString("id").equals(req.str("reportId")) && e.getString("tjbh").equals(req.str("tjbh"))) {
                return e;
            }
        }
        return null;
    }

    private static JSONObject info(JSONObject e) {
        JSONObject info = (JSONObject) e.clone();
        info.remove("idNo");
        info.put("hosCode", e.getString("orgId"));
        info.put("hospitalCode", e.getString("orgId"));
        return info;
    }

    // ---------------------------------------------------------------- hospital

    /** rspData = {body: HosDetail} of hospitalCode. */
    private Services.Reply searchHospitalDetailNew(Services.Req req) {
        for (JSONObject h : state.hospitals) {
            if (h.getString("hospitalCode").equals(req.str("hospitalCode"))) {
                JSONObject hos = (JSONObject) h.clone();
                hos.remove("params");
                hos.put("hospitalImgUrl", state.base + "/img/hos_" + h.getString("hospitalCode") + ".png");
                JSONObject data = new JSONObject(true);
                data.put("body", hos);
                return Services.Reply.ok(data);
            }
        }
        return Services.Reply.fail(0, "医院不存在");
    }

    // ---------------------------------------------------------------- pages

    /**
     * /mhos/physicalReport?transData={orgId, tjbh, patientName, sid}: the exam's page, whose script hands the app
     * its details (errCode 1, flow, collectFlag of the session's account) through Refresh.getReportData; null when
     * there is no such exam or session.
     */
    String physicalReportPage(String transData) {
        JSONObject q = transData == null ? null : JSON.parseObject(transData);
        JSONObject account = q == null ? null : state.account(q.getString("sid"));
        if (account == null) {
            return null;
        }
        for (JSONObject e : exams) {
            if (e.getString("tjbh").equals(q.getString("tjbh")) && e.getString("orgId").equals(q.getString("orgId"))) {
                JSONObject data = new JSONObject(true);
                data.put("errCode", 1);
                data.put("flow", e.getString("tjbh"));
                data.put("collectFlag", collected.contains(account.getString("idNo") + "|" + e.getString("id")) ? "1" : "0");
                data.put("patientName", e.getString("patientName"));
                data.put("reportType", e.getString("reportType"));
                data.put("reportDate", e.getString("reportDate"));
                return Pages.page(e.getString("name"), "<p>" + e.getString("patientName") + " " + e.getString("reportDate")
                        + "</p><p>体检编号 " + e.getString("tjbh") + "</p>\n<script>Refresh.getReportData('"
                        + data.toJSONString() + "');</script>");
            }
        }
        return null;
    }

    /** /mhos/report?appData={hspCode, reportId, patientName, sid}: the lab report's page, for its own patient's session only. */
    String labReportPage(String appData) {
        JSONObject q = appData == null ? null : JSON.parseObject(appData);
        JSONObject account = q == null ? null : state.account(q.getString("sid"));
        if (account == null) {
            return null;
        }
        for (JSONObject r : labReports) {
            if (r.getString("reportId").equals(q.getString("reportId")) && r.getString("idNo").equals(account.getString("idNo"))) {
                StringBuilder rows = new StringBuilder("<table>");
                for (Object o : r.getJSONArray("normalReportList")) {
                    JSONObject item = (JSONObject) o;
                    rows.append("<tr><th>").append(item.getString("itemName")).append("</th><td>").append(item.getString("itemValue"))
                            .append(' ').append(item.getString("itemUnit")).append("</td><td>").append(item.getString("itemRefrence")).append("</td></tr>");
                }
                return Pages.page(r.getString("reportType"), "<p>" + r.getString("patientName") + " " + r.getString("reportDate")
                        + "</p>" + rows + "</table>");
            }
        }
        return null;
    }

    /** /cloudfilm/innaiReport/ReportList.html?idnum=Base64(idNo): the patient's imaging reports (none are kept). */
    String imageReportPage(String idnum) {
        String idNo = idnum == null ? "" : new String(Base64.getMimeDecoder().decode(idnum.replace(' ', '+')), StandardCharsets.UTF_8);
        return Pages.page("影像报告", "<p>" + idNo + " 暂无影像报告</p>");
    }
}
