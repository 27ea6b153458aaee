/*
 * IM chat entity that adds a single hint text, hintTips, to the state inherited from IMBaseEntity.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

public class IMHintEntity extends IMBaseEntity {
    private String hintTips;

    public String getHintTips() {
        return hintTips;
    }

    public void setHintTips(String hintTips) {
        this.hintTips = hintTips;
    }
}
