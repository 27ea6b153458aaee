/*
 * Reads and writes the user's selected city and the last located city through an Esperandro-backed
 * LocationSharedPreference. A fixed default city fills in whenever a stored value is missing.
 */
package com.dalmevio.rentagent.util.app;

import android.content.Context;

import com.dalmevio.rentagent.ui.home.entity.login.City;
import com.dalmevio.rentagent.util.shareprefrence.LocationSharedPreference;

import de.devland.esperandro.Esperandro;

public class SpUtil {

    /**
     * 获取当前选择的
     */
    public static City getSelectedCity(Context context) {
        LocationSharedPreference locationSharePreference = Esperandro.getPreferences(LocationSharedPreference.class, context);
        City city = locationSharePreference.city_entity();
        // Nothing is stored yet, so callers always get a non-null City.
        if (city == null) {
            city = getDefaultCity();
        }
        return city;
    }

    /**
     * 获取定位的城市
     */
    public static City getLocationCity(Context context) {
        LocationSharedPreference locationSharePreference = Esperandro.getPreferences(LocationSharedPreference.class, context);
        City city = locationSharePreference.city_location();
        if (city == null) {
            city = getDefaultCity();
        }
        return city;
    }

    public static void setSelectCity(Context context,City city){
        LocationSharedPreference locationSharePreference = Esperandro.getPreferences(LocationSharedPreference.class, context);
        locationSharePreference.city_entity(city);
    }

    /**
     * Builds a new Beijing City with code "2" and fixed coordinates on each call, so a caller may
     * change it without affecting others.
     */
    public static City getDefaultCity(){
        City city = new City("北京","2");
        city.setLatitude("39.9299860000");
        city.setLongitude("116.3956450000");
        return city;
    }
    /**
     * 设置地位成功的城市
     */
    public void setLocationCity(Context context, City city) {
        // Unlike the other methods this is an instance method, so callers need a SpUtil object.
        LocationSharedPreference locationSharePreference = Esperandro.getPreferences(LocationSharedPreference.class, context);
        locationSharePreference.city_location(city);
    }
}
