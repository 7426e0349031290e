/*
 * A callback interface with one method that takes an ARGB color int.
 */
package com.brarovio.menudictionary;

/** Receives the color picker's center color each time the picker draws. */
public interface OnColorChangedListener {
	void onColorChanged(int color);
}
