/*
 * Builds a horizontal bottom bar from a list of BottomBarEntity settings, with one text cell per
 * entity in list order. The constructor records the screen width in pixels and creates a handler.
 * initBottomView then sizes each cell, styles its text, may tint a rounded background, and sends
 * taps to ActionUtil. Entity widths are in dp. A full-width entry takes what is left of the screen
 * after every entity width, its own included, and a 10dp margin. Each call to initBottomView
 * returns a new bar.
 */
package com.dalmevio.rentagent.views.mse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.BottomBarEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.util.List;

/**
 * 底部bar
 *
 */
public class BottombarView {
    private Activity activity;
    /**
     * Screen width in pixels, read once at construction and used for the stretching cell.
     */
    private int width=0;
    /**
     * Shared by every ActionUtil that the bar's tap handlers create.
     */
    private Handler handler;
    private List<BottomBarEntity> entity;

    public BottombarView(Activity activity, List<BottomBarEntity> entity) {
        this.activity = activity;
        this.entity = entity;
        WindowManager wm = activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        handler=new BaseHandler(activity);
    }

    public View initBottomView() {
        LinearLayout linearLayout = new LinearLayout(activity);                             //整个bar
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.removeAllViews();
        linearLayout.setGravity(Gravity.LEFT);
        // 10dp converted to pixels. It is taken off every cell's width, and off a lone cell's
        // width twice.
        int margin = DisplayUtil.dip2px(activity, 10);
        LinearLayout.LayoutParams lpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lpl);
        //计算非伸展布局的长度                                                                 计算伸展部分每部分的长度
        int otherWidth=0;
        // Sums the widths of all entities, full-width ones included, still in dp; the sum is
        // converted only where it is used.
        for (int g=0;g<entity.size();g++){                                                  //计算非重点区域的长度
            otherWidth+=entity.get(g).getWidth();
        }
        for (int i = 0; i < entity.size(); i++) {
            LinearLayout layout_part = new LinearLayout(activity);                          //每个部分
            layout_part.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
            layout_part.setOrientation(LinearLayout.HORIZONTAL);
            layout_part.removeAllViews();

            if (entity.size()>1){
                LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                if (entity.get(i).isFull_width()){//如果是全宽
                    // Example: widths 0, 80 and 60 give an otherWidth of 140, so the full-width
                    // cell gets the screen width minus dip2px of 140 minus the margin.
                    lp_part.width=width-DisplayUtil.dip2px(activity,otherWidth)-margin;
                    layout_part.setLayoutParams(lp_part);
                }else {
                    // A fixed cell gets its own dp width converted to pixels, less the margin.
                    lp_part.width=DisplayUtil.dip2px(activity,entity.get(i).getWidth())-margin;
                    layout_part.setLayoutParams(lp_part);
                }
            }else {
                LinearLayout.LayoutParams lp_part = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                // A lone entity spans the screen less a margin on each side, whatever its width or
                // full-width flag says.
                lp_part.width=width-margin*2;
                layout_part.setLayoutParams(lp_part);
            }

            TextView textView = new TextView(activity);
            textView.setText(entity.get(i).getText());
            textView.setTextSize(entity.get(i).getFont_size());
            // Color.parseColor throws IllegalArgumentException for a font colour it cannot parse.
            textView.setTextColor(Color.parseColor(entity.get(i).getFont_color()));
            if (entity.get(i).isFont_bold()) {
                textView.getPaint().setFakeBoldText(true);
            }
            // Align is compared by calling equals on it, so a null align throws
            // NullPointerException. Values other than right or center keep the default gravity.
            if (entity.get(i).getAlign().equals("right")){
                // Only the last cell of a bar with three or more entries is also centred
                // vertically. Other right-aligned cells align right only.
                if (entity.size()>2&&i==(entity.size()-1)){//最后一个
                    LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    lps.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lps);
                    textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    // setPadding takes pixels, so the 20 of right padding does not scale with
                    // screen density.
                    textView.setPadding(0,0,20,0);
                }else {
                    LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                    lps.gravity=Gravity.RIGHT;
                    textView.setLayoutParams(lps);
                    textView.setGravity(Gravity.RIGHT);
                    textView.setPadding(0,0,20,0);
                }
            }else if(entity.get(i).getAlign().equals("center")){
                LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                lps.gravity=Gravity.CENTER;
                textView.setLayoutParams(lps);
                textView.setGravity(Gravity.CENTER);
            }

            if (!IsNullOrEmpty.isEmpty(entity.get(i).getBackground_color())) {
                // Only a # followed by six characters, such as #FF8800, tints the cell. Longer
                // forms such as #AARRGGBB leave the cell with no background.
                if (entity.get(i).getBackground_color().startsWith("#")&&(entity.get(i).getBackground_color().length()==7)){//第一位为#，长度为7
                    layout_part.setBackground(activity.getResources().getDrawable(R.drawable.bg_circular));
                    // The cast requires bg_circular to inflate to a GradientDrawable. Recolouring
                    // the shape gives the cell rounded corners in the entity's colour.
                    GradientDrawable shapeDrawable = (GradientDrawable) layout_part.getBackground();//获得shape
                    shapeDrawable.setColor(Color.parseColor(entity.get(i).getBackground_color()));//设置shape的颜色
                }
            }
            // Copies the loop index so that each listener reads its own entity.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener sits on the text view, so only taps on the text act. Entities
                    // without an action ignore taps.
                    if(entity.get(finalI).getAction()!=null){
                        ActionUtil actionUtil=new ActionUtil(activity,entity.get(finalI).getAction(),handler,null,null,null);
                        actionUtil.ActionClick();

                    }
                }
            });
            layout_part.addView(textView);
            linearLayout.addView(layout_part);

        }
        return linearLayout;
    }
}
