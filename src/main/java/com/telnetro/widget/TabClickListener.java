/*
 * Click handler fixed to one tab index that switches the tab strip's ViewPager to that page.
 */
package com.telnetro.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
		this.tabStrip = pagerSlidingTabStrip;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		tabStrip.viewPager.setCurrentItem(position);
	}
}
