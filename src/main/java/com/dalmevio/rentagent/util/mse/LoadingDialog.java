/*
 * Shows a non-cancelable square loading dialog whose content is built in code: a white 100 dp
 * frame holding an animated drawable. The view is created in onCreate, which the platform runs
 * during the first show, so show starts the animation only after super.show has set it up, and
 * dismiss stops it.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.views.DisplayUtil;

public class LoadingDialog extends Dialog {

	private AnimationDrawable animDrawable;
	private int width;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(getContext());
		// Neither Back nor a touch outside closes the dialog; only dismiss does.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Returning false leaves key events unconsumed, so default handling still runs, and with
		// cancelable off Back has no effect.
		setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return false;
			}
		});
		
	}

	private void initView(Context context) {
		
		width = DisplayUtil.dip2px(context,100);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
		FrameLayout linearLayout = new FrameLayout(context);
		linearLayout.setLayoutParams(params);
		linearLayout.setBackgroundColor(Color.WHITE);
		
		ImageView image = new ImageView(context);
		animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading_);
		image.setImageDrawable(animDrawable);
		// 30 dp of padding on each side leaves a 40 dp area for the animation inside the 100 dp
		// square.
		int padding = DisplayUtil.dip2px(context, 30);
		image.setPadding(padding, padding, padding, padding);
		
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width, width);
		linearLayout.addView(image, params2);
		
		setContentView(linearLayout);
	}
	
	@Override
	public void show() {
		super.show();
		animDrawable.start();
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Before the first show animDrawable is still unset, so there is no animation to stop.
		if (animDrawable != null) {
			animDrawable.stop();
		}
	}
}
