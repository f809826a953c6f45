/*
 * Per-child layout parameters for FlowLayout. forceNewLine starts a new line at this child, and
 * the package-private fields carry the child's offsets and size in line coordinates from
 * FlowLayout.onMeasure to its layout pass.
 */
package com.telnetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.telnetro.chattable.StyleableAttributes;

public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean forceNewLine;
    /**
     * Written in onMeasure, shifted by distributeExtraSpace and read by layoutChild; X is along
     * the line, Y across it.
     */
    int offsetX;
    int offsetY;
    int measuredWidth;
    int measuredHeight;
    
    
    public FlowLayoutParams(int w, int h) {
        super(w, h);
    }

    public FlowLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        // init the parameters in reference to the params needed by the Flowlayout
        TypedArray a = c.obtainStyledAttributes(attrs, StyleableAttributes.FlowLayout_Layout);
        try {
            forceNewLine = a.getBoolean(StyleableAttributes.FlowLayout_Layout_layout_breakLine, false);
        } finally {
            a.recycle();
        }
    }
    
    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
