/*
 * Serializable wrapper around a list of Body entries, each a cycleCode and cycleDesc string pair.
 * The list starts empty and the strings start as "", so a fresh object yields no nulls until a
 * setter stores one.
 */
package com.prirator.mm.entity.contract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class PeriodInfo implements Serializable {

    private static final long serialVersionUID = 2665605383486203576L;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * getBody returns this live list, so adding to the result changes this object; setBody swaps
     * in the caller's list without copying it.
     */
    private List<Body> body = new ArrayList<Body>();


    public static class Body implements Serializable {
        private static final long serialVersionUID = -8645297121215090782L;

        private String cycleCode = "";
        private String cycleDesc = "";

        public String getCycleCode() {
            return cycleCode;
        }

        public void setCycleCode(String cycleCode) {
            this.cycleCode = cycleCode;
        }

        public String getCycleDesc() {
            return cycleDesc;
        }

        public void setCycleDesc(String cycleDesc) {
            this.cycleDesc = cycleDesc;
        }
    }

}
