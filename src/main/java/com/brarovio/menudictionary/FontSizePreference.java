/*
 * Dialog preference with two seek bars, for font size and line spacing. On binding, it reads the
 * stored "fontsize" and "fontinterval" values and maps them to bar positions. Each bar updates its
 * picked value when the finger lifts. The positive button writes both values to default
 * SharedPreferences, which DetailScreen reapplies on resume.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontSizePreference extends DialogPreference {
	/**
	 * These defaults, 25 and 1.3, match those used on read; onBindDialogView replaces them with
	 * the stored values.
	 */
	int savedSize = 25 ;
	int pickedSize = 0 ;
	TextView sizeText ;
	SeekBar sizeSeekBar ;
	float savedInterval = 1.3f ;
	float pickedInterval = 1.3f ;
	TextView intervalText ;
	SeekBar intervalSeekBar ;

	Context context;
	public FontSizePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;

	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context );
		savedSize = pref.getInt( "fontsize", 25);
		savedInterval = pref.getFloat("fontinterval", 1.3f);
		
		// 初始化控件
		sizeSeekBar = (SeekBar) v.findViewById(R.id.sizeSeekbar);
		sizeText = (TextView) v.findViewById(R.id.txtFontSize) ;
		// The bar covers 0..40 and is offset by 10, so sizes run from 10 to 50; a stored 25
		// becomes progress 15.
		sizeSeekBar.setMax(40) ;
		pickedSize = savedSize ;
		sizeSeekBar.setProgress(pickedSize-10);
		sizeText.setText( ""+savedSize );
		// The number label doubles as a preview, drawn at the chosen size.
		sizeText.setTextSize(pickedSize) ; // 设置预览字体的大小
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the release is handled, so dragging changes nothing until the finger lifts.
				pickedSize = seekBar.getProgress();
				pickedSize += 10 ;
				sizeText.setText( ""+pickedSize );
				sizeText.setTextSize(pickedSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				
			}
		});
		
		intervalSeekBar = (SeekBar) v.findViewById(R.id.intervalSeekbar);
		intervalText = (TextView) v.findViewById(R.id.txtFontInterval) ;
		// The bar covers 0..10, mapped to spacing 1.0..2.0 in steps of 0.1. A stored 1.5 gives
		// progress 5, and progress 3 later gives 1 + 0.3 = 1.3.
		intervalSeekBar.setMax(10) ;
		pickedInterval = savedInterval ;
		intervalSeekBar.setProgress( (int) (10*pickedInterval) -10 );  // 整体向下提10
		intervalText.setText( ""+savedInterval );
		intervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				pickedInterval =  1+(float)(seekBar.getProgress())/10 ;
				intervalText.setText( ""+pickedInterval );
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				
			}
		});
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// Both values are written together. An untouched bar keeps its picked value equal to the
		// saved one, so rewriting it changes nothing.
		if( which == DialogInterface.BUTTON_POSITIVE ){
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );
        	SharedPreferences.Editor editor = pref.edit() ;
		    savedSize = pickedSize ;
        	editor.putInt("fontsize", savedSize);
        	savedInterval = pickedInterval ;
        	editor.putFloat("fontinterval", savedInterval);
        	editor.commit();
        }
	}
}
