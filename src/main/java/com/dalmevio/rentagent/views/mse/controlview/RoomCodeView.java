/*
 * Button for one WidgetEntity holding a block, unit and room code. A preset value in braces is
 * parsed as JSON and shown as "block-unit-room_code". A JSON string with just those three keys
 * goes into the shared map, which is passed to InitNavigation.updateMap. Otherwise the entity name
 * is shown. A click opens RoomCodeActivity for a result with Global.INTENT_SEND, passing the
 * entity id, both positions, the current button text and the entity's uri_param, which getPost
 * turns into a query-string fragment.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.RoomCodeActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 座栋、单元、门牌号选择
 */
public class RoomCodeView extends BaseButton {
    /**
     * Button for picking block, unit and room; shows "block-unit-room" and opens RoomCodeActivity,
     * which fetches the choices with the widget's uri_param appended as "&k=v".
     */
    public RoomCodeView(final Activity context, final int position, final int jPosition,
                        final List<WidgetEntity> widgetEntity, Map map,
                        InitNavigation initNavigation, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only values wrapped in braces are parsed. Other non-empty values change neither the
            // text nor the map.
            if (value.startsWith("{") && value.endsWith("}")) {
                try {
                    JSONObject c = new JSONObject(value);
                    // Missing keys become empty strings through optString, so a preset with only
                    // block "3" shows "3--".
                    this.setText(c.optString("block") + "-" + c.optString("unit") + "-" + c.optString("room_code"));
                    map.put(widgetEntity.get(jPosition).getId(), "{\"block\":\"" + c.optString("block")
                            + "\",\"unit\":\"" + c.optString("unit")
                            + "\",\"room_code\":\"" + c.optString("room_code") + "\"}");
                    initNavigation.updateMap(map);
                } catch (JSONException e) {
                    // A parse failure is logged and leaves the map and InitNavigation untouched.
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
                intent.setClass(context, RoomCodeActivity.class);
                intent.putExtra("roomcodeId", widgetEntity.get(jPosition).getId());
                intent.putExtra("position", position + "");
                intent.putExtra("Jposition", jPosition + "");
                intent.putExtra("name", widgetEntity.get(jPosition).getName());
                // The current button text is sent as selectedStr. Before any pick, it can be the
                // entity name rather than a room code.
                intent.putExtra("selectedStr", RoomCodeView.this.getText().toString());
                // An empty or non-object uri_param results in an empty post string.
                intent.putExtra("post", getPost(widgetEntity.get(jPosition).getUri_param()));
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }

    /**
     * 将uri_param的JSON对象拼接成 &k=v 形式的参数
     */
    private String getPost(String uriParam) {
        // Each key of the JSON object becomes "&key=value", with the value URL-encoded as UTF-8.
        // For example, a key a with value "x y" gives "&a=x+y". Pairs follow JSONObject key
        // iteration order.
        StringBuilder post = new StringBuilder();
        if (!IsNullOrEmpty.isEmpty(uriParam) && uriParam.startsWith("{")) {
            try {
                // A uri_param that starts with "{" but does not parse throws here before anything
                // is appended, so the result is an empty string.
                JSONObject jsonObject = new JSONObject(uriParam);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    post.append("&").append(key).append("=")
                            .append(URLEncoder.encode(jsonObject.optString(key), "UTF-8"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return post.toString();
    }
}
