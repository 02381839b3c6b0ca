package com.sydarix.businesslogicproject.browser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可拖动排序、滑动删除的列表。拖动由DragSortController开始（未设置时用一个默认的，长按整行开始拖动），
 * 松手时把起止位置交给DropListener；滑出的行交给RemoveListener。
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	public interface ScrollProfile {
		float getSpeed(float fraction);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private ScrollProfile scrollProfile;
	private DragSortController controller;
	private boolean dragDropEnabled = true;
	private int dragFrom = -1;
	private int dragTo = -1;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DragSortController defaultController = new DragSortController(this);
		defaultController.setDragInitMode(DragSortController.ON_LONG_PRESS);
		// Handle id is left at 0, so by default a long press anywhere on a row starts the drag.
		// setDragController already sets the touch listener.
		setDragController(defaultController);
		setOnTouchListener(defaultController);
	}

	public void setDragController(DragSortController controller) {
		this.controller = controller;
		setOnTouchListener(controller);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setScrollProfile(ScrollProfile profile) {
		scrollProfile = profile;
	}

	public void setDragDropEnabled(boolean enabled) {
		dragDropEnabled = enabled;
	}

	public boolean isDragging() {
		// dragFrom is -1 whenever no drag is running.
		return dragFrom >= 0;
	}

	/** 从某一行开始拖动 */
	public boolean startDrag(int position) {
		// Refuses when drag and drop is off or the position is outside the adapter.
		if (!dragDropEnabled || position < 0 || position >= getCount()) {
			return false;
		}
		dragFrom = position;
		// A drop without movement keeps from equal to to and reports nothing.
		dragTo = position;
		return true;
	}

	/** 拖动中的触摸：移动时记录落点并在上下边缘滚动，松手时完成放下 */
	boolean onDragTouch(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) event.getX(), y);
			// Points off any row (-1) keep the last valid target.
			if (position >= 0) {
				dragTo = position;
			}
			// The top and bottom quarters scroll, with the fraction running from 0 at the inner
			// edge to 1 at the view edge. For example, height 800 gives edge 200, and y 50 scrolls
			// up at fraction 0.75.
			int edge = getHeight() / 4;
			if (scrollProfile != null && edge > 0) {
				if (y < edge) {
					smoothScrollBy(-(int) scrollProfile.getSpeed((edge - y) / (float) edge), 0);
				} else if (y > getHeight() - edge) {
					smoothScrollBy((int) scrollProfile.getSpeed((y - getHeight() + edge) / (float) edge), 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int from = dragFrom;
			int to = dragTo;
			// The drag ends before the listener runs, so isDragging() is already false inside
			// drop.
			dragFrom = -1;
			if (from != to && dropListener != null) {
				dropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel ends the drag without a drop.
			dragFrom = -1;
			break;
		}
		return true;
	}

	/** 删除某一行 */
	public void removeItem(int position) {
		// Does nothing with no listener or a position out of range.
		if (removeListener != null && position >= 0 && position < getCount()) {
			removeListener.remove(position);
		}
	}
}
