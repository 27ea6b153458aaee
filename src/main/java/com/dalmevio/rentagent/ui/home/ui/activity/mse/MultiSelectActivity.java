/*
 * Lets the user tick several strings from a list and returns them to the caller. onCreate reads
 * the options and the previous selection from the intent, hands both to SelectAdapter and wires
 * the clear and confirm buttons. Confirm joins the ticked entries in list order, each followed by
 * ";", and returns them under Global.MULTI_SELECT_RESULT. The saveId, position, Jposition and name
 * extras go back unchanged from the launching intent.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class MultiSelectActivity extends BaseMseActivity {
	
	 @Bind(R.id.bt_clear)
	 Button btClear;
	 @Bind(R.id.rl_topcontainer)
	 RelativeLayout rlTopcontainer;
	 @Bind(R.id.ll_title)
	 LinearLayout llTitle;
	 @Bind(R.id.lv_select)
	 ListView lvSelect;

    private String TAG="MultiSelectActivity";
    private List<String> getData;
    private SelectAdapter selectAdapter;
    private String defaul="";
    private String multiselect;
    private String saveId,original,selectall="";
    private String Idposition;
    private String name,Jposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select);
		ButterKnife.bind(this);
        // Must run before the adapter is built, because it fills getData and original, which the
        // adapter receives.
        initview();
        selectAdapter = new SelectAdapter(this, getData, false,original);
        lvSelect.setAdapter(selectAdapter);
        btClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls clearAll once per list entry.
				for (int i = 0; i < getData.size(); i++) {
					selectAdapter.clearAll();
				}
			}
		});
    }
     private void initview() {
         Log.i(TAG,"");

         getData =getIntent().getStringArrayListExtra("multiselect");
         saveId=getIntent().getStringExtra("multiselectId");
         Idposition=getIntent().getStringExtra("position");
         Jposition=getIntent().getStringExtra("Jposition");
         name=getIntent().getStringExtra("name");

         initDefaultTitleBar(getResources().getString(R.string.multiselect));
         tv_right.setText(getResources().getString(R.string.confirm));
         //原来的值
         original = getIntent().getStringExtra(Global.KEY_MULTI_SELECTED);
         tv_right.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //选中后点击设置
                 multiselect = "";//选中字段
                 for (int i = 0; i < getData.size(); i++) {
                     //获取点击的值
                     if (selectAdapter.getIsSelected().get(i)) {
                         multiselect += getData.get(i) + ";";
                     }
                 }
                 Intent intent = new Intent();
                 intent.putExtra(Global.KEY_MULTI_SELECT, multiselect);
                 intent.putExtra("saveId", saveId);
                 intent.putExtra("position", Idposition);
                 intent.putExtra("Jposition",Jposition);
                 intent.putExtra("name",name);
                 // Uses Global.MULTI_SELECT_RESULT as the result code rather than a standard
                 // result code.
                 setResult(Global.MULTI_SELECT_RESULT, intent);
                 finish();
             }
         });
     }
}
