/*
 * Backs LocationSharedPreference with the private SharedPreferences file "location". Each City is
 * stored as a string from the serializer Esperandro currently holds, under a key equal to the
 * property name. Setters serialize and apply; getters read the string, which is null when the key
 * is absent, and deserialize it into a City. The remaining methods expose the same file for key
 * checks, removal, change listeners and clearing.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalmevio.rentagent.ui.home.entity.login.City;

import de.devland.esperandro.Esperandro;

public class LocationSharedPreference$$Impl implements LocationSharedPreference {
  private final SharedPreferences preferences;

  public LocationSharedPreference$$Impl(final Context context) {
    preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void city_entity(City city_entity) {
    // apply() updates the in-memory map at once and writes to disk in the background, so a
    // following getter already sees the value.
    preferences.edit().putString("city_entity", Esperandro.getSerializer().serialize(city_entity)).apply();
  }

  @Override
  public City city_entity() {
    // With FastJsonSerial installed, a missing key gives null here rather than an empty City.
    return Esperandro.getSerializer().deserialize(preferences.getString("city_entity", null), City.class);
  }

  @SuppressLint({"NewApi", "CommitPrefEdits"})
  @Override
  public void city_location(City city_location) {
    preferences.edit().putString("city_location", Esperandro.getSerializer().serialize(city_location)).apply();
  }

  @Override
  public City city_location() {
    return Esperandro.getSerializer().deserialize(preferences.getString("city_location", null), City.class);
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
    // Only the two City keys are removed, in one edit, and any other key in the file is kept;
    // clear() wipes everything.
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("city_entity");
    editor.remove("city_location");

    editor.apply();
  }

  public void initDefaults() {
    // Each key is read and written straight back through the serializer; these properties declare
    // no other default.
    city_entity(city_entity());
    city_location(city_location());
  }
}
