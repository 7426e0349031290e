/*
 * Checks FavoritePage against the database. With no favorites it shows an empty list, a count of 0
 * and the empty message. After two recipes are starred through DetailScreen, it lists both and
 * opens the tapped one with type "favL". Once that recipe is unstarred and the page pauses and
 * resumes, it lists one row fewer.
 */
package com.brarovio.menudictionary;

import static com.brarovio.menudictionary.DetailScreenTest.click;
import static com.brarovio.menudictionary.DetailScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritePageTest {

	@Test
	public void emptyPage() {
		FavoritePage page = Robolectric.buildActivity(FavoritePage.class).setup().get();
		assertEquals(0, page.listView.getAdapter().getCount());
		assertEquals("共收藏0条记录", page.countView.getText().toString());
		assertEquals("收藏夹为空！", page.emptyView.getText().toString());
	}

	@Test
	public void favoritesShowPageAndDropWhenUnfavorited() {
		// Each open replaces MainActivity.records; the favorites reach FavoritePage only through
		// the database.
		click(open(0, 2).favoriteButton);
		click(open(0, 7).favoriteButton);
		ActivityController<FavoritePage> controller = Robolectric.buildActivity(FavoritePage.class).setup();
		FavoritePage page = controller.get();
		assertEquals(2, page.listView.getAdapter().getCount());
		assertEquals("共收藏2条记录", page.countView.getText().toString());
		assertEquals("", page.emptyView.getText().toString());

		// Row 1 is id 7 because favorites come back in _id order, 2 before 7.
		page.listView.performItemClick(null, 1, 1);
		Intent i = shadowOf(page).getNextStartedActivity();
		assertEquals(7, i.getIntExtra("ID", 0));
		assertEquals("favL", i.getStringExtra("type"));
		DetailScreen d = Robolectric.buildActivity(DetailScreen.class, i).setup().get();
		assertEquals("西湖醋鱼", d.titleView.getText().toString());
		// Paging back from position 1 reaches 麻婆豆腐, id 2, so DetailScreen pages through the
		// favorites list.
		click(d.preButton);
		assertEquals("麻婆豆腐", d.titleView.getText().toString());
		click(d.favoriteButton);

		// The same activity instance, paused and resumed, must now show one row and an updated
		// count.
		controller.pause().resume();
		assertEquals(1, page.listView.getAdapter().getCount());
		assertEquals("共收藏1条记录", page.countView.getText().toString());
	}
}
