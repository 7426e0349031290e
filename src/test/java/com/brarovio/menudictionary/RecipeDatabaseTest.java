/*
 * Tests RecipeDatabase directly on a freshly opened instance per test, closed after each one. It
 * checks a lookup by id, including null for a missing id. It also checks that favorites written by
 * one instance are read back, in _id order, by a newly opened one.
 */
package com.brarovio.menudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeDatabaseTest {

	RecipeDatabase db = opened();

	static RecipeDatabase opened() {
		RecipeDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication());
		db.open();
		return db;
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void queryByKnownAndUnknownId() {
		Recipe[] r = db.queryById(3);
		assertEquals(1, r.length);
		assertEquals("白切鸡", r[0].name);
		assertEquals("", r[0].note);
		assertEquals("0", r[0].favorite);
		assertNull(db.queryById(99));
	}

	@Test
	public void favoritesNoneThenSomeSeenByAnotherInstance() {
		assertNull(db.queryByFavorite("1"));
		db.updateFavorite("1", 8);
		db.updateFavorite("1", 2);
		db.close();
		db = opened();
		Recipe[] r = db.queryByFavorite("1");
		assertEquals(2, r.length);
		// Written as 8 then 2, read back as 2 then 8, because query sorts by _id.
		assertEquals("麻婆豆腐", r[0].name);
		assertEquals(8, r[1].id);
	}
}
