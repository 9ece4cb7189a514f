/*
 * Holds the weeks of a nutrition record, each week a start and end time kept as text. Each week is
 * Serializable so it can be passed alone to the record page; the outer list holder is not.
 */
package com.prirator.mm.entity.contract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营养记录的周列表
 */
public class ContractWeekInfo {
    private List<Body> body = new ArrayList<Body>();

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * 一周。经 Intent 以 Serializable 传给记录页
     */
    public static class Body implements Serializable {
        /**
         * Fixed value that identifies the serialized form of a week.
         */
        private static final long serialVersionUID = 2191575365069103949L;

        /**
         * Kept as text; no date parsing happens here, and both default to "".
         */
        private String startTime = "";
        private String endTime = "";

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
