/*
 * Wraps the single camera. The Camera object and its preview flag are static, so every instance
 * sees and closes the same device, while the config and framing rects belong to each instance.
 * openDriver must come before startPreview and frame requests, which do nothing without an open
 * camera. The framing rects are computed lazily and cached until closeDriver.
 */
package com.dalmevio.rentagent.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dalmevio.rentagent.qrcode.camera.open.DefaultOpenCameraInterface;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理: 打开与关闭相机, 预览, 取景框位置, 闪光灯.
 * 相机只有一个, 所有实例共用 (扫码页面另建一个实例来开关闪光灯和关闭相机).
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 675;

	/**
	 * Shared by all instances; null while no camera is open.
	 */
	private static Camera camera;
	private static boolean previewing;

	private final CameraConfigurationManager configManager;
	private final PreviewCallback previewCallback;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean initialized;

	public CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
		previewCallback = new PreviewCallback(configManager);
	}

	/**
	 * 打开相机并把预览画到 holder 上.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = new DefaultOpenCameraInterface().open();
			if (theCamera == null) {
				// Raised when the camera cannot be opened; CaptureActivity shows a dialog for it.
				throw new IOException();
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}
		configManager.setDesiredCameraParameters(theCamera);
	}

	/**
	 * 关闭相机.
	 */
	public synchronized void closeDriver() {
		closeCarema();
		framingRect = null;
		framingRectInPreview = null;
	}

	/**
	 * 停止预览并释放相机; 已关闭时不做任何事.
	 */
	public synchronized void closeCarema() {
		if (camera != null) {
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			// Clears any pending one-shot callback before the camera is released.
			camera.setOneShotPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		Camera theCamera = camera;
		if (theCamera != null && !previewing) {
			theCamera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			// Drops the target handler, so a frame still in flight is not forwarded to the decode
			// thread.
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 开关闪光灯.
	 */
	public synchronized void setTorch(boolean newSetting) {
		// Skips the parameter change when the torch is already in the requested state.
		if (camera != null && newSetting != configManager.getTorchState(camera)) {
			configManager.setTorch(camera, newSetting);
		}
	}

	/**
	 * 开关闪光灯 (扫码页面的按钮).
	 */
	public void startLight(boolean open) {
		setTorch(open);
	}

	public synchronized boolean getTorchState() {
		return configManager.getTorchState(camera);
	}

	/**
	 * 请求下一帧预览, 取到后以 message 发给 handler (arg1 宽, arg2 高, obj 数据).
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		Camera theCamera = camera;
		// Ignored when the camera is closed or not previewing, and no callback is armed then.
		if (theCamera != null && previewing) {
			previewCallback.setHandler(handler, message);
			theCamera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 屏幕上的取景框: 居中的正方形, 边长为屏幕短边的 5/8.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			Point screenResolution = configManager.getScreenResolution();
			if (screenResolution == null) {
				return null;
			}
			// The side is 5/8 of the short screen side, clamped to 240..675 and then to the short
			// side. On 1080x1920, 1080*5/8 = 675 and stays 675; left = (1080-675)/2 = 202 and top
			// = (1920-675)/2 = 622, giving (202, 622, 877, 1297).
			int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
			side = Math.min(side, Math.min(screenResolution.x, screenResolution.y));
			int leftOffset = (screenResolution.x - side) / 2;
			int topOffset = (screenResolution.y - side) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + side, topOffset + side);
		}
		return framingRect;
	}

	/**
	 * 取景框在预览帧中的位置. 竖屏时相机横放, 屏幕的横向对应预览帧的纵向.
	 */
	public synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			if (framingRect == null) {
				return null;
			}
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			if (cameraResolution == null || screenResolution == null) {
				return null;
			}
			Rect rect = new Rect();
			// In portrait with a landscape preview, screen y maps to preview x and screen x maps
			// to preview y. With the rect above and a 1280x720 preview: left = 622*1280/1920 =
			// 414, right = 1297*1280/1920 = 864, top = 202*720/1080 = 134, bottom = 877*720/1080 =
			// 584. Multiplying before dividing keeps integer precision.
			if (screenResolution.x < screenResolution.y && cameraResolution.x > cameraResolution.y) {
				rect.left = framingRect.top * cameraResolution.x / screenResolution.y;
				rect.right = framingRect.bottom * cameraResolution.x / screenResolution.y;
				rect.top = framingRect.left * cameraResolution.y / screenResolution.x;
				rect.bottom = framingRect.right * cameraResolution.y / screenResolution.x;
			} else {
				rect.left = framingRect.left * cameraResolution.x / screenResolution.x;
				rect.right = framingRect.right * cameraResolution.x / screenResolution.x;
				rect.top = framingRect.top * cameraResolution.y / screenResolution.y;
				rect.bottom = framingRect.bottom * cameraResolution.y / screenResolution.y;
			}
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * 用取景框内的预览数据构造亮度源 (YUV 数据的前 width*height 字节为亮度).
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		// The rect's left and top become the crop origin inside the full frame, with no horizontal
		// flip.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

}
