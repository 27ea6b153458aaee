/*
 * A button-style form field that shows and stores a district, region and community choice for the
 * widget at jPosition in the shared widget list. If the widget value is a JSON object, the
 * constructor shows the three names and writes a rebuilt JSON string of six fields into the shared
 * map under the widget id. It then passes the map to initNavigation.updateMap. Otherwise the
 * widget name becomes the label. A click opens CommunitySelectActivity for a result, passing the
 * widget's id and indexes.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.CommunitySelectActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区选择
 */
@SuppressWarnings("deprecation")
public class CommunitySelectView extends BaseButton {
    public CommunitySelectView(final Activity context, final int position, final int jPosition,
			final List<WidgetEntity> widgetEntity, Map map,
			InitNavigation initNavigation, String gap, boolean isPic,int color)
                               throws JSONException {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);

        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // A value that is not wrapped in braces gets no text from this constructor and no map
            // entry.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject c = new JSONObject(value);
                // Missing keys become empty strings through optString, so
                // {"district":"A","community":"C"} shows "A--C". The map entry below is rebuilt
                // from the six keys in a fixed order, so any other keys in the value are dropped.
                this.setText(c.optString("district") + "-"
                        + c.optString("region") + "-"
                        + c.optString("community"));

                // 默认复制
                map.put(widgetEntity.get(jPosition).getId(), "{\"district\":"
                        + "\""
                        + c.optString("district")
                        + "\""
                        + ","
                        + "\"district_id\":"
                        + "\""
                        + c.optString("district_id")
                        + "\""
                        + ","
                        + "\"region\":"
                        + "\""
                        + c.optString("region")
                        + "\""
                        + ","
                        + "\"region_id\":"
                        + "\""
                        + c.optString("region_id")
                        + "\""
                        + ","
                        + "\"community\":"
                        + "\""
                        + c.optString("community")
                        + "\""
                        + ","
                        + "\"community_id\":"
                        + "\""
                        + c.optString("community_id") + "\"" + "}");
                // Reached only when a braced value was parsed, so an empty or unbraced value
                // leaves the map without an entry for this widget.
                initNavigation.updateMap(map);

            }
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            // With no value, the configured name serves as the label.
            this.setText(name);
        }


        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_areasingleselect = new Intent();
                intent_areasingleselect
                        .setClass(context, CommunitySelectActivity.class);
                intent_areasingleselect.putExtra(Global.KEY_AREA_SELECT,
                        Global.KEY_AREA_SINGLE_SELECT);
                // Both indexes travel as strings, not ints, together with the widget id and name.
                intent_areasingleselect.putExtra("position", position + "");
                intent_areasingleselect.putExtra("areaselectId",
                        widgetEntity.get(jPosition).getId());
                intent_areasingleselect.putExtra("Jposition", jPosition + "");
                intent_areasingleselect.putExtra("name",
                        widgetEntity.get(jPosition).getName());
                // The result comes back to the hosting Activity's onActivityResult under request
                // code Global.INTENT_SEND.
                context.startActivityForResult(intent_areasingleselect,
                        Global.INTENT_SEND);

            }
        });
    }
}
