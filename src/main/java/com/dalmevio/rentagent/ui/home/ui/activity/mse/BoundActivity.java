/*
 * Lets the user pick a lower and upper bound, either by tapping one of the preset ranges passed in
 * through the launching Intent or by typing min and max and pressing the title bar's confirm view.
 * initView reads the extras, prefills the two text fields and fills the grid, and onCreate then
 * wires both ways of choosing. Each way packs the chosen name, min and max, along with the id and
 * position extras it was given, into a result Intent under Global.BOUND_RESULT and finishes.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.BoundEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.BoundAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.mse.Utils;
import com.dalmevio.rentagent.util.views.TipTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上下限区间的页面。
 *
 */
public class BoundActivity extends BaseMseActivity {
    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.gv_bounds)
    GridView gvBounds;
    @Bind(R.id.et_min)
    EditText etMin;
    @Bind(R.id.et_max)
    EditText etMax;

    private BoundAdapter adapter;
    private String saveId;
    private String Idposition;
    private String Jposition;
    List<BoundEntity> boundEntities = new ArrayList<>();
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bound);
        // Binding has to happen before initView and the listeners, which all use the bound views.
        ButterKnife.bind(this);


        initView();

        gvBounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes boundEntities, the same list the adapter shows; initView makes
                // sure it is never null.
                intent.putExtra("name", boundEntities.get(position).getName());
                intent.putExtra("max", boundEntities.get(position).getMax());
                intent.putExtra("min", boundEntities.get(position).getMin());
                // saveId arrived as the "boundId" extra but is returned under "saveId"; the two
                // position strings are passed back unchanged.
                intent.putExtra("saveId", saveId);
                intent.putExtra("position",Idposition);
                intent.putExtra("Jposition",Jposition);
                setResult(Global.BOUND_RESULT, intent);
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String min = etMin.getText().toString();
                String max = etMax.getText().toString();
                // Both fields must be non-empty before a result is returned; otherwise a tip names
                // the first empty one and the page stays open.
                if(IsNullOrEmpty.isEmpty(min)){
                    TipTool.onCreateTip(BoundActivity.this,getString(R.string.tip_min_not_empty));
                }else if(IsNullOrEmpty.isEmpty(max)){
                    TipTool.onCreateTip(BoundActivity.this,getString(R.string.tip_max_not_empty));
                }else{
                    Intent intent = new Intent();
                    // The display name joins the two raw texts with a hyphen, e.g. min "800" and
                    // max "1500" give "800-1500".
                    intent.putExtra("name", min+"-"+max);
                    intent.putExtra("max", max);
                    intent.putExtra("min", min);
                    intent.putExtra("saveId", saveId);
                    intent.putExtra("position",Idposition);
                    intent.putExtra("Jposition",Jposition);
                    setResult(Global.BOUND_RESULT, intent);
                    finish();
                }


            }
        });
    }

    private void initView() {
        initDefaultTitleBar(getString(R.string.selectbound));
        // tv_right is inherited from the base class and reused here as the confirm button.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.confirm));

        Idposition=getIntent().getStringExtra("position");
        saveId = getIntent().getStringExtra("boundId");
        Jposition=getIntent().getStringExtra("Jposition");
        name=getIntent().getStringExtra("name");
        String min=getIntent().getStringExtra("min");
        String max=getIntent().getStringExtra("max");
        if(!IsNullOrEmpty.isEmpty(min)){
            // split("") breaks the incoming bound into single-character strings, and only those
            // that Utils.isNumeric accepts are kept, in their original order; if only digits pass,
            // "1500元" becomes "1500" before it fills the field.
            String []s=min.split("");
            min="";
            for (int i=0;i<s.length;i++){
                if(Utils.isNumeric(s[i])){
                    min+=s[i];
                }
            }
            etMin.setText(min);
        }
        if(!IsNullOrEmpty.isEmpty(max)){
            String []s=max.split("");
            max="";
            for (int i=0;i<s.length;i++){
                if(Utils.isNumeric(s[i])){
                    max+=s[i];
                }
            }
            etMax.setText(max);
        }

        // A color of 0 is fully transparent, which hides the grid's default selection highlight.
        gvBounds.setSelector(new ColorDrawable(0));
        boundEntities = (List<BoundEntity>) getIntent().getSerializableExtra("boundData");
        // A missing or empty "boundData" extra is replaced by an empty list, so neither the
        // adapter nor the click listener ever gets null.
        if (boundEntities != null && boundEntities.size() > 0) {
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        } else {
            boundEntities = new ArrayList<>();
            adapter = new BoundAdapter(this, boundEntities);
            gvBounds.setAdapter(adapter);
        }
    }


}
