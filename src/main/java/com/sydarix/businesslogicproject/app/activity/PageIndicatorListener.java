/*
 * Page change listener that keeps the previous and next buttons in step with the pager. On each
 * page selection it hides whichever button would lead past either end, using the adapter's page
 * count.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	final OrderTrafficCenter owner;
	
	private final WebViewPagerAdapter adapter;
	
	private final View prevButton;

	private final View nextButton;

	PageIndicatorListener(OrderTrafficCenter owner, WebViewPagerAdapter adapter, View prevButton, View nextButton) {
		this.owner = owner;
		this.adapter = adapter;
		this.prevButton = prevButton;
		this.nextButton = nextButton;
		
	}

	/**
	 * Scroll state and scroll offsets play no part in button visibility.
	 */
	@Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Only selection changes update the buttons, so before any page is selected this listener has
     * not touched them.
     */
    @Override
    public final void onPageSelected(int position) {
        
        // 当翻页到头或者到尾时，对相应的快捷键进行可见度的显示
        
        if (adapter.getCount() == 1) {
        
            // 只有一页，两键都不显示
            
            prevButton.setVisibility(View.INVISIBLE);
            
            // A single page hides both buttons whatever the position.
            nextButton.setVisibility(View.INVISIBLE);
            
        } else {
        	
            // With more than one page, for example 3 pages, position 0 shows only next, position 2
            // shows only previous, and position 1 shows both.
            if (position == 0) {
                // 首页，不显示上一页
            	
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                
            } else if (position == adapter.getCount() - 1) {
            	
                // 尾页，不显示下一页
            	
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                
            } else {
            	
                // 中间页，两键均显示
            	
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
