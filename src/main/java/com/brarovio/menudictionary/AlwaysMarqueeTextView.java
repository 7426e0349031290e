/*
 * TextView that reports focus at all times, so marquee scrolling keeps running whichever view
 * really holds focus.
 */
package com.brarovio.menudictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    /**
     * These constructors mirror TextView's, so the view can be built from code or inflated from
     * XML layouts.
     */
    public AlwaysMarqueeTextView(Context context) {
            super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }

    @Override

    //always report focus so the marquee keeps running
    
    public boolean isFocused() {
            return true;
    }

}
