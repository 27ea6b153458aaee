/*
 * Describes one template block: type and id strings, size fields, shape flags such as circular and
 * round_text, background, font size and weight, corner radius, wrap limit, an active string and a
 * list of RowsEntity rows. The single constructor sets every field except active, which stays null
 * until setActive runs. Each row holds UnitsEntity cells, so this class sits one level above
 * RowsEntity.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class TempleEntity implements Serializable {
    private String type;
    private boolean full_width;
    /**
     * width, height, font_size and radius are ints that are stored as given. Nothing here checks
     * their range or sign.
     */
    private int width;
    private int height;
    private String id;
    private String active;
    private boolean circular;
    private boolean round_text;
    private String back_ground;
    private int font_size;
    /**
     * The name font_blod is kept as written, and its accessors are isFont_blod and setFont_blod,
     * so any code that maps by name must use this spelling.
     */
    private boolean font_blod;
    private int radius;
    private boolean limit_wrap;

    public boolean isLimit_wrap() {
        return limit_wrap;
    }

    public void setLimit_wrap(boolean limit_wrap) {
        this.limit_wrap = limit_wrap;
    }

    public boolean isRound_text() {
        return round_text;
    }

    public void setRound_text(boolean round_text) {
        this.round_text = round_text;
    }

    public String getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(String back_ground) {
        this.back_ground = back_ground;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isFont_blod() {
        return font_blod;
    }

    public void setFont_blod(boolean font_blod) {
        this.font_blod = font_blod;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isCircular() {
        return circular;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public void setFull_width(boolean full_width) {
        this.full_width = full_width;
    }

    public List<RowsEntity> getRows() {
        return rows;
    }

    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    /**
     * This field is declared after the accessors and has no access modifier, so classes in this
     * package can reach rows directly. The constructor stores the given list reference as it is.
     */
    List<RowsEntity> rows;

    /**
     * The argument order differs from the field order: rows comes third, after full_width, and
     * active is absent. For example, new TempleEntity("t", false, rows, 100, 40, "a", true, false,
     * "#fff", 14, true, 8, false) leaves active null.
     */
    public TempleEntity(String type, boolean full_width, List<RowsEntity> rows, int width, int height, String id, boolean circular, boolean round_text, String back_ground,
                        int font_size, boolean font_blod, int radius, boolean limit_wrap) {
        this.type = type;
        this.full_width = full_width;
        this.rows = rows;
        this.width = width;
        this.height = height;
        this.id = id;
        this.circular = circular;
        this.round_text = round_text;
        this.back_ground = back_ground;
        this.font_size = font_size;
        this.font_blod = font_blod;
        this.radius = radius;
        this.limit_wrap = limit_wrap;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
