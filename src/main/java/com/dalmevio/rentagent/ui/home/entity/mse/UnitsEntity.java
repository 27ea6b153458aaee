/*
 * Describes one cell inside a layout row: its text, alignment, colours, size, boldness, wrap
 * limit, an icon flag with width and URI, tag and link flags, an enabled string and an action. The
 * single constructor takes all seventeen values in the same order as the fields are declared, and
 * there is no no-argument constructor. Every field also has a setter, so values can still change
 * after construction.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;

public class UnitsEntity implements Serializable {
    private String font_color;
    private String id;
    private String align;
    private String text;
    private ActionEntity action;
    private boolean is_tag;
    /**
     * enabled is a String, not a boolean, so it is stored and returned exactly as given. It is
     * null when the constructor receives null.
     */
    private String enabled;
    private boolean link;
    private int font_size;
    private boolean full_width;
    private int width;
    private int height;
    private boolean font_bold;
    private boolean limit_wrap;
    /**
     * The three icon fields are independent values. Nothing here ties a non-null icon_uri to icon
     * being true, so code that reads them has to check each one itself.
     */
    private boolean icon;
    private int icon_width;
    private String icon_uri;

    /**
     * Every argument is stored unchanged, with no defaults or checks. Passing width 0 and height 0
     * stores zeros, and action or icon_uri can be null.
     */
    public UnitsEntity(String font_color, String id, String align, String text, ActionEntity action, boolean is_tag,
                       String enabled, boolean link, int font_size, boolean full_width, int width, int height, boolean font_bold, boolean limit_wrap, boolean icon, int icon_width, String icon_uri) {
        this.font_color = font_color;
        this.id = id;
        this.align = align;
        this.text = text;
        this.action = action;
        this.is_tag = is_tag;
        this.enabled = enabled;
        this.link = link;
        this.font_size = font_size;
        this.full_width = full_width;
        this.width = width;
        this.height = height;
        this.font_bold = font_bold;
        this.limit_wrap = limit_wrap;
        this.icon = icon;
        this.icon_width = icon_width;
        this.icon_uri = icon_uri;
    }

    public boolean isLimit_wrap() {
        return limit_wrap;
    }

    public void setLimit_wrap(boolean limit_wrap) {
        this.limit_wrap = limit_wrap;
    }

    public boolean isIcon() {
        return icon;
    }

    public void setIcon(boolean icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public String getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(String icon_uri) {
        this.icon_uri = icon_uri;
    }

    public boolean isFont_bold() {
        return font_bold;
    }

    public void setFont_bold(boolean font_bold) {
        this.font_bold = font_bold;
    }

    public boolean isFull_width() {
        return full_width;
    }

    public void setFull_width(boolean full_width) {
        this.full_width = full_width;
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

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    /**
     * This getter is named is_tag rather than isIs_tag, so it does not follow the isX form of the
     * other boolean getters here.
     */
    public boolean is_tag() {
        return is_tag;
    }

    public void setIs_tag(boolean is_tag) {
        this.is_tag = is_tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }


}
