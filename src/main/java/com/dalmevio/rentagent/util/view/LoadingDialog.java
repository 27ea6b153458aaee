/*
 * Shows a modal waiting dialog whose image runs a frame animation. The layout and animation are
 * loaded when the dialog is created, the animation starts on each show and stops on dismiss.
 */
package com.dalmevio.rentagent.util.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalmevio.rentagent.kernal.R;

/**
 * 加载等待框
 * <p/>
 */

public class LoadingDialog extends AlertDialog {
    private AnimationDrawable animDrawable;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_layout);
        ImageView im = (ImageView) this.findViewById(R.id.iv_dialog);
        // 从资源中取得加载动画
        animDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.loading_);
        im.setImageDrawable(animDrawable);
    }

    @Override
    public void show() {
        // super.show() creates the dialog the first time it is displayed, which runs onCreate and
        // loads animDrawable, so start() has to come after it.
        super.show();
        // 在show的时候调用AnimationDrawable的start()方法，完成动画
        animDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss() can run before the dialog was ever shown, when onCreate has not yet set the
        // field.
        if (animDrawable != null) {
            animDrawable.stop();
        }
    }
}
