/*
 * Lists recipes whose names contain a keyword and opens the tapped one in DetailScreen. search
 * runs a name query through RecipeDatabase, keeps the result in found and rebuilds the ListView's
 * adapter from it. The item click copies found into the static records and searchIds that
 * DetailScreen reads, then starts it with the row's id, its index and the type "serL". onCreate
 * calls search("") before wiring the button, so the list is filled at start. The options menu
 * starts FavoritePage or SettingsScreen.
 */
package com.brarovio.menudictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start screen: searches the recipes by name and opens one in DetailScreen.
 */
public class MainActivity extends Activity {

	/** The list DetailScreen pages through; FavoritePage replaces it with the favorites. */
	public static Recipe[] records = null;
	/** The ids of the searched recipes, used by DetailScreen for the type "serL". */
	public static String[] searchIds = null;

	public EditText keywordView = null; // 菜名关键字
	public ListView listView = null; // 搜索结果列表
	private Recipe[] found = null; // 当前列出的菜谱
	/**
	 * Built once in onCreate; search opens and closes it around every query.
	 */
	private RecipeDatabase dbHelper;

	/**
	 * The database is open only for the query, so no connection stays open between searches. found
	 * is null when nothing matches; the toast then shows, and an empty adapter still replaces the
	 * old one, so earlier results disappear.
	 */
	private void search(String keyword) {
		dbHelper.open();
		found = dbHelper.queryByName(keyword);
		dbHelper.close();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (found == null) {
			Toast.makeText(this, "没有找到相关菜谱", Toast.LENGTH_SHORT).show();
		} else {
			for (int i = 0; i < found.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				// ID is the 1-based row number, not the recipe id: the second row of any search
				// shows 2, whatever its _id.
				map.put("ID", Integer.toString(i + 1));
				map.put("菜名", found[i].name);
				map.put("菜系", found[i].cuisine);
				list.add(map);
			}
		}
		// The key array and the view-id array pair up by position: ID goes to itemIdx, 菜名 to
		// itemName and 菜系 to itemStyle.
		listView.setAdapter(new SimpleAdapter(this, list, R.layout.search_list,
				new String[] { "ID", "菜名", "菜系" },
				new int[] { R.id.itemIdx, R.id.itemName, R.id.itemStyle }));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		keywordView = (EditText) findViewById(R.id.editKeyword);
		listView = (ListView) findViewById(R.id.searchList);
		Button searchButton = (Button) findViewById(R.id.btnSearch);
		dbHelper = new RecipeDatabase(this);
		search("");

		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				search(keywordView.getText().toString().trim());
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
				// Set here, since FavoritePage may have replaced records since the search.
				records = found;
				// Ids are kept as text in list order, so index k here matches position k in
				// DetailScreen.
				searchIds = new String[found.length];
				for (int k = 0; k < found.length; k++)
					searchIds[k] = Long.toString(found[k].id);
				Intent i = new Intent(MainActivity.this, DetailScreen.class);
				// The long id is narrowed to int for the extra; position is the tapped row's index
				// in found, which is also its index in records.
				i.putExtra("ID", (int) found[index].id);
				i.putExtra("position", index);
				i.putExtra("type", "serL");
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "收藏夹");
		menu.add(0, 1, 1, "设置");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(this, FavoritePage.class));
			break;
		case 1:
			startActivity(new Intent(this, SettingsScreen.class));
			break;
		default:
			break;
		}
		// Returning true for every item, unknown ids included, marks the selection as handled.
		return true;
	}
}
