/*
 * Uses MainActivity as a user would: the list at start, keyword searches typed into keywordView
 * and run by the search button, an item click that must start DetailScreen with the right extras
 * and page only through the search results, and the two options menu items. Rows are read back
 * from the maps that search builds.
 */
package com.brarovio.menudictionary;

import static com.brarovio.menudictionary.DetailScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * As a field initializer it runs for every test, so each test starts from a freshly created
	 * activity and its initial full list.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	void search(String keyword) {
		main.keywordView.setText(keyword);
		click(main.findViewById(R.id.btnSearch));
	}

	String row(int i) {
		// getItem returns the map that search added, so the row text is rebuilt from its ID, 菜名
		// and 菜系 entries.
		Map<?, ?> row = (Map<?, ?>) main.listView.getAdapter().getItem(i);
		return row.get("ID") + " " + row.get("菜名") + " " + row.get("菜系");
	}

	@Test
	public void startListsAllRecipes() {
		// Eight rows are every recipe in the SQL resource; the first row's ID is 1 because IDs
		// count rows from one.
		assertEquals(8, main.listView.getAdapter().getCount());
		assertEquals("1 宫保鸡丁 川菜", row(0));
	}

	@Test
	public void searchNarrowsTheListOrFindsNothing() {
		search("鱼");
		assertEquals(4, main.listView.getAdapter().getCount());
		// 鱼 matches four recipes; the second row is numbered 2 although its _id is 5, as the next
		// test shows.
		assertEquals("2 糖醋鲤鱼 鲁菜", row(1));
		search("披萨");
		assertEquals(0, main.listView.getAdapter().getCount());
		assertEquals("没有找到相关菜谱", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickOpensDetailThatPagesTheSearch() {
		search("鱼");
		ListAdapter rows = main.listView.getAdapter();
		// Clicking index 1 must send _id 5, position 1 and "serL"; DetailScreen then reads 2/4 and
		// pages only within the four results.
		main.listView.performItemClick(rows.getView(1, null, main.listView), 1, 1);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailScreen.class.getName(), i.getComponent().getClassName());
		assertEquals(5, i.getIntExtra("ID", 0));
		assertEquals(1, i.getIntExtra("position", 0));
		assertEquals("serL", i.getStringExtra("type"));
		DetailScreen d = Robolectric.buildActivity(DetailScreen.class, i).setup().get();
		assertEquals("糖醋鲤鱼", d.titleView.getText().toString());
		assertEquals("2/4", d.indexView.getText().toString());
		click(d.nextButton);
		assertEquals("西湖醋鱼", d.titleView.getText().toString());
		click(d.preButton);
		click(d.preButton);
		assertEquals("清蒸鲈鱼", d.titleView.getText().toString());
		assertEquals("1/4", d.indexView.getText().toString());
	}

	@Test
	public void menuOpensFavoritesAndSettings() {
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(0));
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(1));
		shadowOf(main).clickMenuItem(0);
		assertEquals(FavoritePage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(1);
		assertEquals(SettingsScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
