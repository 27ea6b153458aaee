/*
 * Loads an image from a URI into a Drawable and places it to the right of a TextView's text.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 添加icon时使用
 */
public class DrawableUtil {

    /**
     * width and height are converted with DisplayUtil.dip2px; setBounds is needed because
     * setCompoundDrawables uses the drawable's bounds.
     */
    public static void drawRightImage(Activity context, TextView textTitle, String uri, int height, int width) {
        Drawable drawable = uriToDrawable(uri);
        drawable.setBounds(0, 0, DisplayUtil.dip2px(context, width), DisplayUtil.dip2px(context, height));
        textTitle.setCompoundDrawables(null, null, drawable, null);
    }

    public static Drawable uriToDrawable(String uri) {

        // loadImageSync blocks the calling thread until the image is loaded.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);

        Drawable drawable = new BitmapDrawable(bitmap);

        return drawable;

    }
}
