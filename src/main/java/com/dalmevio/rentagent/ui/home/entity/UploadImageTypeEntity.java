package com.dalmevio.rentagent.ui.home.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 按类型上传图片时可选的类型（由select_type解析）
 */
public class UploadImageTypeEntity extends BaseEntity {
}
