/*
 * Single-choice button for one WidgetEntity whose options come from its select string. A select
 * containing '#' is split directly. Any other non-empty select names a locally saved config file,
 * read with FileUtil and parsed by readConfig. If that file is missing or empty, getConfigData
 * fetches the base config on a background thread, and the Handler saves each entry as a file on
 * its own thread and retries the read. The click that opens SingleSelectActivity is wired by
 * initView only once options are known. A preset value, either plain text or {"text","value"}, is
 * shown and put in the shared map before any options load.
 */
package com.dalmevio.rentagent.views.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.SingleSelectActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.FileUtil;
import com.dalmevio.rentagent.util.mse.InitNavigation;
import com.dalmevio.rentagent.util.views.TipTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单选筛选
 */
@SuppressWarnings("deprecation")
public class SingleSelectView extends BaseButton {
    /**
     * Created in the constructor with no Looper argument, so it is bound to the constructing
     * thread's Looper. Message 1 means the config was fetched, and 0 means the fetch failed.
     */
    private Handler handler;
    /**
     * Written by the worker thread in getConfigData and read by the handler after message 1.
     */
    private List<BaseConfigEntity> entity;

    /**
     * Single-select button. Options come from a "#"-separated select string or from the cached
     * config file named by select, fetched from the server when the file is missing. A preset
     * value is plain text or {"text","value"}.
     */
    public SingleSelectView(final Activity context, final int position, final int jPosition,
                            final List<WidgetEntity> widgetEntity, Map map,
                            InitNavigation initNavigation, String gap, boolean isPic, int color) {
        super(context, position, jPosition, widgetEntity, gap, isPic, color);
        String value = widgetEntity.get(jPosition).getValue();
        String name = widgetEntity.get(jPosition).getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // A JSON preset stores its text and value as a rebuilt JSON string, while a plain
            // preset is stored as is. updateMap runs for any non-empty value, including one whose
            // JSON fails to parse and so stores nothing.
            if (value.startsWith("{") && value.endsWith("}")) {
                try {
                    JSONObject c = new JSONObject(value);
                    this.setText(c.optString("text"));
                    map.put(widgetEntity.get(jPosition).getId(), "{\"text\":\"" + c.optString("text")
                            + "\",\"value\":\"" + c.optString("value") + "\"}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                this.setText(value);
                map.put(widgetEntity.get(jPosition).getId(), value);
            }
            initNavigation.updateMap(map);
        } else if (!IsNullOrEmpty.isEmpty(name)) {
            this.setText(name);
        }
        this.setGravity(Gravity.CENTER);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        for (int i = 0; i < entity.size(); i++) {
                            String value = entity.get(i).getValue();
                            // Entries shorter than 2 characters are skipped. Others lose their
                            // first and last character before saving, so a value such as ["A","B"]
                            // is saved as "A","B", the form readConfig splits.
                            if (value == null || value.length() < 2) {
                                continue;
                            }
                            // Each entry is saved under its own name, and the lookup below reads
                            // the file named by this widget's select. That name must therefore
                            // match one of the fetched entry names.
                            FileUtil.saveFile(context, entity.get(i).getName(),
                                    value.substring(1, value.length() - 1));
                        }
                        String data = FileUtil.readFile(context, widgetEntity.get(jPosition).getSelect());
                        if (!IsNullOrEmpty.isEmpty(data)) {
                            // If the fetched config has no entry under this widget's select, the
                            // data stays empty and no click handler is set.
                            initView(context, position, jPosition, widgetEntity, readConfig(data));
                        }
                        break;
                    case 0:
                        TipTool.onCreateTip(context, context.getString(R.string.failed_to_get_data));
                        break;
                }
            }
        };

        // A null select is treated as empty, which matches neither branch, so no options are set
        // up.
        String select = widgetEntity.get(jPosition).getSelect() == null ? "" : widgetEntity.get(jPosition).getSelect();
        if (select.contains("#")) {
            //select含#时，选项为以#分隔的列表
            initView(context, position, jPosition, widgetEntity, Arrays.asList(select.split("#")));
        } else if (select.length() > 0) {
            //select为配置名时，读取本地配置文件，不存在再去请求数据
            String data = FileUtil.readFile(context, select);
            if (IsNullOrEmpty.isEmpty(data)) {
                getConfigData(context);
            } else {
                initView(context, position, jPosition, widgetEntity, readConfig(data));
            }
        }
    }

    /**
     * 配置文件内容为以逗号分隔的带引号的项，如 "A","B"
     */
    private List<String> readConfig(String data) {
        // Splits on commas and trims one character from each end of every item, so "A","B" gives
        // the options A and B.
        String select[] = data.split(",");
        for (int g = 0; g < select.length; g++) {
            select[g] = select[g].substring(1, select[g].length() - 1);
        }
        return Arrays.asList(select);
    }

    //请求配置数据
    private void getConfigData(final Activity activity) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                EallApi api = new EallApi(activity);
                try {
                    // A null result or any exception posts message 0, which shows the
                    // failed-to-get-data tip on the handler's thread.
                    entity = api.getBaseConfig();
                    api.closeHttpClient();
                    if (entity != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    private void initView(final Activity activity, final int position, final int jPosition,
                          final List<WidgetEntity> widgetEntity, List<String> options) {
        // Copied into an ArrayList because putStringArrayListExtra requires one, and Arrays.asList
        // does not return that type.
        final ArrayList<String> listSelectData = new ArrayList<String>(options);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, SingleSelectActivity.class);
                // The current button text is sent as the selected value, and the options travel
                // under "singleselect".
                intent.putExtra(Global.KEY_SINGLE_SELECTED, SingleSelectView.this.getText().toString());
                intent.putStringArrayListExtra("singleselect", listSelectData);
                intent.putExtra("singleselectId", widgetEntity.get(jPosition).getId());
                intent.putExtra("position", position + "");
                intent.putExtra("Jposition", jPosition + "");
                intent.putExtra("name", widgetEntity.get(jPosition).getName());
                activity.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });
    }
}
