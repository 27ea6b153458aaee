/*
 * Main-looper Handler that turns server responses, delivered as Messages, into tips, dialogs and
 * follow-up actions for one activity. An optional listener sees each message first and can consume
 * it, and otherwise is told after the built-in handling. Code 0 shows a failure tip. Codes 202 and
 * 212 parse a JSON body and branch on its "code" field: 0 runs the actions in the body, -1
 * finishes the activity, -405 exits and clears the cache, and any other value shows the body's
 * desc. Code 206 opens a modal from detail data. Any other what value reaches only the listener
 * hooks.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipTool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHandler extends Handler {

    private Activity activity;

    public BaseHandler(Activity activity) {
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread,
        // where tips and dialogs can be created.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    private OnHandlerMessageListener onHandlerMessageListener;

    public void setOnHandlerMessageListener(OnHandlerMessageListener onHandlerMessageListener) {
        this.onHandlerMessageListener = onHandlerMessageListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // If onHandlerBefore returns true the message counts as consumed: neither the switch nor
        // onHandlerAfter runs.
        if (onHandlerMessageListener != null && onHandlerMessageListener.onHandlerBefore(msg)) {
            return;
        }
        switch (msg.what) {
            case 0:
                TipTool.onCreateTip(activity, activity.getString(R.string.failed_to_get_data));
                break;
            case 202:
                // msg.obj is expected to hold the response body as a String.
                String contents = (String) msg.obj;

                try {
                    JSONObject jsonObject = new JSONObject(contents);
                    // optInt returns 0 when "code" is missing, so a body such as
                    // {"data":{"desc":"ok"}} takes the success branch and shows the tip "ok".
                    if (jsonObject.optInt("code") == 0) {
                        if (jsonObject.has("data")) {
                            // Within data, desc is shown first, then additional_action runs before
                            // action; this handler is passed to each ActionUtil.
                            String desc = jsonObject.optJSONObject("data")
                                    .optString("desc");
                            if (!IsNullOrEmpty.isEmpty(desc)) {// 是否为空
                                TipTool.onCreateTip(activity,
                                        desc);
                            }
                            if (jsonObject.optJSONObject("data").has(
                                    "additional_action")) {
                                ActionEntity actionEntity = JsonPaser
                                        .parseAction(jsonObject.optJSONObject(
                                                "data").optJSONObject(
                                                "additional_action"));
                                new ActionUtil(activity, actionEntity, this,
                                        null, null, null).ActionClick();
                            }
                            if (jsonObject.optJSONObject("data").has("action")) {// 是否存在可执行动作
                                ActionEntity actionEntity = JsonPaser
                                        .parseAction(jsonObject.optJSONObject(
                                                "data").optJSONObject("action"));
                                new ActionUtil(activity, actionEntity, this,
                                        null, null, null).ActionClick();
                            }
                        }

                    } else if (jsonObject.optInt("code") == -1) {
                        // The activity is finished first, and the desc dialog is shown only when
                        // desc is non-empty.
                        activity.finish();
                        if (!IsNullOrEmpty.isEmpty(jsonObject
                                .optString("desc"))) {
                            TipTool.onCreateToastDialog(
                                    activity,
                                    jsonObject
                                            .optString("desc"));
                        }
                    } else if (jsonObject.optInt("code") == -405) {
                        NavigateManager.exitAppClearCache(activity);
                    } else {
                        TipTool.onCreateToastDialog(activity,
                                jsonObject.optString("desc"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON shows the parser's message in an exception
                    // dialog.
                    NetTool.showExceptionDialog(activity, e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 206:
                // For 206 the content and modalId come from the message's Bundle, not from obj.
                // The modal opens only when parsing yields at least one entity, and modalView
                // receives the raw content rather than the parsed list.
                Bundle bundle_con = msg.getData();
                String content = bundle_con.getString("content");
                String modalId = bundle_con.getString("modalId");
                List<DetailDataEntity> detailDataEntities = JsonPaser
                        .parseNewDetailData(activity,
                                content);
                if (detailDataEntities != null
                        && detailDataEntities.size() > 0) {
                    ActionUtil actionUtil = new ActionUtil();
                    actionUtil.modalView(activity, modalId, content);
                }
                break;
            case 212:
                String content_confirm = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(content_confirm);
                    if (jsonObject.optInt("code") == 0) {
                        // Unlike 202, the success text comes from data.action.msg and is shown as
                        // a toast dialog; the same action object is then executed.
                        String desc = jsonObject.optJSONObject("data")
                                .optJSONObject("action").optString("msg");
                        if (!IsNullOrEmpty.isEmpty(desc)) {// 是否为空
                            TipTool.onCreateToastDialog(activity,
                                    desc);
                        }
                        ActionEntity actionEntity = JsonPaser
                                .parseAction(jsonObject.optJSONObject("data")
                                        .optJSONObject("action"));
                        new ActionUtil(activity, actionEntity, this,
                                null, null, null).ActionClick();

                    } else if (jsonObject.optInt("code") == -1) {
                        activity.finish();
                        if (!IsNullOrEmpty.isEmpty(jsonObject
                                .optString("desc"))) {
                            TipTool.onCreateToastDialog(
                                    activity,
                                    jsonObject
                                            .optString("desc"));
                        }
                    } else if (jsonObject.optInt("code") == -405) {
                        NavigateManager.exitAppClearCache(activity);
                    } else {
                        TipTool.onCreateToastDialog(activity,
                                jsonObject.optString("desc"));
                    }

                } catch (JSONException e) {
                    NetTool.showExceptionDialog(activity, e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
        // onHandlerAfter runs for every message not consumed in onHandlerBefore, including what
        // values with no case here.
        if (onHandlerMessageListener != null) {
            onHandlerMessageListener.onHandlerAfter(msg);
        }
    }

    /**
     * Lets a caller run code before and after the built-in handling; a true result from
     * onHandlerBefore cancels both the handling and the after-hook.
     */
    public interface OnHandlerMessageListener {
        boolean onHandlerBefore(Message msg);

        void onHandlerAfter(Message msg);
    }
}
