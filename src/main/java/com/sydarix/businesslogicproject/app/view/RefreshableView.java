package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * Pull-to-refresh holder for a scrolling content view: dragging down while the content is at its
 * top shows a header, and releasing past the header's height asks the listener to refresh.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh();
	}

	private final TextView headerText;
	private final TextView updateText;
	private final int headerHeight;
	private RefreshListener refreshListener;
	private boolean refreshing;
	private float startY;
	private float pullDistance;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60dp in pixels. This is also the pull distance needed to refresh.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		updateText = new TextView(context);
		header.addView(headerText);
		header.addView(updateText);
		// The header is child 0 and stays hidden until a pull. The content is expected as child 1.
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	public final void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public final void setLastUpdateText(String text) {
		updateText.setText(text);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		getChildAt(0).setVisibility(GONE);
		headerText.setText(R.string.pull_to_refresh_pull_label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Down is only recorded and never intercepted, so taps still reach the content.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
			pullDistance = 0;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			View content = getChildCount() > 1 ? getChildAt(1) : null;
			// Takes over only a downward drag while the content cannot scroll further up, or when
			// there is no content.
			return event.getY() - startY > 0 && (content == null || !content.canScrollVertically(-1));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While refreshing, touches are ignored until onRefreshComplete.
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			pullDistance = event.getY() - startY;
			getChildAt(0).setVisibility(pullDistance > 0 ? VISIBLE : GONE);
			headerText.setText(pullDistance >= headerHeight ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel counts as a release. Without a listener a full pull only hides the header,
			// and refreshing stays false.
			if (pullDistance >= headerHeight && refreshListener != null) {
				refreshing = true;
				headerText.setText(R.string.pull_to_refresh_refreshing_label);
				refreshListener.onRefresh();
			} else {
				getChildAt(0).setVisibility(GONE);
			}
			return true;
		default:
			return true;
		}
	}
}
