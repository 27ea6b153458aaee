/*
 * Draws the scanner overlay over the camera preview: a mask outside the framing rectangle, corner
 * brackets set 30 pixels outside it, a centred hint line below it, and a 200-pixel scan line that
 * slides down inside the frame. Nothing is drawn until setCameraManager has supplied a manager
 * whose two framing rectangles are both non-null. Each onDraw advances the line and posts a redraw
 * of the frame area, which keeps the animation running for as long as the view is drawn.
 */
package com.dalmevio.rentagent.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.qrcode.camera.CameraManager;

/**
 * 扫描取景框视图.
 * 
 */
public final class ViewfinderView extends View {
	private int position;
	private int speed = 3;
	/**
	 * Static, so every instance shares it and the last one constructed sets it.
	 */
	private static float density;// 屏幕密度
	private String bottomString;
	private Paint paint;
	private CameraManager cameraManager;
	private int maskColor;// 半透明背景
	private Rect lineRect;// 移动的线
	private Drawable lineDrawable;
	/**
	 * Corner bracket length. It starts as 10 and is multiplied by the density in initView, e.g. 30
	 * pixels at density 3.
	 */
	private int ScreenRate = 10;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttrs(context, attrs);
		initView(context);
	}

	/**
	 * 设置属性.
	 * 
	 * @param context
	 * @param attrs
	 */
	private void setAttrs(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
		// Styleable entries are read by index, so these indices must match the positions in the
		// generated ViewfinderView styleable array.
		bottomString = array.getString(0);
		maskColor = array.getColor(
				3, 
				getResources().getColor(R.color.background_color));
		lineDrawable = array.getDrawable(4);
		array.recycle();
	}

	// 初始化画笔
	private void initView(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		density = context.getResources().getDisplayMetrics().density;
		ScreenRate = (int) (ScreenRate * density);
		lineRect = new Rect();
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	// 绘制界面
	@Override
	public void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		Rect previewFrame = cameraManager.getFramingRectInPreview();
		if (frame == null || previewFrame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		paint.setColor(maskColor);
		// 四个半透明背景矩形
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		// 绘制边框四个角
		paint.setColor(getResources().getColor(R.color.primary_color));
		// Each corner is two 8-pixel-thick bars of length ScreenRate, shifted 30 pixels outward
		// from the frame on both axes.
		canvas.drawRect(frame.left - 30, frame.top - 30,
				frame.left + ScreenRate - 30, frame.top + 8 - 30, paint);
		canvas.drawRect(frame.left - 30, frame.top - 30, frame.left + 8 - 30,
				frame.top + ScreenRate - 30, paint);
		canvas.drawRect(frame.right - ScreenRate + 30, frame.top - 30,
				frame.right + 30, frame.top - 30 + 8, paint);
		canvas.drawRect(frame.right - 8 + 30, frame.top - 30, frame.right + 30,
				frame.top + ScreenRate - 30, paint);
		canvas.drawRect(frame.left - 30, frame.bottom - 8 + 30,
				frame.left - 30 + ScreenRate, frame.bottom + 30, paint);
		canvas.drawRect(frame.left - 30, frame.bottom - ScreenRate + 30,
				frame.left - 30 + 8, frame.bottom + 30, paint);
		canvas.drawRect(frame.right - ScreenRate + 30, frame.bottom - 8 + 30,
				frame.right + 30, frame.bottom + 30, paint);
		canvas.drawRect(frame.right - 8 + 30, frame.bottom + 30 - ScreenRate,
				frame.right + 30, frame.bottom + 30, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * density);
		float textWidth = paint.measureText(bottomString);
		float startPost = (width - textWidth) / 2;
		canvas.drawText(bottomString, startPost, frame.bottom + 30 + 8 + 20
				* density, paint);
		// 绘制移动的线
		if (position + speed < frame.bottom-frame.top-200) {
			position += speed;
			lineRect.set(frame.left, frame.top + position, frame.right,
					frame.top + 200 + position);

			lineDrawable.setBounds(lineRect);
			lineDrawable.draw(canvas);
		} else {
			position = 0;
		}

		// Request another update at the animation interval, but only repaint the
		// laser line,
		// not the entire viewfinder mask.
		postInvalidate(frame.left - 6, frame.top - 6, frame.right + 6,
				frame.bottom + 6);
	}

	public void drawViewfinder() {
		invalidate();
	}

	/**
	 * 底部提示语.
	 * 
	 * @param str 提示文字
	 */
	public void setBottomText(String str) {
		bottomString = str;
		invalidate();

	}
}
