package com.telnetro.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

/**
 * Helper class that draws a parallax image in a ListView.
 *
 */
public class ParallaxDrawer {

    private static Paint paint;

    private static Rect sourceRect = new Rect();
    private static Rect destRect = new Rect();

    /** Computes the scroll ratio of the first list item against the top padding of the list view.
     *
     * @return -1 if the first item isn't shown or the list is empty, otherwise the ratio
     */
    public static float computeScrollRatio(AbsListView listView, int parallaxHeight) {
        float ratio = -1.0f;
        // The ratio is only computed while the first adapter item is on screen.
        if(listView.getFirstVisiblePosition() <= 0 && listView.getChildCount() > 0) {
            View item = listView.getChildAt(0);
            // the item's top 'raises' above the top of the list when
            // scrolling up, we need a negative pixel value
            int top = item.getTop();
            int listViewTop = listView.getPaddingTop();
            // if the parallax height exceeds the top padding,
            // both values are measured including the item's height.
            if(parallaxHeight > listViewTop) {
                top += item.getHeight();
                listViewTop += item.getHeight();
            }
            // For example, top padding 200 and item top 100 give 0.5. When parallaxHeight exceeds
            // the padding, padding 100, item height 100 and top 50 give 150 / 200 = 0.75. The
            // ratio is 1 when the item's top sits at the top padding.
            ratio = top / (float)listViewTop;
        }
        return ratio;
    }

    public static void drawParallax(Canvas canvas, Bitmap bitmap, AbsListView listView,
                                    int parallaxHeight) {
        if(paint == null) {
            paint = new Paint();
            paint.setColor(Color.BLACK);
        }
        if(bitmap != null) {
            float ratio = computeScrollRatio(listView, parallaxHeight);
            if(ratio == -1) {
                return;
            }
            // The cast happens before halving. For example, ratio 0.5 and height 200 give offset
            // 50: the clip shrinks to 100 px and the image moves up 50, half as fast as the area
            // closes.
            int offset = (int) ((1.0f - ratio) * parallaxHeight) / 2;
            canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
            // clip to the list view's width and the visible part of the parallax area
            canvas.clipRect(0, 0, listView.getWidth(), parallaxHeight - 2 * offset);
            canvas.translate(0, -(offset));

            paint.setFilterBitmap(true);
            destRect.set(0, 0, listView.getWidth(), parallaxHeight);
            // This scales and centers the canvas so the bitmap drawn at 0,0 covers destRect,
            // cropping the overflowing side.
            fitBitmapToRect(canvas, destRect, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            canvas.restore();
        }
    }


    static void fitBitmapToRect(Canvas canvas, Rect bounds, int bitmapWidth, int bitmapHeight) {
        float translateX = 0, translateY = 0;
        float scale = 1f;

        final int viewHeight = bounds.height();
        final int viewWidth = bounds.width();


        // This compares aspect ratios by cross-multiplying. A relatively wider bitmap is fitted to
        // the height and centered sideways, so 400x100 into 200x100 gives scale 1 and translateX
        // -100.
        if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
            // Scale the bitmap's height to the view
            scale = viewHeight / (float) bitmapHeight;
            translateX = (viewWidth - (bitmapWidth * scale)) * 0.5f;

        } else {
            // Scale the bitmap's width to the view
            scale = viewWidth / (float) bitmapWidth;
            translateY = (viewHeight - (bitmapHeight * scale)) * 0.5f;
        }

        // The shift is in view pixels, so it comes before the scale.
        canvas.translate((int) (translateX + 0.5f), (int) (translateY + 0.5f));
        canvas.scale(scale, scale);
    }


}
