/*
 * Lists the chat groups the user has joined and opens a group chat when one is tapped. The adapter
 * is created once in onCreate, while the group list is fetched from the Hyphenate server on every
 * onResume. If that fetch fails, the groups stored locally are used instead. Either way,
 * emGroupList is assigned and the adapter refreshed on the main thread, and onItemClick reads that
 * same list to find the tapped group's id.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.ui.adapter.GroupListAdapter;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 群聊列表
 */
public class GroupListActivity extends ChatBaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.lv_group_list)
    ListView groupListView;

    private  GroupListAdapter mAdapter;

    /**
     * Null until the first load completes, then replaced as a whole on each load.
     */
    private List<EMGroup> emGroupList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        mAdapter = new GroupListAdapter(this);
        groupListView.setAdapter(mAdapter);
        groupListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the page returns to
        // the foreground, for example after leaving a group chat.
        loadGroupList();
    }

    private void loadGroupList(){
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(
                new EMValueCallBack<List<EMGroup>>() {
                    @Override
                    public void onSuccess(final List<EMGroup> emGroups) {
                        // Assigned on the UI thread together with the adapter update, and read
                        // there in updateListView and onItemClick.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emGroupList = emGroups;
                                updateListView();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        // 从服务器获取失败时使用本地的群组
                        final List<EMGroup> localGroups = EMClient.getInstance().groupManager().getAllGroups();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emGroupList = localGroups;
                                updateListView();
                            }
                        });

                    }
                }
        );
    }

    private void updateListView(){
        // A null or empty list takes the else branch, so the adapter is cleared rather than left
        // showing the groups from an earlier load.
        if (emGroupList != null && emGroupList.size() > 0) {
            mAdapter.updateLv(emGroupList);
        } else {
            mAdapter.updateLv(new ArrayList<EMGroup>());
            TextView emptyView = new TextView(this);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            emptyView.setTextColor(getResources().getColor(R.color.gray_text_color));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            emptyView.setText(R.string.string_im_group_tip_message);
            // Starts as GONE; once it is set as the empty view, the ListView shows it while the
            // adapter has no items.
            emptyView.setVisibility(View.GONE);
            emptyView.setGravity(Gravity.CENTER);
            ((ViewGroup) groupListView.getParent()).addView(emptyView);
            groupListView.setEmptyView(emptyView);
        }
    }

    private void initTitleBar(){
        tvTitle.setText("群聊");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes emGroupList directly, since no header views are added to this list.
        NavigateManager.gotoGroupChat(this,emGroupList.get(position).getGroupId());
    }
}
