/*
 * Button, built on BaseButton, for one WidgetEntity holding a district and an optional region. A
 * preset value in braces is parsed as JSON and shown as "district-region", or just the district. A
 * JSON string with only the district and region fields and their ids goes into the shared map,
 * which is then passed to InitNavigation.updateMap. With an empty value the entity name is shown
 * instead. A click starts AreaSelectActivity for a result with request code Global.INTENT_SEND,
 * carrying the entity id, both positions and the name.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.AreaSelectActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域选择（行政区-街道）
 */
public class RegionSelectView extends BaseButton {
    /**
     * Button for picking a district and optionally a region; a preset JSON value is shown as
     * "district-region" and copied into the map.
     */
    public RegionSelectView(final Activity context, final int position, final int jPosition,
                            final List<WidgetEntity> widgetEntity, Map map,
                            InitNavigation initNavigation, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only values wrapped in braces are parsed. Any other non-empty value leaves the text
            // and the map unchanged here.
            if (value.startsWith("{") && value.endsWith("}")) {
                try {
                    JSONObject c = new JSONObject(value);
                    String district = c.optString("district");
                    String region = c.optString("region");
                    // optString turns a missing key into an empty string, so the stored JSON
                    // always has the district keys even when the preset lacks them.
                    StringBuilder json = new StringBuilder().append("{\"district\":\"").append(district)
                            .append("\",\"district_id\":\"").append(c.optString("district_id")).append("\"");
                    // Region keys are added only when the region is non-empty. A preset with just
                    // district "A" and district_id "1" shows "A" and stores only those two keys.
                    if (!IsNullOrEmpty.isEmpty(region)) {
                        this.setText(district + "-" + region);
                        json.append(",\"region\":\"").append(region)
                                .append("\",\"region_id\":\"").append(c.optString("region_id")).append("\"");
                    } else {
                        this.setText(district);
                    }
                    map.put(widgetEntity.get(jPosition).getId(), json.append("}").toString());
                    initNavigation.updateMap(map);
                } catch (JSONException e) {
                    // A value that fails to parse is logged, and neither the map nor
                    // InitNavigation is updated.
                    e.printStackTrace();
                }
            }
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            this.setText(name);
        }

        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AreaSelectActivity.class);
                // Requests single-select mode from the area picker.
                intent.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
                intent.putExtra("areaselectId", widgetEntity.get(jPosition).getId());
                // Positions travel as strings under "position" and "Jposition".
                intent.putExtra("position", position + "");
                intent.putExtra("Jposition", jPosition + "");
                intent.putExtra("name", widgetEntity.get(jPosition).getName());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }
}
