package com.telnetro.widget;

/** Interface for providing the width of the tabs depending
 * on the position.
 */
public interface TabWidthProvider {
    /**
     * Returns the width of the tab at the given position.
     */
    int getTabWidth(int position);
}
