/*
 * Holds the list of wards that can be applied for, as a plain serializable container. The outer
 * object carries a list of Body records, and each Body describes one ward: name, price, area,
 * picture, labels, direction, hospital code and application fields. Every String field starts as
 * an empty string and each list starts empty, so a new object returns no nulls until a setter
 * receives null. Nothing here computes or checks values; each field is only read and written
 * through its paired getter and setter.
 */
package com.prirator.mm.entity.ldrp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请病房
 */
public class LdrpInfo implements Serializable {
    private static final long serialVersionUID = 3527722111647683461L;
    /**
     * Starts as an empty list so callers can iterate or add without a null check. setBody replaces
     * the list reference itself instead of copying its elements.
     */
    private List<Body> body = new ArrayList<>();

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * Static nested, so a Body can be created without an enclosing LdrpInfo instance.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = -8754907885708624225L;
        /** 病房ID */
        private String wardId = "";
        /** 病房名称 */
        private String wardName = "";
        /** 病房价格 */
        private String wardPrice = "";
        /** 病房面积 */
        private String wardArea = "";
        /** 病房图片 */
        private String wardPic = "";
        /** 病房类型标签 */
        private String wardLabel = "";
        /** 申请理由 */
        private String wardReason = "";
        /** 医生权限标识 */
        private String wardRights = "";
        /** 医院编码 */
        private String hosCode = "";
        /** 病房类型 */
        private String wardType = "";
        /**病房类型描述*/
        private String djms="";
        /**病房方向*/
        private String wardDirection="";
        /** 格式化后标签 */
        private List<String> wardLabelList = new ArrayList<>();

        public String getWardId() {
            return wardId;
        }

        public void setWardId(String wardId) {
            this.wardId = wardId;
        }

        public String getWardName() {
            return wardName;
        }

        public void setWardName(String wardName) {
            this.wardName = wardName;
        }

        public String getWardPrice() {
            return wardPrice;
        }

        public void setWardPrice(String wardPrice) {
            this.wardPrice = wardPrice;
        }

        public String getWardArea() {
            return wardArea;
        }

        public void setWardArea(String wardArea) {
            this.wardArea = wardArea;
        }

        public String getWardPic() {
            return wardPic;
        }

        public void setWardPic(String wardPic) {
            this.wardPic = wardPic;
        }

        public String getWardLabel() {
            return wardLabel;
        }

        public void setWardLabel(String wardLabel) {
            this.wardLabel = wardLabel;
        }

        public String getWardReason() {
            return wardReason;
        }

        public void setWardReason(String wardReason) {
            this.wardReason = wardReason;
        }

        public String getWardRights() {
            return wardRights;
        }

        public void setWardRights(String wardRights) {
            this.wardRights = wardRights;
        }

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getWardType() {
            return wardType;
        }

        public void setWardType(String wardType) {
            this.wardType = wardType;
        }

        /**
         * Returns the stored list itself, so additions made by the caller change this Body.
         * Nothing in this class fills it from wardLabel, so it stays empty until it is set or
         * added to.
         */
        public List<String> getWardLabelList() {
            return wardLabelList;
        }

        public void setWardLabelList(List<String> wardLabelList) {
            this.wardLabelList = wardLabelList;
        }

        public String getDjms() {
            return djms;
        }

        public void setDjms(String djms) {
            this.djms = djms;
        }

        public String getWardDirection() {
            return wardDirection;
        }

        public void setWardDirection(String wardDirection) {
            this.wardDirection = wardDirection;
        }
    }
}
