/*
 * Shows a cascading area picker built from a serialized DistrictEntity kept in the "district"
 * preferences, falling back to a network request through mControl when that cache is empty or
 * cannot be read. Once data exists, initAdapter wires the lists: lvOne's AreaAdapter is handed
 * lvTwo and lvThree, and picks go into a shared selectedData list shown through lvSelected.
 * initView reads the mode and ids from the launching intent before any adapter is built, since the
 * adapters receive them. The confirm button joins selectedData and returns it with the incoming
 * ids as the activity result.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityPostEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.AreaAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.CommunityAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.RegionAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.SelectedAdapter;
import com.dalmevio.rentagent.util.app.SerializeUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseMseActivity {
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.lv_selected)
    ListView lvSelected;
    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.ll_selected)
    LinearLayout llSelected;
    @Bind(R.id.lv_one)
    ListView lvOne;
    @Bind(R.id.lv_two)
    ListView lvTwo;
    @Bind(R.id.lv_three)
    ListView lvThree;
    /**
     * Rebuilt on each confirm tap as every selected entry followed by a semicolon.
     */
    private String strResult;
    private String TAG = "AreaSelectActivity";
    /**
     * saveId, Idposition, Jposition and name come from the launching intent and go back unchanged
     * with the result.
     */
    private String saveId;
    private String Idposition;
    private String name;
    /**
     * True only when the intent's mode extra equals KEY_AREA_SINGLE_SELECT; any other matching
     * case leaves it false.
     */
    private boolean isSingle;
    private boolean ifCommunity;
    private String Jposition;
    DistrictEntity entity;
    AreaAdapter areaAdapter;

    RegionAdapter regionAdapter;

    CommunityAdapter communityAdapter;
    SelectedAdapter selectedAdapter;
    /**
     * Shared by SelectedAdapter and AreaAdapter; each initAdapter call replaces it with an empty
     * list, which discards earlier picks.
     */
    List<String> selectedData;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_areaselect);
        ButterKnife.bind(this);
        initView();
        // Null when nothing has been cached yet, which sends control to the request branch below.
        String jsonobject = getSharedPreferences("district", MODE_PRIVATE).getString("district", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = (DistrictEntity) SerializeUtil.deSerialization(jsonobject);
                // A cache that deserializes to null falls back to getBaseCommunity without
                // building the lists or sending a request.
                if(entity == null){
                    entity = getBaseCommunity();
                }else initAdapter();
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable cache triggers a request carrying the stored community version, or
                // an empty string if none; the success callback then fills and caches the entity.
                mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
            }

        } else {
            //发送请求，获取小区
            entity = getBaseCommunity();
            mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so repeated taps do not append to an earlier result; for picks A and B the
                // result is "A;B;", and with no list built yet it is empty.
                strResult = "";
                if (selectedData != null) {
                    for (int i = 0; i < selectedData.size(); i++) {

                        strResult = strResult + selectedData.get(i) + ";";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(Global.KEY_AREA_SELECT, strResult);
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.AREA_SELECT_RESULT, intent);
                finish();
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 1 comes from getCommunityCallbackSuccess; the entity is written to
                    // the same key onCreate reads, so the next launch can use the cache instead of
                    // a request.
                    case 1:
                        //本地存储entity
                        SharedPreferences sp = getSharedPreferences("district", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // If serialization fails the error is only logged and putString is
                            // skipped, so the commit leaves the previous cached value in place.
                            edit.putString("district", SerializeUtil.serialize(entity));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit.commit();
                        initAdapter();
                        break;
                    case 0:
                        TipTool.onCreateTip(AreaSelectActivity.this, getString(R.string.failed_to_get_data));
                        break;

                }
            }
        };
    }

    // A cache that is missing or failed to load is fetched again; the fresh data is then cached
    // and shown.
    @Override
    public void getCommunityCallbackSuccess() {
        super.getCommunityCallbackSuccess();
        entity = getBaseCommunity();
        // A null entity posts nothing, so the lists stay unbuilt.
        if (entity != null) {
            handler.sendEmptyMessage(1);
        }
    }

    private void initAdapter() {
        selectedData = new ArrayList<String>();
        // SelectedAdapter is built first because AreaAdapter needs it; it receives the three
        // adapter fields as they stand at this moment.
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity, Idposition, saveId, ifCommunity, Jposition);
        lvSelected.setAdapter(selectedAdapter);
        areaAdapter = new AreaAdapter(this, entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, isSingle,Idposition,saveId,ifCommunity,tvSelected,Jposition);
        lvOne.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initDefaultTitleBar("");
        // An extra matching neither key keeps isSingle at its default false, giving multi-select.
        if (this.getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SELECT)) {
            isSingle = false;
        } else if (this.getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SINGLE_SELECT)) {
            isSingle = true;
        }
        Idposition = this.getIntent().getStringExtra("position");
        saveId = this.getIntent().getStringExtra("areaselectId");
        Jposition = this.getIntent().getStringExtra("Jposition");
        name = this.getIntent().getStringExtra("name");
        // Replaces the static post entity shared with CommunitySelectActivity with a fresh
        // instance each time this screen opens.
        CommunitySelectActivity.postEntity = new CommunityPostEntity();
        // ifCommunity is fixed to false here, so the third list is always hidden and false is what
        // every adapter receives.
        ifCommunity = false;
        if (ifCommunity) {
            lvThree.setVisibility(View.VISIBLE);
        } else {
            lvThree.setVisibility(View.GONE);
        }
        // Single mode hides the selected panel and the confirm button, so tv_right returns no
        // result in that mode.
        if (isSingle) {
            llSelected.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.areasingleselect));
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.areaselect));
        }
        tv_right.setText(getResources().getString(R.string.confirm));
    }
}
