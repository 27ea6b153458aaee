/*
 * Shows the details of a one-to-one chat: the partner's avatar and name, plus actions to search
 * the chat, clear its history, open the partner's profile or start a group. onCreate reads
 * imUserName and the serialized userEntity from the launching intent, and the click handlers and
 * result handling depend on both. Clearing the history sets NEED_FRUSH_CHAT, and the back button
 * turns that flag into result code 226 so the caller can refresh. Results from the contact picker
 * (request 151) and from message search (request 110) return through onActivityResult. They either
 * finish this screen with the picked users or open the chat at a found message.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.util.views.TipTool;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天信息界面、可以清除聊天记录，查看联系人详情，聊天内容搜索
 */
public class ChatSingleDetailActivity extends ChatBaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack; // 返回
    @Bind(R.id.tv_title)
    TextView tvTitle; // 标题
    @Bind(R.id.tv_right)
    TextView tvRight;// 右边的文字
    @Bind(R.id.tv_user_name)
    TextView userNameView; /* 用户名 */
    @Bind(R.id.contact_avatar)
    ImageView headAvatar; // 聊天人的图像
    private DisplayImageOptions options;
    /**
     * Set only after a conversation's messages have actually been cleared; the back button reads
     * it to decide whether to return a result.
     */
    private Boolean NEED_FRUSH_CHAT = false; // 是不是需要刷新
    private UserEntity userEntity;
    private String imUserName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_single_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imUserName names the conversation that is cleared or reopened, and it comes from a
        // separate extra from userEntity, whose account drives search and display.
        this.imUserName = getIntent().getStringExtra("imUserName");
        // The options must be ready before initData runs, because initData passes them to the
        // image loader.
        options = ImageLoaderUtils.getInstance().getClientHeadOptions();
        initData();
        initTitleBar();
    }

    private void initData() {
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            userEntity = (UserEntity) requestIntent.getSerializableExtra("userEntity");
        }
        // The account meiliwu_service shows a bundled drawable; every other account loads
        // user_avatar with the client head options.
        if (userEntity.getIm_account().equals("meiliwu_service")) {
            headAvatar.setImageResource(R.drawable.official_head);
        } else {
            ImageLoader.getInstance().displayImage(userEntity.getUser_avatar(), headAvatar, options);
        }
        userNameView.setText(userEntity.getUser_name());
    }

    private void initTitleBar() {
        tvTitle.setText("聊天信息");
        // Back is wired by hand here rather than through the view binder, so it can attach a
        // result before finishing.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cleared history no result is set, so the caller receives the default
                // cancelled result.
                if (NEED_FRUSH_CHAT) {
                    Intent frushIntent = new Intent();
                    frushIntent.putExtra("neenFrush", NEED_FRUSH_CHAT);
                    setResult(226, frushIntent);
                }
                finish();
            }
        });
    }

    @OnClick(R.id.tv_search_chat_content)
    void searchChatContent() {
        // Type 1 is passed to message search; onActivityResult treats request 110 as that search's
        // reply.
        NavigateManager.gotoMessageSearchAct(this, userEntity.getIm_account(), 1);
    }

    @OnClick(R.id.tv_clear_chat_record)
    void clearChatRecord() {
        // An empty imUserName leaves no conversation to clear, so only an error tip is shown and
        // no dialog opens.
        if (IsNullOrEmpty.isEmpty(imUserName)) {
            TipTool.onCreateTip(this, getString(R.string.params_error));
        } else {
            TipDialog.onWarningDialog(this, getString(R.string.tip_clear_chat_history), "", getString(R.string.cancel), getString(R.string.ok_string), new TipDialog.SureListener() {
                @Override
                public void onClick(View v) {
                    // If no local conversation exists for imUserName, nothing is cleared and the
                    // refresh flag stays false, though the log line still runs.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imUserName);
                    if (conversation != null) {
                        conversation.clearAllMessages();
                        NEED_FRUSH_CHAT = true;
                    }
                    LogUtils.d("Q_M:","删除聊天缓存");
                }
            }, new TipDialog.SureListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("Q_M:", "取消删除聊天缓存");
                }
            });
        }
    }

    @OnClick(R.id.contact_avatar)
    void showContactProfile() {
        NavigateManager.gotoAgentDetail(this, userEntity);
    }

    @OnClick(R.id.iv_create_group)
    void addAndCreateGroup() {
        List<UserEntity> disableChooseList = new ArrayList<>();
        disableChooseList.add(userEntity); // 当前聊天的用户不可再选
        NavigateManager.gotoSelectContacts(this, disableChooseList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick from the contact list (request 151, result 1) is passed up the chain. The current
        // partner is appended to the chosen users and this screen finishes with result 210. For
        // example, two picked users come back as a list of three.
        if (requestCode == 151 && resultCode == 1 && data != null) { // 从通讯录选择联系人
            List<UserEntity> choseUseLists = (List<UserEntity>) data.getSerializableExtra("SelectedUsers");
            choseUseLists.add(userEntity); /* 加上点击进来的用户信息  */
            Intent newUser = new Intent();
            newUser.putExtra("SelectedUsers", (Serializable) choseUseLists);
            setResult(210, newUser);
            finish();
        } else if (requestCode == 110) { // 聊天记录搜索
            dealWithSearchMessage(resultCode, data);
        }
    }

    /**
     * 处理聊天记录搜索返回的消息，跳转到该消息所在的聊天
     */
    private void dealWithSearchMessage(int resultCode, Intent data) {
        // Only result 210 with data carries a message id; the chat with imUserName is then opened
        // at that message.
        if (resultCode == 210 && data != null) {
            String msgId = data.getStringExtra("im_message_id");
            NavigateManager.gotoChat(this, imUserName, msgId);
        }

    }
}
