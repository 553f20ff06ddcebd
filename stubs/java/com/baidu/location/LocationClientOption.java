// Stand-in for the Baidu location SDK (no registry serves it): the options of a LocationClient. Only
// the address request changes what the stand-in reports; the rest are kept as set.
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;
    private String coorType = "bd09ll";
    private int scanSpan;
    private boolean isNeedAddress;
    private String addrType;
    private boolean isNeedLocationPoiList;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    /** The address (city) is reported when asked for by setIsNeedAddress(true) or setAddrType("all"). */
    boolean wantsAddress() {
        return isNeedAddress || "all".equals(addrType);
    }
}
