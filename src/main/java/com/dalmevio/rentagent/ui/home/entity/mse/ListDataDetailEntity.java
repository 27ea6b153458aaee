package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 列表数据的一项
 */
public class ListDataDetailEntity extends BaseEntity {
}
