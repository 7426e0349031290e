/*
 * Builds its whole screen from the settings XML resource at creation and holds no state of its
 * own.
 */
package com.brarovio.menudictionary;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Hosts the font size, font color and about dialogs of res/xml/settings.xml.
 */
public class SettingsScreen extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
