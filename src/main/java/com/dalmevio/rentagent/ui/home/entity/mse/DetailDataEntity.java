/*
 * Describes one element as a flat bag of optional attributes: a type string plus settings for
 * text, font, colour, alignment, gap, line, image, coordinates, table, block, button, label and
 * text area. Nothing here checks which attributes belong with which type. Each field holds
 * whatever was set, and unset fields stay null, 0, 0f or false. Colours, alignments and
 * coordinates are kept as raw strings and are not parsed here. An instance is built either through
 * the long positional constructor or through the no-argument constructor followed by setters.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.ui.home.entity.ImageOperation;

import java.io.Serializable;
import java.util.List;

public class DetailDataEntity implements Serializable {
	/**
	 * Stored as given; no method in this class reads it or links it to the other fields.
	 */
	private String type;
	private int font_size;
	/**
	 * Kept as strings, so no range check or numeric conversion happens here; a value such as
	 * "31.2" stays text until a caller parses it.
	 */
	private String latitude;
	private String longitude;
	private boolean has_line;
	/**
	 * Package-private, like the other list and object fields below without a modifier, so
	 * same-package code can reach them without going through the accessors.
	 */
	List<ImageEntity> images;

	private String uri;
	/**
	 * Plain ints with no unit conversion here. auto_height is a separate flag, and this class
	 * never combines it with width or height.
	 */
	private int width;
	private int height;
	private boolean auto_height;
	private boolean circular;

	List<UnitsEntity> units;
	ActionEntity actionEntity;
	/**
	 * A two-level list of TableEntity, stored as given, so empty inner lists are kept rather than
	 * dropped.
	 */
	List<List<TableEntity>> table;
	private String text;
	private String background_color;
	/**
	 * A String, separate from the int gap_size further down; the two are stored independently and
	 * neither is derived from the other.
	 */
	private String gap;
	private String gap_color;
	List<List<BlockEntity>> block;
	List<ButtonEntity> button;
	private String font_color;
	private String v_align;
	private String align;
	private int gap_size;
	LabelEntity label;
	TextAreaEntity textArea;
	/**
	 * A float, unlike the int size fields, so fractional values survive; line_color is a raw
	 * string like the other colours.
	 */
	private float line_height;
	private String line_color;
	private ImageOperation operation;

	public ImageOperation getOperation() {
		return operation;
	}

	public void setOperation(ImageOperation operation) {
		this.operation = operation;
	}

	public LabelEntity getLabel() {
		return label;
	}

	public void setLabel(LabelEntity label) {
		this.label = label;
	}

	public TextAreaEntity getTextArea() {
		return textArea;
	}

	public void setTextArea(TextAreaEntity textArea) {
		this.textArea = textArea;
	}

	public int getGap_size() {
		return gap_size;
	}

	public void setGap_size(int gap_size) {
		this.gap_size = gap_size;
	}

	public String getV_align() {
		return v_align;
	}

	public void setV_align(String v_align) {
		this.v_align = v_align;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public List<ButtonEntity> getButton() {
		return button;
	}

	public void setButton(List<ButtonEntity> button) {
		this.button = button;
	}

	public String getGap() {
		return gap;
	}

	public void setGap(String gap) {
		this.gap = gap;
	}

	public String getGap_color() {
		return gap_color;
	}

	public void setGap_color(String gap_color) {
		this.gap_color = gap_color;
	}

	public List<List<BlockEntity>> getBlock() {
		return block;
	}

	public void setBlock(List<List<BlockEntity>> block) {
		this.block = block;
	}

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	/**
	 * Parameter order differs from field order. longitude comes before latitude, and text is
	 * fifth, so positional calls must follow this list and not the declarations. Swapping the two
	 * coordinate arguments would still compile, because both are String.
	 */
	public DetailDataEntity(String type, int font_size, String longitude, String latitude, String text, boolean has_line,
	                        List<ImageEntity> images, List<UnitsEntity> units, List<List<TableEntity>> table,
	                        ActionEntity actionEntity, String uri, int width, int height, boolean auto_height, boolean circular, String background_color, String gap, String gap_color, List<List<BlockEntity>> block,
	                        List<ButtonEntity> button, String font_color, String v_align, String align, int gap_size,
	                        LabelEntity label, TextAreaEntity textArea, float line_height, String line_color, ImageOperation operation) {
		this.type = type;
		this.font_size = font_size;
		this.latitude = latitude;
		this.longitude = longitude;
		this.has_line = has_line;
		this.images = images;
		this.units = units;
		this.table = table;
		this.actionEntity = actionEntity;
		this.uri = uri;
		this.width = width;
		this.height = height;
		this.auto_height = auto_height;
		this.circular = circular;
		this.text = text;
		this.background_color = background_color;
		this.gap = gap;
		this.gap_color = gap_color;
		this.block = block;
		this.button = button;
		this.font_color = font_color;
		this.v_align = v_align;
		this.align = align;
		this.gap_size = gap_size;
		this.label = label;
		this.textArea = textArea;
		this.line_height = line_height;
		this.line_color = line_color;
		this.operation = operation;
	}

	/**
	 * Leaves every field at its default value for callers that fill the object through setters.
	 */
	public DetailDataEntity() {

	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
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

	public boolean isAuto_height() {
		return auto_height;
	}

	public void setAuto_height(boolean auto_height) {
		this.auto_height = auto_height;
	}

	public boolean isCircular() {
		return circular;
	}

	public void setCircular(boolean circular) {
		this.circular = circular;
	}

	public boolean isHas_line() {
		return has_line;
	}

	public void setHas_line(boolean has_line) {
		this.has_line = has_line;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Unlike most accessors here, this pair follows the camelCase field name actionEntity.
	 */
	public ActionEntity getActionEntity() {
		return actionEntity;
	}

	public void setActionEntity(ActionEntity actionEntity) {
		this.actionEntity = actionEntity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFont_size() {
		return font_size;
	}

	public void setFont_size(int font_size) {
		this.font_size = font_size;
	}

	public List<ImageEntity> getImages() {
		return images;
	}

	public void setImages(List<ImageEntity> images) {
		this.images = images;
	}

	public List<UnitsEntity> getUnits() {
		return units;
	}

	public void setUnits(List<UnitsEntity> units) {
		this.units = units;
	}

	/**
	 * Returns the stored nested list itself, so edits made through it change this object.
	 */
	public List<List<TableEntity>> getTable() {
		return table;
	}

	public void setTable(List<List<TableEntity>> table) {
		this.table = table;
	}

	public float getLine_height() {
		return line_height;
	}

	public void setLine_height(float line_height) {
		this.line_height = line_height;
	}

	public String getLine_color() {
		return line_color;
	}

	public void setLine_color(String line_color) {
		this.line_color = line_color;
	}


}
