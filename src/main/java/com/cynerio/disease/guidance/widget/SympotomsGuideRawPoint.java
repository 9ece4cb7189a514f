/*
 * Holds a name string and eight integer coordinates, filled either through setters or from a JSON
 * object whose keys match the field names.
 */
package com.cynerio.disease.guidance.widget;

import org.json.JSONObject;

//人体部位的边界点
public class SympotomsGuideRawPoint {
    /**
     * Starts empty rather than null, so getWhatpart returns a non-null value unless setWhatpart is
     * given null.
     */
    private String whatpart = "";
    /**
     * Package-private, so classes in this package can read them without the getters.
     */
    int ltx, lty, lbx, lby;
    int rtx, rty, rbx, rby;

    /**
     * Leaves every coordinate at 0 and the name empty.
     */
    public SympotomsGuideRawPoint() {
    }

    /**
     * The org.json opt methods do not throw: a missing key gives an empty name or a coordinate of
     * 0, a non-numeric coordinate also gives 0, and a decimal such as 12.7 is truncated to 12.
     */
    public SympotomsGuideRawPoint(JSONObject json) {
        whatpart = json.optString("whatpart");
        ltx = json.optInt("ltx");
        lty = json.optInt("lty");
        lbx = json.optInt("lbx");
        lby = json.optInt("lby");
        rtx = json.optInt("rtx");
        rty = json.optInt("rty");
        rbx = json.optInt("rbx");
        rby = json.optInt("rby");
    }

    public String getWhatpart() {
        return whatpart;
    }

    public void setWhatpart(String whatpart) {
        this.whatpart = whatpart;
    }

    public int getLtx() {
        return ltx;
    }

    public void setLtx(int ltx) {
        this.ltx = ltx;
    }

    public int getLty() {
        return lty;
    }

    public void setLty(int lty) {
        this.lty = lty;
    }

    public int getLbx() {
        return lbx;
    }

    public void setLbx(int lbx) {
        this.lbx = lbx;
    }

    public int getLby() {
        return lby;
    }

    public void setLby(int lby) {
        this.lby = lby;
    }

    public int getRtx() {
        return rtx;
    }

    public void setRtx(int rtx) {
        this.rtx = rtx;
    }

    public int getRty() {
        return rty;
    }

    public void setRty(int rty) {
        this.rty = rty;
    }

    public int getRbx() {
        return rbx;
    }

    public void setRbx(int rbx) {
        this.rbx = rbx;
    }

    public int getRby() {
        return rby;
    }

    public void setRby(int rby) {
        this.rby = rby;
    }
}
