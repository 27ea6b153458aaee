/*
 * Loads the base data that several screens share and keeps it cached on the device, and gives
 * subclasses a title bar and a network check. checkNativeDataVersion compares server version
 * strings with those stored in the "version" preferences and asks the controller to refetch
 * whatever is stale. The controller then calls the matching getXxxCallbackSuccess, which reads the
 * result from mModel, stores it, and records the new version. An empty version is stored when no
 * data came back, so the next check refetches. onResume also uses a shared counter to close
 * activities one after another.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.kernel.entity.BaseResponse;
import com.dalmevio.rentagent.kernel.entity.NavDataVersionEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.util.app.JsonConvertUtil;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.app.SerializeUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.mse.FileUtil;
import com.dalmevio.rentagent.util.mse.LoadingDialog;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.IOException;
import java.util.List;

public class BaseMseActivity extends BaseActivity<SingleControl> {
	/**
	 * Not read by any code in this class.
	 */
	private String TAG = "BaseActivity";
	protected LoadingDialog dialog;
	private Handler handler;
	private NetWorkUtil netWorkUtil;
	protected TextView tv_title;
	protected LinearLayout ll_back;
	protected EditText et_search;
	protected DistrictEntity entity_community;
	protected DepartmentUserEntity entity_department;
	protected List<BaseConfigEntity> entity_base;
	protected TextView tv_right;
	protected ImageView ivRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(this);
		netWorkUtil = NetWorkUtil.getInstance();
		// Created in onCreate, so messages are handled on the UI thread even when checkNetWork is
		// called from another thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 0 is the only one sent, by checkNetWork, and it shows the network-error
				// tip.
				case 0:
					TipTool.onCreateTip(BaseMseActivity.this, getString(R.string.network_exception));
					break;
				}
			}
		};
	}

	/**
	 * Needs a layout that holds tv_title, ll_back, tv_right and iv_right; if ll_back is missing,
	 * initTitleBar fails when it sets the click listener.
	 */
	public void initDefaultTitleBar(String title) {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		initTitleBar();
	}

	public void initSearchTitleBar() {
		et_search = (EditText) findViewById(R.id.et_search);
		initTitleBar();
	}

	private void initTitleBar() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_right = (TextView) findViewById(R.id.tv_right);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The tip is posted rather than shown directly, and any open loading dialog is closed before
	 * the exception stops the caller's request.
	 */
	public void checkNetWork() throws DalmevioNetworkDisableException {
		if (!netWorkUtil.isNetConnected()) {
			handler.sendEmptyMessage(0);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			throw new DalmevioNetworkDisableException();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Global.Back_Index is shared by every activity that derives from this class. If it is 3
		// when this activity resumes, it drops to 2 and this activity finishes. The activity below
		// then takes it to 1 and finishes too, and the next one reaches 0 and stays open.
		Global.Back_Index--;
		if (Global.Back_Index > 0) {
			finish();
		}
	}

	public DistrictEntity getBaseCommunity() {
		return this.entity_community;
	}

	public DepartmentUserEntity getBaseDepartment() {
		return this.entity_department;
	}

	public List<BaseConfigEntity> getBaseConfig() {
		return this.entity_base;
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void initUmeng() {
	}

	/**
	 * The server's community, department and config versions are compared with the ones stored
	 * under "version". A refetch happens when nothing is stored or the two differ (department and
	 * config only when the server names a version).
	 */
	public void checkNativeDataVersion(String content) {
		// Throws NullPointerException if the content does not convert to a response.
		BaseResponse response = JsonConvertUtil.convert2T(content, BaseResponse.class);
		NavDataVersionEntity versionEntity = response.getVersion();
		if (versionEntity != null) {
			SharedPreferences sp = getSharedPreferences("version", MODE_PRIVATE);
			String communitys = sp.getString("community", null);
			String departments = sp.getString("department", null);
			String configs = sp.getString("config", null);
			// The community check has no null guard on the server value, so an empty stored
			// version always triggers a fetch. It is also the only fetch routed through the
			// network check.
			if (IsNullOrEmpty.isEmpty(communitys) || !communitys.equals(versionEntity.getCommunity())) {
				getCommunity(versionEntity.getCommunity());
			}
			if (versionEntity.getDepartment() != null
					&& (IsNullOrEmpty.isEmpty(departments) || !departments.equals(versionEntity.getDepartment()))) {
				mControl.getDepartment(versionEntity.getDepartment());
			}
			if (versionEntity.getConfig() != null
					&& (IsNullOrEmpty.isEmpty(configs) || !configs.equals(versionEntity.getConfig()))) {
				mControl.getConfigData(versionEntity.getConfig());
			}

		}
	}

	/**
	 * A lost connection goes to the controller's exception handling instead of sending a request.
	 */
	private void getCommunity(String communitys) {
		try {
			checkNetWork();
			mControl.getCommunity(communitys);
		} catch (DalmevioNetworkDisableException e) {
			mControl.dealWithException(e);
		}
	}

	public void getCommunityCallbackSuccess() {
		// mModel must already hold "districtEntity" and "community", put there by the controller's
		// community request.
		entity_community = (DistrictEntity) mModel.get("districtEntity");
		String community = (String) mModel.get("community");
		SharedPreferences sps = getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor edits = sps.edit();
		if (entity_community != null) {
			SharedPreferences sp = getSharedPreferences("district", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			try {
				// If serialization throws, no district string is written. The version is still
				// recorded below.
				edit.putString("district", SerializeUtil.serialize(entity_community));
			} catch (IOException e) {
				e.printStackTrace();
			}

			edit.commit();

			edits.putString("community", community);
			edits.commit();
		} else {
			// Storing "" makes IsNullOrEmpty.isEmpty true at the next check, so the data is
			// fetched again.
			edits.putString("community", "");
			edits.commit();
		}
	}

	public void getDepartmentCallbackSuccess() {
		// Reads "departmentUser" and "department" from mModel. The serialized entity goes to the
		// "userinfo" preferences and the version to "version".
		entity_department = (DepartmentUserEntity) mModel.get("departmentUser");
		String department = (String) mModel.get("department");
		SharedPreferences sps = getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor edits = sps.edit();
		if (entity_department != null) {
			SharedPreferences sp_department = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit_d = sp_department.edit();

			try {

				String jsonobject = SerializeUtil.serialize(entity_department);
				edit_d.putString("departmentuser", jsonobject);
			} catch (IOException e) {
				e.printStackTrace();
			}
			edit_d.commit();
			edits.putString("department", department);
			edits.commit();
		} else {
			edits.putString("department", "");
			edits.commit();
		}
	}

	/**
	 * Each value has its first and last character removed before it is saved, so "[x]" becomes
	 * "x". A value that is missing or shorter than two characters is skipped.
	 */
	public void getConfigDataCallbackSuccess() {
		// Unchecked cast: mModel is expected to hold a list of BaseConfigEntity under
		// "baseConfig".
		entity_base = (List<BaseConfigEntity>) mModel.get("baseConfig");
		String config = (String) mModel.get("config");
		SharedPreferences sps = getSharedPreferences("version", Context.MODE_PRIVATE);
		SharedPreferences.Editor edits = sps.edit();
		if (entity_base != null) {
			for (int i = 0; i < entity_base.size(); i++) {
				String value = entity_base.get(i).getValue();
				if (value == null || value.length() < 2) {
					continue;
				}
				// Each trimmed value is written to a file named after its entry, through FileUtil.
				// The version is recorded only after the whole loop has run.
				FileUtil.saveFile(getApplicationContext(), entity_base.get(i).getName(),
						value.substring(1, value.length() - 1));
			}
			edits.putString("config", config);
			edits.commit();
		} else {
			edits.putString("config", "");
			edits.commit();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
