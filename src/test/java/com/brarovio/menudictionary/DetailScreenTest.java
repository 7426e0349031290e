/*
 * Drives DetailScreen under Robolectric and holds helpers that the other tests import statically.
 * open fills MainActivity.records with bare Recipes and starts the screen at one of them. click,
 * touch, tap and draw stand in for a finger and a frame, and prefs reads the default shared
 * preferences that the settings dialogs write. The tests cover sections, paging limits, the stored
 * favorite toggle, sharing, going back and the two menu dialogs.
 */
package com.brarovio.menudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

	/** Opens DetailScreen as FavoritePage does, paging through the given ids. */
	static DetailScreen open(int position, int... ids) {
		// Only ids are set; every title and text the tests assert comes from the database rows
		// with those ids.
		MainActivity.records = new Recipe[ids.length];
		for (int k = 0; k < ids.length; k++) {
			MainActivity.records[k] = new Recipe();
			MainActivity.records[k].id = ids[k];
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailScreen.class)
				.putExtra("ID", ids[position]).putExtra("position", position).putExtra("type", "favL");
		return Robolectric.buildActivity(DetailScreen.class, i).setup().get();
	}

	static void click(View v) {
		v.performClick();
		// Idling the main looper runs whatever the click posted before the test checks the
		// outcome.
		ShadowLooper.idleMainLooper();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same current uptime; the final 0 is the meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A press and release at (x, y), as a finger would. */
	static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	static void draw(View v) {
		// A 300 by 320 bitmap covers every picker coordinate the taps use, down to the bar at y
		// 255.
		v.draw(new Canvas(Bitmap.createBitmap(300, 320, Bitmap.Config.ARGB_8888)));
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsSectionsAndDropsEmptyOnes() {
		// With ids 4 then 3, each page leaves out a different empty section (特点 on the first, 备注
		// on the second), and the index reads 1/2 and then 2/2.
		DetailScreen d = open(0, 4, 3);
		String text = d.detailView.getText().toString();
		assertEquals("清蒸鲈鱼", d.titleView.getText().toString());
		assertTrue(text.startsWith("【菜系】粤菜\n【原料】鲈鱼一条"));
		assertFalse(text.contains("【特点】"));
		assertTrue(text.contains("【制作过程】") && text.contains("【备注】蒸的时间"));
		assertEquals("1/2", d.indexView.getText().toString());
		click(d.nextButton);
		text = d.detailView.getText().toString();
		assertTrue(text.contains("【特点】皮爽肉滑"));
		assertFalse(text.contains("【备注】"));
		assertEquals("2/2", d.indexView.getText().toString());
	}

	@Test
	public void unknownIdSaysNoRecord() {
		DetailScreen d = open(0, 99);
		// An id with no row must only toast; the favorite click afterward must not throw.
		assertEquals("没有该记录", ShadowToast.getTextOfLatestToast());
		click(d.favoriteButton);
	}

	@Test
	public void pagingStopsAtBothEnds() {
		DetailScreen d = open(0, 1, 2);
		// At position 0 the previous button toasts 到顶了; at the last position the next button
		// toasts 到底了 and the title stays the same.
		click(d.preButton);
		assertEquals("到顶了", ShadowToast.getTextOfLatestToast());
		click(d.nextButton);
		assertEquals("麻婆豆腐", d.titleView.getText().toString());
		click(d.nextButton);
		assertEquals("到底了", ShadowToast.getTextOfLatestToast());
		assertEquals("麻婆豆腐", d.titleView.getText().toString());
	}

	@Test
	public void favoriteToggleIsStoredAndShown() {
		DetailScreen d = open(0, 6);
		// Each toggle is written to the database, so a separately opened RecipeDatabase sees 1 and
		// then a value other than 1, and the button image follows each change.
		click(d.favoriteButton);
		assertEquals(R.drawable.favorite, shadowOf(d.favoriteButton.getDrawable()).getCreatedFromResId());
		RecipeDatabase db = new RecipeDatabase(d);
		db.open();
		assertEquals("1", db.queryById(6)[0].favorite);
		click(d.favoriteButton);
		assertEquals(R.drawable.not_favorite, shadowOf(d.favoriteButton.getDrawable()).getCreatedFromResId());
		assertFalse("1".equals(db.queryById(6)[0].favorite));
		db.close();
	}

	@Test
	public void shareSendsTheShownText() {
		DetailScreen d = open(0, 1);
		click(d.findViewById(R.id.share));
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// startsWith rather than equals: the shared text may carry more after the shown detail.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(d.detailView.getText().toString()));
	}

	@Test
	public void backFinishes() {
		DetailScreen d = open(0, 1);
		click(d.findViewById(R.id.btnGoBack));
		assertTrue(d.isFinishing());
	}

	/**
	 * Asserting the item exists first makes a missing menu item fail here, rather than later as a
	 * null dialog.
	 */
	static AlertDialog menuDialog(DetailScreen d, int item) {
		assertNotNull(shadowOf(d).getOptionsMenu().findItem(item));
		shadowOf(d).clickMenuItem(item);
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void colorDialogStoresAndAppliesThePick() {
		DetailScreen d = open(0, 1);
		AlertDialog dialog = menuDialog(d, 0);
		View picker = dialog.findViewById(R.id.colorSelect);
		// The same ring point as in ColorPickerViewTest gives 0xFF8000FF; OK stores it under
		// fontcolor and recolors detailView at once.
		tap(picker, 115, 105 + 73.5f); // the ring straight below the center
		draw(picker);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0xFF8000FF, prefs().getInt("fontcolor", 0));
		assertEquals(0xFF8000FF, d.detailView.getCurrentTextColor());
	}

	@Test
	public void sizeDialogStoresAndAppliesSizeAndSpacing() {
		DetailScreen d = open(0, 1);
		AlertDialog dialog = menuDialog(d, 1);
		SeekBar size = dialog.findViewById(R.id.sizeSeekbar);
		// The far right of the size bar gives its maximum and the far left of the spacing bar its
		// minimum, which the asserts expect as size 50 and multiplier 1.0.
		tap(size, size.getWidth() - 1, size.getHeight() / 2f);
		SeekBar spacing = dialog.findViewById(R.id.intervalSeekbar);
		tap(spacing, 1, spacing.getHeight() / 2f);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(50, prefs().getInt("fontsize", 0));
		assertEquals(1.0f, prefs().getFloat("fontinterval", 0), 0);
		assertEquals(50f, d.detailView.getTextSize(), 0);
		assertEquals(1.0f, d.detailView.getLineSpacingMultiplier(), 0);
	}
}
