/*
 * Scrolls the plan fragment's horizontal container toward the current day of the month, without
 * smooth scrolling.
 */
package com.sydarix.businesslogicproject.app.home;

import android.widget.HorizontalScrollView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

final class ScrollToCurrentDayRunnable implements Runnable{
		final TrafficMonthPlanFragment2 fragment;
		ScrollToCurrentDayRunnable(TrafficMonthPlanFragment2 fragment){
			this.fragment=fragment;
		}
		@Override
		public void run() {
			HorizontalScrollView container = (HorizontalScrollView) fragment.contentView.findViewById(R.id.container);
			container.setSmoothScrollingEnabled(false);
			int currentDay=CommonUtils.getDayOfMonth();
			// Each day counts as one twelfth of the container width. On day 7 with width 1200 this
			// gives 1200*6/12 = 600.
			int scrollX=(int) (container.getWidth()*((currentDay-1)*1.0f/12.0f));
			container.scrollTo(scrollX, 0);
		}
		
	}
