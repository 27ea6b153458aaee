/*
 * Keeps login-related values in a private preferences file named local_login_basic_info, separate
 * from the default preferences. Plain strings are stored as they are, with an empty-string
 * fallback. The city entity and the contacts-refresh flag pass through Esperandro's global
 * serializer on both write and read, so their stored form depends on how that serializer is set
 * up. The helpers at the end give raw access, removal, listeners, clearing and a read-then-rewrite
 * pass over the five keys.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;

import de.devland.esperandro.Esperandro;

public class LocalLoginBasicInfoSharePreference$$Impl implements LocalLoginBasicInfoSharePreference {
  private final SharedPreferences preferences;

  public LocalLoginBasicInfoSharePreference$$Impl(final Context context) {
    // Every key here lives only in this named file, so changing the name would leave earlier saved
    // login data unread.
    preferences = context.getSharedPreferences("local_login_basic_info", Context.MODE_PRIVATE);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void localCityInfo( AccountCityEntity localCityInfo) {
    preferences.edit().putString("localCityInfo", Esperandro.getSerializer().serialize(localCityInfo)).apply();
  }

  @Override
  public  AccountCityEntity localCityInfo() {
    // A missing key hands null to the serializer, so the result for an unset city depends on the
    // serializer rather than on a fallback here.
    return Esperandro.getSerializer().deserialize(preferences.getString("localCityInfo", null), AccountCityEntity.class);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void localPhoneInfo(String localPhoneInfo) {
    preferences.edit().putString("localPhoneInfo", localPhoneInfo).apply();
  }

  @Override
  public String localPhoneInfo() {
    return preferences.getString("localPhoneInfo", "");
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void localCompanyId(String localCompanyId) {
    preferences.edit().putString("localCompanyId", localCompanyId).apply();
  }

  @Override
  public String localCompanyId() {
    return preferences.getString("localCompanyId", "");
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void deviceId( String deviceId) {
    preferences.edit().putString("deviceId", deviceId).apply();
  }

  @Override
  public String deviceId() {
    return preferences.getString("deviceId", "");
  }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    @Override
    public void needFrushContacts(Boolean flag) {
        // The flag is kept as serialized text rather than through putBoolean, so it must be read
        // back through needFrushContacts() and not through getBoolean.
        preferences.edit().putString("needFrushContacts", Esperandro.getSerializer().serialize(flag)).apply();
    }

    @Override
    public Boolean needFrushContacts() {
        return Esperandro.getSerializer().deserialize(preferences.getString("needFrushContacts", null), Boolean.class);
    }


  public SharedPreferences get() {
    return preferences;
  }

  public boolean contains(String key) {
    return preferences.contains(key);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  public void remove(String key) {
    preferences.edit().remove(key).apply();
  }

  public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  public void clear() {
    preferences.edit().clear().apply();
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  public void clearDefined() {
    // Removes the five accessor keys in one batched apply; unlike clear, any other keys in this
    // file remain.
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("localCityInfo");
    editor.remove("deviceId");
    editor.remove("localPhoneInfo");
    editor.remove("localCompanyId");
    editor.remove("needFrushContacts");

    editor.apply();
  }

  public void initDefaults() {
    localCityInfo(localCityInfo());
    deviceId(deviceId());
    localPhoneInfo(localPhoneInfo());
    localCompanyId(localCompanyId());
    needFrushContacts(needFrushContacts());
  }
}
