/*
 * Describes one report row for a department, with background and font colour strings and the list
 * of user entries in that row.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class ReportRowsEntity implements Serializable{
    private String department;
    private String back_ground;
    private String font_color;
    /**
     * users has no access modifier, so classes in the same package can reach it directly. It is
     * null until setUsers runs, and the list passed in is stored by reference.
     */
    List<ReportRowsUserEntity> users;

    public String getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public List<ReportRowsUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<ReportRowsUserEntity> users) {
        this.users = users;
    }
}
