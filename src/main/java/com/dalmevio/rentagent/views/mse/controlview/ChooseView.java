/*
 * Makes a button that opens MyListActivity to pick an item for the widget at jPosition, building
 * the list URL from the widget's uri plus its uri_param JSON turned into a query string. Before
 * starting the activity, each click writes static state: the row and widget indexes on
 * InputActivity and the isChoose flag on MyListActivity. The result returns to the calling
 * Activity under request code Global.INTENT_SEND.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.ParamEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.InputActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.MyListActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseView extends BaseButton {
    public ChooseView(final Activity context, final int position, final int jPosition,
                      final List<WidgetEntity> widgetEntity, String IP, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static fields are shared across the app, so they hold whichever choose
                // button was clicked last.
                InputActivity.chooseI = position;
                InputActivity.chooseJ = jPosition;
                MyListActivity.isChoose = true;
                String uri = "";
                // An empty uri_param leaves uri as an empty string.
                if (!IsNullOrEmpty.isEmpty(widgetEntity.get(jPosition).getUri_param()))
                    uri = getUri_param(widgetEntity.get(jPosition).getUri_param());

                Intent intent_choose = new Intent(context, MyListActivity.class);
                intent_choose.putExtra("position", "" + position);
                intent_choose.putExtra("chooseId", widgetEntity.get(jPosition).getId());
                // Joins with & when the uri already has a query and with ? otherwise; e.g.
                // "list?t=1" and "a=b" give "list?t=1&a=b".
                if (widgetEntity.get(jPosition).getUri().contains("?")) {
                    intent_choose.putExtra("uri", widgetEntity.get(jPosition).getUri() + "&" + uri);
                } else {
                    intent_choose.putExtra("uri", widgetEntity.get(jPosition).getUri() + "?" + uri);
                }
                intent_choose.putExtra("Jposition", "" + jPosition);
                intent_choose.putExtra("name", widgetEntity.get(jPosition).getName());
                context.startActivityForResult(intent_choose, Global.INTENT_SEND);
            }
        });
    }

    /**
     * 将uri_param的JSON对象拼接成URL查询参数
     */
    private String getUri_param(String uriparam) {
        String newUri = "";
        List<ParamEntity> uriParam = new ArrayList<ParamEntity>();
        // Empty input and the literal "{}" both yield an empty string without parsing.
        if (!IsNullOrEmpty.isEmpty(uriparam) && !uriparam.equals("{}")) {
            try {
                JSONObject jsonObject = new JSONObject(uriparam);
                // Keys follow JSONObject's iteration order, which need not match the order in the
                // text.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    ParamEntity keyValueEntity = new ParamEntity();
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    keyValueEntity.setKey(key);
                    keyValueEntity.setValue(value);
                    uriParam.add(keyValueEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the value is URL-encoded, not the key: {"q":"a b","n":"1"} can give
            // "q=a+b&n=1", with the first pair written without a leading &.
            for (int i = 0; i < uriParam.size(); i++) {
                if (i == 0) {
                    try {
                        newUri = newUri + uriParam.get(i).getKey() + "=" + URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        newUri = newUri + "&" + uriParam.get(i).getKey() + "=" + URLEncoder.encode(uriParam.get(i).getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }

        } else {
            newUri = "";
        }
        return newUri;
    }

}
