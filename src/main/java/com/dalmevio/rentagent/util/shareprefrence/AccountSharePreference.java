/*
 * Declares the account-property contract as pairs of same-named methods: a no-argument getter and
 * a one-argument setter for each value, typed boolean, String or int. AccountSharePreference$$Impl
 * implements it over the "account" SharedPreferences file, where each name is also the storage
 * key, so renaming a method there changes which stored value it reaches.
 */
package com.dalmevio.rentagent.util.shareprefrence;

public interface AccountSharePreference {
    /**
     * The implementation reads false for boolean properties until they are first set.
     */
    boolean isFirstUse1();

    void isFirstUse1(boolean isFirstUse1);

    boolean updateAvatar();

    void updateAvatar(boolean updateAvatar);

    /**
     * String getters in the implementation return "" rather than null when nothing is stored.
     */
    String token();

    void token(String token);

    String account();

    void account(String account);

    String user_name();

    void user_name(String user_name);

    String user_gender();

    void user_gender(String user_gender);

    String user_avatar();

    void user_avatar(String user_avatar);

    String company_id();

    void company_id(String company_id);

    String IMAnonymousAccount();

    void IMAnonymousAccount(String IMAnonymousAccount);

    String IMAnonymousPass();

    void IMAnonymousPass(String IMAnonymousPass);

    String IMCurrentAccount();

    void IMCurrentAccount(String IMCurrentAccount);

    String IMCurrentPass();

    void IMCurrentPass(String IMCurrentPass);

    String IMPass();

    void IMPass(String IMPass);

    String IMAccount();

    void IMAccount(String IMAccount);

    String uid();

    void uid(String uid);

    String id();

    void id(String id);

    String city_id();

    void city_id(String city_id);

    String city_name();

    void city_name(String city_name);

    String company_code();

    void company_code(String company_code);

    String avatar();

    void avatar(String avatar);

    String user_type();

    void user_type(String user_type);

    String account_id();

    void account_id(String account_id);

    String department_id();

    void department_id(String department_id);

    String user_tel();

    void user_tel(String user_tel);

    boolean needLaunchCallResult();

    void needLaunchCallResult(boolean needLaunchCallResult);

    /**
     * Int getters in the implementation return -1 when the value has never been stored, which
     * keeps 0 as a real stored value.
     */
    int is_manager();

    void is_manager(int is_manager);

    int eliteTag();

    void eliteTag(int eliteTag);

    int fightTag();

    void fightTag(int fightTag);

    int announceTag();

    void announceTag(int announceTag);

    int is_business();

    void is_business(int is_business);

    String im_account();

    void im_account(String im_account);

    String im_app_key();

    void im_app_key(String im_app_key);

    String im_password();

    void im_password(String im_password);

    String base_url();

    void base_url(String base_url);

    String wap_url();

    /**
     * Setters in the implementation apply asynchronously and return nothing, so a failed disk
     * write is not reported to callers.
     */
    void wap_url(String wap_url);
}
