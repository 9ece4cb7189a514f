/*
 * Stores four text fields of a report and presents them through the GLReportDetail.Item interface.
 * name returns the description, value joins the check result with the diagnosis, and suggest
 * returns the suggestion. range and unit return "" because this report type has neither.
 */
package com.prirator.mm.entity;

public class PacsReport implements GLReportDetail.Item {

    private String outDesc = "";
    private String outDiagnose = "";
    private String outSuggestion = "";
    private String outCheckResult = "";

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public String getOutDiagnose() {
        return outDiagnose;
    }

    public void setOutDiagnose(String outDiagnose) {
        this.outDiagnose = outDiagnose;
    }

    public String getOutSuggestion() {
        return outSuggestion;
    }

    public void setOutSuggestion(String outSuggestion) {
        this.outSuggestion = outSuggestion;
    }

    public String getOutCheckResult() {
        return outCheckResult;
    }

    public void setOutCheckResult(String outCheckResult) {
        this.outCheckResult = outCheckResult;
    }

    @Override
    public String name() {
        return this.outDesc;
    }

    @Override
    public String value() {
        // Puts the diagnosis in parentheses after the check result: "A" and "B" give "A(B)". With
        // both fields at their "" default the result is "()".
        return this.outCheckResult + "(" + this.outDiagnose + ")";
    }
    
    @Override
    public String suggest() {
        return this.outSuggestion;
    }

    @Override
    public String range() {
        // Fixed empty string: these fields provide no reference range, and unit() does the same
        // for units.
        return "";
    }

    @Override
    public String unit() {
        return "";
    }
}
