/*
 * A callback interface with one method that has no arguments.
 */
package com.brarovio.menudictionary;

/** Told when the color picker's center is pressed and released. */
public interface OnColorPickedListener {
	void onColorPicked();
}
