/*
 * Shows a list of cities fetched through LoginControl and hands the chosen one back to the
 * activity that started this screen. onCreate binds the views, sets the title and back action,
 * registers the item click handler and requests the cities. getListSuccessCallBack reads the
 * result from mModel under "list". An empty or missing list shows the failure layout instead;
 * otherwise an adapter is filled from the list. A tap puts the chosen city in a result Intent and
 * closes the screen.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.LoginControl;
import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.LoginConfigCityAdapter;

import java.util.List;

public class SelectCityActivity extends BaseActivity<LoginControl> implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ll_fail_content)
    LinearLayout mLlFailContent;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private LoginConfigCityAdapter mCityAdapter;
    private Intent mIntent;
    private List<AccountCityEntity> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        initTitleBar();
        initListener();
        // The request goes out last, after the views and the click listener are ready for the
        // callback.
        getCityData();
    }


    private void initTitleBar() {
        tvTitle.setText(R.string.login_select_city);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getCityData() {
        mControl.getLoginConfigCities();
    }

    private void initListener() {
        mListView.setOnItemClickListener(this);
    }

    public void getListSuccessCallBack() {
        mList = mModel.getList("list");
        managerContentView(isNotEmptyOrNull(mList));
        // The adapter is created only for a non-empty list. Otherwise mCityAdapter stays null, but
        // the list view is GONE then, so it cannot be tapped.
        if (isNotEmptyOrNull(mList)) {
            initView();
        }
    }

    private boolean isNotEmptyOrNull(List<AccountCityEntity> list) {
        return list != null && !list.isEmpty();
    }

    private void managerContentView(boolean isShowContentView) {
        // Exactly one of the list and the failure layout is visible at a time.
        mListView.setVisibility(isShowContentView ? View.VISIBLE : View.GONE);
        mLlFailContent.setVisibility(!isShowContentView ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        mCityAdapter = new LoginConfigCityAdapter(this);
        mCityAdapter.addALL(mList);
        mListView.setAdapter(mCityAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountCityEntity entity = mCityAdapter.getItem(position);
        mIntent = new Intent();
        mIntent.putExtra("city", entity);
        // The caller gets result code 23 and the chosen entity in the "city" extra.
        setResult(23, mIntent);
        finish();
    }
}
