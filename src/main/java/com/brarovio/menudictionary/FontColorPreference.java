/*
 * Dialog preference that hosts a ColorPickerView and stores the chosen font color under
 * "fontcolor". onCreateDialogView reads the stored color and sets the picker's static defaults
 * before the view is inflated, so the new picker starts from that color. As the picker redraws, it
 * reports its color into pickedColor. The positive button, or a release on the picker's centre,
 * writes that color to default SharedPreferences.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

public class FontColorPreference extends DialogPreference {
	ColorPickerView colorPicker ;
	int savedColor = 0 ;
	/**
	 * The picker's first draw fills this through the changed listener, so it matches the shown
	 * color before any button can be pressed.
	 */
	int pickedColor = 0 ;
	Context context;
	public FontColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
        System.out.println("FontColorPreference");
        this.context = context;

	}
	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
        colorPicker = (ColorPickerView) v.findViewById(R.id.colorSelect);
        System.out.println("onBindDialogView Color = "+savedColor);
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

			public void onColorChanged(int color) {
				pickedColor = color;
			}
		});
		colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
			public void onColorPicked() {
				// A pick on the centre saves as the positive button does and closes the dialog.
				onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
				// onClick only saves, so the dialog still has to be closed by hand here.
				getDialog().dismiss();
			}
		});

	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// Only the positive button and a centre pick save; other buttons leave the stored color as is.
		if( which == DialogInterface.BUTTON_POSITIVE ){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );
        	SharedPreferences.Editor editor = pref.edit() ;
		    savedColor = pickedColor ;
		    System.out.println("onClick getColor = "+pickedColor);
        	editor.putInt("fontcolor", savedColor);
        	editor.commit();
        }
	}
	
	
	@Override
	protected View onCreateDialogView() {
        System.out.println("onCreateDialogView");
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context );
		savedColor = pref.getInt("fontcolor", 0xFF222222);

        System.out.println("onBindDialogView Color = "+savedColor);
		// These must run before super.onCreateDialogView, because inflating the layout constructs
		// the picker, which reads these statics.
		ColorPickerView.setInitialColor(savedColor);
		ColorPickerView.setDefaultHeight();
		ColorPickerView.setDefaultWidth();		
		

		return super.onCreateDialogView();
	}
}
