/*
 * Sets up a FragmentHelper, its control and model map, and a loading dialog, then forwards every
 * later lifecycle step to the helper. checkVersion parses a server response and, when its
 * community version differs from the one in the "version" preferences, asks the control to fetch
 * community data with that version. getCommunityCallbackSuccess reads "districtEntity" and
 * "community" from mModel and stores them in the "district" and "version" preferences. The two
 * methods share state only through those preference files and the model map.
 */
package com.dalmevio.rentagent.ui.home.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.kernel.entity.BaseResponse;
import com.dalmevio.rentagent.kernel.entity.NavDataVersionEntity;
import com.dalmevio.rentagent.kernel.proxy.ModelMap;
import com.dalmevio.rentagent.kernel.proxyhelper.FragmentHelper;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.home.ui.fragment.base.BaseFragment;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.JsonConvertUtil;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.app.SerializeUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.LoadingDialog;

import java.io.IOException;

/**
 * 服务端驱动页面的 Fragment 基类: 由 FragmentHelper 建立 SingleControl, 控制层的回调方法在 Fragment 上按名字调用;
 * mControl、mModel 与 dialog 在 onCreate 中建立, 早于 onCreateView
 */
public abstract class BaseMseFragment extends BaseFragment {

    private FragmentHelper<SingleControl, BaseMseFragment> mHelper;
    protected SingleControl mControl;
    protected ModelMap mModel;
    protected LoadingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new FragmentHelper<SingleControl, BaseMseFragment>(this, SingleControl.class);
        // The helper must run onCreate before getModelMap and getControl are read.
        mHelper.onCreate();
        mModel = mHelper.getModelMap();
        mControl = mHelper.getControl();
        dialog = new LoadingDialog(getActivity());
    }

    /**
     * The preference type to read is chosen by the caller through clazz.
     */
    public <P> P getSharePreference(Class<P> clazz) {
        return EsperPreferenceUtil.getSharePreference(clazz, getActivity());
    }

    /**
     * 同 BaseMseActivity.checkNativeDataVersion: 服务端的小区版本与本地 "version" 中的不同(或本地没有)时重新拉取小区数据
     */
    public void checkVersion(String content) {
        BaseResponse response = JsonConvertUtil.convert2T(content, BaseResponse.class);
        // An unparsable response or one without a version leaves everything unchanged.
        NavDataVersionEntity versionEntity = response == null ? null : response.getVersion();
        if (versionEntity != null) {
            SharedPreferences sp = getActivity().getSharedPreferences("version", Context.MODE_PRIVATE);
            String communitys = sp.getString("community", null);
            // Local "3" against server "4" refetches, and a missing local value always does; a
            // null server version also counts as different.
            if (IsNullOrEmpty.isEmpty(communitys) || !communitys.equals(versionEntity.getCommunity())) {
                // Offline, nothing is stored, so the next check retries.
                if (NetWorkUtil.getInstance().isNetConnected()) {
                    // Passes the server's version, which the success callback later stores.
                    mControl.getCommunity(versionEntity.getCommunity());
                }
            }
        }
    }

    /**
     * 同 BaseMseActivity.getCommunityCallbackSuccess: 先存数据再存版本, 数据为空时存空版本
     */
    public void getCommunityCallbackSuccess() {
        DistrictEntity entity_community = (DistrictEntity) mModel.get("districtEntity");
        String community = (String) mModel.get("community");
        SharedPreferences.Editor edits = getActivity().getSharedPreferences("version", Context.MODE_PRIVATE).edit();
        if (entity_community != null) {
            SharedPreferences.Editor edit = getActivity().getSharedPreferences("district", Context.MODE_PRIVATE).edit();
            try {
                // If serializing throws, the "district" entry is not written, but the version
                // below is still stored.
                edit.putString("district", SerializeUtil.serialize(entity_community));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // commit writes synchronously, so the data is on disk before the version is written.
            edit.commit();
            edits.putString("community", community);
        } else {
            // Storing "" makes the next checkVersion see a mismatch and fetch again.
            edits.putString("community", "");
        }
        // If the process dies between the two commits, the old version stays and the next check
        // refetches.
        edits.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    public void onDestroyView() {
        // The helper is released before the superclass tears the view down, the reverse of setup.
        mHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Same reverse order as onDestroyView.
        mHelper.onDestroy();
        super.onDestroy();
    }
}
