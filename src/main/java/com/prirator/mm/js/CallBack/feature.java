/*
 * Routes the page's feature request by its name field to the current context, which must implement
 * the matching nested interface. The callback is always sent afterwards, whether or not a branch
 * matched or the context supported it.
 */
package com.prirator.mm.js.CallBack;

import com.prirator.mm.annotation.Keep;
import com.prirator.mm.js.JkwyJsBridge;

import org.json.JSONObject;

/**
 * H5类特色功能
 * 谣言探测
 * 专家在线
 * 跳转科室
 */
@Keep
public class feature extends BaseCallBack {
    /**
     * @param js jsBridge 用完一定要removeCallBack
     * @param param json参数
     */

    public void fun(JkwyJsBridge js, JSONObject param) {
        // A null param leaves name null, so no branch matches and only the empty callback goes
        // out.
        String name = param == null ? null : param.optString("name");
        if ("rumor".equals(name)) {
            String pageId = null;
            JSONObject params = param.optJSONObject("params");
            if (params != null) {
                // optString gives an empty string for a missing key, while a missing params object
                // leaves pageId null.
                pageId = params.optString("questionId");
            }
            if (gitCtx() instanceof Rumor) {
                ((Rumor) gitCtx()).openYaoYan(pageId);
            }

        } else if ("professorOnline".equals(name)) {
            String pageId = null;
            JSONObject params = param.optJSONObject("params");
            if (params != null) {
                pageId = params.optString("adviceId");
            }
            if (gitCtx() instanceof ProfessorOnline) {
                ((ProfessorOnline) gitCtx()).openZhuanJia(pageId);
            }
        } else if ("toDepartment".equals(name)) {
            // Unlike the other branches, the hospital fields are read from the top level of param,
            // not from params.
            String hosCode = param.optString("hosCode");
            String hosName = param.optString("hosName");
            // If the context does not implement ToDepartment, nothing is opened, but the callback
            // below is still sent.
            if (gitCtx() instanceof ToDepartment) {
                ((ToDepartment) gitCtx()).toDepartment(hosCode,hosName);
            }
        }

        js.removeCallBack();
        doJSCallBack();
    }

    public interface Rumor {
        void openYaoYan(String infoId);
    }

    public interface ProfessorOnline {
        void openZhuanJia(String zhuanjiaId);
    }
    public interface ToDepartment{
        void toDepartment(String hosCode,String hosName);
    }
}
