/*
 * Turns a server-described ActionEntity into one client-side effect: opening a screen, sending a
 * GET or POST, showing a dialog, broadcasting a choice, or going back. ActionClick runs
 * handleAction only when a token is present. handleAction first builds a URI and a form map
 * (mapPost) from three sources: the action's param names looked up in mapData, its uri_param JSON,
 * and the extra map mMap through dealMap. It then switches on the action type. Network results are
 * not handled here; the callbacks wrap each response in a Message with a Global code and send it
 * to the caller's Handler.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.kernel.listener.ShareItemClickListener;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.common.DialogMessage;
import com.dalmevio.rentagent.ui.home.entity.common.NativeMessage;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ParamEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.DialogActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.MainActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.image.ImageListActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.image.UploadImageByTypeActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.DetailActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.InputActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.MyListActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.mse.WapActivity;
import com.dalmevio.rentagent.ui.util.map.AnytimeLocationActivity;
import com.dalmevio.rentagent.ui.util.map.MapNearbyActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.common.ShareManager;
import com.dalmevio.rentagent.util.manager.DialogMsgManager;
import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.detail.CommonShareImpl;
import com.dalmevio.rentagent.util.share.view.BottomGirdActionView;
import com.dalmevio.rentagent.util.share.view.ShareAdapter;
import com.dalmevio.rentagent.util.views.TipTool;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtil {
    /**
     * The action being run; its type picks the switch branch, and its uri, param and uri_param
     * feed the query string.
     */
    private ActionEntity actionEntity;
    /**
     * Host activity that starts activities, sends broadcasts and builds dialogs; the choose and
     * back actions finish it.
     */
    private Activity mContext;
    /**
     * Receives every network result and the close-modal request as a Message whose what field is a
     * Global code.
     */
    private Handler handler;
    /**
     * Supplies values for the names listed in the action's param; a name missing here becomes the
     * text "null" in both the query and the form.
     */
    private Map<String, Object> mapData;
    /**
     * Form fields gathered during handleAction; the map is recreated on each call and later copied
     * into the body of a post request.
     */
    private Map<String, String> mapPost;
    //更新apk时使用
    private AlertDialog.Builder builder;
    /**
     * Extra key/value pairs that dealMap turns into postStr and mapPost entries; dealMap casts
     * their values to String.
     */
    private Map mMap;
    private String titleName;
    /**
     * Already-encoded query text built by dealMap from mMap; it is appended after the param and
     * uri_param parts.
     */
    private String postStr;
    /**
     * One dialog instance shared by the confirm, post and confirm-dialog request paths; it is
     * shown before each request and dismissed in both callbacks.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Leaves every field null; modalView uses only its arguments, so it still works on such an
     * instance.
     */
    public ActionUtil() {
    }

    /**
     * titName is kept in titleName, and the LoadingDialog is created here, bound to mContext.
     */
    public ActionUtil(Activity mContext, ActionEntity actionEntity, Handler handler, Map<String, Object> mapData, Map map, String titName) {
        this.actionEntity = actionEntity;
        this.mContext = mContext;
        this.handler = handler;
        this.mapData = mapData;
        this.mMap = map;
        this.titleName = titName;
        loadingDialog = new LoadingDialog(mContext);
    }


    /**
     * Does nothing when EallIp.token is null or empty, so no action runs before a token exists.
     */
    public void ActionClick() {
        if (!IsNullOrEmpty.isEmpty(EallIp.token)) {
            handleAction(actionEntity);
        }

    }


    /**
     * Builds the URI in three stages and then dispatches on type. Example: uri "/house/list",
     * param ["id"] with mapData id=7, uri_param {"city":"a b"} and mMap {q=x} give
     * "/house/list?id=7&city=a+b&q=x", and mapPost ends up holding id, city and q. A later stage
     * overwrites an earlier mapPost entry with the same key.
     */
    private void handleAction(ActionEntity actionEntity) {
        mapPost = new HashMap<String, String>();
        String newUri = actionEntity.getUri();
        List<ParamEntity> listParam = null;
        List<ParamEntity> uriList = new ArrayList<ParamEntity>();

        // A null URI skips building the query string, but the switch below still runs, so types
        // like phone or closeModal that do not read the URI are handled.
        if (newUri != null) {
            listParam = new ArrayList<ParamEntity>();
            // An empty param or the literal "[]" leaves listParam null, and the choose branch
            // reads null as having nothing to broadcast.
            if (!IsNullOrEmpty.isEmpty(actionEntity.getParam()) && !actionEntity.getParam().equals("[]")) {

                // param is a string array written as JSON text. Cutting two characters from each
                // end removes the [" and "], and splitting on "," gives the names. Example:
                // ["id","name"] becomes id","name, then {id, name}.
                String param = actionEntity.getParam().substring(2, actionEntity.getParam().length() - 2);
                String[] paramArray = param.split("\",\"");

                int j = paramArray.length;
                for (int i = 0; i < j; i++) {
                    ParamEntity paramEntity = new ParamEntity();
                    paramEntity.setKey(paramArray[i]);
                    // String concatenation turns a missing key into "null" and turns any other
                    // object into its toString text.
                    paramEntity.setValue(mapData.get(paramArray[i]) + "");
                    listParam.add(paramEntity);
                }
                for (int i = 0; i < listParam.size(); i++) {
                    mapPost.put(listParam.get(i).getKey(), listParam.get(i).getValue());
                    // The first parameter adds ? without checking whether the uri already has a
                    // query, unlike the uri_param and postStr stages.
                    if (i == 0) {
                        // Values from param are appended raw, not URL-encoded; the uri_param
                        // values below and the form values from dealMap are encoded.
                        newUri = newUri + "?" + listParam.get(i).getKey() + "=" + listParam.get(i).getValue();
                    } else {
                        newUri = newUri + "&" + listParam.get(i).getKey() + "=" + listParam.get(i).getValue();
                    }
                }
            } else {
                listParam = null;
            }

            // uri_param is a flat JSON object, and "{}" or an empty value adds nothing. getString
            // returns numbers and booleans as their text.
            if (!IsNullOrEmpty.isEmpty(actionEntity.getUri_param()) && !actionEntity.getUri_param().equals("{}")) {
                try {
                    JSONObject jsonObj = new JSONObject(actionEntity.getUri_param());
                    Iterator<String> keys = jsonObj.keys();

                    while (keys.hasNext()) {
                        ParamEntity paramEntity = new ParamEntity();
                        String key = keys.next();
                        String value = jsonObj.getString(key);

                        paramEntity.setKey(key);
                        paramEntity.setValue(value);

                        uriList.add(paramEntity);
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; any pairs read before it stay in uriList and
                    // are still appended below.
                    e.printStackTrace();
                }

                for (int i = 0; i < uriList.size(); i++) {
                    mapPost.put(uriList.get(i).getKey(), uriList.get(i).getValue());
                    if (i == 0) {
                        try {
                            // Checks for an existing ? so the first uri_param pair joins the param
                            // query with & instead of opening a second query. Example: "/a?id=7"
                            // plus {"c":"x y"} gives "/a?id=7&c=x+y".
                            if (newUri.contains("?")) {
                                newUri = newUri + "&";
                            } else {
                                newUri = newUri + "?";
                            }
                            newUri = newUri + uriList.get(i).getKey() + "=" + URLEncoder.encode(uriList.get(i).getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            newUri = newUri + "&" + uriList.get(i).getKey() + "=" + URLEncoder.encode(uriList.get(i).getValue(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // dealMap runs only when the extra map has entries; it resets postStr and adds its
            // values to mapPost.
            if (mMap != null && mMap.size() > 0) {
                dealMap();
            }

            // Uses the same ?/& choice as the uri_param stage; postStr is already encoded, so it
            // is appended unchanged.
            if (!IsNullOrEmpty.isEmpty(postStr)) {
                if (newUri.indexOf("?") > -1) {
                    newUri = newUri + "&" + postStr;
                } else {
                    newUri = newUri + "?" + postStr;
                }

            }

        }

            // Copied into final locals so the anonymous callbacks can read them; finalUri and
            // newUri hold the same text.
            final String finalUri = newUri;
            final boolean forbidback = actionEntity.isForbid_back();

            // Types with empty cases (report, audio, div, mapTrail, map) do nothing, as does any
            // type with no case at all; a null type throws NullPointerException in a string
            // switch.
            switch (actionEntity.getType()) {
                //继续调用接口，返回终端界面（JSON格式）
                case "input":
                    // Opens InputActivity on the full URI and passes forbid_back through for that
                    // screen to read.
                    Intent intent = new Intent(mContext, InputActivity.class);
                    intent.putExtra("uri", newUri);
                    intent.putExtra("forbid_back", forbidback);
                    mContext.startActivity(intent);
                    break;
                case "confirm":

                    // When the action runs inside an input form, failed field validation stops the
                    // action here and nothing is requested.
                    if (mContext instanceof InputActivity) {
                        if (!((InputActivity) mContext).checkParameters()) {
                            break;
                        }
                    }

                    // A non-empty msg holds the GET back until the user accepts a dialog;
                    // otherwise the GET is sent at once.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getMsg())) {
                        dialog(actionEntity.getMsg(), newUri);
                    } else {
                        // DEFAULT goes to the handler before the request starts, and again if the
                        // response is null or the request fails.
                        handler.sendEmptyMessage(Global.DEFAULT);
                        final EallNetworkFactory mFactory = new EallNetworkFactory(mContext);
                        SuccessfulCallback mSuccess = new SuccessfulCallback() {

                            @Override
                            public void success(String str) {
                                loadingDialog.dismiss();
                                if (str == null) {
                                    handler.sendEmptyMessage(Global.DEFAULT);
                                } else {
                                    // A non-null body reaches the handler as msg.obj, with what
                                    // set to CONFIRM.
                                    Message msg = new Message();
                                    msg.obj = str;
                                    msg.what = Global.CONFIRM;
                                    handler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void success(InputStream ism,
                                                long conentLength) {

                            }
                        };

                        FailCallback fail = new FailCallback() {
                            @Override
                            public void fail(String str) {
                                loadingDialog.dismiss();
                                handler.sendEmptyMessage(Global.DEFAULT);
                            }
                        };
                        loadingDialog.show();
                        // A GET on the full URI, so all request data travels in the query string.
                        mFactory.get(finalUri, null, mSuccess, fail);
                    }
                    break;
                case "post":
                    // Uses the same form validation as confirm, which skips the request on
                    // failure.
                    if (mContext instanceof InputActivity) {
                        if (!((InputActivity) mContext).checkParameters()) {
                            break;
                        }
                    }
                    final EallNetworkFactory mFactory = new EallNetworkFactory(mContext);
                    SuccessfulCallback mSuccess = new SuccessfulCallback() {

                        @Override
                        public void success(String str) {
                            loadingDialog.dismiss();
                            if (str == null) {
                                handler.sendEmptyMessage(Global.DEFAULT);
                            } else {
                                Message msg = new Message();
                                msg.obj = str;
                                msg.what = Global.POST;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void success(InputStream ism,
                                            long conentLength) {

                        }
                    };

                    FailCallback fail = new FailCallback() {
                        @Override
                        public void fail(String str) {
                            loadingDialog.dismiss();
                            handler.sendEmptyMessage(Global.DEFAULT);
                        }
                    };

                    // Copies mapPost into a new HashMap that is given to the factory's post call.
                    HashMap<String, String> maps = new HashMap<>();

                    for (String key : mapPost.keySet()) {
                        maps.put(key, mapPost.get(key));
                    }
                    loadingDialog.show();
                    // Unlike confirm, post goes to the action's bare uri, with the values carried
                    // in the form map instead of the query.
                    mFactory.post(actionEntity.getUri(), maps, mSuccess, fail);

                    break;

                //弹窗接口调用
                case "modal":
                    // Modal requests show no loading dialog. The response text and modal_id reach
                    // the handler in a Bundle under the keys content and modalId, with what set to
                    // MODAL.
                    final EallNetworkFactory mModalfactory = new EallNetworkFactory(mContext);
                    final SuccessfulCallback modalSuccess = new SuccessfulCallback() {

                        @Override
                        public void success(String str) {
                            if (str == null) {
                                handler.sendEmptyMessage(Global.DEFAULT);
                            } else {
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("content", str);
                                data.putString("modalId", actionEntity.getModal_id());
                                msg.setData(data);
                                msg.what = Global.MODAL;
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void success(InputStream ism,
                                            long conentLength) {

                        }
                    };

                    FailCallback modalFail = new FailCallback() {
                        @Override
                        public void fail(String str) {
                            handler.sendEmptyMessage(Global.DEFAULT);
                        }
                    };

                    mModalfactory.get(finalUri, null, modalSuccess, modalFail);
                    break;
                case "closeModal":
                    // Sends CLOSE_MODAL to the handler with the modal_id as msg.obj; no URI or
                    // request is involved.
                    String modalId = actionEntity.getModal_id();
                    Message closeMsg = new Message();
                    closeMsg.obj = modalId;
                    closeMsg.what = Global.CLOSE_MODAL;
                    handler.sendMessage(closeMsg);
                    break;
                //拨打电话
                case "phone":
                    // Here the action's uri holds the phone number; a null or empty value shows a
                    // tip instead of calling.
                    if (actionEntity.getUri() != null && !actionEntity.getUri().equals("")) {
                        NavigateManager.goToSystemCallUpActivity(mContext, actionEntity.getUri());
                    } else {
                        TipTool.onCreateTip(mContext, mContext.getString(R.string.tip_not_find_phone));
                    }
                    break;
                //跳转到列表页面（JSON格式）
                case "list":
                    // The list, detail, imageList and upload screens get the full URI with its
                    // query, while wap and outer use the bare uri.
                    Intent intent_list = new Intent(mContext, MyListActivity.class);
                    intent_list.putExtra("uri", finalUri);
                    mContext.startActivity(intent_list);
                    break;

                //广播选中的参数并关闭当前页面
                case "choose":
                    // With a non-empty param, the chosen values are broadcast under the action
                    // choosehouse, together with show_value and the ParamEntity list; otherwise
                    // MyListActivity.parmas is cleared. The activity is finished in both cases.
                    if (listParam != null) {
                        Intent intents = new Intent();
                        intents.setAction("choosehouse");
                        intents.putExtra("showvalues", actionEntity.getShow_value());
                        intents.putExtra("listParam", (Serializable) listParam);
                        mContext.sendBroadcast(intents);
                        mContext.finish();
                    } else {
                        MyListActivity.parmas = "";
                    }
                    mContext.finish();


                    break;
                //跳转到信息展示页面（JSON格式）
                case "detail":
                    Intent intent_detail = new Intent(mContext, DetailActivity.class);
                    intent_detail.putExtra("uri", finalUri);
                    mContext.startActivity(intent_detail);
                    break;
                //打开网页页面
                case "wap":
                    Intent intent_wap = new Intent(mContext, WapActivity.class);
                    intent_wap.putExtra("title", actionEntity.getTitle());
                    intent_wap.putExtra("uri", actionEntity.getUri());
                    mContext.startActivity(intent_wap);
                    break;
                case "report":
                    break;
                //跳转到外部网站（手机浏览器）
                case "outer":
                    // Hands the bare uri to whatever app can view it, through ACTION_VIEW.
                    Uri uri = Uri.parse(actionEntity.getUri());
                    Intent intent_outer = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent_outer);
                    break;
                case "back":
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getBack_index() + "")) {

                        // -999 is handled first: it restarts MainActivity in a new task, clears
                        // the existing task, and skips the rest of the branch.
                        int i = actionEntity.getBack_index();

                        if (i == -999) {
                            Intent intent_back = new Intent(mContext, MainActivity.class);
                            intent_back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent_back);
                            break;
                        }

                        String str_back = actionEntity.getBack_index() + "";
                        boolean isrefresh = actionEntity.isRefresh();
                        // With refresh set, Back_refresh and Back_Action_URI_PARAM are stored in
                        // Global's static state before the screen is left.
                        if (isrefresh) {
                            Global.Back_refresh = true;
                            Global.Back_Action_URI_PARAM = actionEntity.getUri_param();

                        }
                        // Drops the first character of the index text. Example: -2 becomes "-2",
                        // then "2", so Back_Index is 2; a one-character value such as 0 or 5 gives
                        // 0.
                        if (!IsNullOrEmpty.isEmpty(str_back) && str_back.length() > 1) {
                            Global.Back_Index = Integer.parseInt(str_back.substring(1));
                        } else {
                            Global.Back_Index = 0;
                        }
                        // A Back_Index above zero finishes this screen and leaves the count in
                        // Global.Back_Index. Zero with refresh keeps the screen open and
                        // broadcasts refreshAction with uri_param instead.
                        if (Global.Back_Index > 0) {
                            mContext.finish();
                        }
                        if (Global.Back_Index == 0 && isrefresh) {

                            Intent intentback = new Intent();
                            intentback.putExtra("uri_param", actionEntity.getUri_param());
                            intentback.setAction("refreshAction");
                            mContext.sendBroadcast(intentback);
                        }
                    }
                    break;
                case "mapRound":
                    Intent intent_mapround = new Intent(mContext, MapNearbyActivity.class);
                    // Latitude and longitude arrive as strings; parseDouble throws
                    // NumberFormatException on non-numeric text and NullPointerException on null.
                    intent_mapround.putExtra("latitude", Double.parseDouble(actionEntity.getLatitude()));
                    intent_mapround.putExtra("longitude", Double.parseDouble(actionEntity.getLongitude()));
                    mContext.startActivity(intent_mapround);
                    break;
                case "uploadImage":
                    //跳转至按类型上传图片页面

                    Intent intent_upload = new Intent(mContext, UploadImageByTypeActivity.class);
                    intent_upload.putExtra("uri", finalUri);
                    // Both upload variants open UploadImageByTypeActivity with the same URI,
                    // back_index and uri_param. They differ in how select_type is parsed, in the
                    // desc extra, and in the type extra, which is 1010 here and 1011 below.
                    intent_upload.putExtra("type_list", JsonPaser.parseSelectType2ImageType(actionEntity.getSelect_type()));
                    intent_upload.putExtra("back_index", actionEntity.getBack_index());
                    intent_upload.putExtra("uri_param", actionEntity.getUri_param());
                    intent_upload.putExtra("type", 1010);
                    mContext.startActivity(intent_upload);
                    break;
                case "uploadRadioImage":
                    //跳转至单选类型上传图片页面
                    Intent intent_uploadradio = new Intent(mContext, UploadImageByTypeActivity.class);
                    intent_uploadradio.putExtra("uri", finalUri);
                    intent_uploadradio.putExtra("select_type", (Serializable) JsonPaser.parseSelectType2UploadType(actionEntity.getSelect_type()));
                    intent_uploadradio.putExtra("back_index", actionEntity.getBack_index());
                    intent_uploadradio.putExtra("uri_param", actionEntity.getUri_param());
                    intent_uploadradio.putExtra("desc", actionEntity.getDesc());
                    intent_uploadradio.putExtra("type", 1011);
                    mContext.startActivity(intent_uploadradio);
                    break;
                case "imageList":
                    Intent intent_image = new Intent(mContext, ImageListActivity.class);
                    intent_image.putExtra("uri", finalUri);
                    intent_image.putExtra("title", actionEntity.getTitle());
                    mContext.startActivity(intent_image);
                    break;
                case "share":
                    // The share fields come straight from the action; showShare replaces a null
                    // content with " ".
                    showShare(mContext, actionEntity.getContent(), actionEntity.getTitle(), actionEntity.getImage(), actionEntity.getUrl());
                    break;
                case "im":
                    // Opens the chat only when im_user is set; otherwise nothing happens.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getIm_user())) {
                        NavigateManager.gotoChat(mContext, actionEntity.getIm_user());
                    }
                    break;
                case "audio":
                    break;
                case "update":
                    // The upgrade prompt appears only when a download uri is present.
                    if (!IsNullOrEmpty.isEmpty(actionEntity.getUri())) {
                        updateApp(mContext, actionEntity.getUri());
                    }
                    break;
                case "div":
                    break;
                case "mapMember":
                    //人员轨迹
                    Intent intentMapMember = new Intent(mContext, AnytimeLocationActivity.class);
                    // mapMember and mapTeam both open AnytimeLocationActivity with uri_param; only
                    // mapMember adds member=true.
                    intentMapMember.putExtra("member", true);
                    intentMapMember.putExtra("uri_param",actionEntity.getUri_param());
                    mContext.startActivity(intentMapMember);
                    break;
                case "mapTrail":
                    break;
                case "mapTeam":
                    //团队轨迹
                    Intent intentMapTeam = new Intent(mContext, AnytimeLocationActivity.class);
                    intentMapTeam.putExtra("uri_param",actionEntity.getUri_param());
                    mContext.startActivity(intentMapTeam);
                    break;
                case "map":
                    break;
            }

    }

    /**
     * Builds the bottom share sheet. ShareManager supplies the list of targets, CommonShareImpl
     * carries the url, image, title and content, and ShareAdapter joins the two before the sheet
     * is shown with a ShareItemClickListener.
     */
    private void showShare(Activity activity, String content, String title, String imgUrl, String url) {
        BottomGirdActionView shareBottomView = new BottomGirdActionView(activity, false,
                mContext.getString(R.string.share), true);
        shareBottomView.attachView();
        if (content == null) {
            content = " ";
        }

        ShareManager shareManager = new ShareManager(activity);
        List<ShareControlEntity> listData = shareManager.fillData();

        CommonShareImpl shareInfo = new CommonShareImpl(activity, url, imgUrl, title, content);

        ShareAdapter mShareAdapter = new ShareAdapter<>(activity, listData, shareInfo);

        // On a BaseActivity the adapter is also stored in its mShareAdapter field, so the activity
        // keeps a reference after this method returns.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).mShareAdapter = mShareAdapter;
        }
        shareBottomView.show(mShareAdapter, new ShareItemClickListener());
    }


    /**
     * Confirmation dialog for confirm actions that carry a msg. The positive button runs the same
     * GET with the same CONFIRM/DEFAULT handling as the direct confirm path, except that no
     * DEFAULT is sent before the request. The negative button only closes the dialog.
     */
    private void dialog(String msg, final String uri) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final EallNetworkFactory mFactory = new EallNetworkFactory(mContext);

                SuccessfulCallback mSuccess = new SuccessfulCallback() {

                    @Override
                    public void success(String str) {
                        loadingDialog.dismiss();
                        if (str == null) {
                            handler.sendEmptyMessage(Global.DEFAULT);
                        } else {
                            Message msg = new Message();
                            msg.obj = str;
                            msg.what = Global.CONFIRM;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void success(InputStream ism,
                                        long conentLength) {

                    }
                };

                FailCallback fail = new FailCallback() {
                    @Override
                    public void fail(String str) {
                        loadingDialog.dismiss();
                        handler.sendEmptyMessage(Global.DEFAULT);
                    }
                };
                loadingDialog.show();
                mFactory.get(uri, null, mSuccess, fail);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * Queues a DialogMessage of type 1002, holding the modal content and id, in the
     * DialogMsgManager singleton, then opens DialogActivity. The content is not put in the intent;
     * it reaches DialogActivity only through the manager.
     */
    public void modalView(Activity context, String modalId, String content) {
        NativeMessage mNativeMessage = new NativeMessage();
        mNativeMessage.setContent(content);
        mNativeMessage.setModalId(modalId);

        DialogMessage mDialogMessage = new DialogMessage();
        mDialogMessage.setType(1002);
        mDialogMessage.setNativeMessage(mNativeMessage);
        DialogMsgManager.getInstance().push(mDialogMessage);

        Intent intent = new Intent(context, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks before downloading. The positive button creates an UpdateManager for url on mContext,
     * not on the activity argument, and opens its download dialog.
     */
    public void updateApp(Activity activity, final String url) {
        builder = new AlertDialog.Builder(activity);
        builder.setMessage("检测到新版本，是否升级？");
        builder.setTitle("版本更新提示");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpdateManager updateAPK = new UpdateManager(mContext, true, url);
                updateAPK.showDownloadDialog();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        // Back and outside touches cannot dismiss the prompt, so the user has to pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Builds postStr from mMap and copies the values into mapPost. JSON-object values, meaning
     * text wrapped in {}, and plain values are both URL-encoded. Empty values and "{}" are
     * skipped. The map is expected to hold String values, and a null value throws
     * NullPointerException.
     */
    public void dealMap() {
        postStr = "";
        if (mMap != null && mMap.size() > 0) {
            Iterator iter = mMap.entrySet().iterator();
            while (iter.hasNext()) {
                // Entries are cast to String pairs without a check, so a non-String value fails
                // with ClassCastException when its value is read.
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                // A value in braces takes this branch and then continues, so it never reaches the
                // empty check below. Example: the value {"a":1} under key k is sent as
                // k=%7B%22a%22%3A1%7D.
                if (entry.getValue().startsWith("{") && entry.getValue().endsWith("}")) {
                    if (!entry.getValue().equals("{}")) {
                        try {
                            mapPost.put(entry.getKey(), entry.getValue());

                            // Pairs are joined with &, so postStr never starts with one, and their
                            // order follows mMap's iteration order. Example: {q="a b", n=""}
                            // yields q=a+b.
                            if (!postStr.equals("")) {
                                postStr = postStr + "&";
                            }
                            postStr = postStr + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }

                if (!IsNullOrEmpty.isEmpty(entry.getValue())) {
                    mapPost.put(entry.getKey(), entry.getValue());
                    if (!postStr.equals("")) {
                        postStr = postStr + "&";
                    }
                    try {
                        postStr = postStr + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
