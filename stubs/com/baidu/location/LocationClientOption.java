// Stand-in for the device location SDK's options (see LocationClient).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate type is ignored here, unlike the real SDK.
     */
    public void setCoorType(String coorType) {
    }
}
