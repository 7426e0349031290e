/*
 * Wraps an SQLiteOpenHelper over the recipe table. The constructor only builds the helper; the
 * file is created and the SQL resource is run on the first getWritableDatabase call in open.
 * Callers must call open before any query or update, and close afterwards. Every query goes
 * through query, which maps each row to a Recipe in _id order.
 */
package com.brarovio.menudictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The recipe store: one SQLite file, created from res/raw/recipes.sql on first use.
 * Each query returns null when no recipe matches.
 */
public class RecipeDatabase {

	private static final String DB_NAME = "recipes.db";
	private static final String TABLE = "recipe";

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public RecipeDatabase(final Context context) {
		// Version 1 with an empty onUpgrade: onCreate runs only when the database is first
		// created, so later changes to the SQL resource reach only a newly created file.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 每条语句以行末的分号结束
				try (BufferedReader in = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.recipes), StandardCharsets.UTF_8))) {
					StringBuilder sql = new StringBuilder();
					// Lines accumulate until one ends in a semicolon after trimming; that
					// statement then runs and the buffer is cleared. A statement spread over three
					// lines runs once, on its third line, and any text after the last semicolon
					// never runs.
					for (String line; (line = in.readLine()) != null; ) {
						sql.append(line).append('\n');
						if (line.trim().endsWith(";")) {
							db.execSQL(sql.toString());
							sql.setLength(0);
						}
					}
				} catch (IOException e) {
					// A read failure aborts creation as an unchecked exception, because onCreate
					// cannot throw IOException.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		// Each call replaces db with the helper's writable database; query and updateFavorite use
		// db, so open must come first.
		db = helper.getWritableDatabase();
	}

	public void close() {
		// Closes the database the helper handed out; open must run again before any further query.
		helper.close();
	}

	public Recipe[] queryById(int id) {
		return query("_id = ?", String.valueOf(id));
	}

	public Recipe[] queryByFavorite(String value) {
		return query("favorite = ?", value);
	}

	/** Recipes whose name contains the keyword; an empty keyword gives all of them. */
	public Recipe[] queryByName(String keyword) {
		return query("instr(name, ?) > 0", keyword);
	}

	public void updateFavorite(String value, int id) {
		ContentValues values = new ContentValues();
		values.put("favorite", value);
		// Matches at most the one row with that _id; an unknown id changes nothing and reports
		// nothing.
		db.update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * The where clause takes exactly one ? bound to arg. Rows come back ordered by _id, so
	 * repeated calls list them in the same order. The try-with-resources closes the cursor on
	 * every path, including the early null return.
	 */
	private Recipe[] query(String where, String arg) {
		try (Cursor c = db.query(TABLE, new String[] { "_id", "name", "cuisine", "ingredients",
				"process", "feature", "note", "favorite" }, where, new String[] { arg }, null, null, "_id")) {
			if (c.getCount() == 0)
				return null;
			Recipe[] records = new Recipe[c.getCount()];
			// Column indexes follow the projection order above; reordering it means renumbering
			// these reads.
			for (int i = 0; c.moveToNext(); i++) {
				Recipe r = records[i] = new Recipe();
				r.id = c.getLong(0);
				r.name = c.getString(1);
				r.cuisine = c.getString(2);
				r.ingredients = c.getString(3);
				r.process = c.getString(4);
				r.feature = c.getString(5);
				r.note = c.getString(6);
				r.favorite = c.getString(7);
			}
			return records;
		}
	}
}
