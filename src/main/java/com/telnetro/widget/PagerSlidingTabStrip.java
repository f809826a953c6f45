/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and draws an underline
 * with a sliding indicator beneath it. setViewPager must come after the pager has its adapter: it
 * installs a PageChangeListener on the pager, rebuilds all tabs and takes the pager's current
 * item. onDraw places the indicator from currentPosition and currentPositionOffset, and
 * scrollToChild moves the row so that a given tab is in view. Clicks go to a TabClickListener
 * holding the tab's position. Style values are read from layout attributes once, in the
 * constructor, and applied as each tab is added.
 */
package com.telnetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.chattable.StyleableAttributes;

/**
 * Row of tabs above a ViewPager, one per page and titled by the adapter's getPageTitle. An
 * indicator under the current tab follows the pager's scrolling. When the adapter is a
 * TabWidthProvider, it gives the width of each tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds the tabs in page order, so a child's index equals its page position; onDraw and
     * scrollToChild rely on this.
     */
    final LinearLayout tabsContainer;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * currentPosition and currentPositionOffset are package-private and read by onDraw. The offset
     * goes from 0 at the current tab toward 1 at the next tab.
     */
    int currentPosition;
    float currentPositionOffset;

    private final Paint rectPaint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int scrollOffset;
    private int tabPadding;
    private int tabTextSize;
    private int tabBackground;
    private boolean shouldExpand;
    private boolean textAllCaps = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to at least the strip's width, which weighted tabs need in
        // order to share the full width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Defaults in dp and sp, used where the layout sets no attribute.
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        scrollOffset = dp(52);
        tabPadding = dp(24);
        // Kept in pixels, which is why addTab applies it with COMPLEX_UNIT_PX.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.PagerSlidingTabStrip);
        try {
            tabTextSize = a.getDimensionPixelSize(StyleableAttributes.PagerSlidingTabStrip_android_textSize, tabTextSize);
            indicatorColor = a.getColor(StyleableAttributes.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
            underlineColor = a.getColor(StyleableAttributes.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
            indicatorHeight = a.getDimensionPixelSize(StyleableAttributes.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(StyleableAttributes.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
            tabPadding = a.getDimensionPixelSize(StyleableAttributes.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
            scrollOffset = a.getDimensionPixelSize(StyleableAttributes.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
            // With no attribute, tabBackground stays 0, so addTab's setBackgroundResource(0)
            // leaves the tabs without a background.
            tabBackground = a.getResourceId(StyleableAttributes.PagerSlidingTabStrip_pstsTabBackground, tabBackground);
            shouldExpand = a.getBoolean(StyleableAttributes.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
            textAllCaps = a.getBoolean(StyleableAttributes.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private int dp(int value) {
        // The int cast truncates the result: at density 1.5, 2 dp gives 3 px and 8 dp gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The pager's adapter must be set before this is called.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Replaces any page listener already on the pager, since setOnPageChangeListener keeps
        // only one listener.
        pager.setOnPageChangeListener(new PageChangeListener(this));

        PagerAdapter adapter = pager.getAdapter();
        // Clearing first makes a second call rebuild the tabs instead of appending to them.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter, i);
        }
        currentPosition = pager.getCurrentItem();
    }

    private void addTab(PagerAdapter adapter, int position) {
        TextView tab = new TextView(getContext());
        tab.setText(adapter.getPageTitle(position));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setAllCaps(textAllCaps);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setBackgroundResource(tabBackground);
        tab.setOnClickListener(new TabClickListener(this, position));

        LinearLayout.LayoutParams params;
        // A TabWidthProvider takes priority over shouldExpand, and its width is used in pixels.
        // With shouldExpand, width 0 and weight 1 split the row evenly; otherwise each tab is as
        // wide as its text plus padding.
        if (adapter instanceof TabWidthProvider) {
            params = new LinearLayout.LayoutParams(((TabWidthProvider) adapter).getTabWidth(position),
                    LayoutParams.MATCH_PARENT);
        } else if (shouldExpand) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, params);
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, stands scrollOffset from the left
     * edge; the first tab at no offset stays at the edge.
     */
    void scrollToChild(int position, int offset) {
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Example: tab 3 with left 400, offset 0 and scrollOffset 52 scrolls to 348. Tab 0 at
        // offset 0 scrolls to its own left, so the first tab is not pulled away from the edge.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt(currentPosition) would return null, so nothing is drawn.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        // Spans the whole tab row, not just the visible width. It is drawn first so the indicator
        // paints over it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // Between pages the indicator slides toward the next tab by the page offset.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Blends the two tabs' edges linearly. With the current tab at 0..100, the next at
            // 100..250 and offset 0.4, the indicator runs from 40 to 160. The last tab has no next
            // tab, so its indicator never slides.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
    }
}
