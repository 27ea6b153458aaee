/*
 * Shows a pull-to-refresh feed of posts for one circle type, loaded through DiscoverControl, whose
 * results come back through the *CallbackSuccess methods reading values from mModel. The adapter
 * reports user actions through the bridge and comment listeners implemented here. show and
 * replyComment open an input bar whose send button posts a comment, and delete and upTop ask for
 * confirmation before calling the control. A new comment is added to the adapter in place, while
 * delete, top changes, refresh and a successful result for request 203 reload the first page.
 */
package com.dalmevio.rentagent.ui.discover.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.DiscoverControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.ui.discover.adapter.DiscoveryListAdapter;
import com.dalmevio.rentagent.ui.discover.entity.CommentItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageWrapEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BasePullToRefreshListActivity;
import com.dalmevio.rentagent.util.common.KeyBoardUtil;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.widget.discovery.DiscoveryHeadView;

import java.util.ArrayList;

public class DiscoveryActivity extends BasePullToRefreshListActivity<DiscoverControl, DiscoveryItemEntity, DiscoveryListAdapter> implements DiscoveryListAdapter.IBridgeListener, DiscoveryListAdapter.ShowToCommentListener  {
    private RelativeLayout inputView;
    private ImageView sendButton;
    private EditText editView;
    private DiscoveryMessageWrapEntity discoveryMessageWrapEntity;
    private DiscoveryHeadView headView;
    /**
     * Circle being shown, from the "type" extra with 1 as default; every list, count and publish
     * request passes it.
     */
    private int circleType=1;
    /**
     * getIntentData replaces this with the "title" extra, which is null when the extra is absent.
     */
    private String title="精英圈";


    @Override
    public int getPullLayout() {
        return R.layout.activity_dynamic_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mAdapter and the intent values are filled before super.onCreate, so they are already set
        // while the base class's onCreate runs.
        initAdapter();
        getIntentData();
        super.onCreate(savedInstanceState);
        initTitleView();
        initListener();
        getServerData();
    }

    private void getServerData() {

        mControl.getDiscoveryList(circleType);
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateManager.gotoPublishDynamicActivity(DiscoveryActivity.this,circleType,title);
            }
        });
    }

    private void initTitleView() {
        tvTitle.setText(title);
        tvRight.setText(R.string.string_publish_message);
        tvRight.setTextColor(getResources().getColor(R.color.white));

    }

    private void getIntentData() {
        circleType=getIntent().getIntExtra("type",1);
        // Stores the account id as an int in the shared APPParams.USR_ID, which replyComment
        // compares with comment authors. parseInt throws NumberFormatException when the stored id
        // is not numeric.
        APPParams.USR_ID=Integer.parseInt(EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class,this).account_id());
        title=getIntent().getStringExtra("title");
    }

    private void initAdapter() {
        mAdapter=new DiscoveryListAdapter(this);
        mAdapter.setShowToCommentListener(this);
        mAdapter.setIBridgeListener(this);
    }

    @Override
    protected void initOtherViews() {
        inputView = (RelativeLayout) findViewById(R.id.input_relativelayout);
        sendButton= (ImageView) inputView.findViewById(R.id.send_message_btn);
        editView= (EditText) inputView.findViewById(R.id.message_content_edittext);
    }

    @Override
    public void beforeSetAdapter() {
        super.beforeSetAdapter();
        // Requests the new-comment count; the header is added later, in
        // newCommentCountCallbackSuccess, once the result arrives.
        getUnReadInfos();
    }

    private void getUnReadInfos() {
        mControl.newCommentCount(circleType);
    }

    public void newCommentCountCallbackSuccess(){
        // The count result is read from model key 3; when the count is zero no header is added.
        discoveryMessageWrapEntity= (DiscoveryMessageWrapEntity) mModel.get(3);
        if(discoveryMessageWrapEntity.getCount()!=0){
            initHeadView();
        }

    }

    private void initHeadView() {
        // Header shows the sender photo and the count, for example "5条新消息" for a count of 5. A
        // click removes the header before opening the new-comment list.
        headView=new DiscoveryHeadView(this);
        headView.setImageView(discoveryMessageWrapEntity.getPhoto());
        headView.setText(discoveryMessageWrapEntity.getCount()+"条新消息");
        headView.getWrapLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshListView.removeHeaderView(headView);
                NavigateManager.gotoNewCommentListActivity(DiscoveryActivity.this,circleType);
            }
        });
        mPullToRefreshListView.addHeaderView(headView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Any change in scroll state hides the keyboard and closes the input bar, discarding typed
        // text.
        clearInput();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefreshStarted(View view) {
        getServerData();
    }

    @Override
    protected int getTitleNoData() {
        return R.string.discovery_no_data;
    }

    @Override
    protected void onScrollLast() {
        // Reaching the end of the list requests the next page for the same circle.
        mControl.getDiscoveryListMore(circleType);
    }

    @Override
    public void show(final int dynamic_id, final CommentItemEntity entity , final int position) {
        inputView.setVisibility(View.VISIBLE);
        editView.setHint("评论" + entity.getUser_name());
        editView.setFocusable(true);
        editView.setFocusableInTouchMode(true);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The text is read into the entity before clearInput empties the field.
                    entity.setMsg(editView.getText().toString());
                    mControl.commentUp(dynamic_id,entity,position);
                    clearInput();
            }
        });
        KeyBoardUtil.showKeyboard(this);
        editView.requestFocus();
    }

    @Override
    public void delete(final int dynamic_id) {
        TipDialog.onWarningDialog(DiscoveryActivity.this,
                "您确定要删除这条发现吗？",
                "", "确定", new TipDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        mControl.deleteDynamic(dynamic_id);
                    }
                });
    }

    @Override
    public void upTop(final int dynamic_id, final int is_top) {
        TipDialog.onWarningDialog(DiscoveryActivity.this,
                is_top==1?"您确定要取消置顶这条发现吗？":"您确定要置顶这条发现吗？",
                "", "确定", new TipDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        mControl.upTop(dynamic_id,is_top);
                    }
                });
    }

    public void commentUpCallbackSuccess(){
        // Position and comment are read from model keys "position" and "comment".
        int position= (int) mModel.get("position");
        CommentItemEntity commentItemEntity= (CommentItemEntity) mModel.get("comment");
        if (mAdapter.getItem(position).getComment() == null) {
            mAdapter.getItem(position).setComment(new DiscoveryItemEntity.CommentEntity());
        }
        if (mAdapter.getItem(position).getComment().getComment() == null) {
            mAdapter.getItem(position).getComment().setComment(new ArrayList<CommentItemEntity>());
        }
        // Adds the new comment locally at the item position saved in the model, instead of
        // reloading the whole feed; an item without comment block or list gets them first.
        mAdapter.getItem(position).getComment().getComment().add(commentItemEntity);
        mAdapter.notifyDataSetChanged();
    }

    public void commentUpReplyCallbackSuccess(){
        // Unlike commentUpCallbackSuccess, this needs the item's comment block and list to exist
        // already.
        int position= (int) mModel.get("position");
        CommentItemEntity commentItemEntity= (CommentItemEntity) mModel.get("comment");
        mAdapter.getItem(position).getComment().getComment().add(commentItemEntity);
        mAdapter.notifyDataSetChanged();
    }
    public void deleteDynamicCallbackSuccess(){
        // A deleted post is shown by reloading the first page rather than removing the item
        // locally.
        getServerData();
    }
    public void upTopCallbackSuccess(){
        getServerData();
    }

    public void clearInput() {
        KeyBoardUtil.hideKeyboard(this);
        // The null checks let this run before initOtherViews has found the views.
        if (editView!=null) {
            editView.setText("");
        }
        if (inputView!=null) {
            inputView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 203 with RESULT_OK reloads the feed; other results are ignored.
        if (requestCode==203&&resultCode==RESULT_OK){
            getServerData();
        }
    }

    @Override
    public void replyComment(final CommentItemEntity entity, final int dynamic_id, final int position) {
        if (APPParams.USR_ID!=entity.getUser_id()) {
            inputView.setVisibility(View.VISIBLE);
            editView.setHint("回复" + entity.getUser_name());
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (APPParams.USR_ID == entity.getUser_id()) {

                        return;
                    } else {
                        CommentItemEntity newEntity = getWillCommentEntity(entity);
                        mControl.commentUpReply(dynamic_id,newEntity, position);
                        clearInput();
                    }
                }
            });
            KeyBoardUtil.showKeyboard(this);
            editView.requestFocus();
        }
    }

    /**
     * Builds the reply from the target comment's user and department, the typed text and is_reply
     * 1. It reads the field's text, so it must run before clearInput clears it.
     */
    private CommentItemEntity getWillCommentEntity(CommentItemEntity entity) {
        CommentItemEntity newEntity=new CommentItemEntity();
        newEntity.setUser_id(entity.getUser_id());
        newEntity.setUser_name(entity.getUser_name());
        newEntity.setDepartment_id(entity.getDepartment_id());
        newEntity.setDepartment_name(entity.getDepartment_name());
        newEntity.setMsg(editView.getText().toString());
        newEntity.setIs_reply(1);

        return newEntity;
    }


}
