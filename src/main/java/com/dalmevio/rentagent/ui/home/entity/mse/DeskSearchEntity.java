package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 首页的搜索项
 */
public class DeskSearchEntity extends BaseEntity {
}
