/*
 * Holds the list of push switches, each a code, a display name and a state, all kept as text that
 * defaults to "".
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送开关设置
 */
public class SettingReport {
    private List<SettingItem> info = new ArrayList<SettingItem>();

    public List<SettingItem> getInfo() {
        return info;
    }

    public void setInfo(List<SettingItem> info) {
        this.info = info;
    }

    /**
     * 一个推送开关。switchState 为 "0" 表示开启
     */
    public static class SettingItem {
        private String switchCode = "";
        private String switchName = "";
        /**
         * Text, not a boolean, so checks must compare strings; any value other than "0", including
         * the default "", does not match the on state.
         */
        private String switchState = "";

        public String getSwitchCode() {
            return switchCode;
        }

        public void setSwitchCode(String switchCode) {
            this.switchCode = switchCode;
        }

        public String getSwitchName() {
            return switchName;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }

        public String getSwitchState() {
            return switchState;
        }

        public void setSwitchState(String switchState) {
            this.switchState = switchState;
        }
    }
}
