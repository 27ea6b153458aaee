/*
 * Stores account, session and settings values for the app in the private SharedPreferences file
 * named "account", one key per property with the key spelled like the method. Each property has a
 * same-named getter and setter: getters return "" for strings, false for booleans and -1 for ints
 * when the key is absent, and setters write one key through apply(). Beyond the properties, the
 * class exposes the raw preferences, key checks and removal, change listeners, a full clear,
 * removal of only the property keys, and initDefaults, which writes every property's current value
 * back so that each key exists in the file.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class AccountSharePreference$$Impl implements AccountSharePreference {
    /**
     * The one SharedPreferences instance every method reads and writes; two instances built on the
     * same file name see the same stored values.
     */
    private final SharedPreferences preferences;

    public AccountSharePreference$$Impl(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    @Override public boolean isFirstUse1() {
        // Boolean properties read false when the key has never been written or was removed.
        return preferences.getBoolean("isFirstUse1", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void isFirstUse1(boolean isFirstUse1) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the next getter call already sees the new value but no write failure is reported to the
        // caller.
        preferences.edit()
                .putBoolean("isFirstUse1", isFirstUse1)
                .apply();
    }

    @Override public boolean updateAvatar() {
        return preferences.getBoolean("updateAvatar", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void updateAvatar(
            boolean updateAvatar) {
        preferences.edit()
                .putBoolean("updateAvatar", updateAvatar)
                .apply();
    }

    @Override public String token() {
        // String properties read "" when absent, so callers cannot tell a missing key from a
        // stored empty string; use contains() for that.
        return preferences.getString("token", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void token(String token) {
        // Passing null to putString is treated by SharedPreferences as removing the key, so
        // token(null) followed by token() returns "".
        preferences.edit()
                .putString("token", token)
                .apply();
    }

    @Override public String account() {
        return preferences.getString("account", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void account(String account) {
        preferences.edit()
                .putString("account", account)
                .apply();
    }

    @Override public String user_name() {
        // Same absent-value rule as the other string getters: "" when the key is missing.
        return preferences.getString("user_name", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void user_name(String user_name) {
        preferences.edit()
                .putString("user_name", user_name)
                .apply();
    }

    @Override public String user_gender() {
        return preferences.getString("user_gender", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void user_gender(
            String user_gender) {
        preferences.edit()
                .putString("user_gender", user_gender)
                .apply();
    }

    @Override public String user_avatar() {
        return preferences.getString("user_avatar", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void company_id(String company_id) {
        preferences.edit()
                .putString("company_id", company_id)
                .apply();
    }

    @Override public String company_id() {
        return preferences.getString("company_id", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void user_avatar(
            String user_avatar) {
        preferences.edit()
                .putString("user_avatar", user_avatar)
                .apply();
    }

    @Override public String IMAccount() {
        // The IM account and password getters and setters follow the same pattern; each is its own
        // key, independent of im_account and im_password further down.
        return preferences.getString("IMAccount", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMAccount(String IMAccount) {
        preferences.edit()
                .putString("IMAccount", IMAccount)
                .apply();
    }

    @Override public String IMPass() {
        return preferences.getString("IMPass", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMPass(String IMPass) {
        preferences.edit()
                .putString("IMPass", IMPass)
                .apply();
    }

    @Override public String IMAnonymousAccount() {
        return preferences.getString("IMAnonymousAccount", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMAnonymousAccount(
            String IMAnonymousAccount) {
        preferences.edit()
                .putString("IMAnonymousAccount", IMAnonymousAccount)
                .apply();
    }

    @Override public String IMAnonymousPass() {
        return preferences.getString("IMAnonymousPass", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMAnonymousPass(
            String IMAnonymousPass) {
        preferences.edit()
                .putString("IMAnonymousPass", IMAnonymousPass)
                .apply();
    }

    @Override public String IMCurrentAccount() {
        return preferences.getString("IMCurrentAccount", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMCurrentAccount(
            String IMCurrentAccount) {
        preferences.edit()
                .putString("IMCurrentAccount", IMCurrentAccount)
                .apply();
    }

    @Override public String IMCurrentPass() {
        return preferences.getString("IMCurrentPass", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void IMCurrentPass(
            String IMCurrentPass) {
        preferences.edit()
                .putString("IMCurrentPass", IMCurrentPass)
                .apply();
    }

    @Override public String uid() {
        return preferences.getString("uid", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void uid(String uid) {
        preferences.edit()
                .putString("uid", uid)
                .apply();
    }

    @Override public String id() {
        // The key is simply "id", separate from "uid" and "account_id".
        return preferences.getString("id", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void id(String id) {
        preferences.edit()
                .putString("id", id)
                .apply();
    }

    @Override public String city_id() {
        return preferences.getString("city_id", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void city_id(String city_id) {
        preferences.edit()
                .putString("city_id", city_id)
                .apply();
    }

    @Override public String city_name() {
        return preferences.getString("city_name", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void city_name(String city_name) {
        preferences.edit()
                .putString("city_name", city_name)
                .apply();
    }

    @Override public String company_code() {
        return preferences.getString("company_code", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void company_code(
            String company_code) {
        preferences.edit()
                .putString("company_code", company_code)
                .apply();
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void avatar(String avatar) {
        preferences.edit()
                .putString("avatar", avatar)
                .apply();
    }

    @Override public String avatar() {
        return preferences.getString("avatar", "");
    }

    @Override public String user_type() {
        return preferences.getString("user_type", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void user_type(String user_type) {
        preferences.edit()
                .putString("user_type", user_type)
                .apply();
    }

    @Override public String account_id() {
        return preferences.getString("account_id", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void account_id(String account_id) {
        preferences.edit()
                .putString("account_id", account_id)
                .apply();
    }

    @Override public String department_id() {
        return preferences.getString("department_id", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void department_id(
            String department_id) {
        preferences.edit()
                .putString("department_id", department_id)
                .apply();
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void user_tel(String user_tel) {
        preferences.edit()
                .putString("user_tel", user_tel)
                .apply();
    }

    @Override public String user_tel() {
        return preferences.getString("user_tel", "");
    }

    @Override public boolean needLaunchCallResult() {
        return preferences.getBoolean("needLaunchCallResult", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void needLaunchCallResult(
            boolean needLaunchCallResult) {
        preferences.edit()
                .putBoolean("needLaunchCallResult", needLaunchCallResult)
                .apply();
    }

    @Override public int is_manager() {
        // Int properties use -1 as the absent value, so a stored 0 stays distinguishable from a
        // key that was never written.
        return preferences.getInt("is_manager", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void is_manager(int is_manager) {
        // Writes the int under its key; reading the same key later with a getter of a different
        // type, for example through get().getString("is_manager", ...), throws ClassCastException
        // in SharedPreferences.
        preferences.edit()
                .putInt("is_manager", is_manager)
                .apply();
    }

    @Override public int eliteTag() {
        // Like is_manager, eliteTag, fightTag and announceTag read -1 until written.
        return preferences.getInt("eliteTag", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void eliteTag(int eliteTag) {
        preferences.edit()
                .putInt("eliteTag", eliteTag)
                .apply();
    }

    @Override public int fightTag() {
        return preferences.getInt("fightTag", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void fightTag(int fightTag) {
        preferences.edit()
                .putInt("fightTag", fightTag)
                .apply();
    }

    @Override public int announceTag() {
        return preferences.getInt("announceTag", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void announceTag(
            int announceTag) {
        preferences.edit()
                .putInt("announceTag", announceTag)
                .apply();
    }

    @Override public int is_business() {
        // is_business is an int property, so it shares the -1 default rather than false.
        return preferences.getInt("is_business", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void is_business(
            int is_business) {
        preferences.edit()
                .putInt("is_business", is_business)
                .apply();
    }

    @Override public String im_account() {
        return preferences.getString("im_account", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void im_account(
            String im_account) {
        preferences.edit()
                .putString("im_account", im_account)
                .apply();
    }

    @Override public String im_app_key() {
        return preferences.getString("im_app_key", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void im_app_key(
            String im_app_key) {
        preferences.edit()
                .putString("im_app_key", im_app_key)
                .apply();
    }

    @Override public String im_password() {
        return preferences.getString("im_password", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void im_password(
            String im_password) {
        preferences.edit()
                .putString("im_password", im_password)
                .apply();
    }

    @Override public String base_url() {
        return preferences.getString("base_url", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void base_url(String base_url) {
        preferences.edit()
                .putString("base_url", base_url)
                .apply();
    }

    @Override public String wap_url() {
        return preferences.getString("wap_url", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) @Override public void wap_url(String wap_url) {
        preferences.edit()
                .putString("wap_url", wap_url)
                .apply();
    }

    public SharedPreferences get() {
        // Exposes the underlying preferences; values written through it land in the same file and
        // are visible to the typed getters when the key and type match.
        return preferences;
    }

    public boolean contains(String key) {
        // True only if the key is stored; after initDefaults() it is true for every property key.
        return preferences.contains(key);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) public void remove(String key) {
        // Removes one key by name; any key in the file can be removed, not only the property keys.
        preferences.edit()
                .remove(key)
                .apply();
    }

    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences does not keep a strong reference to the listener, so the caller must
        // hold one or the listener can be collected and stop receiving changes.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) public void clear() {
        // Empties the whole file, including keys stored through get() under names that are not
        // properties.
        preferences.edit()
                .clear()
                .apply();
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"}) public void clearDefined() {
        // All removals go into one editor and are applied together, so the 35 property keys
        // disappear as one batch while any other keys in the file stay.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("user_tel");
        editor.remove("user_name");
        editor.remove("user_gender");
        editor.remove("updateAvatar");
        editor.remove("uid");
        editor.remove("city_name");
        editor.remove("user_type");
        editor.remove("IMCurrentAccount");
        editor.remove("im_password");
        editor.remove("company_code");
        editor.remove("id");
        editor.remove("IMAnonymousPass");
        editor.remove("is_business");
        editor.remove("user_avatar");
        editor.remove("IMPass");
        editor.remove("announceTag");
        editor.remove("im_app_key");
        editor.remove("IMAccount");
        editor.remove("company_id");
        editor.remove("department_id");
        editor.remove("IMAnonymousAccount");
        editor.remove("base_url");
        editor.remove("avatar");
        editor.remove("is_manager");
        editor.remove("token");
        editor.remove("IMCurrentPass");
        editor.remove("eliteTag");
        editor.remove("fightTag");
        editor.remove("account_id");
        editor.remove("wap_url");
        editor.remove("im_account");
        editor.remove("isFirstUse1");
        editor.remove("account");
        editor.remove("city_id");
        editor.remove("needLaunchCallResult");
        // After this apply every getter returns its default until its setter is called again.
        editor.apply();
    }

    public void initDefaults() {
        // Each line reads a property and writes it back, so a missing key is stored with its
        // default: on an empty file is_manager() returns -1 and is_manager(-1) stores it, after
        // which contains("is_manager") is true. Keys already present keep their values. Each
        // setter applies its own edit, 35 in all.
        user_tel(user_tel());
        user_name(user_name());
        user_gender(user_gender());
        updateAvatar(updateAvatar());
        uid(uid());
        city_name(city_name());
        user_type(user_type());
        IMCurrentAccount(IMCurrentAccount());
        im_password(im_password());
        company_code(company_code());
        id(id());
        IMAnonymousPass(IMAnonymousPass());
        is_business(is_business());
        user_avatar(user_avatar());
        IMPass(IMPass());
        announceTag(announceTag());
        im_app_key(im_app_key());
        IMAccount(IMAccount());
        company_id(company_id());
        department_id(department_id());
        IMAnonymousAccount(IMAnonymousAccount());
        base_url(base_url());
        avatar(avatar());
        is_manager(is_manager());
        token(token());
        IMCurrentPass(IMCurrentPass());
        eliteTag(eliteTag());
        fightTag(fightTag());
        account_id(account_id());
        wap_url(wap_url());
        im_account(im_account());
        isFirstUse1(isFirstUse1());
        account(account());
        city_id(city_id());
        // Runs last in the same order as clearDefined, so every property key read by the earlier
        // lines is in place before this one is written.
        needLaunchCallResult(needLaunchCallResult());
    }
}
