/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager, then passes each event on to the
 * strip's delegatePageListener when one is set.
 */
package com.telnetro.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip tabStrip;

	PageChangeListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
		this.tabStrip = pagerSlidingTabStrip;
	}

	@Override
	public void onPageSelected(int position) {
		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabStrip.currentPosition = position;
		tabStrip.currentPositionOffset = positionOffset;
		// Scrolls by the fraction of the current tab's width already swiped: a 200-pixel tab at
		// offset 0.25 scrolls 50 pixels past it.
		tabStrip.scrollToChild(position, (int) (tabStrip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
		tabStrip.invalidate();

		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once scrolling stops, snaps to the selected tab with no partial offset.
			tabStrip.scrollToChild(tabStrip.viewPager.getCurrentItem(), 0);
		}

		if (tabStrip.delegatePageListener != null) {
			tabStrip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
