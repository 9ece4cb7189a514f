// Stand-in for Baidu Location SDK (com.baidu.location.LocationClientOption): request options, kept but not acted on.
package com.baidu.location;

/**
 * Options are only stored in this stub and never read, unlike the Baidu SDK, which applies them to
 * location requests.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;
    private LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
