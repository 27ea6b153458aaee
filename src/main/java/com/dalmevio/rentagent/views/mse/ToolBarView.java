/*
 * Builds two vertical columns for a right-side menu from one list of ToolBarEntity items:
 * initToolBar returns a stack of background images and initTextView returns the matching text
 * buttons. Both read the same entity list and size their content from its length, so they stay in
 * step only while the list is unchanged between the two calls. Each text button runs its entity's
 * action through ActionUtil, sharing the one BaseHandler made in the constructor. Neither method
 * caches its result; every call builds new views.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.ToolBarEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.util.List;

public class ToolBarView {
    private Activity activity;
    private List<ToolBarEntity> entity;
    private Handler handler;
    private int width = 0;


    public ToolBarView(Activity activity, List<ToolBarEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        WindowManager wm = activity.getWindowManager();
        // Display width in pixels, read once at construction and not refreshed afterwards.
        width = wm.getDefaultDisplay().getWidth();
        // One handler serves every button's ActionUtil for the life of this object.
        handler = new BaseHandler(activity);
    }

    /**
     * 右侧菜单背景图片列
     *
     * @return View
     */
    public View initToolBar() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The column is fixed at 150 dp wide, keeps the FILL_PARENT height, and right gravity pins
        // the images to the right edge.
        lpl.width = DisplayUtil.dip2px(activity, 150);
        linearLayout.setLayoutParams(lpl);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.RIGHT);

        // For two or more entries the image count is one more than the entity count: the first
        // entry adds a top and a center piece, middle entries a center piece, the last a bottom
        // piece. With 3 entities that gives up, center, center, down. A single entity gets up and
        // down only, and an empty list yields an empty column.
        for (int i = 0; i < entity.size(); i++) {
            LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Every piece is 24 by 40 dp; lpi is rebuilt on each pass with the same values.
            lpi.width = DisplayUtil.dip2px(activity, 24);
            lpi.height = DisplayUtil.dip2px(activity, 40);
            // Checked before i, because with one entity i is both first and last, and the i == 0
            // branch would add up and center with no bottom piece.
            if (entity.size() == 1) {
                ImageView imageView_up = new ImageView(activity);
                imageView_up.setLayoutParams(lpi);
                imageView_up.setImageResource(R.drawable.detail_menu_up);
                imageView_up.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(imageView_up);
                ImageView imageView_down = new ImageView(activity);
                imageView_down.setLayoutParams(lpi);
                imageView_down.setImageResource(R.drawable.detail_menu_down);
                imageView_down.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(imageView_down);
            } else {
                if (i == 0) {
                    ImageView imageView_up = new ImageView(activity);
                    imageView_up.setLayoutParams(lpi);
                    imageView_up.setImageResource(R.drawable.detail_menu_up);
                    imageView_up.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(imageView_up);
                    ImageView imageView_center = new ImageView(activity);
                    imageView_center.setLayoutParams(lpi);
                    imageView_center.setImageResource(R.drawable.detail_menu_center);
                    imageView_center.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(imageView_center);
                } else if (i == (entity.size() - 1)) {
                    ImageView imageView_down = new ImageView(activity);
                    imageView_down.setLayoutParams(lpi);
                    imageView_down.setImageResource(R.drawable.detail_menu_down);
                    imageView_down.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(imageView_down);
                } else {
                    ImageView imageView_center = new ImageView(activity);
                    imageView_center.setLayoutParams(lpi);
                    imageView_center.setImageResource(R.drawable.detail_menu_center);
                    imageView_center.setScaleType(ImageView.ScaleType.FIT_XY);
                    linearLayout.addView(imageView_center);
                }
            }
        }
        return linearLayout;
    }

    /**
     * 右侧菜单文字按钮列
     *
     * @return View
     */
    public View initTextView() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Same 150 dp width as the image column, plus 14 dp top and 5 dp right margins that offset
        // the whole button column.
        lpl.width = DisplayUtil.dip2px(activity, 150);
        lpl.setMargins(0, DisplayUtil.dip2px(activity, 14), DisplayUtil.dip2px(activity, 5), 0);
        linearLayout.setLayoutParams(lpl);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.RIGHT);

        for (int i = 0; i < entity.size(); i++) {
            // Each button is 100 by 30 dp, with 10 dp above it and 5 dp to its right.
            LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lpi.height = DisplayUtil.dip2px(activity, 30);
            lpi.width = DisplayUtil.dip2px(activity, 100);
            lpi.setMargins(0, DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 5), 0);
            TextView textView = new TextView(activity);
            textView.setText(entity.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            // A plain number passed to setTextSize is read as sp.
            textView.setTextSize(16);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutParams(lpi);
            textView.setBackgroundResource(R.drawable.circle_recf);
            // Copy of the loop index for the anonymous listener, which can only capture
            // effectively final locals; each button thus looks up its own entry when clicked.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again at click time; an entity without an action makes the
                    // click do nothing.
                    if (entity.get(finalI).getAction() != null) {
                        ActionUtil actionUtil = new ActionUtil(activity, entity.get(finalI).getAction(), handler, null,null,null);
                        actionUtil.ActionClick();
                    }
                }
            });
            linearLayout.addView(textView);
        }
        return linearLayout;
    }
}
