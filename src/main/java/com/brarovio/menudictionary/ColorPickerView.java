/*
 * Draws a hue ring, a centre disc filled with the current color, and a bar beneath that shades
 * from black through that color to white, and lets touches pick from them. Dragging on the ring
 * sets the color by angle, dragging on the bar blends between neighbouring bar stops, and a
 * release on the disc fires the picked listener. The current color lives in the static
 * centerPaint. The static size and initial-color fields are read in initPaints, so the static
 * setters must run before a view is constructed. Each redraw reports the disc color to the changed
 * listener, so that listener must be set before the first draw.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	/** 色環部分 */
	private Paint ringPaint;
	/** 中心的顏色 */
	public static int initialColor = 0xFFFFFFFF;
	/**
	 * Static, so every instance shares it and each construction replaces it. Its color is the
	 * current selection, which onDraw reports and touches overwrite.
	 */
	public static Paint centerPaint;
	/**
	 * Pressed means the touch began on the disc and is on it now. Hover means it began there and
	 * has since moved off. Both flags drive the outline drawn in onDraw.
	 */
	private boolean centerPressed;
	private boolean centerHover;
	private final boolean enabled = true;
	private float centerRadius;
	
	/** 色環RING半 */
	private float ringRadius;
	
	/**
	 * Starts true so the bar's middle stop follows the disc color on the first draw. After that it
	 * is true only during a drag that began on the ring.
	 */
	private boolean ringTouched = true;
	
	/** 整體view的高度 */
	public static int viewHeight = 300;
	/** 整體view的寬度 */
	public static int viewWidth = 250;
	
	/** 色環顏色陣列 */
	private int[] ringColors;
	
	
	
	// 設置color picker的高度
	public static void setDefaultHeight() {
		// Overrides the field default of 300. Like the other setters, it only affects views
		// constructed afterwards.
		ColorPickerView.viewHeight = 250;
	}
	// 設置color picker的寬度
	public static void setDefaultWidth() {
		ColorPickerView.viewWidth = 230;
	}
	// 設置初始化顏色
	public static void setInitialColor(int color) {
		ColorPickerView.initialColor = color;
	}

	/**
	 * 构造函数
	 */
	public ColorPickerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		System.out.println("ColorPickerView1");
		initPaints();
	}
	public ColorPickerView(Context context)
	{
		super(context);
		System.out.println("ColorPickerView0");
		initPaints();
	}
	public ColorPickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		System.out.println("ColorPickerView2");
		initPaints();
	}
	
	/** 日誌標籤 */
	final private String logTag = "ColorPicker";
	/** gradientColors色彩設置 */
	private int[] gradientColors;
	/** 矩形部分 */
	private Paint rectPaint;
	/** 塗顏色的矩形部分 */
	private float rectLeft;
	private float rectTop;
	private float rectRight;
	private float rectBottom;
	private Shader rectShader;
	private Paint gridPaint;
	
	
	/** 初始化畫色彩所有的資料 */
	private void initPaints(){
		setMinimumHeight(viewHeight+50);
		setMinimumWidth(viewWidth);
		/** 色環部分資料 */
		this.ringColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };
		this.ringPaint = new Paint( Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setShader(new SweepGradient(0.0F, 0.0F, this.ringColors, null));
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setStrokeWidth(60.0F);
		// This is the radius of the stroke's centre line. With width 230: 230 / 2 = 115 in int
		// arithmetic, times 0.9 gives 103.5, minus half the 60 stroke gives 73.5, so the ring band
		// spans 43.5 to 103.5.
		this.ringRadius = (ColorPickerView.viewWidth / 2 * 0.9f - this.ringPaint.getStrokeWidth() * 0.5F);
		centerPaint = new Paint( Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor( initialColor);
		System.out.println("init mInitialColor = " + initialColor);
		centerPaint.setStrokeWidth(5.0F);
		// Keeps the disc inside the ring's inner edge: (73.5 - 30) * 0.7 is about 30.45.
		centerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2) * 0.7f;
		
		/**
		 * 下方矩形部分
		 */
		gridPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		gridPaint.setColor( Color.parseColor("#72A1D1"));
		gridPaint.setStrokeWidth( 4F );
		gradientColors = new int[]{ Color.BLACK, centerPaint.getColor(), Color.WHITE };
		rectPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		rectPaint.setStrokeWidth( 5F );
		// The bar spans the ring's outer diameter and is symmetric about x = 0, which the
		// half-by-half blend in onTouchEvent relies on. With width 230 it runs from -103.5 to
		// 103.5.
		rectLeft = -ringRadius - ringPaint.getStrokeWidth() * 0.5f;
		rectTop = ringRadius + ringPaint.getStrokeWidth() * 0.5f + (gridPaint.getStrokeMiter() * 0.5f) + 20F;
		rectRight = ringRadius + ringPaint.getStrokeWidth() * 0.5F;
		rectBottom = rectTop + 50F;
	}
	
	
	private OnColorPickedListener onColorPickedListener;
	private OnColorChangedListener onColorChangedListener;

	public final void setOnColorChangedListener( OnColorChangedListener listener ) {
		this.onColorChangedListener = listener;
	}
	public final void setOnColorPickedListener( OnColorPickedListener listener ) {
		onColorPickedListener = listener;
	}
	
	/**
	 * 繪製view
	 * 即是機繪製，並且每次調用invalidate( )方法時都要重新繪製。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 将画布坐标系移动到画布中央
		canvas.translate(viewWidth/2, viewHeight/2 - 20);
	
		// 画出中心圆
		System.out.println("onDraw getColor = " + centerPaint.getColor());
		canvas.drawCircle(0, 0, this.centerRadius, ColorPickerView.centerPaint);
		// Runs on every redraw, so the listener sees the color after each touch-driven invalidate.
		onColorChangedListener.onColorChanged(centerPaint.getColor());
		
		
		if ((this.centerPressed) || (this.centerHover)) {
			// The color is saved because setAlpha rewrites the paint's color. Setting it back
			// afterwards restores the original alpha.
			int color = centerPaint.getColor();
			ColorPickerView.centerPaint.setStyle(Paint.Style.STROKE);
			if (this.centerPressed)
				ColorPickerView.centerPaint.setAlpha(255);
			else if (this.centerHover)
				ColorPickerView.centerPaint.setAlpha(144);
			// The outline sits just outside the disc, at full alpha while pressed and 144 while
			// hovering.
			canvas.drawCircle(0.0f, 0.0f, this.centerRadius + ColorPickerView.centerPaint.getStrokeWidth(), ColorPickerView.centerPaint);
			ColorPickerView.centerPaint.setStyle(Paint.Style.FILL);
			ColorPickerView.centerPaint.setColor(color);
		}
		
		canvas.drawOval (new RectF(-this.ringRadius, -this.ringRadius, this.ringRadius, this.ringRadius), this.ringPaint);
		// The middle stop follows the disc only during a ring drag. During a bar drag it stays
		// fixed, so the bar does not shift under the finger as its own output changes the disc.
		if(ringTouched){
			gradientColors[1] = centerPaint.getColor();
		}
		// Rebuilt on every draw because gradientColors may have changed. It runs horizontally
		// across the bar's width.
		rectShader = new LinearGradient( rectLeft, 0F, rectRight, 0F, gradientColors, null, Shader.TileMode.MIRROR );
		rectPaint.setShader(rectShader);
		canvas.drawRect( rectLeft, rectTop, rectRight, rectBottom, rectPaint);
		// 繪製矩形邊框部分
		float offset = gridPaint.getStrokeWidth() / 2;
		//左
		canvas.drawLine(rectLeft - offset, rectTop - offset * 2, rectLeft - offset, rectBottom + offset * 2, gridPaint);
		//上
		canvas.drawLine(rectLeft - offset * 2, rectTop - offset, rectRight + offset * 2, rectTop - offset, gridPaint);
		//右
		canvas.drawLine(rectRight + offset, rectTop - offset * 2, rectRight + offset, rectBottom + offset * 2, gridPaint);
		//下
		canvas.drawLine(rectLeft - offset * 2, rectBottom + offset, rectRight + offset * 2, rectBottom + offset, gridPaint);
		
        super.onDraw( canvas );
	}
	
	
	/**
	 * 測量view
	 * 程序會調用onMeasure()方法來得到控件的寬和高。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The fixed sizes are passed as raw measure specs whose mode bits are zero (UNSPECIFIED).
		// The base class therefore settles on the suggested minimum size, which comes from the
		// minimums set in initPaints.
		super.onMeasure(viewWidth, viewHeight);
	}
	
	
	/**
	 * 圖片按下後處理的視圖
	 */
	
	private boolean rectTouched;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
        // Shifts the touch to the same origin that onDraw translates to, so the ring, disc and bar
        // tests use drawing coordinates.
        float touchX = event.getX() - viewWidth / 2;
        float touchY = event.getY() - viewHeight / 2 + 20;
        float outerRadius = ringRadius + ringPaint.getStrokeWidth() / 2;
        float innerRadius = ringRadius - ringPaint.getStrokeWidth() / 2;
        boolean touchingRing = false;
        boolean touchingCenter = false;
        boolean touchingRect = false;
        // Both sides of each test carry the factor pi, so this effectively compares squared
        // distance with squared radii. The ring test excludes both edges.
        double touchArea = Math.PI * (touchX * touchX + touchY * touchY);
      
        if (touchArea < Math.PI * outerRadius * outerRadius && touchArea > Math.PI * innerRadius * innerRadius) {
            touchingRing = true;
        }
        if (touchArea < Math.PI * centerRadius * centerRadius) {
            touchingCenter = true;
        }
        /**
         * 下方的RECT部分按鈕
         */
        if (touchX <= rectRight && touchX >= rectLeft && touchY <= rectBottom && touchY >= rectTop) {
            touchingRect = true;
        }
        int action = event.getAction();
		switch( action ){
		// DOWN latches the region where the touch began, then falls through into MOVE, so the
		// first point already picks a color. A MOVE recolors only where the latched region and the
		// current position agree, so a drag from the ring onto the bar changes nothing.
		case MotionEvent.ACTION_DOWN:
			/** 三部分都只能獨立拖動改變 */
			ringTouched = touchingRing;
			rectTouched = touchingRect;
			centerPressed = touchingCenter;
			// 按下後繼續按移動處理
		case MotionEvent.ACTION_MOVE:
			if( ringTouched && touchingRing ){
				// atan2 gives -pi..pi; dividing by 2*pi gives -0.5..0.5, and negative values gain
				// 1 to land in 0..1. A touch straight below the centre (y grows downward) gives
				// pi/2, so 0.25, matching the SweepGradient's clockwise sweep from the origin.
				float fraction = (float) ((float) Math.atan2(touchY, touchX) / (2 * Math.PI));
		        if (fraction < 0.0F)
		          ++fraction;
				ColorPickerView.centerPaint.setColor(interpolateColor(this.ringColors, fraction));
		        Log.v(this.logTag, "色环内, 坐标: " + touchX + "," + touchY);
			} 
			else if( rectTouched && touchingRect ){
				float perc = 0;
				int c1 = 0, c2 = 0;
				// The left half blends the first stop into the middle one; the right half blends
				// the middle into the last. With rectRight 103.5, touchX -51.75 gives (103.5 -
				// 51.75) / 103.5 = 0.5.
				if( touchX < 0 ){
					c1 = gradientColors[0];
					c2 = gradientColors[1];
					perc = ( rectRight + touchX ) / ( rectRight );
				}
				else{
					c1 = gradientColors[1];
					c2 = gradientColors[2];
					perc = ( touchX ) / ( rectRight );
				}
				
				ColorPickerView.centerPaint.setColor(Color.argb(	
																interpolate( Color.alpha( c1 ), Color.alpha( c2 ), perc ), // a 
																interpolate( Color.red( c1 ), Color.red( c2 ), perc ), 	   // r
																interpolate( Color.green( c1 ), Color.green( c2 ), perc ), // g
																interpolate( Color.blue( c1 ), Color.blue( c2 ), perc )    // b
															));
			}
			
			Log.v(this.logTag, "[MOVE] 高亮: " + centerPressed + "微亮: " + centerHover
			        + " 中心: " + touchingCenter );
			
			
			// A finger on the disc after a press or hover becomes pressed. A touch that never
			// started on the disc stays plain. One that has left the disc becomes hover.
			if (((centerPressed) && (touchingCenter)) || ((centerHover) && (touchingCenter))) {
		        centerHover = false;
		        centerPressed = true;
		      } else if (!centerPressed && !centerHover) {
		        centerPressed = false;
		        centerHover = false;
		      } else {
		        centerPressed = false;
		        centerHover = true;
		      }
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Fires only for a release on the disc while pressed. Leaving the disc and coming back
			// restores pressed, so such a release still counts.
			if (centerPressed && touchingCenter && onColorPickedListener != null) {
		          onColorPickedListener.onColorPicked();
		      }
			// Clearing ringTouched leaves the bar's middle stop at the last ring color.
			if( ringTouched ) 
				ringTouched = false;
			if( rectTouched ) rectTouched = false;
			if( centerPressed ) centerPressed = false;
			if( centerHover ) centerHover = false;
			invalidate();
			break;
			
		}
		
		
        // Consuming every event, DOWN included, keeps MOVE and UP coming to this view.
        return true;
	}
	
	/**
	 * Rounds to the nearest step: from 0 to 255 at 0.5 gives 0 + round(127.5) = 128.
	 */
	private static int interpolate(int from, int to, float fraction) {
		return from + Math.round(fraction * (to - from));
	}

	/**
	 * Clamps the ends, then maps the fraction onto the segments between neighbouring entries. With
	 * 7 colors there are 6 segments: 0.25 scales to 1.5, giving index 1 and a local fraction of
	 * 0.5, halfway between colors[1] and colors[2].
	 */
	private static int interpolateColor(int[] colors, float fraction) {

		if (fraction <= 0)
			return colors[0];
		if (fraction >= 1.0F)
			return colors[colors.length - 1];
		float scaled = fraction * (colors.length - 1);
		int index = (int) scaled;
		fraction = scaled - index;

		int c1 = colors[index];
		int c2 = colors[index + 1];
		return Color.argb(interpolate(Color.alpha(c1), Color.alpha(c2), fraction),
				interpolate(Color.red(c1), Color.red(c2), fraction), 
				interpolate(Color.green(c1), Color.green(c2), fraction), 
				interpolate(Color.blue(c1), Color.blue(c2), fraction));
	}	
	
}
