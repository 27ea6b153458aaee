/*
 * Serializable entry combining an icon string, a list of UnitsEntity and an ActionEntity. Its only
 * constructor takes all three, icon first, so the class has no no-argument constructor for
 * setter-only creation.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class MeMenuEntity implements Serializable {

	List<UnitsEntity> units;
	ActionEntity action;
	private String icon;

	public MeMenuEntity(String icon,List<UnitsEntity> units,ActionEntity action) {
		this.icon = icon;
		this.units = units;
		this.action = action;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<UnitsEntity> getUnits() {
		return units;
	}

	public void setUnits(List<UnitsEntity> units) {
		this.units = units;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
