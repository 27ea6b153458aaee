/*
 * Single-method callback interface whose implementers receive one String through hasChooseImages.
 */
package com.dalmevio.rentagent.util.eallinterface.discovery;

public interface DisChooseImageListener {
	public void hasChooseImages(String message);
}
