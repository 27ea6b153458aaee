/*
 * Turns a widget into a range picker button: the label shows a "min-max" pair and a click opens
 * BoundActivity to choose a new range. An initial value written as a JSON object is rewritten into
 * the map under the widget id and pushed to InitNavigation, so the current range is recorded
 * before any click. The widget's select string, when it is a JSON array, supplies the preset
 * ranges passed to BoundActivity; without it no click listener is set. The chosen result comes
 * back to the calling Activity's onActivityResult with request code Global.INTENT_SEND.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.BoundEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.BoundActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundView extends BaseButton {
    public BoundView(final Activity context, final int position, final int jPosition,
                     final List<WidgetEntity> widgetEntity, Map map,
                     InitNavigation initNavigation, String gap, boolean isPic, int color) throws JSONException {
        // BaseButton leaves the text empty for a braced value, so the range label is set below.
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        final String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Example: {"min":"100","max":"200"} shows "100-200" and stores
            // {"min":"100","max":"200"} as a string; a missing key becomes an empty string, so a
            // value with only max 200 shows "-200".
            if (value.startsWith("{") && value.endsWith("}")) {
                // Malformed JSON throws JSONException out of the constructor.
                JSONObject jsonObject = new JSONObject(value);
                setText(jsonObject.optString("min") + "-" + jsonObject.optString("max"));
                map.put(widgetEntity.get(jPosition).getId(), "{\"min\":" + "\"" + jsonObject.optString("min") + "\"" + ",\"max\":" + "\""
                        + jsonObject.optString("max") + "\"}");
                initNavigation.updateMap(map);
            }
        } else {
            if (!IsNullOrEmpty.isEmpty(name)) {
                setText(name);
            }
        }
        setGravity(Gravity.CENTER);
        // getSelect() must not be null here; only a bracketed string is parsed, each element
        // giving a BoundEntity whose name, min and max are read with optString.
        if (widgetEntity.get(jPosition).getSelect().startsWith("[") && widgetEntity.get(jPosition).getSelect().endsWith("]")) {
            String json = widgetEntity.get(jPosition).getSelect();
            JSONArray jsonArray = new JSONArray(json);
            final List<BoundEntity> boundEntities = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int k = 0; k < jsonArray.length(); k += 1) {
                    BoundEntity boundEntity = new BoundEntity();
                    JSONObject jsonObject = jsonArray.optJSONObject(k);
                    boundEntity.setName(jsonObject.optString("name"));
                    boundEntity.setMax(jsonObject.optString("max"));
                    boundEntity.setMin(jsonObject.optString("min"));
                    boundEntities.add(boundEntity);
                }
            }


            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prefill comes from the label, not the map: "100-200" gives min 100 and
                    // max 200, while a label without a dash, such as the widget name, sends both
                    // empty.
                    String values = getText().toString();
                    String min = "";
                    String max = "";
                    if (values.contains("-")) {
                        // limit -1 keeps an empty max, e.g. "100-"
                        String[] texts = values.split("-", -1);
                        min = texts[0];
                        max = texts[1];
                    }
                    Intent intent = new Intent(context, BoundActivity.class);
                    intent.putExtra("boundId", widgetEntity.get(jPosition).getId());
                    // The list travels as a Serializable extra, so its BoundEntity elements must
                    // be serializable too.
                    intent.putExtra("boundData", (Serializable) boundEntities);
                    // Positions are sent as strings, so the receiver reads them with
                    // getStringExtra.
                    intent.putExtra("position", "" + position);
                    intent.putExtra("Jposition", "" + jPosition);
                    intent.putExtra("name", widgetEntity.get(jPosition).getName());
                    intent.putExtra("min", min);
                    intent.putExtra("max", max);
                    context.startActivityForResult(intent, Global.INTENT_SEND);
                }
            });
        }
    }
}
