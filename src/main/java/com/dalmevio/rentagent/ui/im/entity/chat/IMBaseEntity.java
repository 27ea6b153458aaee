/*
 * Empty subclass of BaseEntity that IM chat entities such as IMHintEntity extend.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

import com.dalmevio.rentagent.entity.BaseEntity;

public class IMBaseEntity extends BaseEntity {
}
