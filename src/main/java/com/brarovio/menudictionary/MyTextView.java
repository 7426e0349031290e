/*
 * A TextView whose only addition is setDisplayText, which passes the text to setText unchanged;
 * the constructors just forward to TextView's, so it can be created in code or inflated from a
 * layout.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The recipe text of DetailScreen.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDisplayText(String text) {
		setText(text);
	}
}
