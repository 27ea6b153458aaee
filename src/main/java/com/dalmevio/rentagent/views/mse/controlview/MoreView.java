/*
 * A button-style field that shows the widget's value, or its name when the value is empty. A click
 * runs the widget's configured action through ActionUtil. The shared map and the caller's handler
 * are passed along with the action. This control writes nothing to the map itself.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

public class MoreView extends BaseButton {
    /**
     * The handler is not used here beyond being passed to ActionUtil on each click.
     */
    public MoreView(final Activity context, final int position, final int jPosition,
                    final List<WidgetEntity> widgetEntity, final Map map,
                    InitNavigation initNavigation, String gap, boolean isPic,
                    final Handler handler, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);

        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        // The value takes precedence over the name; if both are empty, no text is set.
        if (!IsNullOrEmpty.isEmpty(value)) {
            this.setText(value);
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            this.setText(name);
        }
        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionUtil actionUtil;
                // A widget without an action makes the click do nothing.
                if (widgetEntity.get(jPosition).getAction() != null) {
                    // A new ActionUtil is built per click with the current map, so it sees
                    // whatever the other fields have stored by then.
                    actionUtil = new ActionUtil(context, widgetEntity.get(jPosition)
                            .getAction(), handler, map, null, null);
                    actionUtil.ActionClick();
                }


            }
        });
    }
}
