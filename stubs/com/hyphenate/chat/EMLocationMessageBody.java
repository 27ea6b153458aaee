// Stand-in for the Hyphenate IM SDK 3.2.x class com.hyphenate.chat.EMLocationMessageBody, written from the app's
// calls, never recalled from the maker's code.
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {

    private final String address;
    private final double latitude;
    private final double longitude;

    /**
     * Package-private here; the SDK's constructor with these arguments is public.
     */
    EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "location:" + address + "," + latitude + "," + longitude;
    }
}
