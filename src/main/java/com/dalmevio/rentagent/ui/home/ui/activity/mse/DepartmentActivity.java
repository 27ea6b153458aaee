/*
 * Lets the user pick a department, either by browsing lists of departments or by searching names,
 * and returns the choice to the caller through setResult. On create it reads a serialized
 * department tree from the "userinfo" preferences; if none is stored or reading throws, it asks
 * mControl to fetch it, passing the "department" value from the "version" preferences. When the
 * fetch succeeds, the handler caches the tree back into preferences and builds the first list,
 * whose departments have a pid equal to the tree's start id. Typing in the search box swaps that
 * list for a flat list of name matches. Tapping a match or pressing confirm finishes with
 * DEPARTMENT_SELECT_RESULT and echoes back the extras the caller passed in.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.DepartmentAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.DepartmentSearchAdapter;
import com.dalmevio.rentagent.util.app.SerializeUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DepartmentActivity extends BaseMseActivity {
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.scroll_view)
    HorizontalScrollView scrollView;
    /**
     * Flat list of every department in the current tree; initAdapter sets it, and the search
     * watcher scans it and tolerates it being null before the tree loads.
     */
    List<DepartmentEntity> entities;
    @Bind(R.id.ll_baseview)
    LinearLayout llBaseview;
    @Bind(R.id.lv_searchresult)
    ListView lvSearchresult;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    private String TAG = "DepartmentActivity";
    /**
     * Idposition, saveId, Jposition and name are read from the launching intent in initView and
     * returned unchanged in both result intents.
     */
    private String Idposition;
    private String department_id;
    private int width;
    UrlManager urlManager;
    private String jsonobject;
    DepartmentUserEntity entity;
    Handler handler;
    DepartmentAdapter oneAdapter;
    private String saveId;
    private String name;
    private String Jposition;
    DepartmentSearchAdapter searchAdapter;
    /**
     * Current search matches; a tap's position in lvSearchresult indexes into this list, so it is
     * replaced together with the search adapter.
     */
    List<DepartmentEntity> newEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_department);
        ButterKnife.bind(this);
        // initView must run after bind, since it touches tvDepartment and the search box, and
        // before the cache load, because initAdapter passes on the width, Idposition and saveId it
        // sets.
        initView();
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The null default means a first run takes the else branch below and fetches from the
        // server.
        jsonobject = sharedPreferences.getString("departmentuser", null);
        if (!IsNullOrEmpty.isEmpty(jsonobject)) {
            try {
                entity = (DepartmentUserEntity) SerializeUtil.deSerialization(jsonobject);
                // A cache that deserializes to null falls back to getBaseDepartment without
                // fetching and without building the list.
                if (entity ==null){
                    entity = getBaseDepartment();
                }else {
                    initAdapter();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
            }
        } else {
            entity = getBaseDepartment();
            mControl.getDepartment(getSharedPreferences("version", MODE_PRIVATE).getString("department", ""));
        }
        lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Unlike the confirm button, this returns the tapped match's own name and id
                // rather than tvDepartment's text and the adapter's shared id.
                intent.putExtra(Global.KEY_DEPARTMENT_SELECT, newEntities.get(position).getDepartment());
                intent.putExtra("department_id",newEntities.get(position).getId());
                intent.putExtra("position", Idposition);
                intent.putExtra("saveId",saveId);
                intent.putExtra("Jposition",Jposition);
                intent.putExtra("name",name);
                setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
                finish();
            }
        });
        // This handler is created on the main thread in onCreate and so runs there, letting the
        // success callback post to it before touching views; what 1 caches and builds the list,
        // what 0 shows a failure tip.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dialog.dismiss();
                        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        try {
                            // Serializes the freshly fetched tree so the next launch reads it from
                            // the cache; if serialization throws, commit still runs with nothing
                            // put, leaving the stored value as it was.
                            jsonobject = SerializeUtil.serialize(entity);
                            edit.putString("departmentuser", jsonobject);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        edit.commit();
                        initAdapter();
                        break;
                    case 0:
                        TipTool.onCreateTip(DepartmentActivity.this, getString(R.string.failed_to_get_data));
                        break;
                }

            }
        };
    }

    // A cache that is missing or failed to load is fetched again; the fresh data is then cached
    // and shown.
    @Override
    public void getDepartmentCallbackSuccess() {
        super.getDepartmentCallbackSuccess();
        entity = getBaseDepartment();
        // Only a non-null tree posts message 1; a null result leaves the screen with no list and
        // no tip.
        if (entity != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the first list: it inflates a list container, keeps only the departments whose pid
     * equals getDepartment_start(), and inserts the container first in llContainer. For example,
     * with start id "0" and entries (id "1", pid "0") and (id "2", pid "1"), only id "1" is shown.
     * DepartmentAdapter receives the container, the screen width, tvDepartment, scrollView and the
     * ids.
     */
    private void initAdapter() {
        entities = entity.getDepartment();
        LinearLayout lvbase = (LinearLayout) LayoutInflater.from(DepartmentActivity.this).inflate(R.layout.layout_lvbase, llContainer, false);
        ListView listview = (ListView) lvbase.findViewById(R.id.lv_base);
        List<DepartmentEntity> data = new ArrayList<DepartmentEntity>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getPid().equals(entity.getDepartment_start())) {
                data.add(entities.get(i));
            }
        }
        oneAdapter = new DepartmentAdapter(DepartmentActivity.this, data, lvbase, width, Idposition,saveId,tvDepartment,department_id,jsonobject,scrollView);
        listview.setAdapter(oneAdapter);
        llContainer.addView(lvbase, 0);
    }

    @Override
    protected int getStatusColor() {
        return R.color.background_color;
    }

    private void initView() {
        initSearchTitleBar();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.confirm));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra(Global.KEY_DEPARTMENT_SELECT, tvDepartment.getText().toString());
                // The id is read from a static field on DepartmentAdapter, not from this activity,
                // while the name comes from tvDepartment's text.
                intent.putExtra("department_id",DepartmentAdapter.department_id);
                intent.putExtra("position", Idposition);
                intent.putExtra("saveId",saveId);
                intent.putExtra("Jposition",Jposition);
                intent.putExtra("name",name);
                setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
                finish();
            }
        });
        urlManager = new UrlManager(this);
        WindowManager wm = this.getWindowManager();
        // getDefaultDisplay().getWidth() gives the display width in pixels; it is handed to
        // DepartmentAdapter.
        width = wm.getDefaultDisplay().getWidth();
        Idposition = getIntent().getStringExtra("position");
        saveId=getIntent().getStringExtra("departmentId");
        Jposition=getIntent().getStringExtra("Jposition");
        name=getIntent().getStringExtra("name");
        // It starts hidden, yet confirm still reads its text.
        tvDepartment.setVisibility(View.GONE);
        // watcher is an instance field, set when the activity is constructed, so it already exists
        // when onCreate reaches this line.
        et_search.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text shows the search panel and rebuilds the matches from scratch on
            // each change; clearing the box only restores the list panel and leaves its state
            // untouched.
            if (et_search.getText().length() > 0) {
                llSearch.setVisibility(View.VISIBLE);
                llBaseview.setVisibility(View.GONE);
                newEntities = new ArrayList<DepartmentEntity>();
                String s2 = et_search.getText().toString();
                for (int i = 0; entities != null && i < entities.size(); i++) {
                    // Matching is a case-sensitive substring test on the name, so "Sales" matches
                    // "East Sales" but not "sales team"; the copies carry only id, pid and
                    // department.
                    if (entities.get(i).getDepartment().contains(s2)) {
                        DepartmentEntity data = new DepartmentEntity();
                        data.setId(entities.get(i).getId());
                        data.setPid(entities.get(i).getPid());
                        data.setDepartment(entities.get(i).getDepartment());
                        newEntities.add(data);
                    }
                }
                // An empty result still installs an empty adapter, so matches left from the
                // previous keystroke disappear.
                if (newEntities != null && newEntities.size() > 0) {
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this, newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    newEntities = new ArrayList<DepartmentEntity>();
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this, newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                llSearch.setVisibility(View.GONE);
                llBaseview.setVisibility(View.VISIBLE);

            }
        }
    };

}
