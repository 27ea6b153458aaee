/*
 * Holds three version strings, for community, config and department, each null until its setter
 * runs. MyListEntity and TestEntity each carry one as their version field.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;

public class VersionEntity implements Serializable {
    private String community;
    private String config;
    private String department;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

}
