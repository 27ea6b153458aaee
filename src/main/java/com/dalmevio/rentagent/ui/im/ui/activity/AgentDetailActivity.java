/*
 * Shows one agent's card from the UserEntity passed in the start intent, and closes at once when
 * that extra is absent. onCreate reads the extra before initView because every view binding and
 * click handler reads the userEntity field. The phone row dials through NavigateManager only when
 * a number is present. The send-message button is hidden when the agent has no IM account;
 * otherwise it opens the single chat and then closes this screen.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 经纪人名片 ("userEntity"): avatar, name, department and phone; a tap on the phone dials it,
 * 发消息 opens the single chat.
 */
public class AgentDetailActivity extends ChatBaseActivity {

    private UserEntity userEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a Serializable UserEntity; a missing extra gives null, and any other
        // type would throw ClassCastException here.
        userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
        // Returning before initView matters because initView dereferences userEntity in every
        // binding.
        if (userEntity == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.im_extra_agent_detail);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoader.getInstance().displayImage(userEntity.getUser_avatar(), (ImageView) findViewById(R.id.iv_agent_avatar),
                ImageLoaderUtils.getInstance().getClientHeadOptions());
        ((TextView) findViewById(R.id.tv_agent_name)).setText(userEntity.getUser_name());
        ((TextView) findViewById(R.id.tv_agent_department)).setText(userEntity.getDepartment_name());
        TextView tvPhone = (TextView) findViewById(R.id.tv_agent_phone);
        tvPhone.setText(userEntity.getUser_tel());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again at tap time, so an empty telephone field is shown
                // but never starts a call.
                if (!IsNullOrEmpty.isEmpty(userEntity.getUser_tel())) {
                    NavigateManager.goToSystemCallUpActivity(AgentDetailActivity.this, userEntity.getUser_tel());
                }
            }
        });
        View sendMessage = findViewById(R.id.tv_send_message);
        // Hiding the button when the IM account is empty means its click handler, and so gotoChat,
        // is only reachable for an agent that has an account.
        sendMessage.setVisibility(IsNullOrEmpty.isEmpty(userEntity.getIm_account()) ? View.GONE : View.VISIBLE);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateManager.gotoChat(AgentDetailActivity.this, userEntity.getIm_account());
                // finish() closes this card once the chat has been started.
                finish();
            }
        });
    }
}
