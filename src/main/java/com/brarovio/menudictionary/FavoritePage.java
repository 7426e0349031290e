/*
 * Lists the favorited recipes and opens the detail screen for a tapped row. Each load queries
 * favorites and also stores the result in MainActivity.records, which the detail screen's paging
 * and "n/total" label read. Rows show a one-based number, the name and the cuisine. Loading runs
 * on create and again on every resume, so a favorite removed in the detail screen is gone on
 * return.
 */
package com.brarovio.menudictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritePage extends Activity{

	public ListView listView = null; // 显示收藏夹所有书签的列表
	public TextView titleView = null; // 页面的标题
	public TextView countView = null; // 收藏记录数
	public TextView emptyView = null; // 收藏夹为空时的提示
	public static long[] favoriteIds = new long[30] ;
	
	private RecipeDatabase dbHelper ;
	
	private void loadFavorites(){
    	if( dbHelper == null )
    		dbHelper = new RecipeDatabase( this ); 
		dbHelper.open();    // 打開資料庫，關閉資料庫都要由aty來控制
		// The shared assignment also replaces whatever list MainActivity.records held before,
		// including null when there are no favorites.
		Recipe[] records = MainActivity.records = dbHelper.queryByFavorite( "1" );
		dbHelper.close();
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if( records != null){
			for( int i = 0 ; i < records.length ; i++ ){
				Map<String, String> map = new HashMap<String, String>();  
	            // The number shown is the row's one-based position, not the database id.
	            map.put("ID",Integer.toString( (i+1)));
	            map.put("菜名", ""+records[i].name);
	            map.put("菜系", ""+records[i].cuisine);
	            list.add( map );
			}
			SimpleAdapter sa =  new SimpleAdapter( this,
		     									list,
		     									R.layout.search_list,
		     									new String[]{"ID","菜名","菜系"},
		     									new int[]{R.id.itemIdx,R.id.itemName,R.id.itemStyle});
	        // 设置列表的适配器
			listView.setAdapter( sa );

			
	        listView.setOnItemClickListener( new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
		        	Intent i = new Intent(FavoritePage.this, DetailScreen.class);
		        	// The row index maps straight into MainActivity.records because the rows were
		        	// built from that same array in the same order.
		        	int recordId = (int)MainActivity.records[index].id ;
		        	i.putExtra("ID", recordId);
		        	i.putExtra("position", index);
		        	i.putExtra("type", "favL");
		            // Extras "ID", "position" and "type" are what DetailScreen reads; "favL"
		            // selects paging through MainActivity.records.
		            startActivityForResult( i, 1);
					
				}});
	        
	        emptyView.setText("") ;
	        countView.setText("共收藏"+records.length+"条记录");
		}else{
			SimpleAdapter sa =  new SimpleAdapter( this,
					list,
					R.layout.search_list,
					new String[]{"ID","菜名","菜系"},
					new int[]{R.id.itemIdx,R.id.itemName,R.id.itemStyle});
			 listView.setAdapter( sa );
	       countView.setText("共收藏0条记录");
           emptyView.setText("收藏夹为空！");
		}

	}
	
	
	//活动状态开始
	@Override
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_page);
        
        /********** 初始化  ********/
        listView = (ListView) findViewById( R.id.favoriteList );
        titleView = (TextView) findViewById( R.id.txtFavoriteTitle );
        countView = (TextView) findViewById( R.id.txtNumOfFavorite );
        emptyView = (TextView) findViewById( R.id.txtEmptyFavorite );
        System.out.println("FavoritePage  onCreate");
        loadFavorites();
	}
	@Override
	protected void onResume() {
		loadFavorites();
		super.onResume();
	}

}
