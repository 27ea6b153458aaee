/*
 * Lists the discovery circles and opens a circle's feed on tap. In onCreate a FragmentHelper
 * supplies the DiscoverControl and the model map. The load is issued on every resume and whenever
 * the fragment is shown again, and discoveryDataCallBack replaces the adapter's rows with what the
 * model map holds under discoveryData. Tapping a row maps its type string to a circle number and
 * passes that number and the row's title to the circle screen.
 */
package com.dalmevio.rentagent.ui.discover.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.DiscoverControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxyhelper.FragmentHelper;
import com.dalmevio.rentagent.ui.discover.adapter.DiscoveryPageListAdapter;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryData;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemData;
import com.dalmevio.rentagent.ui.home.ui.fragment.base.BaseFragment;

/**
 * 发现碎片: 各个圈子的列表, 点击进入圈子的动态
 */
public class MainDiscoverFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_discovery)
    ListView lvDiscovery;

    private FragmentHelper<DiscoverControl, MainDiscoverFragment> mHelper;
    protected DiscoverControl mControl;
    protected ModelMap mModel;
    private DiscoveryPageListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onResume calls the control or a callback reads the model
        // map.
        mHelper = new FragmentHelper<DiscoverControl, MainDiscoverFragment>(this, DiscoverControl.class);
        mControl = mHelper.getControl();
        mModel = mHelper.getModelMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_discover;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.discovery_title);
        // Starts with no data; rows appear only after the first callback.
        mAdapter = new DiscoveryPageListAdapter(getActivity(), null);
        lvDiscovery.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        lvDiscovery.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页都重新拉取, 圈子的新评论数随之更新
        mControl.getDiscoveryPageData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页签时同样重新拉取
        if (!hidden) {
            mControl.getDiscoveryPageData();
        }
    }

    public void discoveryDataCallBack() {
        DiscoveryData discoveryData = (DiscoveryData) mModel.get("discoveryData");
        // Clears even when the result is missing, so a null payload leaves an empty list rather
        // than stale rows.
        mAdapter.clearAll();
        if (discoveryData != null) {
            mAdapter.addALL(discoveryData.getData());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiscoveryItemData item = mAdapter.getItem(position);
        // For example, a row of type fight opens circle 2 with that row's title.
        NavigateManager.gotoDiscoveryActivity(getActivity(), getCircleType(item.getType()), item.getTitle());
    }

    /**
     * 圈子类型: elite 1, fight 2, announce 3
     */
    private int getCircleType(String type) {
        // Calling equals on the constant keeps a null type from throwing; null, elite and any
        // unknown string all fall through to 1.
        if ("fight".equals(type)) {
            return 2;
        } else if ("announce".equals(type)) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onDestroyView() {
        // The helper is told before the superclass tears down the view, and the same order is kept
        // in onDestroy.
        mHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mHelper.onDestroy();
        super.onDestroy();
    }
}
