/*
 * Builds a clickable row that pairs a remotely loaded image with a styled text label, inflated
 * from an XML layout into this LinearLayout. The constructor wires a click handler that hands the
 * given ActionEntity and Handler to ActionUtil. Callers then fill the row through setImageResource
 * and setTextViewText, in either order, since each touches only its own child view.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RightImageText extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    private Activity activity;
    private DisplayImageOptions imageLoaderOptions;

    public RightImageText(final Activity activity, final ActionEntity actionEntity, final Handler handler) {
        super(activity);
        this.activity = activity;
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(activity).inflate(R.layout.layout_cus_rightimagetext, this,
                true);
        imageView = (ImageView) findViewById(R.id.iv);
        textView = (TextView) findViewById(R.id.tv);

        // One option set serves every load: results are cached in memory and on disk, and the same
        // placeholder drawable shows while loading, for an empty URL and on failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no).build();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entity leaves the row clickable but doing nothing; a fresh ActionUtil is
                // built on each click.
                if(actionEntity != null) {
                    ActionUtil actionUtil = new ActionUtil(activity, actionEntity, handler, null,null,null);
                    actionUtil.ActionClick();
                }
            }
        });
    }

    public void setImageResource(String imageUrl, int width, int height) {
        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Width and height are given in dp and converted to pixels; the FILL_PARENT values passed
        // to the constructor are overwritten at once.
        lpl.width = DisplayUtil.dip2px(activity, width);
        lpl.height = DisplayUtil.dip2px(activity, height);
        imageView.setLayoutParams(lpl);
        // FIT_XY stretches the image to exactly this box, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loading is asynchronous; the placeholder stays until the image arrives.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, imageLoaderOptions);

    }

    public void setTextViewText(String str, String textColor, int textSize, boolean TextIsBold) {
        textView.setText(str);
        // Color.parseColor accepts forms such as "#RRGGBB" or a known color name and throws
        // IllegalArgumentException for anything else.
        textView.setTextColor(Color.parseColor(textColor));
        textView.setTextSize(textSize);
        // Bold is only ever switched on here, so passing false leaves any bold set by an earlier
        // call.
        if (TextIsBold) {
            //加粗
            textView.getPaint().setFakeBoldText(true);
        }
    }
}
