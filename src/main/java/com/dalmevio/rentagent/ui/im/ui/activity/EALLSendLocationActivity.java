/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen. Startup finds
 * the views, then starts a LocationClient whose first fix centres the camera at zoom 18. Each time
 * the camera stops moving, its target is reverse-geocoded, and the returned POIs fill the address
 * list with the first one selected. Text typed in the search bar runs a POI search in myCity,
 * which each reverse-geocode result keeps current, and those results fill a second list. The
 * location listener stops the client on every fix, so the back-to-location button must register
 * and start it again, and currentPoiInfo, set by the geocode callback and by the two public
 * setters, is what the send button returns.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.im.ui.adapter.EALLLocationAddressAdapter;
import com.dalmevio.rentagent.ui.im.ui.adapter.LocationSearchAdapter;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.app.SpUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking a location to send in chat. The camera target, reverse-geocoded on each pan,
 * gives the nearby POI list, and the send button returns the selected POI's name, address and
 * lat/lon as RESULT_OK extras "name", "address", "lat", "lon".
 */
public class EALLSendLocationActivity extends BaseActivity<ImControl> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,OnGetPoiSearchResultListener {
	private TextView tv_title, tv_right, tv_search, tv_clear;
	private RelativeLayout rl_content, rl_search;
	private EditText et_search;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * Registered in initMap and by the back-to-location button, and removed again inside its own
	 * callback on each fix.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Stays true until a fix has centred the camera; the back-to-location button sets it true
	 * again so the next fix re-centres, and startSearchLocation passes it to the address adapter.
	 */
	private boolean isFirstLoc = true;
	private LocationClient mLocClient;
	private ImageView ivBackToLocation;
	private ListView addressListView;
	private View coverView;
	private GeoCoder mSearch = null;
    private PoiSearch mPoiSearch = null;
	private EALLLocationAddressAdapter laAdapter;
	private LocationSearchAdapter lsAdapter;
	/**
	 * laAdapter wraps this exact list object, so the reverse-geocode callback refills it in place
	 * and notifies the adapter; its size also decides whether startAnimator shows the loading
	 * overlay.
	 */
	private List<PoiInfo> infoList = new ArrayList<PoiInfo>();
	/**
	 * Unlike infoList, this is replaced on every POI search result together with a new
	 * LocationSearchAdapter.
	 */
	private List<PoiInfo> searchList = new ArrayList<PoiInfo>();
	private ListView locationSearchListView;
	/**
	 * Null until a reverse-geocode returns POIs or a setter runs; while null the send button only
	 * shows a tip.
	 */
	private PoiInfo currentPoiInfo;
	/**
	 * Last camera target, taken when a pan or animation ends.
	 */
	private LatLng currentPoint;
	private boolean isLocated = false;
	/**
	 * Default search city, overwritten by each reverse-geocode result's city or the city stored
	 * through SpUtil.
	 */
	private String myCity = "北京";
	private static ImageView loadingImageView;
	private static RelativeLayout rl_loadingLayout;
	private static RelativeLayout rl_failedLayout;
	private int retryCount = 0;
	private boolean findLocation = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 TypedValue tv = new TypedValue();
		 getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		 int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
		 DisplayMetrics metric = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metric);
		 double density = metric.density;
		setContentView(R.layout.send_location_layout);
		// initView must run first: initListener and startAnimator use views it finds, and the
		// map-status callback it registers calls mSearch, which initMap creates next.
		initView();
		initMap();
		initListener();
		startAnimator();
	}
	
	/**
	 * Shows the loading overlay only while no nearby POIs are listed, e.g. before the first
	 * reverse-geocode result arrives; once the list has entries it hides the overlay.
	 */
	private void startAnimator(){
		if(infoList.size() == 0)
			rl_loadingLayout.setVisibility(View.VISIBLE);
		else
			rl_loadingLayout.setVisibility(View.GONE);
	}
	public void initView() {
		initTitleView();
		ivBackToLocation = (ImageView) findViewById(R.id.back_to_location);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Needed for setMyLocationData in the location listener to draw the position marker.
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param status
			 *            地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status) {
			}

			/**
			 * 地图状态变化中
			 * 
			 * @param status
			 *            当前地图状态
			 */
			public void onMapStatusChange(MapStatus status) {
			}

			/**
			 * 地图状态改变结束
			 * 
			 * @param status
			 *            地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
				// Runs after every pan and every animation, including the zoom-18 centring and
				// setSelectedGeoPoint, so each of these ends in a reverse-geocode whose answer
				// arrives in onGetReverseGeoCodeResult.
				currentPoint = status.target;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentPoint));
			}
		});
		addressListView = (ListView) findViewById(R.id.address_listView);
		coverView = findViewById(R.id.cover_bg);
		locationSearchListView = (ListView) findViewById(R.id.location_search);
		locationSearchListView.setOnItemClickListener(this);
		locationSearchListView.setOnScrollListener(this);
		rl_loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);
		rl_failedLayout = (RelativeLayout) findViewById(R.id.network_rl);
		loadingImageView = (ImageView) findViewById(R.id.loading_img);
		// Both adapters wrap the list objects held in fields, which is why infoList is cleared and
		// refilled rather than reassigned.
		laAdapter = new EALLLocationAddressAdapter(this, infoList);
		lsAdapter = new LocationSearchAdapter(this, searchList);
		addressListView.setAdapter(laAdapter);
		locationSearchListView.setAdapter(lsAdapter);
	}

	private void initTitleView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_search = (TextView) findViewById(R.id.tv_search);

		// The title bar starts in normal mode; the search button and onQueryTextSubmit swap
		// rl_content and rl_search.
		rl_content.setVisibility(View.VISIBLE);
		rl_search.setVisibility(View.GONE);
		tv_right.setBackgroundResource(R.drawable.icon_nav_send);
		tv_search.setBackgroundResource(R.drawable.icon_nav_search);
		tv_clear.setBackgroundResource(R.drawable.icon_nav_close);

		tv_title.setText(getString(R.string.choose_location));
		tv_clear.setVisibility(View.INVISIBLE);
		et_search.setHint(getString(R.string.location_search));

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the clear button without searching; every non-empty change
				// searches, so typing "abc" sends searches for "a", "ab" and "abc".
				if (s == null || s.length() <= 0) {
					tv_clear.setVisibility(View.INVISIBLE);
				} else {
					tv_clear.setVisibility(View.VISIBLE);
					String newText = s.toString();
					startSearchLocation(newText);
				}
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String address = et_search.getText().toString().trim();
					if (!IsNullOrEmpty.isEmpty(address)) {
						startSearchLocation(address);
					}
				}
				// Returning false lets the editor's default handling of the action run as well.
				return false;
			}
		});

		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_content.setVisibility(View.GONE);
				rl_search.setVisibility(View.VISIBLE);
				et_search.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive())
					imm.showSoftInput(et_search, 0);
			}
		});

		tv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with empty text, so no search is sent
				// from here.
				et_search.setText("");
				et_search.setHint(getString(R.string.location_search));
				tv_clear.setVisibility(View.GONE);
			}
		});

		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While searching, back leaves search mode first; onQueryTextSubmit hides
				// rl_search, so the following startSearchLocation("") hides both the result list
				// and the cover.
				if (rl_search.getVisibility() == View.VISIBLE) {
					onQueryTextSubmit();
					startSearchLocation("");
				} else {
					// Otherwise location updates are stopped and the screen closes without setting
					// a result.
					clearLocationSuccessCallBack();
					EALLSendLocationActivity.this.finish();
				}
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetWorkUtil netWorkUtil = NetWorkUtil.getInstance();
				// With nothing selected, the tip depends on connectivity: a wait message when
				// online, a network error otherwise.
				if (currentPoiInfo == null) {
					if (netWorkUtil.isNetConnected())
						TipTool.onCreateTip(EALLSendLocationActivity.this, getString(R.string.please_wait_map));
					else
						TipTool.onCreateTip(EALLSendLocationActivity.this, getString(R.string.network_error));
				} else {
					// A selection is sent only while connected; lat and lon are put as doubles
					// taken from the POI's location.
					if (netWorkUtil.isNetConnected()) {
						clearLocationSuccessCallBack();
						onQueryTextSubmit();
						Intent i = new Intent();
						i.putExtra("name", currentPoiInfo.name);
						i.putExtra("address", currentPoiInfo.address);
						i.putExtra("lat", currentPoiInfo.location.latitude);
						i.putExtra("lon", currentPoiInfo.location.longitude);
						setResult(RESULT_OK, i);
						EALLSendLocationActivity.this.finish();
					} else {
						TipTool.onCreateTip(EALLSendLocationActivity.this, getString(R.string.network_error));
					}
				}

			}
		});
	}

	/**
	 * Empty text hides the result list and shows the cover only while the search bar is visible;
	 * non-empty text shows the list and searches the first page (pageNum 0) for the keyword in
	 * myCity.
	 */
	private void startSearchLocation(String newText) {
		if (IsNullOrEmpty.isEmpty(newText)) {
			if(rl_search.getVisibility()==View.VISIBLE)
				coverView.setVisibility(View.VISIBLE);
			else
				coverView.setVisibility(View.GONE);
			locationSearchListView.setVisibility(View.GONE);
		} else {
			startAnimator();
			locationSearchListView.setVisibility(View.VISIBLE);
			laAdapter.setInit(isFirstLoc);
			coverView.setVisibility(View.GONE);
			Log.d("start","search:"+newText+"in"+myCity);
			// myCity is empty only if a caller or result emptied it; the city stored through
			// SpUtil is then used.
			if (IsNullOrEmpty.isEmpty(myCity)) {
				myCity = SpUtil.getLocationCity(this).getName();
			}
			mPoiSearch.searchInCity((new PoiCitySearchOption())
					.city(myCity)
					.keyword(newText)
					.pageNum(0));
		}
	}

	public void initMap() {
		// Listeners are attached before start so the first fix and first results are not missed;
		// "bd09ll" asks for coordinates in the map's own system.
		mLocClient = new LocationClient(this);
		mSearch = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        
		mLocClient.registerLocationListener(myListener);
		mSearch.setOnGetGeoCodeResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span would repeat fixes, but the listener stops the client after the
		// first one.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);

		mLocClient.start();
		mLocClient.requestLocation();
	}

	public void initListener() {
		// Any touch on the cover leaves search mode; returning false lets the touch pass on to
		// other handlers.
		coverView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				onQueryTextSubmit();
				return false;
			}
		});
		ivBackToLocation.setOnClickListener(new MyClickBackListener());
	}

	@Override
	protected void onPause() {
		// The map view is told of each lifecycle change alongside the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the searches and map view are destroyed, so no fix arrives
		// after teardown.
		clearLocationSuccessCallBack();
		mSearch.destroy();
		mPoiSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Called on every fix, on each way out of the screen and again in onDestroy, so it can run
	 * more than once, e.g. after send and then in onDestroy.
	 */
	private void clearLocationSuccessCallBack() {
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed or null result shows a tip and keeps the previous list and selection.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			TipTool.onCreateTip(this, getString(R.string.tip_not_find_result));
		} else {
			final List<PoiInfo> poiInfos = result.getPoiList();
			if (poiInfos != null) {
				int count = poiInfos.size();
				// A result without POIs changes nothing, so the loading overlay stays as it was.
				if (count > 0) {
					// The address city wins; when it is empty the city stored through SpUtil is
					// used.
					myCity = IsNullOrEmpty.isEmpty(result.getAddressDetail().city)?SpUtil.getLocationCity(this).getName():result.getAddressDetail().city;
					infoList.clear();
					for (int i = 0; i < count; i++) {
						PoiInfo info = poiInfos.get(i);
						// The flag is cleared on every entry so that only the first, set below,
						// carries it.
						info.hasCaterDetails = false;
						infoList.add(info);
					}
					// Every returned POI is listed, so infoList is not empty here. The first POI
					// becomes both the selection and the checked row.
					currentPoiInfo = infoList.get(0);
					infoList.get(0).hasCaterDetails = true;
					laAdapter.setCheckedPosition(0);
					addressListView.setAdapter(laAdapter);
					laAdapter.notifyDataSetChanged();
					rl_loadingLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Leaves search mode: hides the keyboard, drops focus and swaps the search bar back for the
	 * title bar; it runs no search itself.
	 */
	public void onQueryTextSubmit(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
		   imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken() , 0);
		}
		et_search.clearFocus();
		rl_search.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-arms a single fix: the previous fix stopped the client and unregistered the listener, so
	 * both are done again, and isFirstLoc makes that fix re-centre the camera.
	 */
	class MyClickBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			laAdapter.setInit(true);
			isLocated = false;
			isFirstLoc = true;
			mLocClient.registerLocationListener(myListener);
			mLocClient.start();
			mLocClient.requestLocation();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client stops before the null check, so even a null fix ends updates until the
			// back-to-location button restarts them.
			clearLocationSuccessCallBack();
			// Returns on a null location before reading it.
			if (location == null || mMapView == null)
				return;
			LogUtils.d("Q_M:", "getLatitude = "+location.getLatitude()+"getLongitude = "+location.getLongitude());
			// Only latitude and longitude are passed to the marker.
			MyLocationData locData = new MyLocationData.Builder().latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// The zoom-18 animation ends in onMapStatusChangeFinish, which reverse-geocodes the
			// new centre and fills the address list.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
				mBaiduMap.animateMapStatus(u);
				mBaiduMap.clear();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result leaves the previous search list shown; otherwise getAllPoi's list replaces
		// it behind a new adapter.
		if(result != null){
			searchList = result.getAllPoi();
			lsAdapter = new LocationSearchAdapter(this, searchList);
			locationSearchListView.setAdapter(lsAdapter);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
		
	}

	/**
	 * Changes what send returns without moving the map or geocoding, unlike setSelectedGeoPoint.
	 */
	public void setCurrentPoiInfo(PoiInfo info){
		this.currentPoiInfo = info;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed with true and handled like the title bar's back button; other
		// keys go to the superclass.
		boolean b = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (rl_search.getVisibility() == View.VISIBLE) {
				onQueryTextSubmit();
				startSearchLocation("");
			} else {
				clearLocationSuccessCallBack();
				EALLSendLocationActivity.this.finish();
			}
		}else{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Hides the keyboard once the user drags or flings the search results.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL  
	            || scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
			   imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken() , 0);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Selects the POI, hides the results and cover, and moves the camera there; the
	 * reverse-geocode sent here and the one at the end of the animation each reset currentPoiInfo
	 * to the first POI they return.
	 */
	public void setSelectedGeoPoint(PoiInfo info) {
		LatLng ll = info.location;
		currentPoiInfo = info;
		coverView.setVisibility(View.GONE);
		locationSearchListView.setVisibility(View.GONE);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f);
		mBaiduMap.animateMapStatus(u);
	}
}
