/*
 * Stand-in for the Baidu location SDK's BDLocation, written from the app's calls: one fix, with
 * its type (a GPS or network fix is a success, any other type a failure).
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, String addrStr, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address line; null unless the option asked for the address. */
    public String getAddrStr() {
        return addrStr;
    }

    /** The address parts; null unless the option asked for the address. */
    public Address getAddress() {
        return address;
    }
}
