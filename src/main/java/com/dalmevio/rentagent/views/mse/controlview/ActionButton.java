/*
 * Creates a full-width, centered button in the primary color whose title comes from one
 * TestViewEntity and whose click runs an action taken from a widget nested inside that entity.
 * position picks the entity in data and jPosition picks the widget in that entity's widget list.
 * The map given to the constructor is handed to ActionUtil on each click.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.mse.TestViewEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.util.List;
import java.util.Map;

public class ActionButton extends Button {
    private int width = 0;
    private Map map;
    private Handler handler;


    public ActionButton(final Activity context, final int position, final int jPosition,
                        final List<TestViewEntity> data, Map map, Handler handler) {
        super(context);
        this.map = map;
        this.handler = handler;
        setClickable(true);
        WindowManager wm = context.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The button fills its parent's width with 10 dp of space above and below.
        lp.setMargins(0, DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 10));
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        // Integer division happens first: a 1080 px screen gives 1080 / 3 * 2 = 720, and a 1000 px
        // screen gives 333 * 2 = 666.
        setWidth(width / 3 * 2);
        setBackgroundColor(getResources().getColor(R.color.primary_color));
        setTextColor(Color.WHITE);
        setText(data.get(position).getTitle());

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Both lookups run at click time; a widget without an action makes the click
                    // do nothing.
                    if (data.get(position).getWidget().get(jPosition).getAction() != null) {
                        ActionUtil actionUtil = new ActionUtil(context, data.get(position).getWidget().get(jPosition).getAction(), handler, null,ActionButton.this.map,null);
                        actionUtil.ActionClick();
                    }
            }
        });
    }
}
