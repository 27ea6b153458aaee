/*
 * Pairs a title and an ActionEntity with a post flag. The no-argument constructor leaves them
 * null, false and null for filling through setters, and the three-argument constructor sets all of
 * them at once.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

public class ActionDataEntity {

	private String title;
	private boolean post;
	private ActionEntity action;

	public ActionDataEntity() {

	}

	public ActionDataEntity(String title, boolean post, ActionEntity action) {
		this.title = title;
		this.post = post;
		this.action = action;
	}

	public boolean isPost() {
		return post;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ActionEntity getAction() {
		return action;
	}

	public void setAction(ActionEntity action) {
		this.action = action;
	}
}
