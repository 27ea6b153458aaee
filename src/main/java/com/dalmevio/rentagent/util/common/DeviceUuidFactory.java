/*
 * Produces a device identifier that stays the same across launches. The first construction derives
 * it and saves it in a private preferences file; every later construction reads the saved value
 * back.
 */
package com.dalmevio.rentagent.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识。第一次生成后保存在偏好设置 "device_id" 中，此后一直返回同一个值。
 * 由 ANDROID_ID 生成；取不到 ANDROID_ID 时用随机 UUID。
 */
public class DeviceUuidFactory {

    protected static final String PREFS_FILE = "device_id";
    protected static final String PREFS_DEVICE_ID = "device_id";

    private String uuid;

    public DeviceUuidFactory(Context context) {
        // The class lock means two constructors running at the same time cannot both miss the
        // saved value and write different IDs.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            uuid = prefs.getString(PREFS_DEVICE_ID, null);
            if (uuid == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                try {
                    // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the
                    // same UUID. The random fallback is kept stable only because it is saved.
                    uuid = (androidId != null
                            ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                            : UUID.randomUUID()).toString();
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                // commit() writes synchronously, so the value is on disk before the lock is
                // released.
                prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
            }
        }
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
