/*
 * A button-style keyword field for the widget at jPosition whose value holds a keyword and a
 * field. The value is either a JSON object with "keyword" and "field" keys or plain
 * "keyword:field" text. Either form is written into the shared map as a {"keyword","field"} JSON
 * string, and initNavigation.updateMap is called. A click splits the widget's '#'-separated select
 * string into an option list and opens FuzzyQueryActivity with it for a result.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.FuzzyQueryActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字选择
 */
@SuppressWarnings("deprecation")
public class KeywordSelectView extends BaseButton {
    public KeywordSelectView(final Activity context, final int position, final int jPosition,
			final List<WidgetEntity> widgetEntity, Map map,
			InitNavigation initNavigation, String gap, boolean isPic,int color)
                                 throws JSONException {
        super(context, position, jPosition, widgetEntity, gap, isPic,color);
        if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getValue())) {
            String text = "";
            String value = "";
            // Either brace alone routes the value here, but it is parsed only when it has both. A
            // value such as "{abc" therefore shows nothing and stores empty keyword and field.
            if ((widgetEntity.get(jPosition).getValue().startsWith("{") || widgetEntity
                    .get(jPosition).getValue().endsWith("}"))) {
                if (widgetEntity.get(jPosition).getValue().startsWith("{")
                        && widgetEntity.get(jPosition).getValue().endsWith("}")) {
                    JSONObject c = new JSONObject(widgetEntity.get(jPosition)
                            .getValue());
                    text = c.optString("keyword");
                    value = c.optString("field");

                    // The label needs both parts; if one is empty, nothing is shown, yet the map
                    // below still gets both strings.
                    if (!(IsNullOrEmpty.isEmpty(text))
                            && !(IsNullOrEmpty.isEmpty(value))) {
                        this.setText(text + ":" + value);
                    }
                }

            } else {
                this.setText(widgetEntity.get(jPosition).getValue());
                // A split limit of 2 keeps later colons in the field. For example, "price:100"
                // gives keyword "price" and field "100", and "a:b:c" gives "a" and "b:c". Text
                // without a colon gives an empty field.
                String[] parts = widgetEntity.get(jPosition).getValue().split(":", 2);
                text = parts[0];
                value = parts.length > 1 ? parts[1] : "";
            }

            // 默认复制
            map.put(widgetEntity.get(jPosition).getId(), "{\"keyword\":" + "\""
                    + text + "\"" + "," + "\"field\"" + ":" + "\"" + value
                    + "\"" + "}");

            // For "price:100", the map holds {"keyword":"price","field":"100"} under the widget
            // id.
            initNavigation.updateMap(map);
        } else if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getName())) {
            // With no value, the widget name is shown as the label.
            this.setText(widgetEntity.get(jPosition).getName());
        }


        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options are rebuilt on each click, so "name#phone" becomes [name, phone]. The
                // list is copied into an ArrayList so it can be passed as a Serializable extra.
                List<String> keywordSelect = new ArrayList<>(Arrays.asList(widgetEntity
                        .get(jPosition).getSelect().split("#")));
                // 跳转到模糊查询界面
                Intent intent_search = new Intent();
                intent_search.setClass(context,
                        FuzzyQueryActivity.class);
                intent_search.putExtra("fuzzyQueryData",
                        (Serializable) keywordSelect);
                intent_search.putExtra("fuzzyQueryId",
                        widgetEntity.get(jPosition).getId());
                intent_search.putExtra("position", position + "");
                intent_search.putExtra("Jposition", jPosition + "");
                intent_search.putExtra("name",
                        widgetEntity.get(jPosition).getName());
                // The placeholder travels with the name so the query screen receives both, along
                // with the widget id and string indexes.
                intent_search.putExtra("placeholder",
                        widgetEntity.get(jPosition).getPlaceholder());
                context.startActivityForResult(intent_search,
                        Global.INTENT_SEND);

            }
        });
    }
}
