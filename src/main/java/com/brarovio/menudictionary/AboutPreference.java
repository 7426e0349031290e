/*
 * Dialog preference that adds no behaviour of its own: the constructor and the dialog-view binding
 * only defer to DialogPreference.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

/* 关于对话框*/
public class AboutPreference extends DialogPreference {

	public AboutPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}

}
