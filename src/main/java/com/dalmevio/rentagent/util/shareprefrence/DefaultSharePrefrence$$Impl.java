/*
 * Wraps the app's default SharedPreferences in typed accessor pairs, with one fixed key per pair
 * spelled exactly like its method name. Getters fall back to false, -1 or the empty string when a
 * key is unset. Each setter opens its own Editor and calls apply, so the in-memory value changes
 * at once while the disk write happens in the background. The helpers at the end expose the raw
 * store, single-key removal, change listeners, two kinds of clearing, and a pass that stores the
 * fallbacks for absent keys.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultSharePrefrence$$Impl implements DefaultSharePrefrence {
    /**
     * Every accessor and helper reads and writes this one store, which it shares with any other
     * code that opens the default preferences for the same context.
     */
    private final SharedPreferences preferences;

    public DefaultSharePrefrence$$Impl(final Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean is_tip_hide_call() {
        // Returns false both for an unset key and for a stored false; only contains tells the two
        // apart.
        return preferences.getBoolean("is_tip_hide_call", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void is_tip_hide_call(boolean is_tip_hide_call) {
        // Each call makes a fresh Editor, so several setters in a row issue separate apply calls
        // instead of one batched write.
        preferences.edit().putBoolean("is_tip_hide_call", is_tip_hide_call).apply();
    }

    @Override
    public long fangshixiong_im() {
        return preferences.getLong("fangshixiong_im", -1l);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void fangshixiong_im(long fangshixiong_im) {
        preferences.edit().putLong("fangshixiong_im", fangshixiong_im).apply();
    }

    @Override
    public long notification_time() {
        return preferences.getLong("notification_time", -1l);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void notification_time(long notification_time) {
        preferences.edit().putLong("notification_time", notification_time).apply();
    }

    @Override
    public int valuation_count() {
        // An unset count reads as -1, so a caller that adds 1 to it stores 0, not 1.
        return preferences.getInt("valuation_count", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void valuation_count(int valuation_count) {
        preferences.edit().putInt("valuation_count", valuation_count).apply();
    }

    @Override
    public int user_app_count() {
        return preferences.getInt("user_app_count", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void user_app_count(int user_app_count) {
        preferences.edit().putInt("user_app_count", user_app_count).apply();
    }

    @Override
    public int enter_main_page_count() {
        return preferences.getInt("enter_main_page_count", -1);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void enter_main_page_count(int enter_main_page_count) {
        preferences.edit().putInt("enter_main_page_count", enter_main_page_count).apply();
    }

    @Override
    public String image_path() {
        return preferences.getString("image_path", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void image_path(String image_path) {
        // Passing null to putString counts as removing the key, after which image_path() reads the
        // empty string again.
        preferences.edit().putString("image_path", image_path).apply();
    }

    @Override
    public String no_disturb() {
        return preferences.getString("no_disturb", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void no_disturb(String no_disturb) {
        preferences.edit().putString("no_disturb", no_disturb).apply();
    }

    @Override
    public boolean is_show_sale_hint() {
        return preferences.getBoolean("is_show_sale_hint", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void is_show_sale_hint(boolean is_show_sale_hint) {
        preferences.edit().putBoolean("is_show_sale_hint", is_show_sale_hint).apply();
    }

    @Override
    public long click_buy_house_time() {
        return preferences.getLong("click_buy_house_time", -1l);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void click_buy_house_time(long click_buy_house_time) {
        preferences.edit().putLong("click_buy_house_time", click_buy_house_time).apply();
    }

    @Override
    public long offSetTime() {
        return preferences.getLong("offSetTime", -1l);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void offSetTime(long offSetTime) {
        preferences.edit().putLong("offSetTime", offSetTime).apply();
    }

    @Override
    public boolean receiveCall() {
        return preferences.getBoolean("receiveCall", false);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void receiveCall(boolean receiveCall) {
        preferences.edit().putBoolean("receiveCall", receiveCall).apply();
    }

    @Override
    public String currentVersion() {
        return preferences.getString("currentVersion", "");
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void currentVersion(String currentVersion) {
        preferences.edit().putString("currentVersion", currentVersion).apply();
    }




    /**
     * Gives raw access for keys that have no typed accessor; writes made through it land in the
     * same file as the typed keys.
     */
    public SharedPreferences get() {
        return preferences;
    }

    /**
     * This is the only check that separates an absent key from one that holds its fallback value,
     * since every getter returns the fallback in both cases.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps registered listeners only weakly, so the caller must hold its
        // own reference or the callbacks can stop.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void clear() {
        // Erases the whole default file, including keys written elsewhere, unlike clearDefined.
        preferences.edit().clear().apply();
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    public void clearDefined() {
        // Batches the removal of just the thirteen accessor keys into one apply and leaves other
        // keys in the file untouched. A new accessor's key must be added here for it to be
        // covered.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("valuation_count");
        editor.remove("user_app_count");
        editor.remove("enter_main_page_count");
        editor.remove("currentVersion");
        editor.remove("fangshixiong_im");
        editor.remove("notification_time");
        editor.remove("no_disturb");
        editor.remove("is_tip_hide_call");
        editor.remove("image_path");
        editor.remove("receiveCall");
        editor.remove("is_show_sale_hint");
        editor.remove("offSetTime");
        editor.remove("click_buy_house_time");
        editor.apply();
    }

    public void initDefaults() {
        // Reads each value and writes it straight back, so an absent key gets its fallback stored
        // (for example, valuation_count becomes a stored -1) and contains then returns true for
        // all thirteen keys. Values already present are rewritten unchanged, with one apply per
        // key.
        valuation_count(valuation_count());
        user_app_count(user_app_count());
        enter_main_page_count(enter_main_page_count());
        currentVersion(currentVersion());
        fangshixiong_im(fangshixiong_im());
        notification_time(notification_time());
        no_disturb(no_disturb());
        is_tip_hide_call(is_tip_hide_call());
        image_path(image_path());
        receiveCall(receiveCall());
        is_show_sale_hint(is_show_sale_hint());
        offSetTime(offSetTime());
        click_buy_house_time(click_buy_house_time());
    }
}
