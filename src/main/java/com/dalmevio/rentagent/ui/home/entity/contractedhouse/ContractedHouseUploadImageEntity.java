package com.dalmevio.rentagent.ui.home.entity.contractedhouse;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 签约房源上传的图片
 */
public class ContractedHouseUploadImageEntity extends BaseEntity {
}
