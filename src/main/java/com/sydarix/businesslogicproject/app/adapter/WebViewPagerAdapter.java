/*
 * Pager adapter whose pages are the listed views themselves, added to and removed from a ViewPager
 * container. addView2 and removeView2 edit the shared list and then notify. Because
 * getItemPosition returns POSITION_NONE, each change makes the pager rebuild its pages, so pages
 * after a removed one move down by one.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

public final class WebViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public WebViewPagerAdapter(List<View> webViews) {
		this.views = webViews;
	}

	// 返回数量
	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the view itself, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	public final void addView2(View view) {
		views.add(view);
		notifyDataSetChanged();
	}

	public final void removeView2(int pos)
	{
		try
		{
			// The page must be a WebView. A bad index or a different view type throws before the
			// list is changed; the trace is printed and the finally block still notifies.
			WebView gifView = (WebView) views.get(pos);
			views.remove(pos);
			gifView.stopLoading();
			// The WebView is stopped and its memory released only after it has been taken out of
			// the list.
			gifView.freeMemory();
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
		finally
		{
			notifyDataSetChanged();
		}
	}
	// -2: pages are always re-created on data change
	@Override
	public final int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// The type check skips pages that were never created as views.
		try {
			if (object instanceof View)
				((ViewPager) container).removeView((View) object);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		try {
			// A position past the end of the list yields null instead of a page.
			if(position >= views.size())
			{
				return null;
			}
			View view = views.get(position);
			// A view can have only one parent, so it is detached from any earlier parent before
			// the pager adds it again.
			ViewGroup viewParent = (ViewGroup) view.getParent();
			if (viewParent != null) {
				viewParent.removeView(view);
			}
			((ViewPager) container).addView(view);

			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
