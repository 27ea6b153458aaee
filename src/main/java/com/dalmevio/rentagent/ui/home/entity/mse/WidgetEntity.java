/*
 * Describes one widget: id, widget kind, rule, unit, placeholder, value, a select string, gap, an
 * action, height, an auto flag, a URI with its parameter, a name, and word limits. The single
 * constructor fills all seventeen fields, and MyListEntity holds a list of these as its search
 * bar. Every field has a setter, so a widget's value can be updated after it is built.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.Map;

public class WidgetEntity implements Serializable{
    private String id;
    private String widget;
    private String rule;
    private String unit;
    private String placeholder;
    private String value;
    /**
     * is_must and least_words are raw Map types, so their keys and values are unchecked and
     * entries read from them come back as Object and must be cast. most_words, by contrast, is a
     * plain int.
     */
    private Map is_must;
    private String select;
    private int most_words;
    private Map least_words;
    private String gap;
    private ActionEntity action;
    private int height;
    private boolean is_auto;
    private String uri;
    private String name;
    private String uri_param;

    /**
     * The parameter order differs from the field order: most_words and least_words come last,
     * after uri_param. Putting an int where a Map goes would fail to compile. Swapping two String
     * arguments such as uri and name would compile without any error and store them in the wrong
     * fields.
     */
    public WidgetEntity(String id, String widget, String rule, String unit, String placeholder, String value,
                        Map is_must, String select, String gap, ActionEntity action, int height, boolean is_auto, String uri, String name, String uri_param,int most_words,Map least_words) {
        this.id = id;
        this.widget = widget;
        this.rule = rule;
        this.unit = unit;
        this.placeholder = placeholder;
        this.value = value;
        this.is_must = is_must;
        this.select = select;
        this.gap = gap;
        this.action = action;
        this.height = height;
        this.is_auto = is_auto;
        this.uri = uri;
        this.name = name;
        this.uri_param = uri_param;
        this.most_words = most_words;
        this.least_words = least_words;
    }

    public String getUri_param() {
        return uri_param;
    }

    public void setUri_param(String uri_param) {
        this.uri_param = uri_param;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * This getter is named is_auto rather than isIs_auto, unlike the usual isX form for boolean
     * getters.
     */
    public boolean is_auto() {
        return is_auto;
    }

    public void setIs_auto(boolean is_auto) {
        this.is_auto = is_auto;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getUnit() {
        // Appending "" turns the value into a non-null String: a null unit returns the four-letter
        // text "null", while "kg" comes back unchanged.
        return unit + "";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map getIs_must() {
        return is_must;
    }

    public void setIs_must(Map is_must) {
        this.is_must = is_must;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getMost_words() {
        return most_words;
    }

    public void setMost_words(int most_words) {
        this.most_words = most_words;
    }

    public Map getLeast_words() {
        return least_words;
    }

    public void setLeast_words(Map least_words) {
        this.least_words = least_words;
    }
}
