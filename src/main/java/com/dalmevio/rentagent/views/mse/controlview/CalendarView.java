/*
 * Makes a centered calendar button that opens CalendarActivity for the widget at jPosition and
 * returns the pick to the calling Activity under request code Global.INTENT_SEND. A non-empty
 * initial value is stored in the map under the widget id and pushed to InitNavigation, while its
 * label comes from BaseButton. With no value, the widget name is shown.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.CalendarActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

public class CalendarView extends BaseButton {
    public CalendarView(final Activity context, final int position, final int jPosition, final List<WidgetEntity> widgetEntity, Map map,
                        InitNavigation initNavigation, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        setSingleLine(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );
        // Fills its parent in both directions, with a 5 px right margin.
        layoutParams.setMargins(0, 0, 5, 0);
        setLayoutParams(layoutParams);

        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // The value is stored as given, without parsing.
            map.put(widgetEntity.get(jPosition).getId(), value);
            initNavigation.updateMap(map);
        } else {
            if (!IsNullOrEmpty.isEmpty(name)) {
                setText(name);
            }
        }
        setGravity(Gravity.CENTER);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Year and month go out as empty strings; the widget's current value is not passed
                // to the calendar.
                intent.putExtra(Global.KEY_CALENDAR_YEAR, "");
                intent.putExtra(Global.KEY_CALENDAR_MOUNTH, "");
                intent.putExtra("calendarId", widgetEntity.get(jPosition).getId());
                intent.putExtra("position", "" + position);
                intent.putExtra("Jposition", "" + jPosition);
                intent.putExtra("name", widgetEntity.get(jPosition).getName());
                intent.setClass(context, CalendarActivity.class);
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });

    }
}
