/*
 * Mirrors a response that lists room choices grouped by djms: the outer body list holds Body
 * groups, and each Body holds its WardInfo entries. Both lists start as empty ArrayLists, so a new
 * instance can be iterated without a null check, but the setters can replace them with null.
 * WardInfo keeps its price and count as strings. Its selected flag changes only through
 * setSelected.
 */
package com.prirator.mm.entity.ldrp;

import java.util.ArrayList;
import java.util.List;

/**
 * 待产房类型，按日期描述分组
 */
public class LdrpRoomType {
    private List<Body> body = new ArrayList<Body>();

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * 一个日期描述（djms）下可选的病房
     */
    public static class Body {
        private String djms = "";
        private List<WardInfo> wardInfo = new ArrayList<WardInfo>();

        public String getDjms() {
            return djms;
        }

        public void setDjms(String djms) {
            this.djms = djms;
        }

        public List<WardInfo> getWardInfo() {
            return wardInfo;
        }

        public void setWardInfo(List<WardInfo> wardInfo) {
            this.wardInfo = wardInfo;
        }

        /**
         * 一种病房。wardSys 为剩余数量（数字字符串）；selected 只在本地记录选中状态
         */
        public static class WardInfo {
            private String wardId = "";
            private String wardName = "";
            private String wardPrice = "";
            /**
             * Kept as text, so the default is an empty string rather than 0. Parse it before
             * comparing counts.
             */
            private String wardSys = "";
            /**
             * Starts false on every new instance.
             */
            private boolean selected;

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

            public String getWardSys() {
                return wardSys;
            }

            public void setWardSys(String wardSys) {
                this.wardSys = wardSys;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
