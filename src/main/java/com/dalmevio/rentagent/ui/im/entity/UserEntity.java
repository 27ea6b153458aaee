/*
 * Holds one IM contact as a Sugar ORM record that is also Serializable, so a list of them can
 * travel as the "SelectedUsers" Intent extra that ChatBaseActivity reads. Two instances are equal
 * when their im_account strings match, while sorting uses user_uid, so equality and ordering rest
 * on different fields. The letter value is worked out from user_name on each read, and update
 * merges only the department, name and avatar from a newer copy.
 */
package com.dalmevio.rentagent.ui.im.entity;

import com.dalmevio.rentagent.entity.appconfig.ParserEntity;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * 类名称：UserEntity<br>
 * 类描述：用户实体<br>
 */
public class UserEntity extends SugarRecord implements ParserEntity, Serializable, Comparable<UserEntity> {
    private static String TABLE_NAME = "UserEntity";

    private String letter;
    private String user_id;
    private String user_avatar;
    private String department_name;
    private String user_name;
    private String user_gender;
    private String user_tel;
    private String host;
    private String user_uid;
    /**
     * Sugar ORM puts a unique constraint on this column, so two saved rows cannot share one IM
     * account.
     */
    @Unique
    private String im_account;//im账号


    public UserEntity() {
    }

    /**
     * Builds a record that carries only the IM account, which is enough for equals to match it
     * against a full record.
     */
    public UserEntity(String im_account) {
        this.im_account = im_account;
    }

    /**
     * Fills every field except letter and host; the name, department, gender, tel and avatar_large
     * parameters go into the user_ and department_ prefixed fields.
     */
    public UserEntity(String user_uid, String user_id, String name, String department, String gender, String tel, String avatar_large,
                      String im_account) {
        super();
        this.user_avatar = avatar_large;
        this.department_name = department;
        this.user_name = name;
        this.user_uid = user_uid;
        this.user_id = user_id;
        this.user_avatar = avatar_large;
        this.user_gender = gender;
        this.user_tel = tel;
        this.im_account = im_account;
    }

    /**
     * Does not read the stored letter field; it derives the value from user_name through CN2Pinyin
     * on every call.
     */
    public String getLetter() {
        return CN2Pinyin.getPinYinHeadChar(user_name);
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String client_uid) {
        this.user_id = client_uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String name) {
        this.user_name = name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department) {
        this.department_name = department;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String gender) {
        this.user_gender = gender;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String tel) {
        this.user_tel = tel;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String client_id) {
        this.user_uid = client_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String avatar_large) {
        this.user_avatar = avatar_large;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public int compareTo(UserEntity another) {
        // Orders by plain String comparison of user_uid, so "10" sorts before "9"; a null user_uid
        // on this side throws NullPointerException.
        return user_uid.compareTo(another.getUser_uid());
    }


    /**
     * 该方法用来更新用户信息
     */
    public UserEntity update(UserEntity updateEntity) {
        // Copies only these three fields from updateEntity, leaves ids, gender, tel, host and
        // im_account as they were, and returns this so calls can be chained.
        this.department_name = updateEntity.getDepartment_name();
        this.user_name = updateEntity.getUser_name();
        this.user_avatar = updateEntity.getUser_avatar();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares im_account alone, so two records with different user_uid but the same account
        // are equal.
        return o == this || o instanceof UserEntity && getIm_account().equals(((UserEntity) o).getIm_account());
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                "im_account='" + im_account + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }
}
