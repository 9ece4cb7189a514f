/*
 * Serves only as a container for the nested HosLoc type. HosLoc pairs a hospital code with its
 * latitude and longitude, which are kept as strings with no parsing or range check.
 */
package com.prirator.mm.entity.hosloc;

/**
 * 医院位置
 */
public class HosLocation {
    /**
     * 一家医院的经纬度（字符串）
     */
    public static class HosLoc {
        private String hosCode = "";
        private String latitude = "";
        private String longitude = "";

        public String getHosCode() {
            return hosCode;
        }

        public void setHosCode(String hosCode) {
            this.hosCode = hosCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
