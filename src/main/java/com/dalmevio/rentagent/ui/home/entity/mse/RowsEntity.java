/*
 * Holds one layout row: a font size, a can_wrap flag, a type string and the UnitsEntity cells laid
 * out in it.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

/**
 * type = 1 水平布局
 * type = 2 垂直布局
 */
public class RowsEntity implements Serializable {
    private int font_size;
    private boolean can_wrap;
    List<UnitsEntity> units;
    /**
     * type is a String, so the layout values named in the class comment are held as text, such as
     * "1" or "2".
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only declared constructor, so no no-argument one exists. Its argument order is
     * font_size, can_wrap, type, units, which differs from the field order.
     */
    public RowsEntity(int font_size, boolean can_wrap, String type, List<UnitsEntity> units) {
        this.font_size = font_size;
        this.can_wrap = can_wrap;
        this.units = units;
        this.type = type;

    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isCan_wrap() {
        return can_wrap;
    }

    public void setCan_wrap(boolean can_wrap) {
        this.can_wrap = can_wrap;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }
}
