/*
 * Shows one recipe, read by id from RecipeDatabase, and lets the user page through the list held
 * in MainActivity's static fields. Paging reads searchIds when the type extra is "serL" and
 * MainActivity.records otherwise; the "n/total" label always uses MainActivity.records. The
 * favorite button flips the flag in memory and in the database, then reloads. The share button
 * hands the text to an ACTION_SEND chooser. Two options-menu dialogs edit the font color, and the
 * size and spacing, saving them to default SharedPreferences under "fontcolor", "fontsize" and
 * "fontinterval". These are the keys the preference classes write, and onResume reapplies them.
 */
package com.brarovio.menudictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

public class DetailScreen extends Activity {

	public TextView titleView = null; // 菜名标题显示区域
	public MyTextView detailView = null; // 主体内容显示区域
	public ImageButton favoriteButton = null; // 收藏按钮
	public ImageButton browserButton = null; // 浏览器按钮
	public Button preButton = null; // 标题导航条的向前翻页按钮
	public Button nextButton = null; // 标题导航条的向后翻页按钮

	public TextView positionView = null ; // 显示浏览列表的类型
	public TextView indexView = null ; // 显示当前菜肴在整个浏览列表中的序号，从1开始，显示格式为 2/26
	
	private ImageView shareView = null ;
	private Button backButton = null ;
	int recordId = 0 ; // 标识记录的ID
	int position = 0 ; // 当前菜肴在浏览列表中的索引序号，从0开始
	String recordType = "" ; // 确定是由那个列表过来的
	
	int fontSize = 25 ;         //字体初始大小
	float lineSpacing = 1.0f ; //行距初始大小
	
	
	/**
	 * These hold dialog choices until the positive button saves them; cancelling simply drops
	 * them.
	 */
	int tempSize = 0 ;
	float tempSpacing = 1.3f ;
	int tempColor = 0 ;
	
	int pendingValue = 0 ;
    
	ColorPickerView colorPicker = null ;
	
    /**
     * Only element 0 is read. Null means the id was not found, and the favorite handler then does
     * nothing.
     */
    Recipe [] records = null ;
    
    Timer timer = null ;
    
    /**
     * Created on first use in loadRecord. Because onCreate calls loadRecord before any button can
     * fire, the favorite handler can use it directly.
     */
    RecipeDatabase dbHelper ;
    /**
     * Opens and closes the database around each query, then fills the title, favorite icon, body
     * text and position labels.
     */
    public final void loadRecord( int intId ){
    	if( dbHelper == null )
    		dbHelper = new RecipeDatabase( this ); 
		dbHelper.open();    // 打開資料庫
		records = dbHelper.queryById( intId );
		dbHelper.close();  // 關閉資料庫
		
		if( records == null ){ // 沒有該記錄
			Toast.makeText(DetailScreen.this, "没有该记录", 2000).show();
		}
		else{  
			titleView.setText( records[0].name );    // 標題
			// The favorite flag is a string: "1" means favorited, and anything else counts as not.
			if( records[0].favorite.equals( "1" ) ){   
				favoriteButton.setImageResource(R.drawable.favorite);  // 收藏
			}
			else {
				favoriteButton.setImageResource(R.drawable.not_favorite); // 尚未收藏
			}
			/**************** 根據有沒有信息來判斷要不要空格顯示 **********************/
			String process = TextFormatter.format(""+(records[0].ingredients.length()*3), records[0].process);
			// The feature and note sections appear only when the field is neither empty nor one or
			// two spaces. Feature ends with a newline; note is last and does not.
			String feature = "";
			if( !records[0].feature.equals( "" ) && !records[0].feature.equals( " " ) && 
				!records[0].feature.equals( "  " ) ){
				feature = "【特点】"+records[0].feature+"\n";
			}
			String note = "";
			if( !records[0].note.equals( "" ) && !records[0].note.equals( " " ) && 
					!records[0].note.equals( "  " ) ){
				note = "【备注】"+records[0].note ;
			}
			detailView.setDisplayText( "【菜系】"+records[0].cuisine + "\n"
									   +feature
									   +"【原料】"+records[0].ingredients+"\n"
									   +"【制作过程】"+process+"\n"
									   +note);
			
			positionView.setText( recordType ) ;
			// One-based display: position 1 in a list of 26 shows "2/26".
			indexView.setText(""+(position+1)+"/"+MainActivity.records.length);			
        }
	}
	
	
	/**
	 * Appends a fixed download notice to the displayed text. It then offers the result through a
	 * chooser, started in a new task.
	 */
	public final void shareText(){
		String content = detailView.getText().toString() ;
        content += "《菜谱大全》下载地址：http://www.talkphone.cn/Down/Soft/Detail/42707_0.html" ;
		if (content == null) {
			Toast.makeText(this, "没有内容", 2000).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "分享到"));
		}

	}
	
	//活动状态开始
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_screen);
        
        /********** 初始化  ********/
        browserButton = (ImageButton) findViewById( R.id.btnBrowser );
        titleView = (TextView) findViewById( R.id.txtTitle );
        detailView = (MyTextView) findViewById( R.id.txtDetail );
        favoriteButton = (ImageButton) findViewById( R.id.btnFavorite );
        preButton = (Button) findViewById( R.id.btnPreRecord );
        nextButton = (Button) findViewById( R.id.btnNextRecord );
        positionView = (TextView) findViewById( R.id.txtPosition );
        indexView = (TextView) findViewById( R.id.txtIndex );
        shareView = (ImageView) findViewById( R.id.share );
        backButton = (Button) findViewById( R.id.btnGoBack );
        /******** 从父窗口中获得传来的数据  ********/
        Intent i = getIntent();
        // Both ints default to 0 when the extra is absent. Callers must pass "type", since the
        // paging handlers call recordType.equals.
        recordId = i.getIntExtra( "ID", 0 );
        recordType = i.getStringExtra( "type" );
        position = i.getIntExtra("position", 0 );
        
        /******** 在标题上显示索引内容相对应的信息 ********/
        loadRecord( recordId ); // 根据ID索引数据库中的内容并显示到相应的位置
        
        browserButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}	
        	
        });
        favoriteButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String favorite;
				if( records == null ) // 没有该记录
					return;
				// The new flag is stored in memory first, then written to the database. The reload
				// then redraws the icon from the in-memory record.
				if( records[0].favorite.equals( "1" ) ){   // 如果是在收藏夹中
					records[0].favorite = "0" ;           // 取消收藏
					favorite = "0";
				}
				else{
					records[0].favorite = "1";
					favorite = "1";
				}
				dbHelper.open();
				dbHelper.updateFavorite(favorite,recordId);
				dbHelper.close();
				loadRecord( recordId );

			}
        });
        
        preButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// At index 0 it only shows a notice. Otherwise it steps back and takes the new id
				// from the search list (parsed from strings) or from MainActivity.records.
				if( position == 0 ){
					Toast.makeText(DetailScreen.this, "到顶了", 2000).show();
				}
				else{
					position-=1;
					if( recordType.equals( "serL" ) ){
						recordId=Integer.parseInt(MainActivity.searchIds[position]);
					}
					else
					recordId = (int)MainActivity.records[position].id;
					loadRecord( recordId );
				}
				
			}
        	
        });
        
        nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upper bound comes from MainActivity.records.length for every list type.
				if( position == MainActivity.records.length-1 ){
					Toast.makeText(DetailScreen.this, "到底了", 2000).show();
				}
				else{
					position += 1 ;
					if( recordType.equals( "serL" ) ){
						recordId=Integer.parseInt(MainActivity.searchIds[position]);
					}
					else
					recordId = (int)MainActivity.records[position].id;
					loadRecord( recordId );
				}
				
			}
        	
        });
        
        shareView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareText();
			}
		});
        
        backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailScreen.this.finish();
			}
		});
        
	}
	
    // 在標題選單中增加***字體顏色*****, ***字體大小及行距****
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0 and 1 map to dialog ids 1 and 2 in onOptionsItemSelected.
        menu.add( 0, 0, 0, "字体颜色" ); // 字体颜色
        menu.add( 0, 1, 1, "字体大小及行距" ); // 字体大小及行距
        return super.onCreateOptionsMenu( menu );
    }
	
	  //选择菜单项时调用此方法
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // showDialog builds each id through onCreateDialog only the first time and reuses
                // that dialog afterwards. The starting values read there therefore reflect
                // preferences at first creation.
                showDialog(1);
                break;
            case 1:
            	showDialog(2);
            	break;
            default:
            	break;
        }
        return true;
    }
    
    Dialog colorDialog = null ;
    Dialog sizeDialog = null ;
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( this );
        switch( id ){
        case 1: {
    			tempColor = pref.getInt("fontcolor", 0xFF222222);
    			AlertDialog.Builder builder = new AlertDialog.Builder(this);

    			// These static setters must run before inflation, because the ColorPickerView
    			// constructor reads them.
    			ColorPickerView.setInitialColor( tempColor );
    			ColorPickerView.setDefaultHeight();
    			ColorPickerView.setDefaultWidth();
    			builder.setTitle("设置字体颜色");
    			View v = getLayoutInflater()
    					.inflate( R.layout.font_color,
    							(ViewGroup) findViewById(R.id.colorSelect));
    			colorPicker = (ColorPickerView) v.findViewById(R.id.colorSelect);
    			// The picker reports its color on every redraw, so tempColor always holds the
    			// color currently shown.
    			colorPicker.setOnColorChangedListener(new OnColorChangedListener() {

    				public void onColorChanged(int color) {
    					tempColor = color;
    				}
    			});
    			// A centre release does nothing here; only the positive button saves.
    			colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
    				public void onColorPicked() {
    				}
    			});
    			builder.setView(v);
    			DialogInterface.OnClickListener colorListener =new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
    				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( DetailScreen.this );
    				SharedPreferences.Editor editor = pref.edit() ;
					// The color is saved, then applied at once so the change shows without waiting
					// for onResume.
					editor.putInt("fontcolor", tempColor);
					editor.commit();
    				detailView.setTextColor(tempColor);
				}} ;
				
				
				
    			DialogInterface.OnClickListener cancelListener =new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}} ;
					
    			builder.setPositiveButton("确定", colorListener);
    			builder.setNegativeButton("取消", cancelListener);
    			dialog = colorDialog = builder.create();
            break;
        }
        case 2: {
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("设置字体大小");
				View v = getLayoutInflater().inflate(R.layout.font_size,
						(ViewGroup) findViewById(R.id.setSize));
				fontSize = pref.getInt( "fontsize", 25);
				lineSpacing = pref.getFloat("fontinterval", 1.3f);
				sizeSeekBar = (SeekBar) v.findViewById(R.id.sizeSeekbar);
				sizeText = (TextView) v.findViewById(R.id.txtFontSize) ;
				// The bar covers 0..40 and is offset by 10, so sizes run from 10 to 50; a stored
				// 25 becomes progress 15.
				sizeSeekBar.setMax(40) ;
				tempSize = fontSize ;
				sizeSeekBar.setProgress(tempSize-10);
				sizeText.setText( ""+fontSize );

				sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The size is taken only when the finger lifts, so the label and preview
						// update on release rather than while dragging.
						tempSize = seekBar.getProgress();
						tempSize += 10 ;
						sizeText.setText( ""+tempSize );
						sizeText.setTextSize(tempSize);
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
				// The bar covers 0..10, mapped to spacing 1.0..2.0 in steps of 0.1. A stored 1.5
				// gives (int) 15.0 - 10 = 5.
				intervalSeekBar.setMax(10) ;
				tempSpacing = lineSpacing ;
				intervalSeekBar.setProgress( (int) (10*tempSpacing) -10 );  // 整体向下提10
				intervalText.setText( ""+lineSpacing );

				intervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Reverses the mapping: progress 3 gives 1 + 0.3 = 1.3.
						tempSpacing =  1+(float)(seekBar.getProgress())/10 ;
						intervalText.setText( ""+tempSpacing );
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						
					}
				});
				
				
				builder.setView(v);
				DialogInterface.OnClickListener sizeListener =new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
    				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( DetailScreen.this );
    				SharedPreferences.Editor editor = pref.edit() ;
					editor.putInt("fontsize", tempSize);
					editor.putFloat("fontinterval", tempSpacing);
					editor.commit();
    				detailView.setTextSize(tempSize);
    				// The value is a line-height multiplier with nothing extra added.
    				detailView.setLineSpacing(0.0f, tempSpacing);
				}} ;
				
    			DialogInterface.OnClickListener cancelListener =new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}} ;
					
    			builder.setPositiveButton("确定", sizeListener);
    			builder.setNegativeButton("取消", cancelListener);
    			
    			dialog = sizeDialog = builder.create();
    			break;
            }
        	
        default:
           
        	break;
        	
        }
    	return dialog;
    }
    
    
    
    /**
     * These views belong to the size dialog and are assigned when that dialog is first built.
     */
    TextView sizeText ;
	SeekBar sizeSeekBar ;
	TextView intervalText ;
	SeekBar intervalSeekBar ;
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
	@Override
	protected void onResume() {
    	super.onResume();
        // Reapplies the stored size, line spacing and color every time the screen returns, so
        // changes made in the preference dialogs show up.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( this );
        fontSize = pref.getInt( "fontsize", 25);
        detailView.setTextSize( fontSize );
        lineSpacing = pref.getFloat( "fontinterval", 1.3f);
        detailView.setLineSpacing( 0.0f, lineSpacing );
        int color = pref.getInt( "fontcolor", 0xFF222222);
        detailView.setTextColor( color);
	}
	
}
