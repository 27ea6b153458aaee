/*
 * Lets the user pick three linked values from cascading lists, or type them, and returns them
 * joined with "-" as an activity result. onCreate binds the views and reads the launch extras,
 * prefilling the fields in initView. It then wires the three list listeners, creates the handler
 * and starts getRoomCodeData, which downloads the data on a background thread and passes the text
 * to the handler on the main thread. The handler parses the text into entity and fills the first
 * list. A first-list pick supplies unitRoomEntities for the second list, and a second-list pick
 * supplies list for the third, so each list gets content only after a pick in the one before it.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.api.mse.Global;
import com.dalmevio.rentagent.ui.home.entity.mse.RoomCodeEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.UnitRoomEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.BlockAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.RoomCodeAdapter;
import com.dalmevio.rentagent.ui.home.ui.adapter.mse.UnitAdapter;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.exception.DalmevioNetworkDisableException;
import com.dalmevio.rentagent.util.mse.JsonPaser;
import com.dalmevio.rentagent.util.mse.NetTool;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomCodeActivity extends BaseMseActivity {

    private String TAG = "RoomCodeActivity";

    /**
     * Parsed response, set only in the handler's success case. The first list's click listener
     * reads it, and that listener can only fire after entity is set, because the first list gets
     * an adapter only in the same branch.
     */
    RoomCodeEntity entity;

    /**
     * Created in onCreate without a Looper argument, so handleMessage runs on the main thread. The
     * download thread posts what=1 with the response text, or what=0 on failure.
     */
    private Handler handler;

    /**
     * saveId, Idposition, Jposition and name are read in initView and handed back unchanged in the
     * confirm result, so the caller can tell which entry the result belongs to.
     */
    private String saveId;

    private String Idposition;

    @Bind(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @Bind(R.id.et_danyuan)
    EditText etDanyuan;
    @Bind(R.id.lv_danyuan)
    ListView lvDanyuan;
    @Bind(R.id.et_menpaihao)
    EditText etMenpaihao;

    @Bind(R.id.lv_menpaihao)
    ListView lvMenpaihao;
    @Bind(R.id.lv_zuodong)
    ListView lvZuodong;
    BlockAdapter blockAdapter;
    UnitAdapter unitAdapter;
    RoomCodeAdapter roomCodeAdapter;
    /**
     * Entries shown in the third list. It is always replaced together with roomCodeAdapter, so a
     * third-list position indexes the same list the adapter displays.
     */
    List<String> list;

    /**
     * Second-level entries of the block picked in the first list; positions in the second list
     * index into it.
     */
    List<UnitRoomEntity> unitRoomEntities;

    @Bind(R.id.et_zuodong)
    EditText etZuodong;
    /**
     * selectedStr is the previous value in a-b-c form, used for prefilling. postStr is appended as
     * is to the room code URL.
     */
    private String selectedStr;
    private String postStr;
    private String Jposition;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_roomcode);
        ButterKnife.bind(this);
        initView();


        lvZuodong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the first list index entity.getSelect(), the same list blockAdapter
                // was built from.
                unitRoomEntities = entity.getSelect().get(position).getUnit();

                unitAdapter = new UnitAdapter(RoomCodeActivity.this, unitRoomEntities);

                lvDanyuan.setAdapter(unitAdapter);
                unitAdapter.notifyDataSetChanged();

                etZuodong.setText(entity.getSelect().get(position).getBlock());
                // Picking a new first-level entry clears the lower two fields and empties the
                // third list, so values left over from another block cannot be confirmed.
                etDanyuan.setText("");
                etMenpaihao.setText("");

                list = new ArrayList<>();
                roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
                lvMenpaihao.setAdapter(roomCodeAdapter);
                roomCodeAdapter.notifyDataSetChanged();
            }
        });

        lvDanyuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = unitRoomEntities.get(position).getRoom_code();
                // room codes arrive as a bracketed, quoted list; strip the brackets and quotes
                code = code.substring(1, code.length() - 1);
                list = new ArrayList<>();
                list = Arrays.asList(code.split(","));
                // Arrays.asList gives a fixed-size list that still allows set, so the quotes are
                // removed in place. For example, a room_code of ["101","102"] becomes "101","102"
                // after the substring, splits into two entries and ends as 101 and 102.
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, list.get(i).replace("\"", ""));
                }
                roomCodeAdapter = new RoomCodeAdapter(RoomCodeActivity.this, list);
                lvMenpaihao.setAdapter(roomCodeAdapter);
                roomCodeAdapter.notifyDataSetChanged();

                // Only the third field is cleared here; the first field keeps the block chosen
                // earlier.
                etDanyuan.setText(unitRoomEntities.get(position).getUnit());
                etMenpaihao.setText("");

            }
        });

        lvMenpaihao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the same list roomCodeAdapter was built from, so the position maps to
                // the text shown.
                etMenpaihao.setText(list.get(position));
            }
        });


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Failure: closes the base activity's dialog if it is open and shows a tip;
                    // the lists stay as they were.
                    case 0:
                        if (dialog.isShowing())
                            dialog.dismiss();
                        TipTool.onCreateTip(RoomCodeActivity.this, getString(R.string.failed_to_get_data));
                        break;
                    case 1:
                        String content = (String) msg.obj;
                        // When parsing gives null, nothing changes and the first list keeps no
                        // adapter, so no cascade can start.
                        entity = JsonPaser.parseRoomCode(RoomCodeActivity.this, content);
                        if (entity != null) {
                            blockAdapter = new BlockAdapter(RoomCodeActivity.this, entity.getSelect());
                            lvZuodong.setAdapter(blockAdapter);

                            // When isChoose is true, the three fields are disabled, so values can
                            // only come from list picks, which still set the text. Otherwise,
                            // typing is allowed as well.
                            if (entity.isChoose()) {
                                etZuodong.setEnabled(false);
                                etDanyuan.setEnabled(false);
                                etMenpaihao.setEnabled(false);
                            } else {
                                etZuodong.setEnabled(true);
                                etDanyuan.setEnabled(true);
                                etMenpaihao.setEnabled(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Started last so that handler already exists when the background thread posts to it.
        getRoomCodeData();
    }

    private void initView() {
        initDefaultTitleBar("座栋、单元、门牌号");
        // All values come from the launching intent. selectedStr must be present, since contains
        // is called on it directly.
        saveId = getIntent().getStringExtra("roomcodeId");
        Idposition = getIntent().getStringExtra("position");


        selectedStr = getIntent().getStringExtra("selectedStr");
        Jposition = getIntent().getStringExtra("Jposition");

        postStr = getIntent().getStringExtra("post");

        name = getIntent().getStringExtra("name");

        // Prefills only when the previous value splits into exactly three parts. For example,
        // 3-2-1101 fills all three fields, while 3-2 leaves them as they were.
        if (selectedStr.contains("-")) {
            String[] selecteds = selectedStr.split("-");
            if (selecteds.length == 3) {
                etZuodong.setText(selecteds[0]);
                etDanyuan.setText(selecteds[1]);
                etMenpaihao.setText(selecteds[2]);
            }
        }

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.confirm));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String zuodong = etZuodong.getText().toString();
                String danyuan = etDanyuan.getText().toString();
                String menpaihao = etMenpaihao.getText().toString();
                // Checks the fields in order and stops at the first empty one with that field's
                // own tip, so only one tip appears per tap.
                if (!IsNullOrEmpty.isEmpty(zuodong)) {
                    if (!IsNullOrEmpty.isEmpty(danyuan)) {
                        if (!IsNullOrEmpty.isEmpty(menpaihao)) {

                            Intent intent = new Intent();
                            // Joined in the same a-b-c form that initView splits: 3, 2 and 1101
                            // give 3-2-1101. The parts are also sent separately.
                            intent.putExtra(Global.KEY_ROOM_CODE, zuodong + "-" + danyuan + "-" + menpaihao);
                            intent.putExtra("saveId", saveId);
                            intent.putExtra("position", Idposition);
                            intent.putExtra("zuodong", zuodong);
                            intent.putExtra("danyuan", danyuan);
                            intent.putExtra("menpaihao", menpaihao);
                            intent.putExtra("Jposition", Jposition);
                            intent.putExtra("name", name);
                            // Uses result code Global.ROOM_CODE_RESULT rather than RESULT_OK, so
                            // the caller has to match that code.
                            RoomCodeActivity.this.setResult(Global.ROOM_CODE_RESULT, intent);

                            RoomCodeActivity.this.finish();

                        } else {
                            TipTool.onCreateTip(RoomCodeActivity.this, getString(R.string.tip_select_house_num));

                        }

                    } else {
                        TipTool.onCreateTip(RoomCodeActivity.this, getString(R.string.tip_select_unit));

                    }

                } else {
                    TipTool.onCreateTip(RoomCodeActivity.this, getString(R.string.tip_select_build));

                }

            }
        });

    }

    /**
     * Fetches the room code data off the main thread and reports back through handler messages:
     * what=1 with the text, or what=0 when no stream or no text was obtained.
     */
    private void getRoomCodeData() {

        new Thread() {

            @Override
            public void run() {
                super.run();
                UrlManager urlManager = new UrlManager(RoomCodeActivity.this);
                try {
                    // If DalmevioNetworkDisableException is thrown here or by the request, control
                    // jumps to the catch and no handler message is sent.
                    checkNetWork();
                    // The URL is the base room code address with postStr appended unchanged; a
                    // null postStr would append the text null.
                    InputStream inputStream = NetTool.DoGet(urlManager.getRoomCode() + postStr);
                    Log.i(TAG, urlManager.getRoomCode() + postStr);

                    // A null stream and a null string both end as what=0, so the handler shows the
                    // same failure tip for either.
                    if (inputStream != null) {
                        String content = JsonPaser.intostring(inputStream);
                        checkNativeDataVersion(content);
                        if (content != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = content;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }

                } catch (DalmevioNetworkDisableException e) {
                    // On this path the handler's failure tip and dialog handling do not run; only
                    // the exception dialog with the exception's message is shown.
                    NetTool.showExceptionDialog(RoomCodeActivity.this, e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();

    }

}
