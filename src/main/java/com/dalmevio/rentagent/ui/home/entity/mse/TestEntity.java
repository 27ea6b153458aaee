/*
 * Has the same envelope as MyListEntity (code, remind, navigation and version) but carries its
 * data as a list of TestViewEntity items and has no search bar. With no declared constructor, code
 * starts at 0, remind false and every other field null.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class TestEntity implements Serializable {

    private List<TestViewEntity> data;
    private int code;
    private boolean remind;
    private NavigationEntity Navigation;
    private VersionEntity version;

    public List<TestViewEntity> getData() {
        return data;
    }

    public void setData(List<TestViewEntity> data) {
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

    /**
     * Assigns the capitalized Navigation field without this, since the parameter name differs from
     * it only in case.
     */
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
