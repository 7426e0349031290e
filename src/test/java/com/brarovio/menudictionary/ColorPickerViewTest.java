/*
 * Checks ColorPickerView by touch. A tap on the ring or the bar, followed by a draw, must report
 * the expected center color to the change listener. A pick counts only when both the press and the
 * release land on the center. Each test gets a fresh picker from create.
 */
package com.brarovio.menudictionary;

import static com.brarovio.menudictionary.DetailScreenTest.draw;
import static com.brarovio.menudictionary.DetailScreenTest.tap;
import static com.brarovio.menudictionary.DetailScreenTest.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picker is 230 wide; its center sits at (115, 105), the ring's radius is 73.5. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {

	int center;
	int picks;
	ColorPickerView picker = create();

	/**
	 * The static setters run before the constructor, so every picker is built from the same start
	 * color and size.
	 */
	ColorPickerView create() {
		ColorPickerView.setInitialColor(0xFF4080C0);
		ColorPickerView.setDefaultHeight();
		ColorPickerView.setDefaultWidth();
		ColorPickerView p = new ColorPickerView(RuntimeEnvironment.getApplication());
		p.setOnColorChangedListener(color -> center = color);
		p.setOnColorPickedListener(() -> picks++);
		return p;
	}

	@Test
	public void ringSetsTheCenterToTheColorAtThatAngle() {
		tap(picker, 115, 105 + 73.5f); // straight below: a quarter turn, halfway from magenta to blue
		// The color is read after draw, because the change listener is called when the picker
		// draws, not when it is touched.
		draw(picker);
		assertEquals(0xFF8000FF, center);
	}

	@Test
	public void barBlendsBlackCenterAndWhite() {
		// Left of the middle blends toward black: halving each channel of 0xFF4080C0 gives
		// 0xFF204060. The same distance to the right moves each channel halfway to 255 (64 to 160,
		// 128 to 192, 192 to 224), giving 0xFFA0C0E0.
		tap(picker, 115 - 51.75f, 255); // halfway between the bar's left end and its middle
		draw(picker);
		assertEquals(0xFF204060, center);
		// A new picker, so the second tap blends from the start color and not from the first
		// result.
		picker = create();
		tap(picker, 115 + 51.75f, 255);
		draw(picker);
		assertEquals(0xFFA0C0E0, center);
	}

	@Test
	public void pressAndReleaseOnTheCenterPicks() {
		tap(picker, 115, 105);
		assertEquals(1, picks);
		// A press on the center released on the ring, and the reverse, must both leave picks at 1.
		touch(picker, MotionEvent.ACTION_DOWN, 115, 105);
		touch(picker, MotionEvent.ACTION_UP, 115, 105 + 73.5f);
		touch(picker, MotionEvent.ACTION_DOWN, 115, 105 + 73.5f);
		touch(picker, MotionEvent.ACTION_UP, 115, 105);
		assertEquals(1, picks);
	}
}
