/*
 * Loads new like and comment notifications for one circle type and lists them. onCreate reads the
 * type from the intent, defaulting to 1, and asks the control to load. The success callback then
 * reads the wrapped result from the model map and fills the list.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.discover.adapter.DiscoveryMessageListAdapter;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageWrapEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息: 别人对我的动态的点赞和评论
 */
public class NewCommentListActivity extends BaseMseActivity {
    private ListView lvNewComment;
    private TextView tvNoData;
    private int circleType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initDefaultTitleBar(getString(R.string.new_comment_title));
        lvNewComment = (ListView) findViewById(R.id.lv_new_comment);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        circleType = getIntent().getIntExtra("type", 1);
        mControl.getNewCommentList(circleType);
    }

    /**
     * Copies the items into a fresh list, so a null wrapper or null data becomes an empty list and
     * shows the no-data text instead of failing.
     */
    public void getNewCommentListCallbackSuccess() {
        DiscoveryMessageWrapEntity wrap = (DiscoveryMessageWrapEntity) mModel.get("comment");
        List<DiscoveryMessageItemEntity> list = new ArrayList<DiscoveryMessageItemEntity>();
        if (wrap != null && wrap.getData() != null) {
            list.addAll(wrap.getData());
        }
        lvNewComment.setAdapter(new DiscoveryMessageListAdapter(this, list));
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
