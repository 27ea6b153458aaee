/*
 * Builds a generic pull-to-refresh list screen that subclasses fill through controller callbacks.
 * onCreate sets the layout, binds the title, loading, fail, no-data and list views, then attaches
 * pull-to-refresh to them. The controller calls the getDataXxx methods for the first page and the
 * getMoreDataXxx methods for later pages. These read mModel list 1 or 2, refill or extend
 * mAdapter, and switch which state view is visible. Loading more is driven by the footer:
 * scrolling to the end while the footer spinner is visible calls onScrollLast, and hiding that
 * spinner stops further requests.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.listener.WrapperScroll;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class BasePullToRefreshListActivity<T extends BaseControl, E, T2 extends BaseListAdapter> extends
		BaseActivity<T> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {
	/**
	 * 下拉刷新控件
	 */
	protected PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * 下拉刷新控件中的listview
	 */
	public ListView mPullToRefreshListView;

	private RelativeLayout rl_loadingLayout;
	/**
	 * 加载失败View
	 */
	private RelativeLayout rl_faiLayout;
	/**
	 * 无数据View
	 */
	private RelativeLayout rl_nodata;
	/**
	 * 脚布局
	 */
	protected View mFootView;
	/**
	 * 当前的Adapter
	 */
	protected T2 mAdapter;
	/**
	 * Title
	 */
	protected TextView tvTitle;

	protected TextView tvRight;

	protected LinearLayout llBack;

	/**
	 * Set in onScroll and read in onScrollStateChanged. It is true while the last row, the footer
	 * included, is on screen.
	 */
	private boolean islastRow;

	private AnimationDrawable loadingImageView;
	/**
	 * 滚动监听
	 */
	private WrapperScroll mWrapperScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView runs before initPullRefresh because the pull-to-refresh setup needs the fail,
		// no-data and list views already found.
		setContentView(getPullLayout());
		initView();
		initPullRefresh();
		addListener();
	}

	private void addListener() {
	}

	protected void initPullRefresh() {

		// 得到一个PullToRefreshLayout实例:mPullToRefreshLayout
		this.mPullToRefreshLayout = new PullToRefreshLayout(this);
		// All three views, fail, no-data and list, are pullable, so a refresh can be started from
		// the error and empty states as well.
		ActionBarPullToRefresh.from(this)
				// 不要忘记使用Activity本身，或指定一个容器
				.insertLayoutInto((ViewGroup) getWindow().getDecorView())
				.options(Options
						.create()

						.headerLayout(R.layout.pull_header)
						// 在这里设置一些选择
						.build()).theseChildrenArePullable(rl_faiLayout, rl_nodata, mPullToRefreshListView)
				.listener(this).setup(mPullToRefreshLayout);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		initTitleBar();
		initFailView();
		initLoadingView();
		initListView();
		initNoData();
		initOtherViews();
	}

	protected void initOtherViews() {

	}

	private void initTitleBar() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRight = (TextView) findViewById(R.id.tv_right);
		llBack = (LinearLayout) findViewById(R.id.ll_back);
	}

	/**
	 * 加载失败View
	 */
	private void initFailView() {

		rl_faiLayout = (RelativeLayout) findViewById(R.id.load_failed);
	}

	/**
	 * 加载View
	 */
	private void initLoadingView() {

		rl_loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);

		ImageView imageView = (ImageView) findViewById(R.id.loading_img);
		// The loading_img drawable must be an AnimationDrawable, or this cast fails. It animates
		// until getDataComplete stops it.
		loadingImageView = (AnimationDrawable) imageView.getDrawable();
		loadingImageView.start();
	}

	/**
	 * 初始化下拉刷新类表View
	 */
	protected void initListView() {
		// beforeSetAdapter is the hook where subclasses must assign mAdapter, because the next
		// steps wrap it in an animation adapter.
		mPullToRefreshListView = (ListView) findViewById(R.id.pull_refresh_list);
		initFootView();
		attachFootView(mPullToRefreshListView);
		beforeSetAdapter();
		mPullToRefreshListView.setAdapter(getAnimAdapter(mAdapter));
		setCommonListParam(mPullToRefreshListView);
	}

	/**
	 * 添加底部
	 */
	protected void attachFootView(ListView refreshList) {
		// Added before the adapter is set, as older Android versions require for footers. Passing
		// false makes the footer not selectable, so onItemClick gets no footer taps.
		refreshList.addFooterView(mFootView, null, false);
		refreshList.setFooterDividersEnabled(false);
	}

	protected void initFootView() {
		mFootView = getLayoutInflater().inflate(R.layout.foot_load_more_2, null);
	}

	protected void setCommonListParam(ListView list) {
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		// setDividerHeight takes pixels, so the gray line is 1px tall whatever the screen density.
		list.setDivider(getResources().getDrawable(R.color.gray_line_color));
		list.setDividerHeight(1);
	}

	private void initNoData() {
		// The stub must be made visible first, or no_date is not in the view tree and this lookup
		// returns null.
		findViewById(R.id.stub_nodate_1).setVisibility(View.VISIBLE);
		rl_nodata = (RelativeLayout) findViewById(R.id.no_date);
		TextView tView = (TextView) rl_nodata.findViewById(R.id.tv_no_date);
		tView.setText(getTitleNoData());
	}

	/**
	 * 获取表单View无需数据文字提示
	 *
	 * @return
	 */
	protected abstract int getTitleNoData();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mFootView != null) {
			boolean footshow;
			// Only the footer spinner's visibility is saved, so the screen knows after recreation
			// whether loading more is still possible.
			if (mFootView.findViewById(R.id.rl_foot_loading).getVisibility() == View.VISIBLE) {
				footshow = true;
			} else {
				footshow = false;
			}
			outState.putBoolean("footshow", footshow);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getBoolean("footshow")) {
			mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.VISIBLE);
		} else {
			mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible row 10, 5 visible, 15 in total gives 15 >= 15, so this is true.
		// The count includes the footer. The check for a total above zero keeps an empty list from
		// counting as scrolled to the end.
		islastRow = (firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount > 0;
		if (mWrapperScroll != null) {
			mWrapperScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires once the list stops at the end, and only while the footer and its spinner are both
		// showing. getDataAdequate and getMoreDataAdequate turn them on; getMoreDataEmpty and
		// getMoreDataInadequate turn the spinner off.
		if (islastRow && scrollState == SCROLL_STATE_IDLE
				&& mFootView.findViewById(R.id.rl_foot_loading).getVisibility() == View.VISIBLE
				&& mFootView.getVisibility() == View.VISIBLE) {
			onScrollLast();
		}
		if (mWrapperScroll != null) {
			mWrapperScroll.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * 滑到最后一项
	 */
	protected abstract void onScrollLast();

	public void setWrapperScroll(WrapperScroll wrapperScroll) {
		this.mWrapperScroll = wrapperScroll;
	}

	/**
	 * 无数据填充列表
	 */
	public void getDataInadequate() {
		// The footer is hidden, so reaching the end never calls onScrollLast for this result.
		rl_nodata.setVisibility(View.GONE);
		rl_faiLayout.setVisibility(View.GONE);
		mFootView.setVisibility(View.GONE);

		// ModelMap key 1 holds the first-page list and key 2 the list for a further page.
		List<E> date = (List<E>) mModel.getList(new ModelMap.GInteger(1));

		mAdapter.clearAll();
		mAdapter.addALL(date);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 全部数据加载完成 展示列表
	 */
	public void getDataComplete() {
		// Throws NullPointerException if initLoadingView did not run. pullBack then ends any
		// pull-to-refresh animation in progress.
		loadingImageView.stop();
		rl_loadingLayout.setVisibility(View.GONE);
		pullBack();
	}

	/**
	 * 加载到空数据
	 */
	public void getDataEmpty() {
		mAdapter.clearAll();
		mAdapter.notifyDataSetChanged();

		rl_faiLayout.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		mFootView.setVisibility(View.GONE);
	}

	/**
	 * 加载失败 显示错误View
	 */
	public void getDataFail() {
		// When rows are already shown, for example after a failed refresh, they stay and the fail
		// view stays hidden.
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			mFootView.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.GONE);
			rl_faiLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 数据充足展示List
	 */
	public void getDataAdequate() {
		rl_faiLayout.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.GONE);
		mFootView.setVisibility(View.VISIBLE);
		// The spinner shows and the error text hides, so the next scroll to the end asks for
		// another page.
		mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.VISIBLE);
		mFootView.findViewById(R.id.tv_load_more_err).setVisibility(View.GONE);
		List<E> date = (List<E>) mModel.getList(new ModelMap.GInteger(1));

		mAdapter.clearAll();
		mAdapter.addALL(date);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多 到空数据旧数据依然显示
	 */
	public void getMoreDataEmpty() {
		mFootView.setVisibility(View.VISIBLE);
		mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.GONE);
		mFootView.findViewById(R.id.tv_load_more_err).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多数据 数据充足添加尾部
	 */
	public void getMoreDataAdequate() {
		// Appends rather than replaces, so earlier pages stay in the list.
		List<E> date = (List<E>) mModel.getList(new ModelMap.GInteger(2));
		mAdapter.addALL(date);
		mAdapter.notifyDataSetChanged();
		mFootView.setVisibility(View.VISIBLE);
		mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.VISIBLE);
		mFootView.findViewById(R.id.tv_load_more_err).setVisibility(View.GONE);
	}

	/**
	 * 加载更多 数据不充足充多数据也显示
	 */
	public void getMoreDataInadequate() {
		List<E> date = (List<E>) mModel.getList(new ModelMap.GInteger(2));
		mAdapter.addALL(date);
		date.clear();
		mAdapter.notifyDataSetChanged();
		mFootView.setVisibility(View.VISIBLE);
		// The spinner hides and the end text shows, so onScrollLast stops firing after this page.
		mFootView.findViewById(R.id.rl_foot_loading).setVisibility(View.GONE);
		mFootView.findViewById(R.id.tv_load_more_err).setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多失败 依然显示旧数据
	 */
	public void getMoreDataFail() {
	}

	/**
	 * 添加动效
	 * 
	 * @param adapter
	 */
	protected ListAdapter getAnimAdapter(T2 adapter) {
		// Subclasses may override this to use another animation; the default is a scale-in.
		return getScaleInAdapter(adapter);
	}

	// 停止刷新
	protected void pullBack() {
		if (mPullToRefreshLayout != null) {
			mPullToRefreshLayout.setRefreshComplete();
		}
	}

	/**
	 * 向内渐显
	 */
	protected final ListAdapter getScaleInAdapter(T2 adapter) {
		// The animation adapter needs the list view, so mPullToRefreshListView must be assigned
		// before this runs, as initListView does.
		AnimationAdapter animCardArrayAdapter = new ScaleInAnimationAdapter(adapter);
		animCardArrayAdapter.setAbsListView(mPullToRefreshListView);
		return animCardArrayAdapter;
	}

	/**
	 * Any override must still contain every view id this class looks up, such as
	 * pull_refresh_list, loading_img, load_failed and stub_nodate_1.
	 */
	public int getPullLayout() {
		return R.layout.pullrefresh_list_view;
	}

	public void beforeSetAdapter() {
	}
}
