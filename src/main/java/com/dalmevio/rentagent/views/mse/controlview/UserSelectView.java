/*
 * Button for one WidgetEntity that holds a chosen user. A preset value in braces is parsed as JSON
 * and its username is shown. The shared map gets a JSON string holding only department_id, user_id
 * and username, and the map is passed to InitNavigation.updateMap. With an empty value the entity
 * name is shown instead. A click opens UserSelectActivity for a result with Global.INTENT_SEND,
 * carrying the entity id, both positions and the name.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.UserSelectActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员选择
 */
public class UserSelectView extends BaseButton {
    /**
     * Button for picking a user; a preset JSON value shows the username and is copied into the
     * map as {"department_id","user_id","username"}.
     */
    public UserSelectView(final Activity context, final int position, final int jPosition,
                          final List<WidgetEntity> widgetEntity, Map map,
                          InitNavigation initNavigation, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only values wrapped in braces are handled. Any other non-empty value is neither
            // shown nor stored here.
            if (value.startsWith("{") && value.endsWith("}")) {
                try {
                    JSONObject c = new JSONObject(value);
                    this.setText(c.optString("username"));
                    // Missing keys are written as empty strings through optString, so the stored
                    // object always has all three keys.
                    map.put(widgetEntity.get(jPosition).getId(), "{\"department_id\":\"" + c.optString("department_id")
                            + "\",\"user_id\":\"" + c.optString("user_id")
                            + "\",\"username\":\"" + c.optString("username") + "\"}");
                    initNavigation.updateMap(map);
                } catch (JSONException e) {
                    // A parse failure is logged, and the map and InitNavigation are left
                    // unchanged.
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
                intent.setClass(context, UserSelectActivity.class);
                intent.putExtra("userselectId", widgetEntity.get(jPosition).getId());
                // Positions are sent as strings under "position" and "Jposition".
                intent.putExtra("position", position + "");
                intent.putExtra("Jposition", jPosition + "");
                intent.putExtra("name", widgetEntity.get(jPosition).getName());
                context.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }
}
