package com.dalmevio.rentagent.qrcode.camera.open;

import android.hardware.Camera;

/**
 * Abstraction over the {@link Camera} API that helps open them in different ways for different Android API levels.
 */
public interface OpenCameraInterface {

    /**
     * Opens a camera.
     *
     * @return handle to {@link Camera} that was opened
     */
    public Camera open();

}
