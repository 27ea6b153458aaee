/*
 * Serializable container for three lists (IM, search and menu entries) plus two ActionEntity
 * values, ad_action and sign_action. The fields are package-private, so code in the same package
 * can reach them directly as well as through the accessors. Setters store the given references
 * without copying them.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import java.io.Serializable;
import java.util.List;

public class DeskTopEntity implements Serializable {

	List<IMEntity> im;
	ActionEntity ad_action;
	ActionEntity sign_action;
	List<DeskSearchEntity> search;
	List<DeskMenuEntity> menu;


	public List<IMEntity> getIm() {
		return im;
	}

	public void setIm(List<IMEntity> im) {
		this.im = im;
	}

	public ActionEntity getAd_action() {
		return ad_action;
	}

	public void setAd_action(ActionEntity ad_action) {
		this.ad_action = ad_action;
	}

	public ActionEntity getSign_action() {
		return sign_action;
	}

	public void setSign_action(ActionEntity sign_action) {
		this.sign_action = sign_action;
	}

	public List<DeskSearchEntity> getSearch() {
		return search;
	}

	public void setSearch(List<DeskSearchEntity> search) {
		this.search = search;
	}

	public List<DeskMenuEntity> getMenu() {
		return menu;
	}

	public void setMenu(List<DeskMenuEntity> menu) {
		this.menu = menu;
	}
}
