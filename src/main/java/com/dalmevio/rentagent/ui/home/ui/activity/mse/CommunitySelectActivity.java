/*
 * Lets the user pick a community from a district, region and community tree, or by typing a search
 * term, and returns the choice to the caller as an activity result. onCreate loads the tree from a
 * serialized copy in SharedPreferences or calls mControl.getCommunity. getCommunityCallbackSuccess
 * then posts to a Handler that caches the tree, flattens it into a search list and builds the
 * adapters. The text watcher filters that flat list by spelling. The confirm, search-result and
 * clear actions each finish with Global.COMMUNITY_SELECT_RESULT and pass back the caller's
 * position, saveId, Jposition and name unchanged.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunityPostEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.CommunitySearchEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.RegionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.AreaAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.CommunityAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.CommunitySearchAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.RegionAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.SelectedAdapter;
import com.dalmevio.rentagent.util.app.SerializeUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择页面
 */
public class CommunitySelectActivity extends BaseMseActivity {
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.bt_clear)
    Button btClear;
    @Bind(R.id.lv_selected)
    ListView lvSelected;
    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.ll_selected)
    LinearLayout llSelected;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.lv_one)
    ListView lvOne;
    @Bind(R.id.lv_two)
    ListView lvTwo;
    @Bind(R.id.lv_three)
    ListView lvThree;
    @Bind(R.id.ll_data)
    RelativeLayout llData;
    @Bind(R.id.lv_searchresult)
    ListView lvSearchresult;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Idposition, saveId, Jposition and name are read from the launching intent in initView and
     * copied unchanged into every result intent; saveId is read from the "areaselectId" extra but
     * returned under "saveId".
     */
    private String Idposition;//记录当前小区的集合的position
    private String saveId;//随结果返回，代表房源的定位
    private String Jposition;//随结果返回，代表房源的定位
    private String name;//随结果返回，代表小区的名字

    /**
     * Static, so it outlives this activity; initView replaces it with an empty instance on each
     * creation, and within this file its fields are only read, by the confirm button.
     */
    public static CommunityPostEntity postEntity;

    private String TAG = "CommunitySelectActivity";
    /**
     * Created in initAdapter and handed to both selectedAdapter and areaAdapter, so both hold the
     * same list.
     */
    List<String> selectedData;//已选过的数据
    DistrictEntity entity;
    AreaAdapter areaAdapter;
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;
    SelectedAdapter selectedAdapter;
    /**
     * This first Handler handles no messages; near the end of onCreate it is replaced by the one
     * that processes what getCommunityCallbackSuccess sends.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_communityselect);
        ButterKnife.bind(this);
        // initView runs before the cache check so the intent extras are already read when
        // initAdapter passes Idposition, saveId and Jposition to the adapters.
        initView();
        // The district tree is cached as a serialized string, so later launches skip the network.
        // getBaseCommunity runs when the cached string deserializes to null; a missing one is
        // fetched again.
        SharedPreferences preferences = getSharedPreferences("district", MODE_PRIVATE);
        String jsonobject = preferences.getString("district", null);
        // IsNullOrEmpty covers both an absent key, which returns the null default, and an empty
        // stored string; in either case nothing is deserialized.
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = (DistrictEntity) SerializeUtil.deSerialization(jsonobject);
                if (entity == null) {
                    getBaseCommunity();
                } else {
                    initSearchData();//初始化小区的数据，用于搜索
                    initAdapter();
                }
            } catch (IOException e) {
                // Both deserialization failures, an unreadable stream or an unknown class, fall
                // back to the same request, using the "community" value from the "version"
                // preferences or "" when none is stored.
                e.printStackTrace();
                mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
            }
        } else {
            // With no cached string the tree is requested; entity is not assigned from this call,
            // so the lists stay empty until getCommunityCallbackSuccess delivers data.
            getBaseCommunity();
            mControl.getCommunity(getSharedPreferences("version", MODE_PRIVATE).getString("community", ""));
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns the district, region and community ids and names currently held
                // in the static postEntity, plus the four pass-through values.
                Intent i = new Intent();
                i.putExtra("district_id", postEntity.getDistrict_id());
                i.putExtra("district", postEntity.getDistrict());
                i.putExtra("region_id", postEntity.getRegion_id());
                i.putExtra("region", postEntity.getRegion());
                i.putExtra("community_id", postEntity.getCommunity_id());
                i.putExtra("community", postEntity.getCommunity());
                i.putExtra("saveId", saveId);
                i.putExtra("position", Idposition);
                i.putExtra("Jposition", Jposition);
                i.putExtra("name", name);
                setResult(Global.COMMUNITY_SELECT_RESULT, i);
                finish();
            }
        });
        lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                // position indexes newSearchEntity, the same list the current searchAdapter was
                // built on in the watcher, so the clicked row and the returned data match.
                i.putExtra("district_id", newSearchEntity.get(position).getDistrict_id());
                i.putExtra("district", newSearchEntity.get(position).getDistrict());
                i.putExtra("region_id", newSearchEntity.get(position).getRegion_id());
                i.putExtra("region", newSearchEntity.get(position).getRegion());
                i.putExtra("community_id", newSearchEntity.get(position).getCommunity_id());
                i.putExtra("community", newSearchEntity.get(position).getCommunity());
                i.putExtra("saveId", saveId);
                i.putExtra("position", Idposition);
                i.putExtra("Jposition", Jposition);
                i.putExtra("name", name);
                setResult(Global.COMMUNITY_SELECT_RESULT, i);
                finish();
            }
        });
        et_search.addTextChangedListener(watcher);

        // Built with no Looper argument, this Handler runs handleMessage on the thread executing
        // onCreate, the main thread, so the view updates in case 1 happen there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        //将数据序列化成字符串存入SharedPreferences
                        SharedPreferences sp = getSharedPreferences("district", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // If serialization throws, nothing is put, so the commit below writes
                            // no new value and the old cache remains, while the in-memory entity
                            // is still shown.
                            edit.putString("district", SerializeUtil.serialize(entity));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit.commit();//存入SharedPreferences
                        // initSearchData must run here because the watcher only searches
                        // searchEntity, which is null until this call.
                        initSearchData();//初始化小区的数据，用于搜索
                        initAdapter();
                        break;
                    case 0:
                        TipTool.onCreateTip(CommunitySelectActivity.this, getString(R.string.failed_to_get_data));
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
        // A null tree sends no message, so the screen stays without data; otherwise message 1
        // moves caching and adapter setup onto the handler's thread.
        entity = getBaseCommunity();
        if (entity != null) {
            handler.sendEmptyMessage(1);
        }
    }

    private void initAdapter() {
        // A fresh selectedData list on each call; selectedAdapter is built first because
        // areaAdapter's constructor receives it.
        selectedData = new ArrayList<String>();
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity, Idposition, saveId, true, Jposition);
        lvSelected.setAdapter(selectedAdapter);
        // areaAdapter gets the top-level district list together with lvTwo, lvThree and
        // tvSelected; those two lower lists get no adapter anywhere else in this class.
        areaAdapter = new AreaAdapter(this, entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, true, Idposition, saveId, true, tvSelected, Jposition);
        lvOne.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }


    CommunitySearchAdapter searchAdapter;
    private List<CommunitySearchEntity> searchEntity;
    private List<CommunitySearchEntity> newSearchEntity;
    /**
     * Only afterTextChanged acts; it switches between the search panel and the tree and refilters
     * the whole list on every edit.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows llSearch and hides llData; emptying the box reverses this and
            // leaves the last results in place behind the hidden panel.
            if (et_search.getText().length() > 0) {
                llSearch.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
                newSearchEntity = new ArrayList<>();
                String text = et_search.getText().toString();
                // The searchEntity null check covers typing before the tree has loaded: the loop
                // is skipped and an empty result list is shown.
                for (int i = 0; searchEntity != null && i < searchEntity.size(); i++) {
                    // Matching is a case-sensitive substring test on the spell field: with spell
                    // "abcd", typing "bc" matches, but "BC" or "bd" does not.
                    boolean mark = searchEntity.get(i).getSpell().contains(text);
                    if (mark == true) {
                        // Each match is copied into a new entity, so the result list never shares
                        // objects with searchEntity.
                        CommunitySearchEntity en = new CommunitySearchEntity();
                        en.setCommunity(searchEntity.get(i).getCommunity());
                        en.setDistrict(searchEntity.get(i).getDistrict());
                        en.setDistrict_id(searchEntity.get(i).getDistrict_id());
                        en.setRegion(searchEntity.get(i).getRegion());
                        en.setRegion_id(searchEntity.get(i).getRegion_id());
                        en.setCommunity(searchEntity.get(i).getCommunity());
                        en.setCommunity_id(searchEntity.get(i).getCommunity_id());
                        en.setSpell(searchEntity.get(i).getSpell());
                        newSearchEntity.add(en);
                    }
                }
                // Both branches install a new adapter, so an empty match list still replaces the
                // previous results and leaves no stale rows to click.
                if (newSearchEntity != null && newSearchEntity.size() > 0) {
                    searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    newSearchEntity = new ArrayList<>();
                    searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }

            } else {
                llSearch.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getStatusColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.background_color;
    }

    private void initView() {
        //标题栏
        initSearchTitleBar();
        // Extras absent from the intent come back as null and are returned as null in every
        // result.
        Idposition = getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("areaselectId");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
        tv_right.setText(getResources().getString(R.string.confirm));
        newSearchEntity = new ArrayList<>();
        // The search panel starts hidden so the tree is what shows first.
        llSearch.setVisibility(View.GONE);
        // A new empty instance replaces any left over from an earlier instance of this screen.
        postEntity = new CommunityPostEntity();
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear returns empty strings for all six district, region and community fields,
                // so the caller receives a cleared choice, while the pass-through values are kept.
                Intent i = new Intent();
                i.putExtra("district_id", "");
                i.putExtra("district", "");
                i.putExtra("region_id", "");
                i.putExtra("region", "");
                i.putExtra("community_id", "");
                i.putExtra("community", "");
                i.putExtra("saveId", saveId);
                i.putExtra("position", Idposition);
                i.putExtra("Jposition", Jposition);
                i.putExtra("name", name);
                setResult(Global.COMMUNITY_SELECT_RESULT, i);
                finish();
            }
        });
        et_search.setHint(getString(R.string.searchcommunityhint));
    }

    /**
     * 初始化小区的数据，用于搜索
     */
    private void initSearchData() {
        // Rebuilt from scratch on each call, this flattens the three-level tree into one row per
        // community, each carrying its district and region names and ids. Two districts with three
        // regions of four communities each yield 24 rows; a district or region with an empty child
        // list adds nothing.
        searchEntity = new ArrayList<>();
        // entity must be non-null here; both call sites reach this only after entity has been
        // checked against null.
        for (int i = 0; i < entity.getData().size(); i++) {
            String district = entity.getData().get(i).getDistrict();
            String district_id = entity.getData().get(i).getId();
            List<RegionEntity> regionEntities = entity.getData().get(i).getRelevance_region();
            for (int j = 0; j < regionEntities.size(); j++) {
                String region = regionEntities.get(j).getRegion();
                String region_id = regionEntities.get(j).getId();
                List<CommunityEntity> communityEntities = regionEntities.get(j).getRelevance_community();
                for (int k = 0; k < communityEntities.size(); k++) {
                    CommunitySearchEntity en = new CommunitySearchEntity();
                    String community = communityEntities.get(k).getCommunity();
                    String community_id = communityEntities.get(k).getId();
                    String spell = communityEntities.get(k).getSpell();
                    en.setDistrict(district);
                    en.setDistrict_id(district_id);
                    en.setRegion(region);
                    en.setRegion_id(region_id);
                    en.setCommunity(community);
                    en.setCommunity_id(community_id);
                    en.setSpell(spell);
                    searchEntity.add(en);
                }
            }
        }
    }
}
