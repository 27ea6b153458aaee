package com.dalmevio.rentagent.qrcode.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

    /**
     * Always on.
     */
    ON,
    /**
     * On only when ambient light is low.
     */
    AUTO,
    /**
     * Always off.
     */
    OFF;

    // The stored preference is ignored; the mode is always AUTO.
    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        // Any stored value in sharedPrefs is never read, so callers always get AUTO whatever the
        // user chose.
        return AUTO;

    }

}
