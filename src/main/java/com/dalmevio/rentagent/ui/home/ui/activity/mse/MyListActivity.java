/*
 * Shows a list screen described by the server: a first request to the intent's uri returns the
 * layout (title bar, filter widgets, footer buttons, data uri), and requests to that data uri fill
 * a paged list. Network callbacks post to handler with a what code: 101 builds the screen and asks
 * for page 1, 102 replaces the rows, 1 appends a page, and 5 or 100 show a failure tip. Picker
 * results return through onActivityResult, which updates map, hands it to initNavigation and
 * reloads page 1. getData reads entity and initNavigation, which exist only after the layout
 * response and the 101 step.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallApi;
import com.dalmevio.rentagent.kernel.api.EallNetworkFactory;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ListHeadEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ListOtherEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MessageItem;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListDataEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.MyListEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.NavigationEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.ParamEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.WidgetEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseHandler;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.MyListAdapter;
import com.dalmevio.rentagent.util.baidu.LocationEngine;
import com.dalmevio.rentagent.util.baidu.OnGetLocationListener;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;
import com.dalmevio.rentagent.util.mse.InitNavigation;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.DisplayUtil;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.views.mse.ListViewCompat;
import com.dalmevio.rentagent.views.mse.NLPullRefreshView;
import com.dalmevio.rentagent.views.mse.SlideView;
import com.dalmevio.rentagent.views.mse.controlview.BoundView;
import com.dalmevio.rentagent.views.mse.controlview.CalendarView;
import com.dalmevio.rentagent.views.mse.controlview.CommunitySelectView;
import com.dalmevio.rentagent.views.mse.controlview.DepartmentSelectView;
import com.dalmevio.rentagent.views.mse.controlview.KeywordSelectView;
import com.dalmevio.rentagent.views.mse.controlview.MoreView;
import com.dalmevio.rentagent.views.mse.controlview.MultiSelectView;
import com.dalmevio.rentagent.views.mse.controlview.RegionSelectView;
import com.dalmevio.rentagent.views.mse.controlview.SingleSelectView;
import com.dalmevio.rentagent.views.mse.controlview.UserSelectView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 基于JSON数据结构及MyListView
 * 
 */
public class MyListActivity extends BaseMseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ListViewCompat.OnLoadListener,
		SlideView.OnSlideListener {
	/**
	 * Built in the 101 step from navigationEntity. getData appends its getValues() to every data
	 * request, each search bar widget is given it, and onActivityResult pushes filter changes to
	 * it through updateMap.
	 */
	private InitNavigation initNavigation;
	@Bind(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@Bind(R.id.view_container)
	LinearLayout viewContainer;
	@Bind(R.id.ll_searchbar)
	LinearLayout llSearchbar;
	@Bind(R.id.listView)
	ListViewCompat listView;
	@Bind(R.id.refresh_mylist)
	NLPullRefreshView refreshMylist;

	@Bind(R.id.tv_no_data_desc)
	TextView tvNoDataDesc;
	@Bind(R.id.ll_nodata)
	LinearLayout llNodata;
	@Bind(R.id.ll_listContainer)
	LinearLayout llListContainer;

	@Bind(R.id.ll_bottom_view)
	LinearLayout llBottomView;
	@Bind(R.id.view_footer)
	LinearLayout llFooter;

	/**
	 * Rows currently shown. The adapter is built over this same list, so rows are replaced with
	 * clear and addAll rather than a new list, and the adapter's selected positions index into it.
	 */
	private List<MessageItem> messageItems;
	private MyListAdapter adapter;
	/**
	 * Main-thread handler for the what codes posted by the network callbacks. The switch in
	 * onCreate maps each code to a screen update.
	 */
	Handler handler;
	/**
	 * Screen width in pixels. initSearchBar divides it evenly among the search bar cells to get
	 * each cell's minimum width.
	 */
	private int width = 0;
	/**
	 * Current page, starting at 1. onLoad increments it before asking for the next page, and any
	 * 102 request resets it to 1.
	 */
	private int page = 1;
	private String uri;
	/**
	 * These four statics are read from the intent only when isChoose is true. Because they are
	 * static, they outlive this activity and every instance shares them.
	 */
	public static String Idposition;

	public static String saveId;
	public static String Jposition;
	public static String name;
	public static String parmas = "parmasFlag";
	public static boolean isChoose = false;
	EallApi api;
	/**
	 * Parsed layout response. entity, navigationEntity and searchbarentities are taken from it.
	 */
	private MyListEntity myListEntity;
	/**
	 * Data section of the layout response: the data uri, its fixed uri_param, location needs,
	 * selection mode and click action. It is null until the layout response arrives, and the
	 * pull-to-refresh listener and onResume do nothing while it is null.
	 */
	private MyListDataEntity entity;
	/**
	 * The "other" section of the latest replacing response. It supplies the header lines and the
	 * no-data text.
	 */
	private ListOtherEntity otherEntity;

	private NavigationEntity navigationEntity;
	/**
	 * The submit_buttons array from the layout response's data object. drawFooter turns each
	 * element into one footer button.
	 */
	private JSONArray submitButtons;
	/**
	 * Filter values keyed by each widget's saveId. Values are plain strings or JSON strings built
	 * in onActivityResult. Created in initSearchBar, passed to each widget and to InitNavigation,
	 * and resent through updateMap after every change.
	 */
	private Map map;
	/**
	 * Handler given to InitNavigation, MoreView and ActionUtil. Besides what BaseHandler does, it
	 * shows a network-default tip for what 200.
	 */
	private Handler mHandler;
	private boolean swipeFlag = false; // 判断是否开启左滑

	/*
	 * 自定义组件数组
	 */
	private CommunitySelectView[] communitySelectViews;
	/**
	 * One array per widget type, each sized to the number of search bar entries and indexed by
	 * entry position. In each array only the slots whose entry has that widget type are filled.
	 * onActivityResult uses the returned Jposition as the index.
	 */
	private CalendarView[] calendarViews;
	private KeywordSelectView[] keywordSelectViews;
	private SingleSelectView[] singleSelectViews;
	private MultiSelectView[] multiSelectViews;
	private DepartmentSelectView[] departmentSelectViews;
	private UserSelectView[] userSelectViews;
	private RegionSelectView[] regionSelectViews;
	private BoundView[] boundViews;
	private MoreView[] moreViews;

	/**
	 * The row recorded by onSlide, so that sliding a different row shrinks it first.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before anything else, so the list, refresh view and containers used
		// below are not null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mylist);
		ButterKnife.bind(this);
		WindowManager wm = this.getWindowManager();
		// getWidth on the default display gives the width in pixels, which initSearchBar later
		// divides among its cells.
		width = wm.getDefaultDisplay().getWidth();
		uri = getIntent().getStringExtra("uri");
		initDefaultTitleBar("");
		// Registered here and unregistered in onDestroy. A "refreshAction" broadcast reloads page
		// 1.
		registerBroadcastReceiver();
		if (isChoose) {
			Idposition = getIntent().getStringExtra("position");
			saveId = getIntent().getStringExtra("chooseId");
			Jposition = getIntent().getStringExtra("Jposition");
			name = getIntent().getStringExtra("name");

		}

		// Must run before any response arrives: it creates messageItems and sets the page size
		// that every request sends.
		initListView();

		initRefresh();
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String obj;
				// result stays empty unless a case parses rows. Case 105 therefore reports a
				// result size of 0.
				List<MessageItem> result = new ArrayList<MessageItem>();
				List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
				switch (msg.what) {
				// A page requested by onLoad: the rows are parsed straight from the response and
				// appended. For a full page of 20 rows, setResultSize(20) keeps "load more"
				// available.
				case 1:
					// 加载更多
					listView.setVisibility(View.VISIBLE);
					obj = (String) msg.obj;
					maps = JsonPaser.parseListMap(MyListActivity.this, obj);
					result = ListMessageItem(maps);
					listView.onLoadComplete();
					messageItems.addAll(result);
					listView.setResultSize(result.size());
					adapter.notifyDataSetChanged();
					break;
				// doGetData posts this when the response string is null.
				case 5:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					TipTool.onCreateTip(MyListActivity.this, getString(R.string.failed_to_get_data));
					break;
				// Posted when the layout response does not parse or a uri is empty. The list is
				// made visible even though it has no rows.
				case 100:
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					TipTool.onCreateTip(MyListActivity.this, getString(R.string.failed_to_get_data));
					
					break;
				// The layout is ready. InitNavigation must be built before initSearchBar, which
				// gives it to each widget, and before getData, which reads its values.
				case 101:
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					initNavigation = new InitNavigation(MyListActivity.this,
							ll_back, tv_title, tv_right, ivRight,
							navigationEntity, llListContainer, map, mHandler,
							llListContainer, rlTopcontainer);

					initNavigation.initTitleBar();
					// The search bar is drawn only when the layout listed at least one widget.
					// Otherwise the bar is hidden.
					try {
						if (searchbarentities != null
								&& searchbarentities.size() > 0) {
							initSearchBar();
						} else {
							llSearchbar.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (submitButtons!=null&&submitButtons.length() > 0) {
						drawFooter();
					}

					// The dialog closed at the start of this case is shown again for the page
					// request, and the 102 case closes it.
					dialog.show();
					getData(102, page);
					break;
				case 102:
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					// Stops the pull-to-refresh animation through handler_refresh, whether or not
					// a pull started this load.
					handler_refresh.sendEmptyMessage(1);
					listView.onRefreshComplete();
					// Rows are cleared before the response is parsed, so an error response leaves
					// the list empty.
					messageItems.clear();
					obj = (String) msg.obj;

					try {
						// A code other than 0 shows the server's desc and leaves maps empty. If an
						// "other" section is present, the no-data panel then appears.
						JSONObject jsonObject = new JSONObject(obj);
						int code = jsonObject.optInt("code");
						if (code == 0) {
							maps = JsonPaser.parseListMap(MyListActivity.this,
									obj);
						} else {
							TipTool.onCreateToastDialog(MyListActivity.this,
									jsonObject.optString("desc"));
						}
					} catch (JSONException e) {
						NetTool.showExceptionDialog(MyListActivity.this, e.getMessage());
						e.printStackTrace();
					}
					result = ListMessageItem(maps);

					messageItems.addAll(result);
					otherEntity = JsonPaser.parseListOther(
							MyListActivity.this, obj);
					// Without the "other" section the method returns before the header and empty
					// state are updated; an existing adapter is only told its rows changed.
					if (otherEntity == null) {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						return;
					}
					drawHeaderView(otherEntity);
					// With rows present, each replacing response creates a new adapter over
					// messageItems, given entity, and sets it on the list.
					if (messageItems.size() != 0 && messageItems != null) {
						listView.onRefreshComplete();	
						llNodata.setVisibility(View.GONE);
						adapter = new MyListAdapter(MyListActivity.this,
								messageItems, entity);
						listView.setAdapter(adapter);
					} else {
						// With no rows, the list is hidden. The no-data panel shows the server's
						// no_data_desc, or the default string when that is empty.
						llNodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						//没有数据提示
						if (!IsNullOrEmpty.isEmpty(otherEntity.getNo_data_desc())) {
							tvNoDataDesc.setText(otherEntity.getNo_data_desc());
						} else {
							tvNoDataDesc.setText(getString(R.string.no_data_desc));
						}
						listView.onRefreshComplete();
					}
					// pageSize is 20 (see initListView). The list is told each refresh's result
					// size: a page with fewer rows, for example 7, stops paging, a full page shows
					// "load more" again.
					if (maps != null) {
						listView.onLoadComplete();	
						listView.setResultSize(result.size());
					}
					break;
				// Marks the list as fully loaded. It uses the empty result, so setResultSize(0)
				// stops further paging, then shows the load-full tip.
				case 105:
					listView.onLoadComplete();
					listView.setResultSize(result.size());
					adapter.notifyDataSetChanged();
					TipTool.onCreateTip(MyListActivity.this, getString(R.string.load_full));
					break;
				default:
					break;
				}
			}

		};

		// Created before getListData so it exists by the time the 101 step hands it to
		// InitNavigation.
		mHandler = new BaseHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					TipTool.onCreateTip(MyListActivity.this, getString(R.string.httpdefault));
					break;

				default:
					break;
				}
			}

		};
		// Starts the layout request; everything after this is driven by its response.
		getListData(uri);
	}

	BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "refreshAction" action is registered, and it triggers a reload of page 1
			// through doRefresh.
			if (intent.getAction().equals("refreshAction")) {
				doRefresh();
			}
		}
	};

	/**
	 * 注册广播
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshAction");
		// On API 33 (TIRAMISU) and above, RECEIVER_NOT_EXPORTED is passed so the receiver does not
		// get broadcasts from other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myReceiver, myIntentFilter);
		}
	}

	private void initRefresh() {
		refreshMylist.setRefreshListener(new NLPullRefreshView.RefreshListener() {
			@Override
			public void onRefresh(NLPullRefreshView view) {
				// A pull before the layout response has set entity is ignored, since getData needs
				// entity's uri.
				if (entity == null) {
					return;
				}
				doRefresh();
			}
		});
	}

	/**
	 * Resets paging to page 1 and resets this list's footer state, so "load more" shows again and
	 * "load full" is hidden.
	 */
	private void doRefresh() {
		page = 1;
		dialog.show();
		getData(102, page);
		// This runs right after the request is sent, so the footer behaves as after a full page
		// until the 102 response reports the real count.
		listView.setResultSize(ListViewCompat.pageSize);
	}

	/**
	 * A separate handler so the 102 case can stop the pull-to-refresh animation by posting what 1.
	 * Any other what is ignored.
	 */
	private Handler handler_refresh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				refreshMylist.finishRefresh();
				break;
			default:
				break;
			}
		}

	};

	/*
	 * 绘制ListView的头部
	 */
	private void drawHeaderView(ListOtherEntity data) {
		if (data == null) {
			return;
		}

		// Rebuilds the header from scratch: old lines are removed, then one centred TextView is
		// added per entry, with that entry's text, color and size. With no entries the container
		// is hidden.
		if (data.getView() != null && data.getView().size() > 0) {
			List<ListHeadEntity> entityList = data.getView();
			viewContainer.setVisibility(View.VISIBLE);
			viewContainer.removeAllViews();
			for (int i = 0; i < entityList.size(); i++) {

				TextView tv = new TextView(this);
				tv.setText(entityList.get(i).getText());
				// font_color must be a string Color.parseColor accepts, such as "#RRGGBB".
				tv.setTextColor(Color.parseColor(entityList.get(i)
						.getFont_color()));
				tv.setTextSize(entityList.get(i).getFont_size());
				tv.setPadding(0, 10, 0, 10);
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lps.gravity=Gravity.CENTER_HORIZONTAL;
				// The fixed 36dp height replaces the WRAP_CONTENT passed to the constructor, so
				// every header line has the same height.
				lps.height = DisplayUtil.dip2px(this, 36);

				tv.setLayoutParams(lps);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundColor(getResources().getColor(
						R.color.background_color));
				viewContainer.addView(tv);
			}
		} else {
			viewContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * 绘制底部按钮
	 */
	private void drawFooter() {
		// Builds one footer button per submit_buttons entry. It is called only from the 101 step,
		// when the array is non-empty.
		int layout_height = ViewGroup.LayoutParams.MATCH_PARENT;
		llBottomView.setVisibility(View.VISIBLE);
		llFooter.setVisibility(View.VISIBLE);
		for (int i = 0; i < submitButtons.length(); i++) {
			try {
				final JSONObject jsonObject = submitButtons.getJSONObject(i);
				String text = jsonObject.optString("text");
				String background_color = jsonObject
						.optString("background_color");
				String font_color = jsonObject.optString("font_color");
				final JSONObject action = jsonObject.optJSONObject("action");
				final TextView tv = new TextView(getApplicationContext());
				// Width 0 with weight 1 makes the buttons share the footer width equally; with 3
				// buttons each takes a third.
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0,
						layout_height, 1);
				tv.setLayoutParams(lps);
				// A color is used only if it starts with '#' and has more than 6 characters.
				// "#FF0000" (7 characters) is parsed, while "FF0000" or "#F00" fall back to
				// primary_color. Font colors fall back to white the same way.
				if (!IsNullOrEmpty.isEmpty(background_color)) {
					boolean start = background_color.startsWith("#");
					if (background_color.length() > 6 & start) {
						tv.setBackgroundColor(Color.parseColor(background_color));
					} else {
						tv.setBackgroundColor(getResources().getColor(
								R.color.primary_color));
					}
				} else {
					tv.setBackgroundColor(getResources().getColor(
							R.color.primary_color));
				}
				if (!IsNullOrEmpty.isEmpty(font_color)) {
					boolean start = font_color.startsWith("#");
					if (font_color.length() > 6 & start) {
						tv.setTextColor(Color.parseColor(font_color));
					} else {
						tv.setTextColor(getResources().getColor(
								R.color.white));
					}
				} else {
					tv.setTextColor(getResources().getColor(
							R.color.white));
				}

				tv.setText(text);
				tv.setTextSize(17);
				tv.setGravity(Gravity.CENTER);
				llFooter.addView(tv);

				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Buttons act only on selected rows. With no adapter yet, or nothing
						// selected, a click does nothing.
						if (adapter == null) {
							return;
						}
						List<Integer> selectedItemsList = adapter
								.getSelectedItems();
						if (selectedItemsList.size() > 0) {
							ActionEntity actionEntity = JsonPaser
									.parseAction(action);
							HashMap<String, Object> paramMap = new HashMap<String, Object>();
							// For each name in the action's param list, the values from every
							// selected row are joined with commas. Selected rows holding 5,
							// nothing and 9 under "id" give "id" -> "5,,9", since a missing key
							// adds an empty string.
							JSONArray params = action.optJSONArray("param");
							for (int i = 0; i < selectedItemsList.size(); i++) {
								// Selected items are adapter positions used directly as indexes
								// into messageItems.
								MessageItem messageItem = messageItems
										.get(selectedItemsList.get(i));
								for (int j = 0; j < params.length(); j++) {
									String key = params.optString(j);
									String value = "";
									if (messageItem.getItemmap().get(key) == null) {
										value = "";
									} else {
										value = messageItem.getItemmap().get(
												key).toString();
									}
									if (paramMap.get(key) == null) {
										paramMap.put(key, value);
									} else {
										paramMap.put(key, paramMap.get(key)
												+ "," + value);
									}
								}
							}
							// ActionUtil receives the joined map as the action's parameters,
							// together with mHandler.
							ActionUtil actionUtil = new ActionUtil(
									MyListActivity.this, actionEntity, mHandler, paramMap, null, null);
							actionUtil.ActionClick();
						}

					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/*
	 * 绘制搜索栏（筛选栏）
	 */
	List<WidgetEntity> searchbarentities;

	/**
	 * Builds one horizontal cell per search bar entry, holding the widget named by getWidget(). An
	 * unrecognised name leaves its cell empty but still added.
	 */
	private void initSearchBar() throws JSONException {
		int font_color = R.color.font_base_color;
		// A fresh map replaces any earlier one. This is the map each widget is given and that
		// onActivityResult writes filter values into.
		map = new HashMap<String, String>();

		// The arrays are sized by entry count, not by widget type, so index i in any array refers
		// to entry i of searchbarentities.
		communitySelectViews = new CommunitySelectView[searchbarentities.size()];
		calendarViews = new CalendarView[searchbarentities.size()];
		keywordSelectViews = new KeywordSelectView[searchbarentities.size()];
		singleSelectViews = new SingleSelectView[searchbarentities.size()];
		multiSelectViews = new MultiSelectView[searchbarentities.size()];
		departmentSelectViews = new DepartmentSelectView[searchbarentities
				.size()];
		userSelectViews = new UserSelectView[searchbarentities.size()];
		regionSelectViews = new RegionSelectView[searchbarentities.size()];
		boundViews = new BoundView[searchbarentities.size()];
		moreViews = new MoreView[searchbarentities.size()];
		if (searchbarentities != null && searchbarentities.size() > 0) {
			llSearchbar.setVisibility(View.VISIBLE);
			for (int i = 0; i < searchbarentities.size(); i++) {
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER);
				// Each cell's minimum width is width divided by the entry count; on a 1080px
				// screen with 4 entries that is 270px.
				layout.setMinimumWidth(width / searchbarentities.size());
				layout.removeAllViews();
				// getWidget() must not be null. Names are matched exactly, including case.
				if (searchbarentities.get(i).getWidget()
						.equals("CommunitySelect")) {
					communitySelectViews[i] = new CommunitySelectView(this, 0,
							i, searchbarentities, map, initNavigation, "",
							false, font_color);
					communitySelectViews[i].setTextSize(14);
					layout.addView(communitySelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("DepartmentSelect")) {
					departmentSelectViews[i] = new DepartmentSelectView(this, 0,
							i, searchbarentities, map, initNavigation, "",
							false, font_color);
					departmentSelectViews[i].setTextSize(14);
					layout.addView(departmentSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("UserSelect")) {
					userSelectViews[i] = new UserSelectView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					userSelectViews[i].setTextSize(14);
					layout.addView(userSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("KeywordSelect")) {
					keywordSelectViews[i] = new KeywordSelectView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					keywordSelectViews[i].setTextSize(14);
					layout.addView(keywordSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("SingleSelect")) {
					singleSelectViews[i] = new SingleSelectView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					singleSelectViews[i].setTextSize(14);
					layout.addView(singleSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("MultiSelect")) {
					multiSelectViews[i] = new MultiSelectView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					multiSelectViews[i].setTextSize(14);
					layout.addView(multiSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("RegionSelect")) {
					regionSelectViews[i] = new RegionSelectView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					regionSelectViews[i].setTextSize(14);
					layout.addView(regionSelectViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("Bound")) {
					boundViews[i] = new BoundView(this, 0, i, searchbarentities,
							map, initNavigation, "", false, font_color);
					boundViews[i].setTextSize(14);
					layout.addView(boundViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("Calendar")) {
					calendarViews[i] = new CalendarView(this, 0, i,
							searchbarentities, map, initNavigation, "", false, font_color);
					calendarViews[i].setTextSize(14);
					layout.addView(calendarViews[i]);
				} else if (searchbarentities.get(i).getWidget()
						.equals("More")) {
					// MoreView is the only widget that is also given mHandler.
					moreViews[i] = new MoreView(this, 0, i, searchbarentities,
							map, initNavigation, "", false, mHandler, font_color);
					moreViews[i].setTextSize(14);
					layout.addView(moreViews[i]);
				}
				llSearchbar.addView(layout);
				// A 1px-wide, 25dp-high divider follows every cell but the last, so 3 entries give
				// 2 dividers.
				if (i < searchbarentities.size() - 1) {
					TextView tv_line = new TextView(this);
					tv_line.setWidth(1);
					tv_line.setBackgroundResource(R.color.gray_line_color);
					tv_line.setHeight(DisplayUtil.dip2px(this, 25));
					llSearchbar.addView(tv_line);
				}
			}
		} else {
			llSearchbar.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// messageItems is created only here; afterwards it is only cleared or appended to, so the
		// adapter's reference to it stays valid.
		messageItems = new ArrayList<MessageItem>();
		// Item taps and load-more requests come back to onItemClick and onLoad.
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		// The page size is a static on ListViewCompat, so it also applies to any other list using
		// that class. setResultSize compares each page's rows with it.
		ListViewCompat.pageSize = 20;

	}

	/**
	 * 将Map列表转换为MessageItem列表
	 */
	private List<MessageItem> ListMessageItem(List<Map<String, Object>> listMap) {
		// Wraps each parsed row map in a MessageItem with its own new SlideView. Null or empty
		// input gives an empty list, not null.
		List<MessageItem> items = new ArrayList<MessageItem>();
		if (listMap != null && listMap.size() > 0) {
			for (int i = 0; i < listMap.size(); i++) {
				MessageItem messageItem = new MessageItem();
				SlideView slideView = new SlideView(this);
				messageItem.setItemmap(listMap.get(i));
				messageItem.setSlideView(slideView);
				items.add(messageItem);
			}
		}
		return items;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another screen can set Global.Back_refresh to request a reload of the first page when
		// the user returns here. The flag and its URI parameter are cleared so the reload happens
		// once.
		if (Global.Back_refresh == true && entity != null) {
			// A 102 request also resets page to 1. Unlike doRefresh, it does not show the dialog.
			getData(102, page);
			Global.Back_refresh = false;
			Global.Back_Action_URI_PARAM = "";
		}

	}

	/**
	 * 获取URL数据
	 * 
	 * @param uri
	 */
	private void getListData(String uri) {
		// Fetches the layout. On success it parses the response, keeps data.submit_buttons, copies
		// the data, navigation and searchBar parts into fields and posts 101. A response that does
		// not parse posts 100.
		dialog.show();
		api = new EallApi(this);
		try {
			// Anything thrown here or while setting up the request is caught by the outer catch
			// and shown in an exception dialog.
			checkNetWork();
			if (uri != null && uri.length() > 0) {
				Log.i("MyListActivity", uri);
				EallNetworkFactory factory = new EallNetworkFactory(this);
				SuccessfulCallback successfulCallback = new SuccessfulCallback() {

					@Override
					public void success(String response) {
						if (response != null) {
							myListEntity = JsonPaser.parseMyList(
									MyListActivity.this, response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								// data is read as a string and parsed again. If it is missing or
								// not an object, the exception is printed and submitButtons keeps
								// its earlier value.
								JSONObject object_data = new JSONObject(
										jsonObject.optString("data"));
								submitButtons = object_data
										.optJSONArray("submit_buttons");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							api.closeHttpClient();
							if (myListEntity != null) {
								entity = myListEntity.getData();
								navigationEntity = myListEntity.getNavigation();
								searchbarentities = myListEntity.getSearchBar();
								// swipeFlag follows whether the data section has a swipe entry.
								if (entity != null && entity.getSwipe() != null) {
									swipeFlag = true;
								} else {
									swipeFlag = false;
								}
								// The screen is built in handler's 101 case rather than here in
								// the callback.
								handler.sendEmptyMessage(101);
							} else {
								handler.sendEmptyMessage(100);
							}
						}
					}

					@Override
					public void success(InputStream byteStream,
							long totalRead) {
					}
				};
				FailCallback failCallback = new FailCallback() {

					@Override
					public void fail(String error) {
						// 网络连接异常
						NetTool.showExceptionDialog(MyListActivity.this, error);
						// On failure the dialog closes and the screen stays empty; nothing is
						// retried.
						dialog.dismiss();
					}
				};

				try {
					factory.get(uri, null, successfulCallback, failCallback);
				} catch (Exception e) {
					NetTool.showExceptionDialog(this, e.getMessage());
					e.printStackTrace();
				}
			} else {
				// A missing or empty uri in the intent is handled like a layout that failed to
				// parse.
				handler.sendEmptyMessage(100);
			}
		} catch (Exception e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * 获取数据
	 * 
	 * @param state
	 * @param page
	 */
	private void getData(final int state, int page) {
		// 102 replaces the list: its first page
		if (state == 102) {
			page = 1;
			this.page = 1;
		}

		String Uri_param;
		// The request url is the data uri, then '?' or '&', the encoded uri_param pairs, '&' and
		// initNavigation's values. For "list?t=1" with uri_param {"a":"x y"}, the added text
		// starts "&a=x+y&".
		String finalUrl = entity.getUri();
		try {
			if (finalUrl.indexOf("?") > -1) {
				Uri_param = "&" + getUriParam(entity.getUri_param()) + "&"
						+ initNavigation.getValues();
				finalUrl = finalUrl + Uri_param;
			} else {
				Uri_param = "?" + getUriParam(entity.getUri_param()) + "&"
						+ initNavigation.getValues();
				finalUrl = finalUrl + Uri_param;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// When entity asks for location, the request waits for a location fix. On API 23 and
		// above, fine location permission is requested first, and a refusal shows a dialog instead
		// of loading.
		if (entity.isNeed_location()) {
			if (Build.VERSION.SDK_INT >= 23) {
				final String finalUrl1 = finalUrl;
				final int finalPage = page;
				final int finalState = state;
				RxPermissions rxPermissions = new RxPermissions(this);
				rxPermissions
						.request("android.permission.ACCESS_FINE_LOCATION")
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean aBoolean) {
								if (aBoolean) {
									doGetDataWithLocation(finalUrl1,
											finalState, finalPage);
								} else {
									TipDialog.onOKDialog(
											MyListActivity.this,
											String.format(
													getResources()
															.getString(
																	R.string.allow_location_service2),
													"\u793a\u4f8b\u5e94\u7528"), "", true,
											true);
								}
							}
						});

			} else {
				doGetDataWithLocation(finalUrl, state, page);
			}
		} else {
			// Without location, only page and page_size are passed as request parameters; for page
			// 3 that is "3" and "20".
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("page", "" + page);
			params.put("page_size", "" + ListViewCompat.pageSize);
			doGetData(finalUrl, state, params);
		}
	}

	/**
	 * 定位后获取数据
	 * 
	 * @param uri
	 * @param state
	 * @param page
	 */
	private void doGetDataWithLocation(final String uri, final int state,
			final int page) {
		// Starts location updates and waits for a result. Both outcomes stop updates and remove
		// this listener, so only the first fix is used for this request.
		LocationEngine.getInstance().startGetLocation();
		LocationEngine.getInstance().addGetLocationListener(
				new OnGetLocationListener() {

					@Override
					public void onPrepare() {
					}

					@Override
					public void onFailed() {
						LocationEngine.getInstance().stopGetLocation();
						LocationEngine.getInstance()
								.removeGetLocationListener(this);
						// A failed fix closes the dialog and shows a message; no data is
						// requested.
						dialog.dismiss();
						TipDialog.onOKDialog(MyListActivity.this,
								"\u5b9a\u4f4d\u5931\u8d25", "", true, true);

					}

					@Override
					public void onSucceed(BDLocation location) {
						LocationEngine.getInstance().stopGetLocation();
						LocationEngine.getInstance()
								.removeGetLocationListener(this);

						// Same paging parameters as without location, plus longitude and latitude
						// as decimal strings, and the city only when entity asks for it.
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("page", "" + page);
						params.put("page_size",
								"" + ListViewCompat.pageSize);
						params.put("longitude",
								Double.toString(location.getLongitude()));
						params.put("latitude",
								Double.toString(location.getLatitude()));
						if (entity.isLocation_city()) {
							params.put("city", location.getAddress().city);
						}
						doGetData(uri, state, params);
					}
				});
	}

	private void doGetData(final String uri, final int state,
			HashMap<String, String> params) {

		// Sends one data request and forwards the raw response to handler with the caller's state
		// as what: 1 appends, 102 replaces. A null response posts 5 instead.
		EallNetworkFactory factory = new EallNetworkFactory(this);
		SuccessfulCallback successfulCallback = new SuccessfulCallback() {

			@Override
			public void success(String response) {
				if (response == null) {
					handler.sendEmptyMessage(5);
				} else {
					Message msg = new Message();
					msg.what = state;
					msg.obj = response;
					handler.sendMessage(msg);
					checkNativeDataVersion(response);
				}
			}

			@Override
			public void success(InputStream byteStream, long totalRead) {
			}
		};
		FailCallback failCallback = new FailCallback() {

			@Override
			public void fail(String error) {
				// A failed request only closes the dialog; the list keeps whatever it showed
				// before.
				dialog.dismiss();
			}
		};

		if (uri != null && uri.length() > 0) {
			factory.get(uri, params, successfulCallback, failCallback);
			// The logged page values only mirror the request; the request itself carries them in
			// params.
			Log.i("MyListActivity", uri + "&page=" + page + "&page_size="
					+ ListViewCompat.pageSize);
		} else {
			// An empty url posts 100, the data failure tip.
			handler.sendEmptyMessage(100);
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count one extra leading row, so position p maps to row p - 1. With 10 rows,
		// positions 1 to 10 reach rows 0 to 9.
		if (position < messageItems.size() + 1) {
			// In a selection list, a tap toggles the row's check image and records the selection
			// in the adapter, which the footer buttons read. Otherwise the row's map is passed as
			// parameters to entity's click action, when there is one.
			if (entity.isMultiSelect() || entity.isSingleSelect()) {
				// 多选或者单选
				ImageView ivSelect = (ImageView) view
						.findViewById(R.id.iv_choose);
				boolean isSelected = !ivSelect.isSelected();
				ivSelect.setSelected(isSelected);
				adapter.itemSelect(position - 1, isSelected);
			} else {
				// 单击事件
				if (entity.getClick() != null) {
					ActionUtil actionUtil = new ActionUtil(this,
							entity.getClick(), mHandler, messageItems
									.get(position - 1).getItemmap(), null, null);
					actionUtil.ActionClick();
				}
			}
		}
	}

	@Override
	public void onLoad() {
		// The counter advances before the request, so after the first load this asks for page 2.
		// State 1 makes the response append to the rows.
		page += 1;
		getData(1, page);
	}

	@Override
	public void onSlide(View view, int status) {

		// 如果有其他SlideView正在滑动，则自动收缩已经打开的SlideView
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// Only status 2 records the view. Other statuses leave the earlier view recorded.
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	/**
	 * 获取Uri中包含的参数
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	private String getUriParam(String Uri_param)
			throws UnsupportedEncodingException, JSONException {
		// Turns a JSON object string into key=value pairs joined with '&', with UTF-8 URL-encoded
		// values and keys left as they are. {"a":"x y","b":"1"} gives "a=x+y&b=1", in the order
		// jsonObject.keys() yields. An empty string, "{}" or "[]" gives an empty string.
		String newUri = "";
		List<ParamEntity> uriParam = new ArrayList<ParamEntity>();
		if (!IsNullOrEmpty.isEmpty(Uri_param) && !Uri_param.equals("{}")
				&& !Uri_param.equals("[]")) {
			JSONObject jsonObject = new JSONObject(Uri_param);
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				ParamEntity keyValueEntity = new ParamEntity();
				String key = (String) iterator.next();
				String value = jsonObject.getString(key);
				keyValueEntity.setKey(key);
				keyValueEntity.setValue(value);
				uriParam.add(keyValueEntity);
			}
			for (int i = 0; i < uriParam.size(); i++) {
				if (i == 0) {
					newUri = newUri
							+ uriParam.get(i).getKey()
							+ "="
							+ URLEncoder.encode(uriParam.get(i).getValue(),
									"UTF-8");
				} else {
					newUri = newUri
							+ "&"
							+ uriParam.get(i).getKey()
							+ "="
							+ URLEncoder.encode(uriParam.get(i).getValue(),
									"UTF-8");
				}
			}
		}
		return newUri;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in onCreate.
		unregisterReceiver(myReceiver);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String string = null;
		JSONObject jsonObject = null;
		// This local Jposition hides the static field of the same name. It stays 0 when the result
		// carries no position, so slot 0 of the matching array is updated.
		int Jposition = 0;
		if (data != null) {
			if (!IsNullOrEmpty.isEmpty(data.getStringExtra("Jposition"))) {
				// Integer.parseInt needs a decimal string here.
				Jposition = Integer.parseInt(data.getStringExtra("Jposition"));
			}
			// Each picker result updates its widget's label, stores a value under saveId in map,
			// pushes map to initNavigation and refetches the first page as a refresh.
			if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.CALENDAR_RESULT) {
				if (!IsNullOrEmpty
						.isEmpty(data.getStringExtra(Global.KEY_CALENDAR))) {
					calendarViews[Jposition].setText(data
							.getStringExtra(Global.KEY_CALENDAR));
				} else {
					calendarViews[Jposition].setText(data
							.getStringExtra("name"));
				}
				// The stored calendar value is the label just set, so when no date came back the
				// fallback "name" is stored.
				map.put(data.getStringExtra("saveId"),
						calendarViews[Jposition].getText().toString());
				initNavigation.updateMap(map);
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.FUZZY_QUERY_RESULT) {
				// Both keyword and field must be present. The label then becomes "keyword:field"
				// and map gets a JSON string holding both. Otherwise the label falls back to
				// "name" and the filter key is removed.
				if (data.getStringExtra(Global.KEY_FUZZY_QUERY) != null
						&& data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE) != null) {
					String property = data
							.getStringExtra(Global.KEY_FUZZY_QUERY)
							+ ":"
							+ data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE);
					if (!IsNullOrEmpty.isEmpty(property)) {
						keywordSelectViews[Jposition].setText(property);
					} else {
						keywordSelectViews[Jposition].setText(data
								.getStringExtra("name"));
					}
					map.put(data.getStringExtra("saveId"),
							"{\"keyword\":\""
									+ data.getStringExtra(Global.KEY_FUZZY_QUERY)
									+ "\",\"field\":\""
									+ data.getStringExtra(Global.KEY_FUZZY_QUERY_VALUE)
									+ "\"}");
				} else {
					keywordSelectViews[Jposition].setText(data
							.getStringExtra("name"));
					map.remove(data.getStringExtra("saveId"));
				}
				initNavigation.updateMap(map);
				getData(102, page);

			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.SINGLE_SELECT_RESULT) {
				// A value that starts with '{' and ends with '}' is parsed for text and value, and
				// anything else is stored as given. On a parse error the page still reloads.
				if (data.getStringExtra(Global.KEY_SINGLE_SELECT).startsWith(
						"{")
						&& data.getStringExtra(Global.KEY_SINGLE_SELECT)
								.endsWith("}")) {
					try {
						jsonObject = new JSONObject(
								data.getStringExtra(Global.KEY_SINGLE_SELECT));
						string = jsonObject.getString("text");
						if (!IsNullOrEmpty.isEmpty(string)) {
							singleSelectViews[Jposition].setText(string);
						} else {
							singleSelectViews[Jposition].setText(data
									.getStringExtra("name"));
						}
						map.put(data.getStringExtra("saveId"), "{\"text\":\""
								+ jsonObject.optString("text")
								+ "\",\"value\":\""
								+ jsonObject.optString("value") + "\"}");
						initNavigation.updateMap(map);
					} catch (JSONException e) {
						NetTool.showExceptionDialog(this, e.getMessage());
						e.printStackTrace();
					}
				} else {
					string = data.getStringExtra(Global.KEY_SINGLE_SELECT);
					if (!IsNullOrEmpty.isEmpty(string)) {
						singleSelectViews[Jposition].setText(string);
					} else {
						singleSelectViews[Jposition].setText(data
								.getStringExtra("name"));
					}
					map.put(data.getStringExtra("saveId"),
							data.getStringExtra(Global.KEY_SINGLE_SELECT));
					initNavigation.updateMap(map);
				}
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.MULTI_SELECT_RESULT) {
				string = data.getStringExtra(Global.KEY_MULTI_SELECT);
				if (!IsNullOrEmpty.isEmpty(string)) {
					multiSelectViews[Jposition].setText(string);
				} else {
					multiSelectViews[Jposition].setText(data
							.getStringExtra("name"));
				}
				// As with the calendar, the stored value is the label text, including the "name"
				// fallback.
				map.put(data.getStringExtra("saveId"),
						multiSelectViews[Jposition].getText().toString());
				initNavigation.updateMap(map);
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.DEPARTMENT_SELECT_RESULT) {
				string = data.getStringExtra(Global.KEY_DEPARTMENT_SELECT);
				if (!IsNullOrEmpty.isEmpty(string)) {
					departmentSelectViews[Jposition].setText(string);
				} else {
					departmentSelectViews[Jposition].setText(data
							.getStringExtra("name"));
				}
				// The stored department filter takes department_id from the extras and department
				// from the label just set.
				map.put(data.getStringExtra("saveId"),
						"{\"department_id\":\""
								+ data.getStringExtra("department_id")
								+ "\",\"department\":\""
								+ departmentSelectViews[Jposition].getText()
										.toString() + "\"}");
				initNavigation.updateMap(map);
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.USER_SELECT_RESULT) {
				string = data.getStringExtra(Global.KEY_USER_SELECT);
				if (!IsNullOrEmpty.isEmpty(string)) {
					userSelectViews[Jposition].setText(string);
				} else {
					userSelectViews[Jposition].setText(data
							.getStringExtra("name"));
				}
				String department_id = data.getStringExtra("department_id");
				String user_id = data.getStringExtra("user_id");
				String username = data.getStringExtra("username");
				// Stored as a JSON string of department_id, user_id and username, all taken from
				// the result extras.
				map.put(data.getStringExtra("saveId"),
						"{\"department_id\":\""
								+ department_id
								+ "\""
								+ ","
								+ "\"user_id\":"
								+ "\""
								+ user_id
								+ "\""
								+ ","
								+ "\"username\":"
								+ "\""
								+ username
								+ "\""
								+ "}");
				initNavigation.updateMap(map);
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.AREA_SELECT_RESULT) {
				String district = data.getStringExtra("district");
				String district_id = data.getStringExtra("district_id");
				String region = data.getStringExtra("region");
				String region_id = data.getStringExtra("region_id");
				// The label and stored object follow what was picked: district alone, or
				// "district-region" with both names and ids. With no district the label falls back
				// to "name" and the filter becomes an empty string.
				if (!IsNullOrEmpty.isEmpty(district)) {
					if (!IsNullOrEmpty.isEmpty(region)) {
						regionSelectViews[Jposition].setText(district + "-"
								+ region);

						map.put(data.getStringExtra("saveId"),
								"{\"district\":\""
										+ district
										+ "\""
										+ ","
										+ "\"district_id\":"
										+ "\""
										+ district_id
										+ "\""
										+ ","
										+ "\"region\":"
										+ "\""
										+ region
										+ "\""
										+ ","
										+ "\"region_id\":"
										+ "\""
										+ region_id + "\"" + "}");
						initNavigation.updateMap(map);

					} else {
						regionSelectViews[Jposition].setText(district);
						map.put(data.getStringExtra("saveId"),
								"{\"district\":\""
										+ district
										+ "\""
										+ ","
										+ "\"district_id\":"
										+ "\""
										+ district_id + "\"" + "}");
						initNavigation.updateMap(map);
					}
				} else {
					regionSelectViews[Jposition].setText(data
							.getStringExtra("name"));
					map.put(data.getStringExtra("saveId"), "");
					initNavigation.updateMap(map);
				}
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.COMMUNITY_SELECT_RESULT) {
				String district = data.getStringExtra("district");
				String district_id = data.getStringExtra("district_id");
				String region = data.getStringExtra("region");
				String region_id = data.getStringExtra("region_id");
				String community = data.getStringExtra("community");
				String community_id = data.getStringExtra("community_id");
				// Same pattern as region with three levels. Picking A, B and C labels the widget
				// "A-B-C" and stores all three names and their ids.
				if (!IsNullOrEmpty.isEmpty(district)) {
					if (!IsNullOrEmpty.isEmpty(region)) {
						if (!IsNullOrEmpty.isEmpty(community)) {
							communitySelectViews[Jposition].setText(district
									+ "-" + region + "-" + community);
							map.put(data.getStringExtra("saveId"),
									"{\"district\":\""
											+ district
											+ "\""
											+ ","
											+ "\"district_id\":"
											+ "\""
											+ district_id
											+ "\""
											+ ","
											+ "\"region\":"
											+ "\""
											+ region
											+ "\""
											+ ","
											+ "\"region_id\":"
											+ "\""
											+ region_id
											+ "\""
											+ ","
											+ "\"community\":"
											+ "\""
											+ community
											+ "\""
											+ ","
											+ "\"community_id\":"
											+ "\""
											+ community_id + "\"" + "}");
							initNavigation.updateMap(map);

						} else {
							communitySelectViews[Jposition].setText(district
									+ "-" + region);

							map.put(data.getStringExtra("saveId"),
									"{\"district\":\""
											+ district
											+ "\""
											+ ","
											+ "\"district_id\":"
											+ "\""
											+ district_id
											+ "\""
											+ ","
											+ "\"region\":"
											+ "\""
											+ region
											+ "\""
											+ ","
											+ "\"region_id\":"
											+ "\"" + region_id + "\"" + "}");
							initNavigation.updateMap(map);

						}
					} else {
						communitySelectViews[Jposition].setText(district);
						map.put(data.getStringExtra("saveId"),
								"{\"district\":\""
										+ district
										+ "\""
										+ ","
										+ "\"district_id\":"
										+ "\""
										+ district_id + "\"" + "}");
						initNavigation.updateMap(map);
					}
				} else {
					communitySelectViews[Jposition].setText(data
							.getStringExtra("name"));
					map.put(data.getStringExtra("saveId"), "");
					initNavigation.updateMap(map);
				}
				getData(102, page);
			} else if (requestCode == Global.INTENT_SEND
					&& resultCode == Global.BOUND_RESULT) {
				// The label always comes from "name". max and min are stored as strings in a JSON
				// object.
				boundViews[Jposition].setText(data.getStringExtra("name"));
				String max = data.getStringExtra("max");
				String min = data.getStringExtra("min");
				map.put(data.getStringExtra("saveId"), "{\"max\":\"" + max
						+ "\"" + "," + "\"min\":" + "\"" + min + "\"" + "}");
				initNavigation.updateMap(map);
				getData(102, page);
			}
		}
	}

}
