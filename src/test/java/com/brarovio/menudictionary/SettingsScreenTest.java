/*
 * Drives the three preferences of SettingsScreen by clicking their list rows: size and spacing,
 * color, and about. Each dialog must store only on OK, or, for color, also on a pick at the
 * picker's center. A DetailScreen opened afterwards must apply the stored values.
 * pickSizeAndSpacing and pickBlue set the controls but leave the dialog open, so each test chooses
 * the button.
 */
package com.brarovio.menudictionary;

import static com.brarovio.menudictionary.DetailScreenTest.click;
import static com.brarovio.menudictionary.DetailScreenTest.draw;
import static com.brarovio.menudictionary.DetailScreenTest.open;
import static com.brarovio.menudictionary.DetailScreenTest.prefs;
import static com.brarovio.menudictionary.DetailScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();

	/** Clicks the preference in that row of the settings list and returns its dialog. */
	AlertDialog openDialog(int row) {
		// Idling on both sides of the click lets pending work run, so getLatestDialog returns this
		// row's dialog.
		ShadowLooper.idleMainLooper();
		settings.getListView().performItemClick(null, row, row);
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	AlertDialog pickSizeAndSpacing() {
		AlertDialog dialog = openDialog(0);
		SeekBar size = dialog.findViewById(R.id.sizeSeekbar);
		// The opposite ends from DetailScreenTest: size at its minimum and spacing at its maximum,
		// stored as 10 and 2.0.
		tap(size, 1, size.getHeight() / 2f);
		SeekBar spacing = dialog.findViewById(R.id.intervalSeekbar);
		tap(spacing, spacing.getWidth() - 1, spacing.getHeight() / 2f);
		return dialog;
	}

	AlertDialog pickBlue() {
		AlertDialog dialog = openDialog(1);
		// At 90 degrees the ring gave 0xFF8000FF, halfway from magenta to blue; 30 degrees further
		// lands on pure blue, 0xFF0000FF, which the tests expect.
		tap(dialog.findViewById(R.id.colorSelect), 115 - 73.5f * 0.5f, 105 + 73.5f * 0.866f); // 120° on the ring
		draw(dialog.findViewById(R.id.colorSelect));
		return dialog;
	}

	@Test
	public void sizeDialogStoresOnOkOnly() {
		// Cancel first, after which neither key may exist; the same picks confirmed with OK must
		// store both.
		click(pickSizeAndSpacing().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(prefs().contains("fontsize") || prefs().contains("fontinterval"));
		click(pickSizeAndSpacing().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(10, prefs().getInt("fontsize", 0));
		assertEquals(2.0f, prefs().getFloat("fontinterval", 0), 0);
		DetailScreen d = open(0, 1);
		assertEquals(10f, d.detailView.getTextSize(), 0);
		assertEquals(2.0f, d.detailView.getLineSpacingMultiplier(), 0);
	}

	@Test
	public void colorDialogStoresOnOkOnly() {
		click(pickBlue().getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(prefs().contains("fontcolor"));
		click(pickBlue().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0xFF0000FF, prefs().getInt("fontcolor", 0));
		assertEquals(0xFF0000FF, open(0, 1).detailView.getCurrentTextColor());
	}

	@Test
	public void colorDialogStoresAndClosesOnCentrePick() {
		AlertDialog dialog = pickBlue();
		// A tap on the center after the pick stores the color and closes the dialog without any
		// button.
		tap(dialog.findViewById(R.id.colorSelect), 115, 105);
		ShadowLooper.idleMainLooper();
		assertEquals(0xFF0000FF, prefs().getInt("fontcolor", 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutDialogShowsTheAboutText() {
		AlertDialog dialog = openDialog(2);
		assertTrue(dialog.isShowing());
		ViewGroup custom = dialog.findViewById(android.R.id.custom);
		// The about text is the first child of the dialog's custom frame, and only its opening is
		// checked.
		assertTrue(((TextView) custom.getChildAt(0)).getText().toString().startsWith("按菜名查找菜谱"));
	}
}
