package com.dalmevio.rentagent.entity;

import com.dalmevio.rentagent.entity.appconfig.ParserEntity;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class BaseEntity implements ParserEntity, Serializable {

}
