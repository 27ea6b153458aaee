/*
 * Empty subclass of BaseEntity that declares no fields or methods of its own.
 */
package com.dalmevio.rentagent.ui.im.entity.chat;

import com.dalmevio.rentagent.entity.BaseEntity;

public class IMGroupUser extends BaseEntity {
}
