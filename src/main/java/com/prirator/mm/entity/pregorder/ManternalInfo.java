/*
 * Wraps a list of maternal-info records as a Serializable response body. Each Manternal record
 * carries five string fields, all defaulting to "", read and written through plain getters and
 * setters.
 */
package com.prirator.mm.entity.pregorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManternalInfo implements Serializable{
    
    private static final long serialVersionUID = 4622647834624501109L;
    
    /**
     * Starts as an empty list, so getBody is non-null unless setBody(null) is called.
     */
    private List<Manternal> body = new ArrayList<Manternal>();

    public List<Manternal> getBody() {
        return body;
    }

    public void setBody(List<Manternal> body) {
        this.body = body;
    }

    public static class Manternal implements Serializable{
        
        private static final long serialVersionUID = -4209399484346297317L;
        
        /**
         * Empty-string defaults mean a record missing any field from the response still yields
         * non-null strings.
         */
        private String infoId = "";
        private String infoYcqFlow = "";
        private String infoUserJtzz = "";
        private String infoLastDay = "";
        private String infoGesAge = "";
        public String getInfoId() {
            return infoId;
        }
        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }
        public String getInfoYcqFlow() {
            return infoYcqFlow;
        }
        public void setInfoYcqFlow(String infoYcqFlow) {
            this.infoYcqFlow = infoYcqFlow;
        }
        public String getInfoUserJtzz() {
            return infoUserJtzz;
        }
        public void setInfoUserJtzz(String infoUserJtzz) {
            this.infoUserJtzz = infoUserJtzz;
        }
        public String getInfoLastDay() {
            return infoLastDay;
        }
        public void setInfoLastDay(String infoLastDay) {
            this.infoLastDay = infoLastDay;
        }
        public String getInfoGesAge() {
            return infoGesAge;
        }
        public void setInfoGesAge(String infoGesAge) {
            this.infoGesAge = infoGesAge;
        }
    }
}
