/*
 * Lets the user type a search term, shows the candidate strings passed in "fuzzyQueryData" through
 * a FuzzyQueryAdapter built with the typed text, and acts on a pick in one of two modes set by the
 * "flag" extra. With the flag set, the picked item and the typed text go into a small JSON object,
 * which is URL-encoded and passed to ActionUtil under param_name. Without it, the pick goes back
 * to the caller through setResult along with the extras the caller supplied, and the screen
 * finishes. The cancel button takes the same path with position -1, which leaves out the pick.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.ActionEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.FuzzyQueryAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.ActionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FuzzyQueryActivity extends BaseMseActivity {
    private String TAG = "FuzzyQueryActivity";
    /**
     * Candidate strings from the intent; doAction indexes it with the clicked position.
     */
    List<String> getQueryKey;
    @Bind(R.id.lv_query)
    ListView lvQuery;
    FuzzyQueryAdapter adapter;
    /**
     * Chooses the mode: true runs an action, false returns a result to the caller.
     */
    private boolean flag = false;
    private ActionEntity actionEntity;
    private String param_name;
    private Handler handler;
    private String Idposition;
    private String Jposition;
    private String name;
    private String placeholder;
    /**
     * Every callback rebuilds the adapter from the current text, and empty text hides the list.
     * beforeTextChanged sees the text before the edit, so deleting the last character shows the
     * list there and then afterTextChanged hides it.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (et_search.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);
            } else {
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, et_search.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

            if (et_search.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);
            } else {
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, et_search.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_search.getText().toString().length() == 0) {
                lvQuery.setVisibility(View.GONE);
            } else {
                lvQuery.setVisibility(View.VISIBLE);
                adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, et_search.getText().toString());
                lvQuery.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    };
    private String saveId;


    /**
     * initSearchTitleBar runs before initView because initView may set a hint on et_search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuzzyquery);
        ButterKnife.bind(this);
        initSearchTitleBar();
        tv_right.setText(getString(R.string.cancel));
        initView();
        et_search.addTextChangedListener(watcher);
        lvQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doAction(position);
            }
        });
    }

    @Override
    protected int getStatusColor() {
        return R.color.background_color;
    }

    /**
     * The extras read depend on the mode: the action and parameter name for action mode, or the
     * values echoed back to the caller for result mode.
     */
    private void initView() {
        Log.i(TAG, "");
        getQueryKey = getIntent().getStringArrayListExtra("fuzzyQueryData");
        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
            param_name = getIntent().getStringExtra("param_name");
        } else {
            saveId = getIntent().getStringExtra("fuzzyQueryId");
            Idposition = getIntent().getStringExtra("position");
            Jposition = getIntent().getStringExtra("Jposition");
            name = getIntent().getStringExtra("name");
            placeholder = getIntent().getStringExtra("placeholder");
            if (!IsNullOrEmpty.isEmpty(placeholder)) {
                et_search.setHint(placeholder);
            }
        }
    }

    /**
     * Both modes take a list position; -1 from cancel leaves out the keyword and the typed text.
     */
    private void doAction(int position) {
        if (flag) {
            if (actionEntity != null) {
                try {
                    Map map = new HashMap();
                    // JSONObject.quote escapes each string, so picking "Park Rd" after typing
                    // "park" gives {"keyword":"Park Rd","field":"park"}, which URLEncoder turns
                    // into %7B%22keyword%22%3A%22Park+Rd%22... When actionEntity is null, a pick
                    // does nothing and the screen stays open.
                    if (position >= 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("{");
                        stringBuilder.append("\"keyword\":");
                        stringBuilder.append(JSONObject.quote(getQueryKey.get(position)));
                        stringBuilder.append(",");
                        stringBuilder.append("\"field\":");
                        stringBuilder.append(JSONObject.quote(et_search.getText().toString()));
                        stringBuilder.append("}");
                        String values = stringBuilder.toString();
                        map.put(param_name, URLEncoder.encode(values, "UTF-8"));
                    }
                    ActionUtil actionUtil = new ActionUtil(this, actionEntity, handler, null, map, null);
                    actionUtil.ActionClick();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The caller always gets FUZZY_QUERY_RESULT from this branch; after a cancel,
            // KEY_FUZZY_QUERY is absent, and that absence tells a cancel apart from a pick.
            Intent intent = new Intent();
            intent.putExtra("saveId", saveId);
            intent.putExtra("position", Idposition);
            intent.putExtra("Jposition", Jposition);
            intent.putExtra("name", name);
            if (position >= 0) {
                intent.putExtra(Global.KEY_FUZZY_QUERY, getQueryKey.get(position));
                intent.putExtra(Global.KEY_FUZZY_QUERY_VALUE, et_search.getText().toString());
            }
            setResult(Global.FUZZY_QUERY_RESULT, intent);
            finish();
        }

    }

    /**
     * Wired by the view binder to tv_right; -1 marks a cancel with no pick.
     */
    @OnClick(R.id.tv_right)
    void cancelAction(View view) {
        doAction(-1);
    }
}
