/*
 * Shows a detail screen whose content, title bar, bottom bar and sliding toolbar are all built
 * from a JSON response fetched over the network. getImageData shows the progress dialog and sends
 * a GET for the "uri" intent extra with optional parameters. On success it posts the raw text as
 * message 1 to the handler, whose listener parses it and rebuilds the containers. A fetch happens
 * at creation, on resume when the shared Global refresh flag is set, and on each "refreshAction"
 * broadcast. The menu icon and touches on the content, bottom bar or right title button slide the
 * toolbar in or out, and back is refused when closeable() is false or the navigation data sets
 * limit_back.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.kernel.listener.CloseableActivity;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DetailEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.InitNavigation;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.mse.BottombarView;
import com.dalmevio.rentagent.views.mse.DetailView;
import com.dalmevio.rentagent.views.mse.ToolBarView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseMseActivity implements View.OnTouchListener, CloseableActivity {

    private String TAG = "DetailActivity";
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.ll_bottombar)
    LinearLayout llBottombar;
    @Bind(R.id.ll_detail_container)
    LinearLayout llDetailContainer;
    @Bind(R.id.ll_toolbar_container)
    LinearLayout llToolbarContainer;
    @Bind(R.id.ll_textcontainer)
    LinearLayout llTextcontainer;
    @Bind(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Data list of the last parsed response, handed to DetailView when the content is rebuilt.
     */
    List<DetailDataEntity> dataEntities;
    /**
     * Last successfully parsed response; null until the first one arrives, and onKeyDown reads its
     * navigation block.
     */
    DetailEntity entity;
    private BaseHandler handler;
    private int width = 0;
    /**
     * Set from the intent in initView and reused unchanged by every refresh, so all requests go to
     * the same address.
     */
    private String uri;
    private Map map;
    /**
     * True while flToolbar is shown; it starts true, and closeToolbar and openToolbar check it so
     * repeated calls do nothing.
     */
    private boolean toolFlag = true;
    /**
     * Read by closeable(); setCloseable lets other code block the back key.
     */
    private boolean backEnable = true;

    /**
     * Order matters: the views must be inflated before bind, and initView must run before
     * getImageData because it reads uri from the intent.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail);
        ButterKnife.bind(this);
        initDefaultTitleBar("");
        initView();
        getImageData(uri, null);
        registerBroadcastReceiver();

        handler = new BaseHandler(this);
        handler.setOnHandlerMessageListener(new BaseHandler.OnHandlerMessageListener() {
            @Override
            public boolean onHandlerBefore(Message msg) {
                switch (msg.what) {
                    // Message 0 only closes the progress dialog if it is still open.
                    case 0:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    // Message 1 carries the response text posted by getImageData's success
                    // callback.
                    case 1:
                        dialog.dismiss();
                        String content = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // optInt returns 0 when "code" is absent, so a response without a code
                            // is handled as a success.
                            if (jsonObject.optInt("code") == 0) {
                                entity = JsonPaser.parseDetail(DetailActivity.this, content);
                                if (entity != null) {
                                    dataEntities = entity.getData();
                                    // The title bar is built from the navigation block, using the
                                    // base class's title views together with this screen's
                                    // containers.
                                    InitNavigation initNavigation = new InitNavigation(DetailActivity.this, ll_back, tv_title, tv_right, ivRight, entity.getNavigation(), llDetailContainer, map, handler, flContainer, rlTopcontainer);
                                    initNavigation.initTitleBar();
                                    // Clearing before adding makes a refresh replace the content
                                    // instead of stacking a second copy under the first.
                                    llDetailContainer.removeAllViews();
                                    DetailView detailView = new DetailView(DetailActivity.this, dataEntities, EallIp.Ip1, savedInstanceState);
                                    llDetailContainer.addView(detailView.initDetailView(dataEntities));
                                    // A missing or empty bottom bar list only hides the bar, so
                                    // views from an earlier response stay inside it, hidden.
                                    if (entity.getBottomBar() != null && entity.getBottomBar().size() > 0) {
                                        llBottombar.setVisibility(View.VISIBLE);
                                        llBottombar.removeAllViews();
                                        BottombarView bottombarView = new BottombarView(DetailActivity.this, entity.getBottomBar());
                                        llBottombar.addView(bottombarView.initBottomView());
                                    } else {
                                        llBottombar.setVisibility(View.GONE);
                                    }
                                    // The same toolbar list feeds two views: initToolBar fills the
                                    // icon column and initTextView fills the text column.
                                    if (entity.getToolBar() != null && entity.getToolBar().size() > 0) {
                                        llToolbar.setVisibility(View.VISIBLE);
                                        llToolbarContainer.removeAllViews();
                                        ToolBarView toolBarView = new ToolBarView(DetailActivity.this, entity.getToolBar());
                                        llToolbarContainer.addView(toolBarView.initToolBar());

                                        llTextcontainer.removeAllViews();
                                        ToolBarView textBarView = new ToolBarView(DetailActivity.this, entity.getToolBar());
                                        llTextcontainer.addView(textBarView.initTextView());
                                        // Set again on each refresh, replacing the previous
                                        // listener; the click toggles on toolFlag.
                                        ivMenu.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (toolFlag) {
                                                    closeToolbar();
                                                } else {
                                                    openToolbar();
                                                }
                                            }
                                        });
                                    } else {
                                        llToolbar.setVisibility(View.GONE);
                                    }

                                }
                            } else {
                                // Code -1 closes the screen and shows desc only when it is
                                // non-empty; -405 goes to exitAppClearCache; any other code shows
                                // desc and keeps the screen.
                                if (jsonObject.optInt("code") == -1) {
                                    finish();
                                    if (!IsNullOrEmpty.isEmpty(jsonObject.optString("desc")))
                                        TipTool.onCreateToastDialog(DetailActivity.this, jsonObject.optString("desc"));
                                } else if (jsonObject.optInt("code") == -405) {
                                    NavigateManager.exitAppClearCache(DetailActivity.this);
                                } else
                                    TipTool.onCreateToastDialog(DetailActivity.this, jsonObject.optString("desc"));
                            }

                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged; the dialog has
                            // already been dismissed and the earlier content stays on screen.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onHandlerAfter(Message msg) {

            }
        });
    }

    /**
     * This activity listens to touches on the content, bottom bar and right title button so any
     * touch there closes the toolbar; onTouch returns false, so those views still handle the
     * touch.
     */
    private void initView() {
        llDetailContainer.setOnTouchListener(this);
        tv_right.setOnTouchListener(this);
        llBottombar.setOnTouchListener(this);
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        uri = getIntent().getStringExtra("uri");
        // The toolbar stays hidden until a response with toolbar entries arrives.
        llToolbar.setVisibility(View.GONE);
    }

    /**
     * Global.Back_refresh and Back_Action_URI_PARAM are shared static state; the refetch uses the
     * stored parameter, and both are reset so a single set flag gives a single refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Global.Back_refresh) {
            getImageData(uri, Global.Back_Action_URI_PARAM);
            Global.Back_refresh = false;
            Global.Back_Action_URI_PARAM = "";
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the frame's space in the layout while it is hidden.
     */
    private void closeToolbar() {
        if (toolFlag) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
            flToolbar.startAnimation(animation);
            flToolbar.setVisibility(View.INVISIBLE);
            toolFlag = false;
        }
    }

    private void openToolbar() {
        if (!toolFlag) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            flToolbar.startAnimation(animation);
            flToolbar.setVisibility(View.VISIBLE);
            toolFlag = true;
        }
    }

    /**
     * 请求详情页数据，uri_param 为 JSON 格式的附加请求参数
     */
    private void getImageData(String uri, String uri_param) {
        // The dialog shown here is dismissed by message 1 or by the failure callback.
        dialog.show();
        EallNetworkFactory factory = new EallNetworkFactory(this);
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (result != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    checkNativeDataVersion(result);
                }
            }

            @Override
            public void success(InputStream is, long fileSize) {
            }

        };
        // On failure the dialog is closed and an error dialog is shown; the current content is
        // kept.
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String errorContent) {
                dialog.dismiss();
                NetTool.showExceptionDialog(DetailActivity.this, errorContent);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        // Each top-level key becomes a string parameter: {"id":5,"tab":"a"} gives id="5" and
        // tab="a". Null, empty or unparsable input leaves the map empty, so the request is still
        // sent without extra parameters.
        if (!IsNullOrEmpty.isEmpty(uri_param)) {
            try {
                JSONObject jsonObject = new JSONObject(uri_param);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = jsonObject.optString(key);
                    params.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        factory.get(uri, params, successfulCallback, failCallback);
    }

    /**
     * On API 33 and later, RECEIVER_NOT_EXPORTED means only broadcasts from inside this app reach
     * the receiver. The registration in onCreate is paired with the unregister in onDestroy.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshAction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(myReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(myReceiver, myIntentFilter);
        }
    }

    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // A "refreshAction" broadcast refetches the same uri, using the intent's "uri_param" extra
        // as extra request parameters.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String uri_param = intent.getStringExtra("uri_param");
            if (action.equals("refreshAction")) {
                getImageData(uri, uri_param);
            }
            abortBroadcast();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * For back: when closeable() is false or the navigation sets limit_back, false is returned and
     * the screen stays open; otherwise the activity finishes and super still gets the event. Other
     * keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.closeable()) return flag;
            if (entity != null && entity.getNavigation() != null && entity.getNavigation().isLimit_back()) {
                return flag;
            }
            finish();
        }
        flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    /**
     * Any touch on a registered view hides the toolbar; returning false leaves the event to the
     * view itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeToolbar();
        return false;
    }

    @Override
    public boolean closeable() {
        return backEnable;
    }

    @Override
    public void setCloseable(boolean closeAble) {
        this.backEnable = closeAble;
    }
}
