/*
 * BaseEntity wrapper holding a list of GroupUserBody items in its data field, which the getter and
 * setter read and replace as a whole.
 */
package com.dalmevio.rentagent.ui.im.entity.group;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

public class GroupUserEntity extends BaseEntity {
    private List<GroupUserBody> data;

    public List<GroupUserBody> getData() {
        return data;
    }

    public void setData(List<GroupUserBody> data) {
        this.data = data;
    }
}
