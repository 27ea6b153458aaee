/*
 * Turns the camera torch on or off from light-sensor readings once start() has supplied a
 * CameraManager; before that, or with a null manager, readings are ignored.
 */
package com.dalmevio.rentagent.qrcode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.dalmevio.rentagent.qrcode.camera.CameraManager;

/**
 * 环境光强变化监听器.
 * 
 */
final class AmbientLightManager implements SensorEventListener {

	@SuppressWarnings("unused")
	private final Context context;
	private CameraManager cameraManager;

	AmbientLightManager(Context context) {
		this.context = context;
	}

	void start(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void stop() {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		float ambientLightLux = sensorEvent.values[0];
		if (cameraManager != null) {
			// The two thresholds leave a dead band: at 100 lux neither branch runs and the torch
			// keeps its state, so readings near one limit do not toggle it back and forth.
			if (ambientLightLux <= 45.0f) {
				cameraManager.setTorch(true);
			} else if (ambientLightLux >= 450.0f) {
				cameraManager.setTorch(false);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
