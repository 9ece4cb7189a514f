/*
 * Builds the URL for a page that shows one expert answer, with the question id, status and title
 * added as query parameters.
 */
package com.prirator.mm.api;

/**
 * 专家解答详情
 *
 */
public class ExpertAnswerUrl extends BaseApi {

    private String tzId = "";//问题编号
    private String tzTitle = "";//问题标题
    private String status = "";//问题状态

    public ExpertAnswerUrl(String id, String status, String title) {
        this.path = "/zjll/index#/expert_detail";
        this.tzId = id;
        this.status = status;
        this.tzTitle = title;
    }

    @Override
    public String toUrl() {
        // The query starts with "?" unless the URL already has one. For example, id "5", status
        // "1" and title "t" give "...expert_detail?tzId=5&status=1&tzTitle=t".
        if (super.toUrl().contains("?")) {
            return super.toUrl() + "&tzId=" + tzId + "&status=" + status + "&tzTitle=" + tzTitle;
        }
        return super.toUrl() + "?tzId=" + tzId + "&status=" + status + "&tzTitle=" + tzTitle;
    }


}
