/*
 * Arranges visible children in lines in two passes that share state through each child's
 * FlowLayoutParams. onMeasure measures every non-GONE child and breaks the lines. For each child
 * it stores the offset along the line (offsetX), the offset across it (offsetY) and its size, all
 * in line coordinates, then lets distributeExtraSpace shift the offsets as gravity asks. onLayout
 * afterwards reads only those stored values through layoutChild. layoutChild maps line coordinates
 * to the screen for the orientation and mirrors them for the reversed ones, so a layout pass
 * relies on the measure pass before it.
 */
package com.telnetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.chattable.StyleableAttributes;

import java.util.ArrayList;

/**
 * ViewGroup that arranges its children in lines, similar to text, horizontally or vertically and
 * optionally reversed. A new line is started when the current one is full or when a child asks for
 * it with {@link FlowLayoutParams#forceNewLine}.
 * 
 * Supports horizontal and vertical spacings, gravity to center or fill the lines and a line limit
 * for the measured size.
 * 
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap between neighbouring children along a line, used as such in vertical orientations too.
     */
    private int horizontalSpacing;
    /**
     * Gap between consecutive lines, measured across the lines.
     */
    private int verticalSpacing;
    /**
     * Only the bits for the axis along the lines are read, in distributeExtraSpace.
     */
    private int gravity;
    /**
     * 0 horizontal, 1 vertical, 2 horizontal reversed, 3 vertical reversed, as layoutChild and
     * isHorizontal read it.
     */
    private int orientation;
    /**
     * 0 means no limit; otherwise lines past this count are still measured and placed but don't
     * add to the measured size across the lines.
     */
    private int maxLines;

    
    /**
     * No attributes are read here, so spacings, gravity and maxLines stay 0 and the orientation is
     * horizontal.
     */
    public FlowLayout(Context context) {
        super(context);
    }
    
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
    }
    
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.FlowLayout);
        try {
            // Missing attributes default to 0.
            horizontalSpacing = a.getDimensionPixelSize(StyleableAttributes.FlowLayout_elementSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(StyleableAttributes.FlowLayout_lineSpacing, 0);
            gravity = a.getInt(StyleableAttributes.FlowLayout_android_gravity, 0);
            orientation = a.getInt(StyleableAttributes.FlowLayout_flowDirection, 0);
            maxLines = a.getInt(StyleableAttributes.FlowLayout_android_maxLines, 0);
        } finally {
            a.recycle();
        }
    }
    
    /**
     * size holds lp.width or lp.height. 0 or more is an exact size, WRAP_CONTENT or an inexact
     * parent gives at most maxSize, and MATCH_PARENT under an exact parent fills maxSize exactly.
     */
    private static int makeChildMeasureSpec(int size, int maxSize, boolean wrap) {
        if (size >= 0) {
            // Fixed size given.
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        } else if (wrap || size == LayoutParams.WRAP_CONTENT) { 
            // Wrap content specified or parent size not exact.
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
        } else {
            // Match_parent specified.
            return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
    }
    
    /**
     * lp holds line coordinates from onMeasure; vertical cases swap them onto the screen axes, and
     * reversed cases mirror the along-line offset from the far edge of the padded area.
     */
    private void layoutChild(View child, final int parentAvailWidth, final int parentAvailHeight) {
        final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
        int childLeft, childTop, childRight, childBottom;
        switch (orientation) {
            case 0: // Horizontal.
                childLeft = lp.offsetX;
                childTop = lp.offsetY;
                childRight = lp.offsetX + lp.measuredWidth;
                childBottom = lp.offsetY + lp.measuredHeight;
                break;
                
            // Example: parentAvailWidth 300, offsetX 0 and measuredWidth 50 give left 250 and
            // right 300, so the first child sits at the right edge.
            case 2: // Horizontal, reversed.
                childRight = parentAvailWidth - lp.offsetX;
                childTop = lp.offsetY;
                childLeft = parentAvailWidth - lp.offsetX - lp.measuredWidth;
                childBottom = lp.offsetY + lp.measuredHeight;
                break;
                
            case 1: // Vertical.
                childTop = lp.offsetX;
                childLeft = lp.offsetY;
                childBottom = lp.offsetX + lp.measuredWidth;
                childRight = lp.offsetY + lp.measuredHeight;
                break;
                
            case 3: // Vertical, reversed.
                childBottom = parentAvailHeight - lp.offsetX;
                childLeft = lp.offsetY;
                childTop = parentAvailHeight - lp.offsetX - lp.measuredWidth;
                childRight = lp.offsetY + lp.measuredHeight;
                break;
                
            default: // All REVERSE cases already handled.
                childLeft = lp.offsetX;
                childTop = lp.offsetY;
                childRight = lp.offsetX + lp.measuredWidth;
                childBottom = lp.offsetY + lp.measuredHeight;
                break;
        }
        // Offsets exclude padding, so it is added once here for every orientation.
        child.layout(childLeft + getPaddingLeft(), childTop + getPaddingTop(),
                childRight + getPaddingLeft(), childBottom + getPaddingTop());
    }

    /**
     * Shifts the children of each line to center them or to spread them over the available size,
     * as the gravity asks for along the lines.
     * 
     * Each line consists of the LayoutParams of its children and its laid-out length.
     */
    private void distributeExtraSpace(ArrayList<Pair<ArrayList<FlowLayoutParams>, Integer>> lines,
            int parentAvailSize) {
        boolean doAlign, doFill;
        if (isHorizontal()) {
            // Only the axis's own bits are compared, because LEFT, RIGHT, TOP and BOTTOM contain
            // the CENTER bit too.
            doAlign = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.CENTER_HORIZONTAL;
            doFill = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.FILL_HORIZONTAL;
        } else {
            doAlign = (gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.CENTER_VERTICAL;
            doFill = (gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.FILL_VERTICAL;
        }
        if (doAlign || doFill) {
            for (Pair<ArrayList<FlowLayoutParams>, Integer> line : lines) {
                // line.second is the line's length including spacings, so extraSpace is the unused
                // length.
                int extraSpace = parentAvailSize - line.second;
                ArrayList<FlowLayoutParams> lineParams = line.first;
                
                if (doFill) {
                    final int childCount = lineParams.size();
                    if (childCount > 1) {
                        // Example: space 300 and a line of 240 with 4 children give extraSpace 60
                        // and spacing 20, shifting the children by 0, 20, 40 and 60 so the last
                        // one ends at the edge. A one-child line stays put, and any division
                        // remainder stays at the end.
                        final int spacing = extraSpace / (childCount - 1);
                        for (int i = 1; i < childCount; i++) {
                            lineParams.get(i).offsetX += i * spacing;
                        }
                    }
                } else { // doAlign
                    // Example: extraSpace 60 moves every child of the line by 30. The empty
                    // initial entry that onMeasure stores has no children to shift.
                    final int offsetX = extraSpace / 2;
                    for (FlowLayoutParams lp : lineParams) {
                        lp.offsetX += offsetX;
                    }
                }
            }
        }
    }
    
    private boolean isHorizontal() {
        // Horizontal or horizontal reversed.
        return (orientation == 0) || (orientation == 2);
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }
    
    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    protected FlowLayoutParams copyLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayoutParams(p);
    }
    
    /**
     * Returning false for other types makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams), so the casts to FlowLayoutParams in onMeasure and
     * layoutChild hold for added children.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof FlowLayoutParams);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }
    
    /**
     * Used when children are inflated from XML, so their layout_breakLine attribute is read.
     */
    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }
    
    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return copyLayoutParams(p);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the measured size from onMeasure, not l, t, r and b, as the area that the reversed
        // orientations mirror within.
        final int parentAvailWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int parentAvailHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children were skipped in onMeasure too, so their stored offsets would be stale.
            if (child.getVisibility() == View.GONE)
                continue;
            layoutChild(child, parentAvailWidth, parentAvailHeight);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED means no limit, so lines never break for lack of room in that direction.
        int parentAvailWidth = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int parentAvailHeight = (heightMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE
                : MeasureSpec.getSize(heightMeasureSpec);
        parentAvailWidth -= getPaddingLeft() + getPaddingRight();
        parentAvailHeight -= getPaddingTop() + getPaddingBottom();
        // AT_MOST counts as indefinite too: children are measured with at most the space, and the
        // result shrinks to fit the content.
        final boolean indefWidth = (widthMode != MeasureSpec.EXACTLY);
        final boolean indefHeight = (heightMode != MeasureSpec.EXACTLY);
        
        // Line coordinates: lineLeft is the running length of the current line, lineTop is where
        // the current line starts across the lines, and lineHeight is the line's thickness so far.
        int lineLeft = 0;
        int lineTop = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int maxHeight = 0;
        ArrayList<Pair<ArrayList<FlowLayoutParams>, Integer>> lines = new ArrayList<Pair<ArrayList<FlowLayoutParams>, Integer>>();
        ArrayList<FlowLayoutParams> line = new ArrayList<FlowLayoutParams>();
        final boolean isHorizontal = isHorizontal();
        // Available size and mode along the lines.
        final int parentAvailLength = isHorizontal ? parentAvailWidth : parentAvailHeight;
        final boolean indefLength = isHorizontal ? indefWidth : indefHeight;
        
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            
            FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            child.measure(makeChildMeasureSpec(lp.width, parentAvailWidth, indefWidth),
                    makeChildMeasureSpec(lp.height, parentAvailHeight, indefHeight));
            final int childWidth;
            int childHeight;
            if (isHorizontal) {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            } else { // The layout is vertical, so the dimensions along and across the lines swap.
                childWidth = child.getMeasuredHeight();
                childHeight = child.getMeasuredWidth();
            }
            lp.measuredWidth = childWidth;
            lp.measuredHeight = childHeight;

            final int newLineLeft = lineLeft + childWidth;
            // Example: available length 300, spacing 10 and lineLeft 200. A child of width 80
            // gives 290 and fits at offsetX 210, while a following child of width 20 gives 320 and
            // starts a new line. The first visible child always starts a line.
            if (!line.isEmpty() && !lp.forceNewLine && (horizontalSpacing + newLineLeft <= parentAvailLength)) {
                // The child fits on the current line, after the spacing.
                lp.offsetX = horizontalSpacing + lineLeft;
                lineLeft = horizontalSpacing + newLineLeft;
                // Together with the lineHeight = childHeight step below, this keeps lineHeight at
                // the tallest child of the line so far.
                childHeight = Math.max(lineHeight, childHeight);
            } else { // New line needs to be started.
                maxLineWidth = Math.max(lineLeft, maxLineWidth);
                // For the first visible child this stores the still empty initial line. So
                // lines.size() is the 1-based number of the current line, which the maxLines check
                // relies on.
                lines.add(new Pair<ArrayList<FlowLayoutParams>, Integer>(line, lineLeft));
                line = new ArrayList<FlowLayoutParams>();
                // No spacing is added before the first real line, whose preceding lineHeight is
                // still 0.
                lineTop += lineHeight + ((lines.size() == 1) ? 0 : verticalSpacing);
                lp.offsetX = 0;
                lineLeft = childWidth;
            }
            // maxHeight is only raised while the current line is within maxLines, so later lines
            // don't enlarge the measured size across the lines.
            if ((maxLines == 0) || (maxLines > 0 && lines.size() <= maxLines)) {
                maxHeight = lineTop + childHeight;
            }
            lp.offsetY = lineTop;
            line.add(lp);
            lineHeight = childHeight;
        }
        // Stores the last line, which no further child closed.
        lines.add(new Pair<ArrayList<FlowLayoutParams>, Integer>(line, lineLeft));

        final int finalLineWidth = Math.max(lineLeft, maxLineWidth);
        // With an indefinite length, the lines are centred or filled against the widest line,
        // since the view shrinks to it.
        distributeExtraSpace(lines, indefLength ? finalLineWidth : parentAvailLength);
        // Vertical orientations swap back: the widest line becomes the height and the lines' total
        // thickness becomes the width.
        if (isHorizontal)
            setMeasuredDimension((indefWidth ? finalLineWidth : parentAvailWidth)
                    + getPaddingLeft() + getPaddingRight(),
                    (indefHeight ? maxHeight : parentAvailHeight)
                    + getPaddingTop() + getPaddingBottom());
        else
            setMeasuredDimension((indefWidth ? maxHeight : parentAvailWidth)
                    + getPaddingLeft() + getPaddingRight(),
                    (indefHeight ? finalLineWidth : parentAvailHeight)
                    + getPaddingTop() + getPaddingBottom());
    }
    

}
