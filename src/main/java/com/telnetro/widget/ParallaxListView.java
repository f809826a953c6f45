/*
 * ListView that draws a bitmap with ParallaxDrawer in its own onDraw, so the image sits under the
 * list items, which ViewGroup draws afterwards. The parallax height comes from a styled attribute.
 */
package com.telnetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.telnetro.chattable.StyleableAttributes;

/**
 * A ListView that allows drawing a parallax background image.
 *
 */
public class ParallaxListView extends ListView {

    private ParallaxScrollListener scrollListener;
    private Bitmap parallaxBitmap;
    private int parallaxHeight;

    public ParallaxListView(Context context) {
        super(context);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0 so the attribute is read; the one-argument constructor leaves
        // parallaxHeight at 0.
        this(context, attrs, 0);
    }

    public ParallaxListView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.ParallaxListView, defStyle, 0);
        parallaxHeight = a.getDimensionPixelOffset(StyleableAttributes.ParallaxListView_parallaxHeight, 0);
        a.recycle();
    }

    public int getParallaxHeight() {
        return parallaxHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ParallaxDrawer.drawParallax(canvas, parallaxBitmap, this, parallaxHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reports the new width and the top padding, the padding being what ParallaxDrawer
        // measures the scroll ratio against.
        if (scrollListener != null) {
            scrollListener.onScroll(w, getPaddingTop());
        }

    }

    public void setParallaxBitmap(Bitmap bitmap) {
        this.parallaxBitmap = bitmap;
        // ListView, as a ViewGroup, skips onDraw by default; this turns drawing on so the bitmap
        // shows.
        setWillNotDraw(false);
        invalidate();
    }
}
