// Stand-in for the hospital's server: the medicine services (drug list, add or edit with dose reminders, delete).
package hospital;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's drugs are the account's "drugReminds", the same list myRecord:getDrugRemind answers from, so reminders
 * set on the medicine screens are the ones the app's alarms reload.
 */
class RecordServices {

    private int nextId = 1;

    RecordServices(Services services) {
        services.on("myDrug:drugList", true, this::drugList);
        services.on("myDrug:addDrug", true, this::addDrug);
        services.on("myDrug:delDrug", true, this::delDrug);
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
        JSONArray drugs = drugs(req);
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
}
