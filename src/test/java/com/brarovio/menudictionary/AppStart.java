/*
 * Takes MainActivity through its full setup lifecycle under Robolectric, then renders each adapter
 * row and prints its three text views separated by two spaces. It asserts nothing; its output is
 * the list as the start screen shows it.
 */
package com.brarovio.menudictionary;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine: Robolectric stands in for the device. It launches MainActivity
 * as the launcher would and prints the rows its list shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(); // after JUnit's progress dot
		ListAdapter rows = main.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Without a view to recycle, getView inflates a fresh row, so the texts read are
			// exactly what the adapter bound.
			View row = rows.getView(i, null, main.listView);
			System.out.println(text(row, R.id.itemIdx) + "  " + text(row, R.id.itemName) + "  "
					+ text(row, R.id.itemStyle));
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
