/*
 * Each City property is an overload pair with the same name: the no-argument form reads it, the
 * one-argument form stores it.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import com.dalmevio.rentagent.ui.home.entity.login.City;

/**
 * 城市信息：选择的城市和定位到的城市
 */
public interface LocationSharedPreference {

    public City city_entity();

    public void city_entity(City city_entity);

    public City city_location();

    public void city_location(City city_location);
}
