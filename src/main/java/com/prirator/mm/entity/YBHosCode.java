/*
 * Holds a list of code mapping Items, each with three strings, and stores the whole object with
 * FileUtil under its class name. read looks up that same name and returns a new, empty instance
 * when FileUtil gives back null. Item is Serializable, so the list can be stored along with its
 * owner.
 */
package com.prirator.mm.entity;

import com.prirator.mm.common.util.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医保医院编码对应关系
 */
public class YBHosCode implements Serializable {
    private List<Item> body = new ArrayList<Item>();

    public List<Item> getBody() {
        return body;
    }

    public void setBody(List<Item> body) {
        this.body = body;
    }

    public void save() {
        // getClass().getName() matches the key read uses only for this exact class; a subclass
        // would be saved under a different key.
        FileUtil.saveObj(this, getClass().getName());
    }

    public static YBHosCode read() {
        Object obj = FileUtil.readObj(YBHosCode.class.getName());
        return obj == null ? new YBHosCode() : (YBHosCode) obj;
    }

    public static class Item implements Serializable {
        private String pltHosCode = "";
        private String ybHosCode  = "";
        private String ybType     = "";

        public String getPltHosCode() {
            return pltHosCode;
        }

        public void setPltHosCode(String pltHosCode) {
            this.pltHosCode = pltHosCode;
        }

        public String getYbHosCode() {
            return ybHosCode;
        }

        public void setYbHosCode(String ybHosCode) {
            this.ybHosCode = ybHosCode;
        }

        public String getYbType() {
            return ybType;
        }

        public void setYbType(String ybType) {
            this.ybType = ybType;
        }

    }
}
