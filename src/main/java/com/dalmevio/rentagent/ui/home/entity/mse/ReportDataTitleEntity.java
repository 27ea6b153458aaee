/*
 * Describes one title cell: its text, a width, a rom_num count, and background and font colour
 * strings.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;

public class ReportDataTitleEntity implements Serializable{
    /**
     * width and rom_num are ints, so an unset value reads as 0 rather than null. The colour
     * strings and text stay null until their setters run.
     */
    private int width;
    private int rom_num;
    private String text;
    private String back_ground;
    private String font_color;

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

    public int getRom_num() {
        return rom_num;
    }

    public void setRom_num(int rom_num) {
        this.rom_num = rom_num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
