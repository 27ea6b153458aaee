/*
 * A modal AlertDialog that the user cannot cancel, showing an animated loading image and a hint
 * text. onCreate inflates the content, binds the views, loads the animation drawable and sizes the
 * window. show starts the animation after the dialog appears, and dismiss stops it.
 */
package com.dalmevio.rentagent.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class LoadingWithHintDialog extends AlertDialog {
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    private LayoutInflater mInflater;
    private AnimationDrawable animDrawable;

    public LoadingWithHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
        // With both flags off, neither the back key nor a tap outside closes the dialog; only
        // dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Returning false passes every key on to default handling, and because of
                // setCancelable(false), back still does not dismiss.
                return false;
            }
        });

    }

    private Context mContext;

    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        View convertView = mInflater.inflate(R.layout.dialog_loading_with_hint, null);
        ButterKnife.bind(this, convertView);
        // The drawable at loading_ must be an AnimationDrawable, or this cast throws.
        animDrawable = ((AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.loading_));
        mIvLoading.setImageDrawable(animDrawable);
        mIvLoading.setBackgroundResource(R.drawable.loading_bg);

        setContentView(convertView);
        initLayoutParams();
    }

    private void initLayoutParams() {
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 35% of the screen width; for example, 1080 pixels gives (int) 378.0, which
        // is 378.
        params.width = (int) (displayMetrics.widthPixels * 0.35);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * mTvHint is bound only in onCreate, so this needs the dialog to have been shown at least
     * once.
     */
    public void setHintValue(String value) {
        mTvHint.setText(value);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on first show, so animDrawable is set by the time this line
        // runs.
        animDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers dismiss being called before the dialog was ever created.
        if (animDrawable != null) {
            animDrawable.stop();
        }
    }

}
