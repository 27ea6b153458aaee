/*
 * Shows a whole conversation by keeping the full message list itself and splitting each message by
 * type into one of five sub-adapters. TXT messages go to a hint or text adapter depending on a
 * "hint" attribute. getView finds the message's index in its sub-adapter's own list, sets that
 * adapter's time-header flag and asks it for a freshly inflated row. Content clicks and failure
 * clicks are routed the same way. The sub-adapters report refresh and remove requests back through
 * this adapter's listener methods.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * im消息聊天adapter
 */
public class IMMainChatAdapter extends IMBaseChatAdapter implements IMBaseChatAdapter.RefreshMsgListener, IMBaseChatAdapter.RemoveMsgListener {
    private IMChatHintAdapter hintAdapter;
    private IMChatTextAdapter textAdapter;
    private IMChatImageAdapter imageAdapter;
    private IMChatVoiceAdapter voiceAdapter;
    private IMChatLocationAdapter locationAdapter;
    private UserEntity userEntity;

    public IMMainChatAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;

        hintAdapter = new IMChatHintAdapter(context, userEntity);
        textAdapter = new IMChatTextAdapter(context, userEntity);
        imageAdapter = new IMChatImageAdapter(context, userEntity);
        voiceAdapter = new IMChatVoiceAdapter(context, userEntity);
        locationAdapter = new IMChatLocationAdapter(context, userEntity);
        // The hint adapter gets neither listener, and the location adapter gets only the remove
        // listener.
        setListener();
    }

    /**
     * 设置删除和刷新消息回调
     */
    public void setListener() {
        textAdapter.setRemoveMsgListener(this);
        textAdapter.setRefreshMsgListener(this);
        imageAdapter.setRemoveMsgListener(this);
        imageAdapter.setRefreshMsgListener(this);
        locationAdapter.setRemoveMsgListener(this);
        voiceAdapter.setRefreshMsgListener(this);
        voiceAdapter.setRemoveMsgListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage entity = getItem(position);
        EMMessage.Type type = entity.getType();
        View view = null;
        switch (type) {
            case TXT:
                view = dealWithTxtView(position, convertView, entity);
                break;
            case IMAGE:
                // showTime is set on the sub-adapter just before its getView, so that call sees
                // this row's value.
                imageAdapter.showTime = getShowTime(position);
                // The null convertView means each call inflates a new row; the index comes from
                // the sub-adapter's list, which addALL fills in the same order.
                view = imageAdapter.getView(imageAdapter.getData().indexOf(entity), null, null);
                break;
            case LOCATION:
                locationAdapter.showTime = getShowTime(position);
                view = locationAdapter.getView(locationAdapter.getData().indexOf(entity), null, null);
                break;
            case VOICE:
                voiceAdapter.showTime = getShowTime(position);
                view = voiceAdapter.getView(voiceAdapter.getData().indexOf(entity), null, null);
                break;
            default:
                // Other message types get a plain unknown-type row and are never added to a
                // sub-adapter.
                view = mInflater.inflate(R.layout.chat_item_unknown, null);
        }
        return view;
    }

    /**
     * TXT messages carrying a "hint" attribute equal to "hinttype" go to hintAdapter. A missing
     * attribute throws, which routes the message to textAdapter, as does any other hint value.
     */
    private View dealWithTxtView(int position, View view, EMMessage entity) {
        // getStringAttribute throws HyphenateException when the attribute is absent.
        try {
            String hintMsg = entity.getStringAttribute("hint");
            if (hintMsg.equals("hinttype")) {
                LogUtils.d("im_chat", "hintAdapter  oncreate()");
                hintAdapter.showTime = getShowTime(position);
                view = hintAdapter.getView(hintAdapter.getData().indexOf(entity), null, null);
            } else {
                textAdapter.showTime = getShowTime(position);
                view = textAdapter.getView(textAdapter.getData().indexOf(entity), null, null);
            }
        } catch (HyphenateException e) {
            textAdapter.showTime = getShowTime(position);
            view = textAdapter.getView(textAdapter.getData().indexOf(entity), null, null);
        }
        return view;
    }


    @Override
    public void addALL(List<EMMessage> list) {
        // The old messages are cleared from this adapter and every sub-adapter before the new list
        // is split among them.
        clearAll();
        super.addALL(list);
        for (int i = 0; i < list.size(); i++) {
            EMMessage entity = list.get(i);
            EMMessage.Type type = entity.getType();
            switch (type) {
                case TXT:
                    dealWitjTxtAddEntity(entity);
                    break;
                case IMAGE:
                    imageAdapter.add(entity);
                    break;
                case LOCATION:
                    locationAdapter.add(entity);
                    break;
                case VOICE:
                    voiceAdapter.add(entity);
                    break;
            }
        }
    }

    /**
     * Uses the same routing as dealWithTxtView, so getView finds each TXT message in the
     * sub-adapter that received it.
     */
    private void dealWitjTxtAddEntity(EMMessage entity) {
        try {
            String hintMsg = entity.getStringAttribute("hint");
            if (hintMsg.equals("hinttype")) {
                hintAdapter.add(entity);
            } else {
                textAdapter.add(entity);
            }
        } catch (HyphenateException e) {
            textAdapter.add(entity);
        }
    }

    @Override
    public void clearAll() {
        super.clearAll();
        textAdapter.clearAll();
        imageAdapter.clearAll();
        voiceAdapter.clearAll();
        locationAdapter.clearAll();
        hintAdapter.clearAll();
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * 如果是图片或声音，部分适配器进行开启浏览或播放
     */
    @Override
    protected void performClickContent(EMMessage entity) {
        EMMessage.Type type = entity.getType();
        switch (type) {
            case TXT:
                dealWithTxtPerform(entity);
                break;
            case IMAGE:
                imageAdapter.performClickContent(entity);
                break;
            case LOCATION:
                locationAdapter.performClickContent(entity);
                break;
            case VOICE:
                voiceAdapter.performClickContent(entity);
                break;
        }
    }

    /**
     * A hint value other than "hinttype" reaches no adapter; textAdapter handles the click only
     * when the attribute is missing.
     */
    private void dealWithTxtPerform(EMMessage entity) {
        try {
            String hintMsg = entity.getStringAttribute("hint");
            if (hintMsg.equals("hinttype")) {
                hintAdapter.performClickContent(entity);
            }
        } catch (HyphenateException e) {
            textAdapter.performClickContent(entity);
        }
    }

    /**
     * 发送失败之后，重新发送消息
     */
    @Override
    protected void performClickFailure(EMMessage entity) {
        EMMessage.Type type = entity.getType();
        switch (type) {
            case TXT:
                dealWithPerformClickFailture(entity);
                break;
            case IMAGE:
                imageAdapter.performClickFailure(entity);
                break;
            case LOCATION:
                locationAdapter.performClickFailure(entity);
                break;
            case VOICE:
                voiceAdapter.performClickFailure(entity);
                break;
        }
    }

    /**
     * Same routing as dealWithTxtPerform: hint messages retry through hintAdapter, and only
     * messages without the attribute retry through textAdapter.
     */
    private void dealWithPerformClickFailture(EMMessage entity) {
        try {
            String hintMsg = entity.getStringAttribute("hint");
            if (hintMsg.equals("hinttype")) {
                hintAdapter.performClickFailure(entity);
            }
        } catch (HyphenateException e) {
            textAdapter.performClickFailure(entity);
        }
    }

    /**
     * 关闭声音传感器
     */
    public void unregisterMySensorListener() {
        voiceAdapter.unregisterMySensorListener();
    }


    /**
     * 是否需要显示发送时间点
     */
    public boolean getShowTime(int position) {
        boolean showTime;
        // Compares send times with the row above; for example a 6-minute gap gives 360000 ms, more
        // than 300000, so the header shows, while exactly 5 minutes does not.
        if (position > 0) {
            long timeDiff = getItem(position).getMsgTime() - getItem(position - 1).getMsgTime();
            if (timeDiff > 5 * 60 * 1000) {
                showTime = true;
            } else
                showTime = false;
        } else {
            // The first row always shows its time.
            showTime = true;
        }
        return showTime;
    }

    @Override
    public void remove(EMMessage emMessage) {

        // Removes the message from this list and from the SDK conversation of targetImAccount by
        // message id, then redraws.
        List<EMMessage> list = getData();
        list.remove(emMessage);
        EMClient.getInstance().chatManager().getConversation(targetImAccount).removeMessage(emMessage.getMsgId());
        notifyDataSetChanged();

    }
}
