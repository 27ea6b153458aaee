/*
 * Turns a Hyphenate EMMessage into the app's own chat entity by its message type: text becomes
 * either a hint or a text entity, and image, location and voice messages become their matching
 * entities. parseMessage chooses the case and hands the message to one private parser, which casts
 * the body and copies its fields into a new entity. One shared instance serves every caller, and
 * it keeps no state between calls.
 */
package com.dalmevio.rentagent.ui.im.util;

import com.dalmevio.rentagent.ui.im.entity.chat.IMBaseEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMHintEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMImageEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMLocationEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMTextEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMVoiceEntity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

public class IMMessageParse {

    private static IMMessageParse instance;

    private IMMessageParse() {

    }

    /**
     * Creates the instance on the first call; synchronized keeps two threads from each making one,
     * at the cost of taking the class lock on every call.
     */
    public synchronized static IMMessageParse getInstance() {
        if (instance == null) {
            instance = new IMMessageParse();
        }
        return instance;
    }

    /**
     * Returns null for any type not handled below, so callers must check the result before use.
     */
    public IMBaseEntity parseMessage(EMMessage msg) {
        IMBaseEntity imBaseEntity = null;
        switch (msg.getType()) {
            case TXT:
                try {
                    // A text message is a hint only when its "hint" attribute equals "hinttype". A
                    // missing attribute throws and the message is parsed as plain text, as is one
                    // with any other value.
                    if (msg.getStringAttribute("hint").equals("hinttype")){
                        imBaseEntity = parseCMDHintMessage(msg);
                    } else {
                        imBaseEntity = parseTextMessage(msg);
                    }
                } catch (HyphenateException e) {
                    imBaseEntity = parseTextMessage(msg);
                }

                break;
            case IMAGE:
                imBaseEntity = parseImageMessage(msg);
                break;
            case LOCATION:
                imBaseEntity = parseLocationMessage(msg);
                break;
            case VOICE:
                imBaseEntity = parseVoiceMessage(msg);
                break;
            default:
                break;
        }
        return imBaseEntity;
    }

    /**
     * 解析APP提示类消息 本身也是文本消息类型实现的
     */
    private IMHintEntity parseCMDHintMessage(EMMessage msg) {
        IMHintEntity imHintEntity = new IMHintEntity();
        // The cast assumes a TXT message carries an EMTextMessageBody; only the body text is kept,
        // as the hint tips.
        EMTextMessageBody msgBody = (EMTextMessageBody) msg.getBody();
        imHintEntity.setHintTips(msgBody.getMessage());
        return imHintEntity;
    }

    /**
     * Only the body's text is copied; nothing from the message itself, such as sender or time, is
     * set on the entity here.
     */
    private IMTextEntity parseTextMessage(EMMessage msg) {
        IMTextEntity imTextEntity = new IMTextEntity();
        EMTextMessageBody msgBody = (EMTextMessageBody) msg.getBody();
        imTextEntity.setText(msgBody.getMessage());
        return imTextEntity;
    }

    private IMImageEntity parseImageMessage(EMMessage msg) {
        IMImageEntity imImageEntity = new IMImageEntity();
        EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg.getBody();
        // Both the remote and local URLs are kept, along with the image's height and width as the
        // body reports them.
        imImageEntity.setUrlRemote(imageMessageBody.getRemoteUrl());
        imImageEntity.setUrlLocal(imageMessageBody.getLocalUrl());
        imImageEntity.setHeight(imageMessageBody.getHeight());
        imImageEntity.setWidth(imageMessageBody.getWidth());
        return imImageEntity;
    }

    private IMLocationEntity parseLocationMessage(EMMessage msg) {
        IMLocationEntity imLocationEntity = new IMLocationEntity();
        EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) msg.getBody();
        imLocationEntity.setAddress(locationMessageBody.getAddress());
        // Latitude and longitude are copied unchanged from the body into lat and lon.
        imLocationEntity.setLat(locationMessageBody.getLatitude());
        imLocationEntity.setLon(locationMessageBody.getLongitude());
        return imLocationEntity;
    }

    private IMVoiceEntity parseVoiceMessage(EMMessage msg) {
        IMVoiceEntity imVoiceEntity = new IMVoiceEntity();
        EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) msg.getBody();
        imVoiceEntity.setUrlRemote(voiceMessageBody.getRemoteUrl());
        imVoiceEntity.setUrlLocal(voiceMessageBody.getLocalUrl());
        // The voice length is passed on as the body reports it, together with both URLs.
        imVoiceEntity.setLength(voiceMessageBody.getLength());
        return imVoiceEntity;
    }
}
