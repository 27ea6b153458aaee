/*
 * A button-style field that shows and stores a department choice for the widget at jPosition. A
 * JSON object value is shown by its department name and stored in the shared map as a rebuilt
 * {"department_id","department"} string, followed by initNavigation.updateMap. Without a value the
 * widget name is the label. A click opens DepartmentActivity for a result.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.DepartmentActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门选择
 */
@SuppressWarnings("deprecation")
public class DepartmentSelectView extends BaseButton {
    public DepartmentSelectView(final Activity context, final int position, final int jPosition,
			final List<WidgetEntity> widgetEntity, Map map,
			InitNavigation initNavigation, String gap, boolean isPic,int color)
                                    throws JSONException {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);
        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only a value wrapped in braces is parsed; any other non-empty value leaves the text
            // unset and the map untouched.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject c = new JSONObject(value);

                // Only the name is shown; a missing key gives an empty label through optString.
                this.setText(c.optString("department"));

                // 默认复制
                map.put(widgetEntity.get(jPosition).getId(), "{\"department_id\":"
                        + "\""
                        + c.optString("department_id")
                        + "\""
                        + ","
                        + "\"department\":"
                        + "\""
                        + c.optString("department") + "\"" + "}");


                // The stored string keeps just the two keys, so extra fields in the original value
                // are not carried over.
                initNavigation.updateMap(map);
            }
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            // The widget name is a placeholder label when no value is set.
            this.setText(name);
        }


        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_department = new Intent();
                intent_department.setClass(context,
                        DepartmentActivity.class);
                // The widget id goes under "departmentId", and the indexes are sent as strings,
                // for the result returned under Global.INTENT_SEND.
                intent_department.putExtra("position", position + "");
                intent_department.putExtra("departmentId",
                        widgetEntity.get(jPosition).getId());
                intent_department.putExtra("Jposition", jPosition + "");
                intent_department.putExtra("name",
                        widgetEntity.get(jPosition).getName());
                context.startActivityForResult(intent_department,
                        Global.INTENT_SEND);
            }
        });
    }
}
