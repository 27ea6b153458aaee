/*
 * Holds one response for the "my" page: a numeric code, a remind flag, a list of search-bar
 * widgets, the page data, navigation settings and version strings. With no declared constructor,
 * the implicit one leaves code at 0, remind false and every object field null until its setter
 * runs.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

/**
 * 为我的页面写的bean类
 */
public class MyListEntity implements Serializable {
    private List<WidgetEntity> SearchBar;
    private MyListDataEntity data;
    private int code;
    private boolean remind;
    private NavigationEntity Navigation;
    private VersionEntity version;

    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    /**
     * The capitalized field is assigned without this, since the parameter differs from it only in
     * case.
     */
    public void setSearchBar(List<WidgetEntity> searchBar) {
        SearchBar = searchBar;
    }

    public MyListDataEntity getData() {
        return data;
    }

    public void setData(MyListDataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        Navigation = navigation;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }


}
