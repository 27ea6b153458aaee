/*
 * Reads the screen size and picks the camera preview size whose aspect ratio best matches it. It
 * then applies that size, a focus mode and, if the stored front-light preference is ON, the torch.
 * initFromCameraParameters must run before setDesiredCameraParameters, which reads the chosen
 * resolution.
 */
package com.dalmevio.rentagent.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 读取屏幕与相机预览的分辨率, 设置相机参数 (预览尺寸, 对焦, 闪光灯).
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * 取屏幕分辨率, 并选出与屏幕比例最接近的预览尺寸 (相机横放, 竖屏时按宽高互换比较).
	 */
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenResolution = new Point();
		display.getSize(screenResolution);
		// Long side over short side, so portrait and landscape compare alike; 1080x1920 gives
		// about 1.78.
		float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
				/ Math.min(screenResolution.x, screenResolution.y);
		// Keeps the camera's current preview size when no supported list is returned.
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			float bestDiff = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
				float diff = Math.abs(ratio - screenRatio);
				// Takes the smallest ratio difference and, on a tie, the larger area. Example for
				// a 1080x1920 screen with sizes 1280x720, 1920x1080 and 640x480: 1280x720 has
				// difference 0 and is taken. 1920x1080 ties at 0 with a larger area and replaces
				// it. 640x480 differs by about 0.44 and is skipped.
				if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous focus is preferred and auto focus is the fallback; otherwise the focus mode
		// is left unchanged.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		// Runs after setParameters, because setTorch reads the parameters back from the camera and
		// applies its own change.
		if (FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(context)) == FrontLightMode.ON) {
			setTorch(camera, true);
		}
		// 竖屏使用, 预览画面转 90 度
		camera.setDisplayOrientation(90);
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	boolean getTorchState(Camera camera) {
		if (camera != null) {
			String flashMode = camera.getParameters().getFlashMode();
			// Either ON or TORCH counts as lit.
			return Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
					|| Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
		}
		return false;
	}

	void setTorch(Camera camera, boolean newSetting) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		String flashMode = null;
		if (!newSetting) {
			flashMode = Camera.Parameters.FLASH_MODE_OFF;
		} else if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			flashMode = Camera.Parameters.FLASH_MODE_TORCH;
		} else {
			// 没有常亮模式时用 on
			flashMode = Camera.Parameters.FLASH_MODE_ON;
		}
		// The chosen mode is applied only if the camera lists it as supported; with no supported
		// list, nothing changes.
		if (flashModes != null && flashModes.contains(flashMode)) {
			parameters.setFlashMode(flashMode);
			camera.setParameters(parameters);
		}
	}
}
