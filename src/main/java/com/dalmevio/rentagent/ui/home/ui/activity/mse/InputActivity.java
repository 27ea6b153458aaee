/*
 * Builds an input form at runtime from a JSON description fetched from the "uri" extra. Each
 * TestViewEntity row becomes a horizontal LinearLayout holding an optional title, one custom view
 * per widget type string and optional gap text, and all rows are stacked in llContainer. Every
 * value the user sets or the page pre-fills goes into one shared map keyed by widget id, which is
 * then handed to InitNavigation through updateMap. Picker screens report back through
 * onActivityResult or a "choosehouse" broadcast, which locate the target view in per-type
 * two-dimensional arrays. checkParameters later validates required entries against that map.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.NavigationEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ParamEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TestEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.TestViewEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.InitNavigation;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.LocationManager;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.views.mse.controlview.ActionButton;
import com.dalmevio.rentagent.views.mse.controlview.BaseButton;
import com.dalmevio.rentagent.views.mse.controlview.BoundView;
import com.dalmevio.rentagent.views.mse.controlview.CalendarView;
import com.dalmevio.rentagent.views.mse.controlview.ChooseView;
import com.dalmevio.rentagent.views.mse.controlview.CommunitySelectView;
import com.dalmevio.rentagent.views.mse.controlview.DepartmentSelectView;
import com.dalmevio.rentagent.views.mse.controlview.EditView;
import com.dalmevio.rentagent.views.mse.controlview.HourMinuteView;
import com.dalmevio.rentagent.views.mse.controlview.KeywordSelectView;
import com.dalmevio.rentagent.views.mse.controlview.MapLocationView;
import com.dalmevio.rentagent.views.mse.controlview.MultiSelectView;
import com.dalmevio.rentagent.views.mse.controlview.PasswordView;
import com.dalmevio.rentagent.views.mse.controlview.RadioView;
import com.dalmevio.rentagent.views.mse.controlview.RegionSelectView;
import com.dalmevio.rentagent.views.mse.controlview.RoomCodeView;
import com.dalmevio.rentagent.views.mse.controlview.SingleSelectView;
import com.dalmevio.rentagent.views.mse.controlview.UserSelectView;
import com.baidu.location.BDLocation;
import com.dalmevio.rentagent.kernel.listener.OnGetLocationListener;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据接口数据动态生成控件的输入页面,用于组件使用及取值
 */


public class InputActivity extends BaseMseActivity {
    /**
     * Log tag; only used to log the request uri in getTestViewData.
     */
    private String TAG = "InputActivity";
    /**
     * 点击的第i行
     */
    public static int chooseI = 0;
    /**
     * 点击的第j个
     */
    public static int chooseJ = 0;
    /**
     * 最外层放置控件容器
     */
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * 放置多选的数组
     */
    private MultiSelectView multiSelectViews[][];
    /**
     * 放置关键字搜索的数组
     */
    private KeywordSelectView keywordSelectViews[][];
    /**
     * 放置日历的数组
     */
    private CalendarView calendarViews[][];
    /**
     * 放置时间选择的数组
     */
    private HourMinuteView hourMinuteViews[][];
    /**
     * 放置机构选则的数组
     */
    private DepartmentSelectView departmentSelectViews[][];
    /**
     * 放置部门选择的数组
     */
    private UserSelectView userSelectViews[][];
    /**
     * 行政区域多级选择
     */
    private RegionSelectView regionSelectViews[][];
    /**
     * 房间编号
     */
    private RoomCodeView roomCodeViews[][];
    /**
     * 地图位置选择
     */
    private MapLocationView mapLocationViews[][];
    /**
     * 小区选择
     */
    private CommunitySelectView communitySelectViews[][];
    /**
     * 单选列表
     */
    private SingleSelectView singleSelectViews[][];
    /**
     * 绑定选择
     */
    private BoundView boundViews[][];
    /**
     * 弹出选择
     */
    private ChooseView chooseViews[][];
    /**
     * 总的数据
     */
    private List<TestViewEntity> entity;
    /**
     * 页面的宽度
     */
    private int width = 0;
    /**
     * 带参数
     */
    private String uri_param;
    /**
     * 保存面板选择的数据
     */
    private Map map;
    /**
     * 初始化界面
     */
    private InitNavigation initNavigation;
    /**
     * 导航条
     */
    NavigationEntity navigationEntity;
    /**
     * 初始化后的数据列表
     */
    TestEntity testEntity;
    /**
     * 保存面板填写数据id
     */
    private String house_id;
    /**
     * ip地址
     */
    private String IP = EallIp.Ip1;
    /**
     * 请求地址
     */
    private String uri;
    /**
     * 位置工具类
     */
    private LocationManager locationManager;
    /**
     * 是否禁止返回
     */
    private boolean forbid_back;
    /**
     * 顶部容器
     */
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    /**
     * Built in onCreate after the first request has been started. It is also passed to
     * InitNavigation, ActionUtil and ActionButton, so any of them can post a message whose what is
     * 1 to make the page rebuild its rows from the stored entity list.
     */
    Handler handler;


    /**
     * Receives the "choosehouse" broadcast sent after a pop-up choice. It writes the result into
     * the ChooseView at chooseI/chooseJ and into the map under that cell's widget id. Nothing in
     * this class changes chooseI or chooseJ from their initial 0, so they must be set elsewhere
     * before the broadcast arrives.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "choosehouse" action is registered in registerBroadcastReceiver, but the
            // action is still compared before the extras are read.
            if (intent.getAction().equals("choosehouse")) {
                String showvalue = intent.getStringExtra("showvalues");
                // The "listParam" extra is expected to be present. Its entries become both the
                // JSON text stored in the map and the source of the displayed value.
                List<ParamEntity> listParam = (List<ParamEntity>) intent.getSerializableExtra("listParam");
                String showstr = "";
                // Every key and value is written as a quoted string. For example, entries (id, 7)
                // and (name, A) produce {"id":"7","name":"A"}, and an empty list produces {}.
                String fotmat = "\"%s\":\"%s\"";
                StringBuffer buffer = new StringBuffer();
                buffer.append("{");
                for (int i = 0; i < listParam.size(); i++) {
                    ParamEntity entity1 = listParam.get(i);
                    String key = entity1.getKey();
                    String value = entity1.getValue();
                    // The displayed text is the value whose key equals the "showvalues" extra. If
                    // no key matches, the text stays empty. If several keys match, the last one
                    // wins.
                    if (key.equals(showvalue)) {
                        showstr = value;
                    }
                    buffer.append(String.format(fotmat, key, value));
                    // A comma is added after every entry except the last, so the braces enclose a
                    // valid list with no trailing comma.
                    if (i < listParam.size() - 1)
                        buffer.append(",");
                }
                buffer.append("}");
                // This runs only after initView has allocated chooseViews, and it expects a
                // ChooseView at that row and column.
                chooseViews[chooseI][chooseJ].setText(showstr);
                // The map key is the id of the widget at the same row and column in the entity
                // list, so the arrays and the entity list must keep the same indices.
                map.put(entity.get(chooseI).getWidget().get(chooseJ).getId(), buffer.toString());
                initNavigation.updateMap(map);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testview);
        ButterKnife.bind(this);
        // The full display width is read here, but initView recomputes width with a 10dp right
        // margin removed before laying out any rows.
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        // The receiver is registered before the request starts, so a broadcast can be caught as
        // soon as the views exist. onDestroy unregisters it.
        registerBroadcastReceiver();
        uri = getIntent().getStringExtra("uri");
        initDefaultTitleBar("");
        // When forbid_back is set, the title bar back button is hidden, and onKeyDown also
        // withholds the hardware back key.
        forbid_back = getIntent().getBooleanExtra("forbid_back", false);
        if (forbid_back)
            ll_back.setVisibility(View.GONE);
        // The request runs asynchronously. The success callback in getTestViewData, not onCreate,
        // builds the navigation bar and the rows.
        getTestViewData(uri);
        // For what == 1, the page is rebuilt from the entity list kept from the last successful
        // load. No new request is made.
        handler = new BaseHandler(InputActivity.this) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.dismiss();
                        // The old rows are removed first, or the rebuilt rows would be appended
                        // below them.
                        llContainer.removeAllViews();
                        // A new InitNavigation is created with the map as it stands now. initView
                        // then allocates a fresh map, so values held before the rebuild are no
                        // longer in this activity's map until widgets write them again.
                        initNavigation = new InitNavigation(InputActivity.this, ll_back, tv_title, tv_right, ivRight, navigationEntity, llContainer, map, handler, llContainer, rlTopcontainer);
                        initNavigation.initTitleBar();
                        try {
                            // This assumes entity was set by an earlier successful load. A parse
                            // failure while building rows is shown in a dialog instead of being
                            // thrown.
                            initView(entity);
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Only rows with an auto MapLocation widget start location requests. onDestroy always
        // stops location, so this object must exist before the activity can be destroyed.
        locationManager = new LocationManager(InputActivity.this);
    }

    /**
     * When forbid_back is true, the back key is not passed to the superclass and false is
     * returned, so the activity does not handle back. Every other key, and back when allowed, goes
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forbid_back) {
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 初始化控件
     *
     * @param data
     */
    private void initView(List<TestViewEntity> data) throws JSONException {
        // Each call replaces the map and all per-type arrays, then adds one row per entry plus
        // separator lines. The data list must hold at least one row, and each row's widget list
        // must have a first element, because titles, heights and the closing line all read get(0).
        llContainer.setBackgroundColor(getResources().getColor(R.color.white));
        // Widget constructors and the branches below receive this map, so it must exist before the
        // first row is built.
        map = new HashMap();
        // Every per-type array is sized rows × 5, so a widget's column index must stay below 5 for
        // the array branches. Cells for other types stay null and are only filled by the branch
        // that matches the widget string.
        multiSelectViews = (MultiSelectView[][]) Array.newInstance(MultiSelectView.class,
                data.size(), 5);
        keywordSelectViews = (KeywordSelectView[][]) Array.newInstance(KeywordSelectView.class,
                data.size(), 5);
        calendarViews = (CalendarView[][]) Array.newInstance(CalendarView.class,
                data.size(), 5);
        hourMinuteViews = (HourMinuteView[][]) Array.newInstance(HourMinuteView.class,
                data.size(), 5);
        departmentSelectViews = (DepartmentSelectView[][]) Array.newInstance(DepartmentSelectView.class,
                data.size(), 5);
        userSelectViews = (UserSelectView[][]) Array.newInstance(UserSelectView.class,
                data.size(), 5);
        regionSelectViews = (RegionSelectView[][]) Array.newInstance(RegionSelectView.class,
                data.size(), 5);
        roomCodeViews = (RoomCodeView[][]) Array.newInstance(RoomCodeView.class,
                data.size(), 5);
        mapLocationViews = (MapLocationView[][]) Array.newInstance(MapLocationView.class,
                data.size(), 5);
        communitySelectViews = (CommunitySelectView[][]) Array.newInstance(CommunitySelectView.class,
                data.size(), 5);
        singleSelectViews = (SingleSelectView[][]) Array.newInstance(SingleSelectView.class,
                data.size(), 5);
        boundViews = (BoundView[][]) Array.newInstance(BoundView.class,
                data.size(), 5);
        chooseViews = (ChooseView[][]) Array.newInstance(ChooseView.class,
                data.size(), 5);

        int offRight;
        // For example, on a device where 10dp is 30px and the display is 1080px wide, offRight is
        // 30 and the usable width becomes 1050.
        offRight = DisplayUtil.dip2px(this, 10);
        width = getWindowManager().getDefaultDisplay().getWidth() - offRight;
        for (int i = 0; i < data.size(); i++) {
            /**
             * 行容器
             */
            LinearLayout ll = new LinearLayout(this);
            // The same 10dp taken off the width is added as left padding, so each row starts inset
            // from the edge.
            ll.setPadding( offRight,0,0, 0);
            ll.setMinimumHeight(DisplayUtil.dip2px(this, 55));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.width = width;
            // Rows that start with Button or TextArea keep MATCH_PARENT height so they can size to
            // their content. Every other row is fixed at 55dp.
            if (!data.get(i).getWidget().get(0).getWidget().equals("Button") && !data.get(i).getWidget().get(0).getWidget().equals("TextArea"))
                lp.height = DisplayUtil.dip2px(this, 55);
            ll.setLayoutParams(lp);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.TOP | Gravity.LEFT);
            //显示标题
            drawText(data, i, ll, 55);
            // The gap is passed to several views and also drives the separator text added after
            // each widget except the last.
            String gap = data.get(i).getGap();
            final List<WidgetEntity> widgetData = data.get(i).getWidget();
            int size = 0;
            // A null widget list gives size 0, so the row keeps only its title. However, the
            // height check and drawText above have already read get(0).
            if (widgetData != null) {
                size = widgetData.size();
            }
            for (int j = 0; j < size; j++) {
                // Rows with a non-empty title may hold any supported type. A row without a title
                // only renders Radio widgets, and every other type in such a row is skipped.
                final WidgetEntity widgetEntity = widgetData.get(j);
                /**
                 * 没有title不需要显示前面的title和gap,此时只需显示后面的内容
                 */
                if (!(data.get(i).getTitle().equals("") || data.get(i).getTitle().length() == 0)) {
                    /**
                     * 业务中的edittext,
                     */
                    if (widgetEntity.getWidget().equals("Input")) {
                        // An Input widget gets only its column index and the row's widget list,
                        // not the row index, so it is not tracked in any per-type array.
                        EditView editText = new EditView(this, j, widgetData, map, initNavigation);
                        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        editText.setPadding(0, 0, 10, 0);
                        editText.setTextSize(16);
                        ll.addView(editText);
                        // An optional unit label sits right after the input, for example a value
                        // followed by its unit text.
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getUnit())) {
                            TextView tv_unit = new TextView(this);
                            tv_unit.setText(widgetEntity.getUnit());
                            tv_unit.setSingleLine(true);
                            ll.addView(tv_unit);
                        }
                    } else if (widgetEntity.getWidget().equals("Password")) {
                        /**
                         * 业务中的Password,
                         */
                        PasswordView editText = new PasswordView(this, i, j, widgetData, map, initNavigation);
                        // A Password widget gets the row and column but is kept only in the row,
                        // not in an array.
                        editText.setTextSize(16);
                        ll.addView(editText);
                    } else if (!IsNullOrEmpty.isEmpty(widgetEntity.getWidget()) && widgetEntity.getWidget().equals("SingleSelect")) {
                        /**
                         * 业务中的SingleSelect,
                         */
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getSelect())) {
                            // A SingleSelect is created only when its select data is non-empty.
                            // Otherwise no view is added and the array cell stays null.
                            singleSelectViews[i][j] = new SingleSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                            singleSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            singleSelectViews[i][j].setTextSize(16);
                            ll.addView(singleSelectViews[i][j]);
                        }
                    } else if (widgetEntity.getWidget().equals("MultiSelect")) {
                        /**
                         * 业务中的MultiSelect,
                         */
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getSelect())) {
                            // The same rule as SingleSelect applies: an empty select list leaves
                            // the cell null and the row without a picker.
                            multiSelectViews[i][j] = new MultiSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                            multiSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            multiSelectViews[i][j].setTextSize(16);
                            ll.addView(multiSelectViews[i][j]);
                        }
                    } else if (widgetEntity.getWidget().equals("TextArea")) {
                        /**
                         * 业务中的多行edittext,
                         */
                        EditView editText = new EditView(this, j, widgetData, map, initNavigation);
                        // The top and bottom padding, TOP|LEFT gravity and multi-line input below
                        // make this EditView a text area, unlike the right-aligned single-line
                        // Input.
                        editText.setPadding(0, DisplayUtil.dip2px(this, 20), 0, DisplayUtil.dip2px(this, 10));
                        editText.setGravity(Gravity.TOP | Gravity.LEFT);
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        editText.setHorizontallyScrolling(false);//设置是否在水平方向滑动
                        editText.setSingleLine(false);
                        editText.setText(widgetEntity.getValue());
                        editText.setTextSize(16);
                        int height = 55;
                        // The height defaults to 55dp. A positive height from the widget data
                        // overrides it, for example 120 gives a 120dp box.
                        if (widgetEntity.getHeight() > 0) {
                            height = widgetEntity.getHeight();
                        }
                        editText.setHeight(DisplayUtil.dip2px(this, height));
                        // lp was already set on the row, but the row is not attached to
                        // llContainer yet, so changing the same params object still takes effect
                        // when it is laid out.
                        lp.height = DisplayUtil.dip2px(this, height);
                        // A positive most_words caps the input length through a LengthFilter. Zero
                        // or a negative value leaves the input unlimited.
                        int most_words = widgetEntity.getMost_words();
                        if (most_words > 0) {
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(most_words)});
                        }
                        ll.addView(editText);
                    } else if (widgetEntity.getWidget().equals("RoomCode")) {
                        /**
                         * 业务中的RoomCode
                         */
                        roomCodeViews[i][j] = new RoomCodeView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // RoomCode results arrive in onActivityResult under ROOM_CODE_RESULT,
                        // which finds this view by its row and column.
                        roomCodeViews[i][j].setTextSize(16);
                        roomCodeViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        ll.addView(roomCodeViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("Text")) {
                        /**
                         * 业务中的Text
                         */
                        BaseButton button = new BaseButton(this, true, R.color.primary_color);
                        // Text widgets show a fixed value, and become clickable only when the
                        // widget carries an action.
                        button.setText(widgetEntity.getValue());
                        button.setTextSize(16);
                        button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        // The row width is shared evenly by the widgets in the row. For example,
                        // 1050px with 2 widgets gives each 525px.
                        button.setWidth(width / widgetData.size());
                        // Each click creates a new ActionUtil with the current map, so the action
                        // sees the values collected so far.
                        if (widgetEntity.getAction() != null) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActionUtil actionUtil = new ActionUtil(InputActivity
                                            .this, widgetEntity.getAction(), handler, map,
                                            null, null);
                                    actionUtil.ActionClick();
                                }
                            });
                        }
                        button.setPadding(0, 4, 0, 0);
                        // The static value is stored immediately, so it is part of the map even if
                        // the user never touches it.
                        map.put(widgetEntity.getId(), widgetEntity.getValue());
                        initNavigation.updateMap(map);
                        ll.addView(button);
                    } else if (widgetEntity.getWidget().equals("KeywordSelect")) {
                        /**
                         * 业务中的KeywordSelect
                         */
                        keywordSelectViews[i][j] = new KeywordSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        keywordSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        keywordSelectViews[i][j].setTextSize(16);
                        ll.addView(keywordSelectViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("Button")) {
                        /**
                         * 业务中的按钮,
                         */
                        ll.removeAllViews();
                        // The row's earlier children, including the title, were cleared just
                        // above, so the ActionButton fills the row alone. It receives the whole
                        // data list and the map rather than this row's widgets only.
                        ActionButton button = new ActionButton(this, i, j, data, map, handler);
                        ll.addView(button);
                    } else if (widgetEntity.getWidget().equals("Calendar")) {
                        /**
                         * 业务中的日历
                         */
                        calendarViews[i][j] = new CalendarView(this, i, j, widgetData, map, initNavigation, gap, false, R.color.primary_color);
                        // Calendar and HourMinute pass false where the other pickers pass true,
                        // and they take weight 1 with width 0 so they fill the remaining row
                        // space.
                        calendarViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        calendarViews[i][j].setTextSize(16);
                        calendarViews[i][j].setPadding(0, 0, 10, 0);
                        // Zero width with weight 1 lets the view take whatever space the title and
                        // gaps leave.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        calendarViews[i][j].setLayoutParams(lParams);
                        ll.addView(calendarViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("HourMinute")) {
                        /**
                         * 业务中的时间选择
                         */
                        hourMinuteViews[i][j] = new HourMinuteView(this, i, j, widgetData, map, initNavigation, gap, false, R.color.primary_color);
                        // HourMinute results arrive in onActivityResult under TIME_RESULT and are
                        // written into this cell.
                        hourMinuteViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        hourMinuteViews[i][j].setTextSize(16);
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        hourMinuteViews[i][j].setLayoutParams(lParams);
                        ll.addView(hourMinuteViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("DepartmentSelect")) {
                        /**
                         * 业务中的机构
                         */
                        departmentSelectViews[i][j] = new DepartmentSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // The department picker result fills this cell under
                        // DEPARTMENT_SELECT_RESULT and stores department_id together with the
                        // shown text.
                        departmentSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        departmentSelectViews[i][j].setTextSize(16);
                        ll.addView(departmentSelectViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("UserSelect")) {
                        /**
                         * 业务中的部门加人
                         */
                        userSelectViews[i][j] = new UserSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // Unlike the other pickers, no text size is set here, so the view keeps
                        // its own default.
                        userSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        ll.addView(userSelectViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("RegionSelect")) {
                        /**
                         * 业务中的区域多级选择
                         */
                        regionSelectViews[i][j] = new RegionSelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // The region picker result can show "district" or "district-region",
                        // depending on which levels were chosen.
                        regionSelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        regionSelectViews[i][j].setTextSize(16);
                        ll.addView(regionSelectViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("CommunitySelect")) {
                        /**
                         * 业务中的小区多级选择
                         */
                        communitySelectViews[i][j] = new CommunitySelectView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // The community picker extends the region result with a third level, so
                        // the text can be district, district-region or district-region-community.
                        communitySelectViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        communitySelectViews[i][j].setTextSize(16);
                        ll.addView(communitySelectViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("MapLocation")) {
                        /**
                         * 业务中的地图选择
                         */
                        if (widgetEntity.is_auto()) {
                            // In auto mode a read-only BaseButton shows the location instead of
                            // opening a picker. This view is not stored in mapLocationViews.
                            final BaseButton baseButton = new BaseButton(this, i, j, widgetData, gap, true, R.color.primary_color);
                            // Cached coordinates from Global are used only when both are present.
                            // The map value is {"longitude":"…","latitude":"…"}, while the button
                            // shows latitude first, for example 30.5:114.3.
                            if(Global.Longitude!=null&&Global.Latitude!=null){
                                baseButton.setText(Global.Latitude +":"+Global.Longitude);
                                map.put(widgetEntity.getId(), "{\"longitude\":\"" + Global.Longitude + "\",\"latitude\":\"" +Global.Latitude + "\"}");
                                initNavigation.updateMap(map);
                            }else{
                                // Without cached coordinates, the button text and map entry are
                                // filled on the first successful location. A failure leaves both
                                // empty, so a required check on this id would then fail.
                                locationManager.setGetLocationListener(new OnGetLocationListener() {
                                    @Override
                                    public void onSucceed(BDLocation location) {
                                        baseButton.setText(locationManager.getLatitude() + ":" + locationManager.getLongitude());
                                        map.put(widgetEntity.getId(), "{\"longitude\":\"" + locationManager.getLongitude() + "\",\"latitude\":\"" + locationManager.getLatitude() + "\"}");
                                        initNavigation.updateMap(map);
                                    }

                                    @Override
                                    public void onFailed() {
                                    }

                                    @Override
                                    public void onPrepare() {
                                    }
                                });
                                // The listener is set before the request starts, so the first
                                // result is not missed.
                                locationManager.startGetLocation();
                            }

                            // The button is made non-clickable so the user cannot change an
                            // auto-filled location.
                            baseButton.setClickable(false);
                            ll.addView(baseButton);
                        } else {
                            // In manual mode the view is stored for onActivityResult, which fills
                            // it under MAP_LOCATION_RESULT or result code 1020.
                            mapLocationViews[i][j] = new MapLocationView(this, i, j, widgetData, gap, true, R.color.primary_color);
                            ll.addView(mapLocationViews[i][j]);
                        }
                    } else if (widgetEntity.getWidget().equals("Choose")) {
                        /**
                         * 业务中的弹出选择
                         */
                        uri_param = widgetEntity.getUri_param();
                        // ChooseView receives IP instead of the map. Its value comes back through
                        // the "choosehouse" broadcast, not onActivityResult.
                        chooseViews[i][j] = new ChooseView(this, i, j, widgetData, IP, gap, true, R.color.primary_color);
                        chooseViews[i][j].setTextSize(16);
                        chooseViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        // uri_param and house_id hold only the last Choose widget built, because
                        // each Choose row overwrites them.
                        house_id = widgetEntity.getId();
                        ll.addView(chooseViews[i][j]);
                    } else if (widgetEntity.getWidget().equals("Bound")) {
                        /**
                         * 业务中的绑定选择
                         */
                        boundViews[i][j] = new BoundView(this, i, j, widgetData, map, initNavigation, gap, true, R.color.primary_color);
                        // The Bound picker returns max and min, which onActivityResult stores
                        // together as one JSON value.
                        boundViews[i][j].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        boundViews[i][j].setTextSize(16);
                        ll.addView(boundViews[i][j]);
                    }
                } else {
                    //没有标题的radio
                    if (widgetEntity.getWidget().equals("Radio")) {
                        // A Radio widget with a preset value is written to the map immediately, so
                        // the default counts as filled before any tap.
                        RadioView radioView = new RadioView(this, i, j, widgetData, map, initNavigation);
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getValue())) {
                            map.put(widgetEntity.getId(), widgetEntity.getValue());
                            initNavigation.updateMap(map);
                        }
                        ll.addView(radioView);
                    }

                }
                // The gap text goes between widgets but not after the last one. For example, three
                // widgets get gaps after columns 0 and 1. This assumes is_must is non-null.
                if (!IsNullOrEmpty.isEmpty(data.get(i).getGap()) && j != widgetData.size() - 1) {
                    TextView tv_gap = new TextView(this);
                    tv_gap.setText(data.get(i).getGap());
                    tv_gap.setMinWidth(DisplayUtil.dip2px(this, 10));
                    // A gap next to a required widget uses the primary colour, matching the title
                    // rule in drawText.
                    if (widgetEntity.getIs_must().size() > 0) {
                        tv_gap.setTextColor(getResources().getColor(R.color.primary_color));
                    } else {
                        tv_gap.setTextColor(getResources().getColor(R.color.font_base_color));
                    }
                    ll.addView(tv_gap);
                }
            }
            // The row is attached only after all its children are added. A TextArea's height
            // change to lp therefore applies on the first layout.
            llContainer.addView(ll);
            // A 1px line separates rows but is not added after the last row. The last row gets its
            // closing line below.
            if (i < data.size() - 1) {
                TextView tv_line = new TextView(this);
                tv_line.setWidth(width);
                tv_line.setHeight(1);
                tv_line.setBackgroundResource(R.color.gray_line_color);
                llContainer.addView(tv_line);
            }
        }
        // The closing line is skipped when the last row starts with a Button. This reads the last
        // row's first widget, so data must be non-empty.
        if (!data.get(data.size() - 1).getWidget().get(0).getWidget().equals("Button")) {
            TextView tv_line = new TextView(this);
            tv_line.setWidth(width);
            tv_line.setHeight(1);
            tv_line.setBackgroundResource(R.color.gray_line_color);
            llContainer.addView(tv_line);
        }
    }

    /**
     * This undoes what onCreate set up: it stops location updates, closes the loading dialog if
     * still shown and unregisters the receiver registered in registerBroadcastReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.stopGetLocation();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        //解除广播接收器
        unregisterReceiver(myReceiver);
    }

    /**
     * 绘制前面的标题
     *
     * @param data 数据
     * @param i    第几行
     * @param ll   添加到哪
     * @param v    高度
     */
    private void drawText(List<TestViewEntity> data, int i, LinearLayout ll, int v) {
        // Empty titles add nothing, which lets rows without a title, such as Radio rows, start
        // directly with their widget.
        if (!IsNullOrEmpty.isEmpty(data.get(i).getTitle())) {
            TextView tv_title = new TextView(this);
            tv_title.setTextSize(16);
            String lable = data.get(i).getTitle();
            if (lable.length() == 3) {
                // Three-character titles get two spaces between characters, and two-character
                // titles get eight spaces. For example, "ABC" becomes "A  B  C" and "AB" becomes
                // "A        B". Other lengths are shown as they are.
                lable = lable.substring(0, 1) + "  " + lable.substring(1, 2) + "  " + lable.substring(2, 3);
            } else if (lable.length() == 2) {
                lable = lable.substring(0, 1) + "        " + lable.substring(1);
            }
            tv_title.setText(lable);
            // The minimum width is a sixth of the row width, for example 175px when width is 1050.
            // Titles under that width are padded out so widgets start at the same place.
            tv_title.setMinimumWidth(width / 6);
            tv_title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Only the first widget's is_must decides the title colour: a non-empty is_must map
            // means the field is required and is coloured with the primary colour.
            if (data.get(i).getWidget().get(0).getIs_must().size() > 0) {
                tv_title.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
            tv_title.setTextColor(getResources().getColor(R.color.font_base_color));
            }
            tv_title.setHeight(DisplayUtil.dip2px(this, v));
            tv_title.setPadding(0, 0, DisplayUtil.dip2px(this, 15), 0);
            ll.addView(tv_title);
        }
    }

    /**
     * 获取页面数据
     */
    private void getTestViewData(String uri) {
        // The dialog is shown before the request. The success and fail callbacks dismiss it, but
        // an exception thrown by factory.get leaves it to onDestroy.
        dialog.show();
        EallNetworkFactory factory = new EallNetworkFactory(this);
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(InputStream ism, long conentLength) {
            }

            @Override
            public void success(String str) {
                dialog.dismiss();
                if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // optInt returns 0 when "code" is missing, so a response without a code is
                        // handled as success. Any other code shows the raw response text.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            testEntity = JsonPaser.parseTestEntity(InputActivity.this, str);
                            entity = testEntity.getData();
                            checkNativeDataVersion(str);
                            navigationEntity = testEntity.getNavigation();
                            /**
                             * 导航条
                             */
                            initNavigation = new InitNavigation(InputActivity.this, ll_back, tv_title, tv_right, ivRight, navigationEntity, llContainer, map, handler, llContainer, rlTopcontainer);
                            // InitNavigation, built just above, must exist before initView,
                            // because the Text, Radio and auto MapLocation branches call
                            // initNavigation.updateMap while rows are built.
                            initNavigation.initTitleBar();
                            /**
                             * 初始化控件
                             */
                            try {
                                initView(entity);
                            } catch (JSONException e) {
                                NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            // For a non-zero code, the whole response string is what the user sees
                            // in the dialog.
                            NetTool.showExceptionDialog(InputActivity.this, str);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                    }
                }
            }

        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String str) {
                NetTool.showExceptionDialog(InputActivity.this, str);
                dialog.dismiss();
            }
        };
        try {
            // The request takes no parameters. The uri is logged only after get returns without
            // throwing.
            factory.get(uri, null, successfulCallback, failCallback);
            Log.i(TAG, uri);
        } catch (Exception e) {
            NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 注册广播接收器
     */
    public void registerBroadcastReceiver() {
        // Only the "choosehouse" action reaches myReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("choosehouse");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app are delivered. Older versions use the form without flags.
            registerReceiver(myReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, myIntentFilter);
        }
    }

    /**
     * Every picker result is handled here. "position" and "Jposition" select the array cell, and
     * "saveId" is the map key that is written. Each branch then pushes the map to initNavigation.
     * A result with no data intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Missing position extras default to 0, so such a result targets the first row or
            // column. Non-numeric text makes parseInt throw NumberFormatException.
            int Idposition = 0;
            int Jposition = 0;
            // Both indices must point at a cell filled by the matching branch in initView.
            // Otherwise the array lookup below finds no view.
            if (!IsNullOrEmpty.isEmpty(data.getStringExtra("position"))) {
                Idposition = Integer.parseInt(data.getStringExtra("position"));
            }
            if (!IsNullOrEmpty.isEmpty(data.getStringExtra("Jposition"))) {
                Jposition = Integer.parseInt(data.getStringExtra("Jposition"));
            }
            //日历
            if (requestCode == Global.INTENT_SEND && resultCode == Global.CALENDAR_RESULT) {
                // When the calendar key is empty, the "name" extra is shown instead. The stored
                // value is whatever text the view ends up showing.
                if (!IsNullOrEmpty.isEmpty(data.getStringExtra(Global.KEY_CALENDAR))) {
                    calendarViews[Idposition][Jposition].setText(data.getStringExtra(Global.KEY_CALENDAR));
                } else {
                    calendarViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                // The map value is read back from the view, so the shown text and the stored value
                // are always the same.
                map.put(data.getStringExtra("saveId"), calendarViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.TIME_RESULT) {
                //时间
                if (!IsNullOrEmpty.isEmpty(data.getStringExtra(Global.KEY_TIME))) {
                    // This follows the same pattern as the calendar branch, with the time key and
                    // TIME_RESULT.
                    hourMinuteViews[Idposition][Jposition].setText(data.getStringExtra(Global.KEY_TIME));
                } else {
                    hourMinuteViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }

                // The time is stored as plain display text, not as JSON.
                map.put(data.getStringExtra("saveId"), hourMinuteViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.FUZZY_QUERY_RESULT) {
                //关键字搜索
                String k = data.getStringExtra(Global.KEY_FUZZY_QUERY) + ":" + data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE);
                // k is built before the null check. When the keyword is present, the view shows
                // "keyword:field" and the map gets {"keyword":"…","field":"…"}. When it is absent,
                // "name" is shown and an empty string is stored.
                if (data.getStringExtra(Global.KEY_FUZZY_QUERY) != null) {
                    keywordSelectViews[Idposition][Jposition].setText(k);
                    map.put(data.getStringExtra("saveId"), "{\"keyword\":\"" + data.getStringExtra(Global.KEY_FUZZY_QUERY) + "\",\"field\":\"" + data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE) + "\"}");
                } else {
                    keywordSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"), "");
                }
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.SINGLE_SELECT_RESULT) {
                //单选列表
                if (data.getStringExtra(Global.KEY_SINGLE_SELECT).startsWith("{") && data.getStringExtra(Global.KEY_SINGLE_SELECT).endsWith("}")) {
                    // A value wrapped in braces is read as JSON with "text" and "value". Any other
                    // value is shown and stored as it is. The single-select extra must be present,
                    // because startsWith is called on it.
                    try {
                        //JSON字典类型
                        JSONObject jsonObject = new JSONObject(data.getStringExtra(Global.KEY_SINGLE_SELECT));
                        // getString throws when "text" is missing. The catch below then only
                        // prints the stack trace, and neither the view nor the map changes.
                        String k = jsonObject.getString("text");
                        if (!IsNullOrEmpty.isEmpty(k)) {
                            singleSelectViews[Idposition][Jposition].setText(k);
                        } else {
                            singleSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                        }
                        // Only "text" and "value" are rewritten into the stored JSON. optString
                        // gives an empty string for a missing "value".
                        map.put(data.getStringExtra("saveId"), "{\"text\":\"" + jsonObject.optString("text") + "\",\"value\":\"" + jsonObject.optString("value") + "\"}");
                        initNavigation.updateMap(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //字符串类型
                    String k = data.getStringExtra(Global.KEY_SINGLE_SELECT);
                    // Plain-string selections store the raw extra, even when it is empty and the
                    // view shows "name" instead.
                    if (!IsNullOrEmpty.isEmpty(k)) {
                        singleSelectViews[Idposition][Jposition].setText(k);
                    } else {
                        singleSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    }
                    map.put(data.getStringExtra("saveId"), data.getStringExtra(Global.KEY_SINGLE_SELECT));
                    initNavigation.updateMap(map);
                }
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.MULTI_SELECT_RESULT) {
                //多选列表
                String k = data.getStringExtra(Global.KEY_MULTI_SELECT);
                // An empty selection shows "name", but k, which may be null or empty, is still
                // stored under saveId.
                if (!IsNullOrEmpty.isEmpty(k)) {
                    multiSelectViews[Idposition][Jposition].setText(k);
                } else {
                    multiSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));

                }
                map.put(data.getStringExtra("saveId"), k);
                initNavigation.updateMap(map);

            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.DEPARTMENT_SELECT_RESULT) {
                //机构
                String k = data.getStringExtra(Global.KEY_DEPARTMENT_SELECT);
                // A non-empty department stores {"department_id":"…","department":"…"}, where the
                // department text is taken from the view. An empty selection stores an empty
                // string, so a required check on this id fails.
                if (!IsNullOrEmpty.isEmpty(k)) {
                    departmentSelectViews[Idposition][Jposition].setText(k);
                    map.put(data.getStringExtra("saveId"), "{\"department_id\":\"" + data.getStringExtra("department_id") + "\",\"department\":\"" + departmentSelectViews[Idposition][Jposition].getText().toString() + "\"}");
                } else {
                    departmentSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"), "");
                }
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.USER_SELECT_RESULT) {
                //部门加人
                String k = data.getStringExtra(Global.KEY_USER_SELECT);
                // The user text decides only what is displayed. The map always receives the
                // three-field JSON below, even when nothing was picked.
                if (!IsNullOrEmpty.isEmpty(k)) {
                    userSelectViews[Idposition][Jposition].setText(k);
                } else {
                    userSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                String department_id = data.getStringExtra("department_id");
                String user_id = data.getStringExtra("user_id");
                String username = data.getStringExtra("username");
                // StringBuilder.append writes a null String as the word null. A missing extra
                // therefore appears as "null" inside the quotes, not as an empty value.
                map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"department_id\":").append("\"").append(department_id).append("\"").append(",").append("\"user_id\":").append("\"").append(user_id).append("\"").append(",").append("\"username\":").append("\"").append(username).append("\"").append("}").toString());
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.AREA_SELECT_RESULT) {
                //区域多级选择
                String district = data.getStringExtra("district");
                // The district and region are read with their ids. The three outcomes below depend
                // on which of them are non-empty.
                String dis_id = data.getStringExtra("district_id");
                String region = data.getStringExtra("region");
                String reg_id = data.getStringExtra("region_id");
                // With district "D" and region "R", the view shows "D-R" and all four fields are
                // stored. With only "D", it shows "D" and stores district and district_id. With no
                // district, it shows "name" and stores an empty string.
                if (!IsNullOrEmpty.isEmpty(district)) {//存在行政区数据
                    if (!IsNullOrEmpty.isEmpty(region)) {//存在行政街道数据
                        // The view shows the district and region joined by a hyphen.
                        regionSelectViews[Idposition][Jposition].setText(new StringBuilder().append(district).append("-").append(region).toString());
                        map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"district\":").append("\"").append(district).append("\"").append(",").append("\"district_id\":").append("\"").append(dis_id).append("\"").append(",").append("\"region\":").append("\"").append(region).append("\"").append(",").append("\"region_id\":").append("\"").append(reg_id).append("\"").append("}").toString());
                        initNavigation.updateMap(map);
                    } else {//不存在行政街道数据
                        regionSelectViews[Idposition][Jposition].setText(district);
                        map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"district\":").append("\"").append(district).append("\"").append(",").append("\"district_id\":").append("\"").append(dis_id).append("\"").append("}").toString());
                        initNavigation.updateMap(map);
                    }
                } else {
                    regionSelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"), "");
                    initNavigation.updateMap(map);
                }
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.COMMUNITY_SELECT_RESULT) {
                //小区多级选择
                String district = data.getStringExtra("district");
                // This is the same layered check as the region branch with one more level. Each
                // missing level drops that level and every level below it from both the text and
                // the JSON.
                String dis_id = data.getStringExtra("district_id");
                String region = data.getStringExtra("region");
                String reg_id = data.getStringExtra("region_id");
                String community = data.getStringExtra("community");
                String com_id = data.getStringExtra("community_id");
                // For example, D, R and C give "D-R-C" with six JSON fields. D and R without a
                // community give "D-R" with four fields. D alone gives "D" with two fields.
                if (!IsNullOrEmpty.isEmpty(district)) {//存在行政区数据
                    if (!IsNullOrEmpty.isEmpty(region)) {//存在行政街道数据
                        if (!IsNullOrEmpty.isEmpty(community)) {//存在小区数据
                            // The full path is shown when all three levels are present.
                            communitySelectViews[Idposition][Jposition].setText(new StringBuilder().append(district).append("-").append(region).append("-").append(community).toString());
                            map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"district\":").append("\"").append(district).append("\"").append(",").append("\"district_id\":").append("\"").append(dis_id).append("\"").append(",").append("\"region\":").append("\"").append(region).append("\"").append(",").append("\"region_id\":").append("\"").append(reg_id).append("\"").append(",").append("\"community\":").append("\"").append(community).append("\"").append(",").append("\"community_id\":").append("\"").append(com_id).append("\"").append("}").toString());
                            initNavigation.updateMap(map);
                        } else {//不存在小区数据
                            communitySelectViews[Idposition][Jposition].setText(new StringBuilder().append(district).append("-").append(region).toString());
                            map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"district\":").append("\"").append(district).append("\"").append(",").append("\"district_id\":").append("\"").append(dis_id).append("\"").append(",").append("\"region\":").append("\"").append(region).append("\"").append(",").append("\"region_id\":").append("\"").append(reg_id).append("\"").append("}").toString());
                            initNavigation.updateMap(map);
                        }
                    } else {//不存在行政街道数据
                        communitySelectViews[Idposition][Jposition].setText(district);
                        map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"district\":").append("\"").append(district).append("\"").append(",").append("\"district_id\":").append("\"").append(dis_id).append("\"").append("}").toString());
                        initNavigation.updateMap(map);
                    }
                } else {
                    communitySelectViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                    map.put(data.getStringExtra("saveId"), "");
                    initNavigation.updateMap(map);
                }
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.ROOM_CODE_RESULT) {
                //RoomCode
                String k = data.getStringExtra(Global.KEY_ROOM_CODE);
                // The shown text falls back to "name", but the stored JSON is always built from
                // the three extras, which are written under block, unit and room_code.
                if (!IsNullOrEmpty.isEmpty(k)) {
                    roomCodeViews[Idposition][Jposition].setText(k);
                } else {
                    roomCodeViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                // The extras "zuodong", "danyuan" and "menpaihao" are mapped to the JSON keys
                // block, unit and room_code in that order.
                map.put(data.getStringExtra("saveId"), "{\"block\":\"" + data.getStringExtra("zuodong") + "\",\"unit\":\"" + data.getStringExtra("danyuan") + "\",\"room_code\":\"" + data.getStringExtra("menpaihao") + "\"}");
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.MAP_LOCATION_RESULT) {
                //MapLocation
                String k = data.getStringExtra(Global.KEY_MAP_LOCATION);
                // A MapLocation result stores the display text itself. Result code 1020 instead
                // stores the coordinates as JSON.
                if (!IsNullOrEmpty.isEmpty(k)) {
                    mapLocationViews[Idposition][Jposition].setText(k);
                } else {
                    mapLocationViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                }
                map.put(data.getStringExtra("saveId"), mapLocationViews[Idposition][Jposition].getText().toString());
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == 1020) {
                //MapLocation_value
                String longitude = data.getStringExtra("longitude");
                // The display puts latitude before longitude, while the stored JSON puts longitude
                // first, the same as the auto-location branch in initView.
                String latitude = data.getStringExtra("latitude");
                mapLocationViews[Idposition][Jposition].setText(latitude + ":" + longitude);
                map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"longitude\":").append("\"").append(longitude).append("\"").append(",").append("\"latitude\":").append("\"").append(latitude).append("\"").append("}").toString());
                initNavigation.updateMap(map);
            } else if (requestCode == Global.INTENT_SEND && resultCode == Global.BOUND_RESULT) {
                //Bound
                boundViews[Idposition][Jposition].setText(data.getStringExtra("name"));
                // The view shows only "name". The bounds go into the map as {"max":"…","min":"…"},
                // and a missing extra is written as the word null.
                String max = data.getStringExtra("max");
                String min = data.getStringExtra("min");
                map.put(data.getStringExtra("saveId"), new StringBuilder().append("{").append("\"max\":").append("\"").append(max).append("\"").append(",").append("\"min\":").append("\"").append(min).append("\"").append("}").toString());
                initNavigation.updateMap(map);
            }
        }
    }

    /**
     * This returns false at the first required widget whose map value fails a check, after showing
     * that widget's desc message. It returns true when every widget passes. It expects entity to
     * be loaded and map to hold the entries written since initView.
     */
    public boolean checkParameters() {
        for (int i = 0; i < entity.size(); i++) {
            List<WidgetEntity> widgetData = entity.get(i).getWidget();
            if (widgetData != null) {
                for (int j = 0; j < widgetData.size(); j++) {
                    final WidgetEntity widgetEntity = widgetData.get(j);
                    if (widgetEntity.getIs_must() != null && widgetEntity.getIs_must().size() > 0) {
                        //必填项
                        if (widgetEntity.getIs_must().get("correlation") != null) {
                            //存在是否必填关联数据
                            HashMap<String, List<String>> correlation = (HashMap<String, List<String>>) widgetEntity.getIs_must().get("correlation");
                            // Each correlation key names another widget id, and its list gives
                            // trigger values. For example, {"type":["1","2"]} makes this widget
                            // required only while map.get("type") equals "1" or "2".
                            for (String k : correlation.keySet()) {
                                List<String> t = correlation.get(k);
                                for (String s : t) {
                                    // Values are compared with equals on the stored object, so a
                                    // map entry holding JSON text matches only the exact same
                                    // string.
                                    if (map.get(k) != null && map.get(k).equals(s)) {
                                        //满足条件
                                        String paramKey = widgetEntity.getId();
                                        String paramValue = (String) map.get(paramKey);
                                        //必填而没有填写数据时
                                        if (IsNullOrEmpty.isEmpty(paramValue)) {
                                            // An empty or missing value for a required widget
                                            // shows is_must's "desc" and ends validation.
                                            NetTool.showExceptionDialog(InputActivity.this, (String) widgetEntity.getIs_must().get("desc"));
                                            return false;
                                        } else {
                                            //填写了数据，检查数据的最少长度
                                            if (widgetEntity.getLeast_words() != null && widgetEntity.getLeast_words().containsKey("num") && widgetEntity.getLeast_words().get("num") != null) {
                                                // The minimum is stored as a string and parsed here.
                                                // Text that is not a number makes parseInt throw.
                                                int num = Integer.parseInt((String) widgetEntity.getLeast_words().get("num"));
                                                //必填且少于最小字数
                                                if (paramValue.length() < num) {
                                                    // The length is compared untrimmed here. A value
                                                    // shorter than num fails only when a "desc" message
                                                    // exists, otherwise it passes.
                                                    if (widgetEntity.getLeast_words().containsKey("desc") && widgetEntity.getLeast_words().get("desc") != null) {
                                                        NetTool.showExceptionDialog(InputActivity.this, (String) widgetEntity.getLeast_words().get("desc"));
                                                        return false;
                                                    }
                                                }
                                            }
                                        }
                                        //只检查第一个满足的条件
                                        break;
                                    }
                                }
                            }
                        } else {
                            //没有关联数据
                            String paramKey = widgetEntity.getId();
                            // Without a correlation, the widget is always required, and its map
                            // value under its own id is checked.
                            String paramValue = (String) map.get(paramKey);
                            //必填而没有填写数据时
                            if (IsNullOrEmpty.isEmpty(paramValue)) {
                                // The first empty required value stops the loop, so only one
                                // message is shown at a time.
                                NetTool.showExceptionDialog(InputActivity.this, (String) widgetEntity.getIs_must().get("desc"));
                                return false;
                            } else {
                                //填写了数据，检查数据的最少长度
                                if (widgetEntity.getLeast_words() != null && widgetEntity.getLeast_words().containsKey("num") && widgetEntity.getLeast_words().get("num") != null) {
                                    int num = Integer.parseInt((String) widgetEntity.getLeast_words().get("num"));
                                    //必填且少于最小字数
                                    if (paramValue.trim().length() < num) {
                                        // Here the value is trimmed before measuring. For example,
                                        // "  ab " counts as 2 characters and fails a minimum of 3,
                                        // but only when a "desc" message is present.
                                        if (widgetEntity.getLeast_words().containsKey("desc") && widgetEntity.getLeast_words().get("desc") != null) {
                                            NetTool.showExceptionDialog(InputActivity.this, (String) widgetEntity.getLeast_words().get("desc"));
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when no required widget failed, including when no widget has a
        // non-empty is_must.
        return true;
    }
}
