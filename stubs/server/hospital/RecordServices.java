// Stand-in for the hospital's server: the visit records, the prescriptions and the medicine services (drug list, add or edit with dose reminders, delete, the prescribed drug names).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's drugs are the account's "drugReminds", the same list myRecord:getDrugRemind answers from, so reminders
 * set on the medicine screens are the ones the app's alarms reload. A visit record's drugs are kept there too, with
 * the record's recordId (the medicine list shows only the drugs without one); the records are the account's
 * "records" (seed-Record.json gives some accounts a record to start with). The hospitals' patient ids and
 * prescriptions come from seed-Record.json.
 */
class RecordServices {

    private int nextId = 1;
    private final JSONObject seed;

    RecordServices(Services services, State state) {
        this.seed = JSON.parseObject(state.withBase(State.readSeed("seed-Record.json")), Feature.OrderedField);
        for (Object o : seed.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            JSONObject account = state.accounts.get(r.getString("userId"));
            JSONArray records = account.getJSONArray("records");
            if (records == null) {
                account.put("records", records = new JSONArray());
            }
            records.add(r);
        }
        services.on("listPatientId", false, this::listPatientId);
        services.on("listRecipe", false, this::listRecipe);
        services.on("getUserPrenoDrugInfo", true, this::userPrenoDrugInfo);
        services.on("myDrug:drugList", true, this::drugList);
        services.on("myDrug:addDrug", true, this::addDrug);
        services.on("myDrug:delDrug", true, this::delDrug);
        services.on("myRecord:recordList", true, this::recordList);
        services.on("myRecord:recordDetail", true, this::recordDetail);
        services.on("myRecord:addRecord", true, this::addRecord);
        services.on("myRecord:delRecord", true, this::delRecord);
        services.on("myRecord:drugRemind", true, this::drugRemind);
    }

    private static JSONArray records(Services.Req req) {
        JSONArray records = req.account.getJSONArray("records");
        if (records == null) {
            records = new JSONArray();
            req.account.put("records", records);
        }
        return records;
    }

    private static JSONObject record(Services.Req req) {
        for (Object o : records(req)) {
            if (req.str("recordId").equals(((JSONObject) o).getString("recordId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** body = [RecordListItem], the latest visit first. */
    private Services.Reply recordList(Services.Req req) {
        List<JSONObject> body = new ArrayList<>();
        for (Object o : records(req)) {
            JSONObject r = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            for (String key : new String[] {"recordId", "docName", "hosName", "deptName", "treatmentTime"}) {
                item.put(key, r.getString(key));
            }
            body.add(item);
        }
        body.sort((a, b) -> b.getString("treatmentTime").compareTo(a.getString("treatmentTime")));
        return Services.Reply.list(body);
    }

    /** rspData = the MyRecordDetail, with its drugs as they are now. */
    private Services.Reply recordDetail(Services.Req req) {
        JSONObject r = record(req);
        if (r == null) {
            return Services.Reply.fail(0, "病历不存在");
        }
        JSONObject detail = new JSONObject(true);
        detail.putAll(r);
        JSONArray drugs = new JSONArray();
        for (Object o : drugs(req)) {
            if (r.getString("recordId").equals(((JSONObject) o).getString("recordId"))) {
                drugs.add(o);
            }
        }
        detail.put("drugs", drugs);
        return Services.Reply.ok(detail);
    }

    /** Adds a record (empty recordId) or replaces the one with that id; its drugs replace the record's drugs. */
    private Services.Reply addRecord(Services.Req req) {
        if (req.str("treatmentTime").isEmpty()) {
            return Services.Reply.fail(0, "请选择就诊日期");
        }
        JSONObject r;
        String recordId = req.str("recordId");
        if (recordId.isEmpty()) {
            r = new JSONObject(true);
            recordId = "r" + nextId++;
            records(req).add(r);
        } else if ((r = record(req)) == null) {
            return Services.Reply.fail(0, "病历不存在");
        }
        r.put("recordId", recordId);
        r.put("userId", req.account.getString("idNo"));
        for (String key : new String[] {"hosCode", "hosName", "deptName", "treatmentFlow", "docName", "treatmentTime",
                "diagContent", "doctorSug", "doctorAdvice", "illnessComplain"}) {
            r.put(key, req.str(key));
        }
        for (String key : new String[] {"images", "lisIds"}) {
            JSONArray list = req.body.getJSONArray(key);
            r.put(key, list == null ? new JSONArray() : list);
        }
        JSONArray drugs = drugs(req);
        final String id = recordId;
        drugs.removeIf(o -> id.equals(((JSONObject) o).getString("recordId")));
        JSONArray sent = req.body.getJSONArray("drugs");
        if (sent != null) {
            for (Object o : sent) {
                JSONObject drug = (JSONObject) o;
                if (drug.getString("drugId") == null || drug.getString("drugId").isEmpty()) {
                    drug.put("drugId", "m" + nextId++);
                }
                drug.put("recordId", recordId);
                drugs.add(drug);
            }
        }
        return recordDetail(new Services.Req(withRecordId(recordId), req.account));
    }

    private static JSONObject withRecordId(String recordId) {
        JSONObject body = new JSONObject();
        body.put("recordId", recordId);
        return body;
    }

    /** Deletes the record and its drugs. */
    private Services.Reply delRecord(Services.Req req) {
        JSONObject r = record(req);
        if (r == null) {
            return Services.Reply.fail(0, "病历不存在");
        }
        records(req).remove(r);
        drugs(req).removeIf(o -> req.str("recordId").equals(((JSONObject) o).getString("recordId")));
        return Services.Reply.ok(null);
    }

    /** Switches the reminder of one drug (remindFlag "1" on, "0" off). */
    private Services.Reply drugRemind(Services.Req req) {
        JSONObject drug = find(req, req.str("drugId"));
        if (drug == null) {
            return Services.Reply.fail(0, "药品不存在");
        }
        if (!"1".equals(req.str("remindFlag")) && !"0".equals(req.str("remindFlag"))) {
            return Services.Reply.fail(0, "提醒标识有误");
        }
        drug.put("remindFlag", req.str("remindFlag"));
        return Services.Reply.ok(null);
    }

    private static JSONArray drugs(Services.Req req) {
        JSONArray drugs = req.account.getJSONArray("drugReminds");
        if (drugs == null) {
            drugs = new JSONArray();
            req.account.put("drugReminds", drugs);
        }
        return drugs;
    }

    private static JSONObject find(Services.Req req, String drugId) {
        for (Object o : drugs(req)) {
            if (drugId.equals(((JSONObject) o).getString("drugId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** body = [Drug], one page of currentPage (from 0) and pageRows. */
    private Services.Reply drugList(Services.Req req) {
        JSONArray drugs = new JSONArray();
        for (Object o : drugs(req)) {
            String recordId = ((JSONObject) o).getString("recordId");
            if (recordId == null || recordId.isEmpty()) {
                drugs.add(o);
            }
        }
        int rows = req.str("pageRows").isEmpty() ? drugs.size() : Integer.parseInt(req.str("pageRows"));
        int from = req.str("currentPage").isEmpty() ? 0 : Integer.parseInt(req.str("currentPage")) * rows;
        List<Object> body = new ArrayList<>();
        for (int i = from; i < drugs.size() && i < from + rows; i++) {
            body.add(drugs.get(i));
        }
        return Services.Reply.list(body);
    }

    /** Adds a drug (empty drugId) or replaces the one with that id; body = the stored Drug. */
    private Services.Reply addDrug(Services.Req req) {
        if (req.str("drugName").isEmpty()) {
            return Services.Reply.fail(0, "药品名不能为空");
        }
        String drugId = req.str("drugId");
        JSONObject drug;
        if (drugId.isEmpty()) {
            drug = new JSONObject(true);
            drugId = "m" + nextId++;
            drugs(req).add(drug);
        } else {
            drug = find(req, drugId);
            if (drug == null) {
                return Services.Reply.fail(0, "药品不存在");
            }
        }
        drug.put("drugId", drugId);
        for (String key : new String[] {"drugName", "drugMethods", "remindStartTime", "repeatTimes", "patientName",
                "drugNumber", "drugUnit", "eatReason", "eatDesc", "imageUrl"}) {
            drug.put(key, req.str(key));
        }
        drug.put("remindFlag", req.str("remindFlag").isEmpty() ? "0" : req.str("remindFlag"));
        JSONArray times = req.body.getJSONArray("remindTimes");
        drug.put("remindTimes", times == null ? new JSONArray() : times);
        JSONObject data = new JSONObject(true);
        data.put("body", drug);
        return Services.Reply.ok(data);
    }

    private Services.Reply delDrug(Services.Req req) {
        JSONObject drug = find(req, req.str("drugId"));
        if (drug == null) {
            return Services.Reply.fail(0, "药品不存在");
        }
        drugs(req).remove(drug);
        return Services.Reply.ok(null);
    }

    /** body = [PatientItem], the patient ids this idNo has at the hospital. */
    private Services.Reply listPatientId(Services.Req req) {
        if (req.str("hospitalCode").isEmpty() || req.str("idNo").isEmpty()) {
            return Services.Reply.fail(0, "医院编码和身份证号不能为空");
        }
        List<JSONObject> body = new ArrayList<>();
        for (Object o : seed.getJSONArray("patientIds")) {
            JSONObject p = (JSONObject) o;
            if (req.str("hospitalCode").equals(p.getString("hospitalCode")) && req.str("idNo").equals(p.getString("idNo"))) {
                JSONObject item = new JSONObject(true);
                item.put("patientId", p.getString("patientId"));
                body.add(item);
            }
        }
        return Services.Reply.list(body);
    }

    /** body = [RecipeItem] of this patient id at the hospital. */
    private Services.Reply listRecipe(Services.Req req) {
        if (req.str("hospitalCode").isEmpty() || req.str("patientId").isEmpty()) {
            return Services.Reply.fail(0, "医院编码和病历号不能为空");
        }
        List<JSONObject> body = new ArrayList<>();
        for (Object o : seed.getJSONArray("recipes")) {
            JSONObject r = (JSONObject) o;
            if (req.str("hospitalCode").equals(r.getString("hospitalCode")) && req.str("patientId").equals(r.getString("patientId"))) {
                body.add(r);
            }
        }
        return Services.Reply.list(body);
    }

    /**
     * body = [{drugName}]: the drugs, each once, of the prescriptions of userId (the session's own idNo) at
     * hospitalCode (all hospitals when empty), of the day registerDate when given.
     */
    private Services.Reply userPrenoDrugInfo(Services.Req req) {
        if (!req.str("userId").equals(req.account.getString("idNo"))) {
            return Services.Reply.fail(0, "无权查询该用户的处方");
        }
        List<String> ids = new ArrayList<>();
        for (Object o : seed.getJSONArray("patientIds")) {
            JSONObject p = (JSONObject) o;
            if (req.str("userId").equals(p.getString("idNo"))) {
                ids.add(p.getString("hospitalCode") + "/" + p.getString("patientId"));
            }
        }
        List<String> names = new ArrayList<>();
        List<JSONObject> body = new ArrayList<>();
        for (Object o : seed.getJSONArray("recipes")) {
            JSONObject r = (JSONObject) o;
            if (ids.contains(r.getString("hospitalCode") + "/" + r.getString("patientId"))
                    && (req.str("hospitalCode").isEmpty() || req.str("hospitalCode").equals(r.getString("hospitalCode")))
                    && r.getString("tradeTime").startsWith(req.str("registerDate"))) {
                for (Object d : r.getJSONArray("recipeDetailList")) {
                    String name = ((JSONObject) d).getString("itemName");
                    if (!names.contains(name)) {
                        names.add(name);
                        JSONObject item = new JSONObject(true);
                        item.put("drugName", name);
                        body.add(item);
                    }
                }
            }
        }
        return Services.Reply.list(body);
    }
}
