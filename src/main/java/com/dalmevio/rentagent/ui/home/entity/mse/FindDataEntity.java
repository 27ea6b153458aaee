package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 发现的一项
 */
public class FindDataEntity extends BaseEntity {
}
