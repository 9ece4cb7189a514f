/*
 * Models a prescription list as nested beans: the report holds prescriptions, and each
 * prescription holds its drug detail lines. Every String field starts as "" and every list as an
 * empty ArrayList, so a bean with fields missing from its source still reads without null checks
 * unless a setter is handed null. The prescription and its detail lines are Serializable, so a
 * whole prescription, drugs included, can travel in one Intent.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方列表
 */
public class RecipeReport {
    /**
     * Never null unless setBody is given null; setBody keeps the caller's list itself rather than
     * a copy, so later changes to that list show here.
     */
    private List<RecipeItem> body = new ArrayList<RecipeItem>();

    public List<RecipeItem> getBody() {
        return body;
    }

    public void setBody(List<RecipeItem> body) {
        this.body = body;
    }

    /**
     * 一张处方。经 Intent 以 Serializable 传给详情页
     */
    public static class RecipeItem implements Serializable {
        /**
         * Fixed value that identifies this class's serialized form; every field must stay
         * Serializable for the item to be written into an Intent.
         */
        private static final long serialVersionUID = 1615659596466767352L;

        private String tradeTime = "";
        private String deptName = "";
        private String patientName = "";
        private String recipeNo = "";
        private String diagnose = "";
        /**
         * Serialized together with the prescription, so a list passed to setRecipeDetailList must
         * be Serializable, as ArrayList is, or writing the item fails.
         */
        private List<RecipeDetailListBean> recipeDetailList = new ArrayList<RecipeDetailListBean>();

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getRecipeNo() {
            return recipeNo;
        }

        public void setRecipeNo(String recipeNo) {
            this.recipeNo = recipeNo;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public List<RecipeDetailListBean> getRecipeDetailList() {
            return recipeDetailList;
        }

        public void setRecipeDetailList(List<RecipeDetailListBean> recipeDetailList) {
            this.recipeDetailList = recipeDetailList;
        }

        /**
         * 处方明细（药品）
         */
        public static class RecipeDetailListBean implements Serializable {
            /**
             * Fixed value for the serialized form of a detail line, which is written whenever its
             * enclosing prescription is.
             */
            private static final long serialVersionUID = 2132119618617863593L;

            private String itemName = "";
            private String itemSpec = "";
            /**
             * Kept as text, not a number; code that computes with it must parse it first and
             * handle the default "".
             */
            private String itemAmount = "";
            private String itemUnit = "";
            private String medIntroUrl = "";

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getItemSpec() {
                return itemSpec;
            }

            public void setItemSpec(String itemSpec) {
                this.itemSpec = itemSpec;
            }

            public String getItemAmount() {
                return itemAmount;
            }

            public void setItemAmount(String itemAmount) {
                this.itemAmount = itemAmount;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public void setItemUnit(String itemUnit) {
                this.itemUnit = itemUnit;
            }

            public String getMedIntroUrl() {
                return medIntroUrl;
            }

            public void setMedIntroUrl(String medIntroUrl) {
                this.medIntroUrl = medIntroUrl;
            }
        }
    }
}
