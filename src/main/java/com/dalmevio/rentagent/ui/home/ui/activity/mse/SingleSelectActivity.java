/*
 * Shows a list of strings passed in by the caller and returns the tapped one, or an empty string
 * from the clear button, as an activity result. initview reads the extras before onCreate builds
 * the SelectAdapter from them. Both return paths send the same echo extras with result code
 * Global.SINGLE_SELECT_RESULT and then finish.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.SelectAdapter;

import java.util.List;

public class SingleSelectActivity extends BaseMseActivity {
    private String TAG = "SingleSelectActivity";
    @Bind(R.id.bt_clear)
    Button btClear;
    private SelectAdapter selectAdapter;
    List<String> intentData;
    /**
     * Previously selected value read from Global.KEY_SINGLE_SELECTED and given to the adapter
     * along with the list.
     */
    private String original;
    /**
     * Read from the singleselectId extra but returned under the key saveId.
     */
    private String saveId;

    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;

    @Bind(R.id.lv_select)
    ListView lvSingleselect;
    private String Idposition;
    private String Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select);
        ButterKnife.bind(this);
        initview();

        // Must follow initview, which loads intentData and original from the intent.
        selectAdapter = new SelectAdapter(SingleSelectActivity.this, intentData, true, original);
        lvSingleselect.setAdapter(selectAdapter);

        lvSingleselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes intentData, the same list the adapter was built from.
                intent.putExtra(Global.KEY_SINGLE_SELECT, intentData.get(position));
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.SINGLE_SELECT_RESULT, intent);
                finish();
            }

        });

        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty string tells the caller the selection was cleared; the result code and
                // the echo extras are the same as for a tap.
                intent.putExtra(Global.KEY_SINGLE_SELECT, "");
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                setResult(Global.SINGLE_SELECT_RESULT, intent);
                finish();
            }
        });


    }

    private void initview() {
        original = getIntent().getStringExtra(Global.KEY_SINGLE_SELECTED);
        intentData = getIntent().getStringArrayListExtra("singleselect");
        saveId = getIntent().getStringExtra("singleselectId");
        Idposition = getIntent().getStringExtra("position");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");


        initDefaultTitleBar(getResources().getString(R.string.singleselect));
        // The right title button is hidden because a tap or the clear button already ends the
        // screen.
        tv_right.setVisibility(View.GONE);
    }
}
