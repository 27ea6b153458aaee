/*
 * Backs ShareThirdSharePreference with the private SharedPreferences file "share_third". The
 * interface declares no properties, so clearDefined opens an editor with no removals and
 * initDefaults sets nothing. Only the raw-file helpers act on stored keys: contains, remove, clear
 * and the change-listener methods.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ShareThirdSharePreference$$Impl implements ShareThirdSharePreference {
  private final SharedPreferences preferences;

  public ShareThirdSharePreference$$Impl(final Context context) {
    preferences = context.getSharedPreferences("share_third", Context.MODE_PRIVATE);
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
    // Removes every key in the file, including any written directly through get().
    preferences.edit().clear().apply();
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  public void clearDefined() {
    SharedPreferences.Editor editor = preferences.edit();

    editor.apply();
  }

  public void initDefaults() {
  }
}
