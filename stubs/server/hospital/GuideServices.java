// Stand-in for the hospital's server: the symptom guide's department lookup (the guide's disease data names a department kind, baiduDeptId; the hospital answers with its own departments of that kind).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * seed-Guide.json maps each hospital's departments to the department kinds of the disease data; a kind the
 * hospital has no department for gives an empty list.
 */
class GuideServices {

    private final State state;
    private final List<JSONObject> kinds = new ArrayList<>();

    GuideServices(Services services, State state) {
        this.state = state;
        JSON.parseObject(State.readSeed("seed-Guide.json"), Feature.OrderedField).getJSONArray("baiduDepartments")
                .forEach(o -> kinds.add((JSONObject) o));
        services.on("searchDeptmentBaidu", false, this::searchDeptmentBaidu);
    }

    /** body = [DepBaidu {departmentId, departmentName}] of hospitalCode (in areaCode, when given) for the kind baiduDeptId. */
    private Services.Reply searchDeptmentBaidu(Services.Req req) {
        JSONObject hos = state.hospital(req.str("hospitalCode"));
        if (hos == null || !(req.str("areaCode").isEmpty() || req.str("areaCode").equals(hos.getString("areaCode")))) {
            return Services.Reply.fail(0, "医院不存在");
        }
        if (req.str("baiduDeptId").isEmpty()) {
            return Services.Reply.fail(0, "请选择症状");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject kind : kinds) {
            if (kind.getString("hospitalCode").equals(req.str("hospitalCode")) && kind.getString("baiduDeptId").equals(req.str("baiduDeptId"))) {
                for (JSONObject d : state.departments) {
                    if (d.getString("departmentId").equals(kind.getString("departmentId"))) {
                        JSONObject dep = new JSONObject(true);
                        dep.put("departmentId", d.getString("departmentId"));
                        dep.put("departmentName", d.getString("departmentName"));
                        body.add(dep);
                    }
                }
            }
        }
        return Services.Reply.list(body);
    }
}
