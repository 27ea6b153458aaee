/*
 * A button-style time field for the widget at jPosition. A non-empty value is stored unchanged in
 * the shared map and passed to initNavigation.updateMap. The constructor sets no label text from
 * the value. A click opens TimeActivity for a result.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.TimeActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * 时间选择
 */
public class HourMinuteView extends BaseButton {
    public HourMinuteView(final Activity context, final int position, final int jPosition,
                          final List<WidgetEntity> widgetEntity, Map map,
			InitNavigation initNavigation, String gap, boolean isPic,int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);


		String value = widgetEntity.get(jPosition).getValue();
		// An empty value leaves the map without an entry for this widget id.
		if (!IsNullOrEmpty.isEmpty(value)) {
			map.put(widgetEntity.get(jPosition).getId(), value);
            initNavigation.updateMap(map);
        }

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent_time = new Intent();
                intent_time.setClass(context, TimeActivity.class);
                // The widget id is sent under "timeId", and position and jPosition are sent as
                // strings. The result returns under Global.INTENT_SEND.
                intent_time.putExtra("timeId",
                        widgetEntity.get(jPosition).getId());
                intent_time.putExtra("position", position + "");
                intent_time.putExtra("Jposition", jPosition + "");
                intent_time.putExtra("name",
                        widgetEntity.get(jPosition).getName());
                context.startActivityForResult(intent_time,
                        Global.INTENT_SEND);
            }
        });
    }
}
