/*
 * Looks up local contacts by IM account with Sugar ORM queries, through a shared instance created
 * on first use.
 */
package com.dalmevio.rentagent.ui.im.util;

import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.orm.util.NamingHelper;

import java.util.List;

/**
 * 本地通讯录（UserEntity 表）的查询
 */
public class UserEntityUtil {

    private static UserEntityUtil instance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized UserEntityUtil getInstance() {
        if (instance == null) {
            instance = new UserEntityUtil();
        }
        return instance;
    }

    /**
     * 按环信账号查找联系人，没有时返回 null
     */
    public UserEntity findUserByUserName(String imAccount) {
        if (imAccount == null) {
            return null;
        }
        // Sugar names the column after the field without its underscore (IMACCOUNT)
        List<UserEntity> list = UserEntity.find(UserEntity.class, NamingHelper.toSQLNameDefault("im_account") + " = ?", imAccount);
        // When several rows share the account, the first row returned is used.
        return list.isEmpty() ? null : list.get(0);
    }
}
