package com.dalmevio.rentagent.qrcode.camera.open;

import android.hardware.Camera;

/**
 * Opens the default camera with {@link Camera#open()}.
 */
public final class DefaultOpenCameraInterface implements OpenCameraInterface {
    @Override
    public Camera open() {
        // Camera.open() opens the first back-facing camera; it returns null when the device has
        // none.
        return Camera.open();
    }

}
