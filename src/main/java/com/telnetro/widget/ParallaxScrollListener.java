/*
 * Receives a width and top padding, which ParallaxListView sends when its size changes.
 */
package com.telnetro.widget;

public interface ParallaxScrollListener {
    void onScroll(int width, int paddingTop);
}
