/*
 * Searches one conversation's local history as the user types. Each text change trims the input
 * and calls search. search fetches the conversation from the Hyphenate chat manager, scans its
 * stored messages from last to first, and keeps text messages that contain the keyword and are not
 * hint messages. The shared results list backs both ResultAdapter and the item click handler, so
 * it is refilled in place and the adapter is notified. A tap returns the chosen message's id with
 * result code 210.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.FormatUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找聊天记录: the text messages of one conversation ("im_account"; "im_type" 1 single, 2 group)
 * that contain the typed words. A tap returns the message's id as "im_message_id" with result 210.
 */
public class MessageSearchActivity extends ChatBaseActivity {

    private EditText etSearch;
    private ListView lvResult;
    private String imAccount;
    private int imType;
    private List<EMMessage> results = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imAccount = getIntent().getStringExtra("im_account");
        // im_type defaults to 1, so any value other than 2 is looked up as a single chat.
        imType = getIntent().getIntExtra("im_type", 1);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.im_extra_search_messages);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        lvResult = (ListView) findViewById(R.id.lv_search_result);
        // The empty view shows whenever results is empty, including before anything is typed.
        lvResult.setEmptyView(findViewById(R.id.tv_no_result));
        mAdapter = new ResultAdapter();
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("im_message_id", results.get(position).getMsgId());
                setResult(210, intent);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search runs on every keystroke on the UI thread; an empty trimmed keyword
                // only clears the results.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Clearing first means a blank keyword or a missing conversation ends with an empty list
        // and a shown empty view.
        results.clear();
        EMConversation conversation = imType == 2
                ? EMClient.getInstance().chatManager().getConversation(imAccount, EMConversation.EMConversationType.GroupChat)
                : EMClient.getInstance().chatManager().getConversation(imAccount);
        if (keyword.length() > 0 && conversation != null) {
            // The widest time range and count are passed so that no stored message is cut off by
            // the limits.
            List<EMMessage> messages = conversation.searchMsgFromDB(0, Long.MAX_VALUE, Integer.MAX_VALUE);
            // newest first
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage message = messages.get(i);
                // String.contains is case-sensitive, so "Abc" does not match the keyword "abc".
                if (message.getType() == EMMessage.Type.TXT && !isHint(message)
                        && ((EMTextMessageBody) message.getBody()).getMessage().contains(keyword)) {
                    results.add(message);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Messages whose "hint" attribute equals "hinttype" are left out; getStringAttribute throws
     * HyphenateException when the attribute is absent, and that case counts as not a hint.
     */
    private boolean isHint(EMMessage message) {
        try {
            return "hinttype".equals(message.getStringAttribute("hint"));
        } catch (HyphenateException e) {
            return false;
        }
    }

    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; clicks read results by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageSearchActivity.this).inflate(R.layout.item_message_search, parent, false);
            }
            EMMessage message = getItem(position);
            // The sender's name comes from the local user lookup; an unknown sender is shown by
            // the raw account.
            UserEntity sender = UserEntityUtil.getInstance().findUserByUserName(message.getFrom());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(sender != null ? sender.getUser_name() : message.getFrom());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(((EMTextMessageBody) message.getBody()).getMessage());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(FormatUtil.friendly_time("" + message.getMsgTime(), MessageSearchActivity.this));
            return convertView;
        }
    }
}
