/*
 * Carries settings for a page's navigation bar: a background colour string, a limit_back flag, a
 * title and a nested right-button entity. Every field starts as null or false and is filled only
 * through its setter.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;

public class NavigationEntity implements Serializable {
    private String background_color;
    private boolean limit_back;
    private String title;
    private RightBtnEntity rightBtn;

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public boolean isLimit_back() {
        return limit_back;
    }

    public void setLimit_back(boolean limit_back) {
        this.limit_back = limit_back;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * May return null when setRightBtn was never called.
     */
    public RightBtnEntity getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(RightBtnEntity rightBtn) {
        this.rightBtn = rightBtn;
    }
}
