package com.sydarix.businesslogicproject.browser.myview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * DragSortListView的触摸控制：按下拖动把手（或整行）时开始拖动（按下、移动或长按开始），
 * 横向滑过半个列表宽度时删除该行（FLING_REMOVE）。
 */
public class DragSortController implements View.OnTouchListener {

	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;

	/**
	 * The only remove mode acted on. The default of -1 turns off swipe removal.
	 */
	public static final int FLING_REMOVE = 1;

	private final DragSortListView listView;
	private int dragHandleId;
	private boolean dragEnabled = true;
	private boolean sortEnabled = true;
	private int dragInitMode = ON_DOWN;
	private int removeMode = -1;
	/**
	 * -1 means no row was hit, the gesture ended, or the row was already removed. Moves then do
	 * nothing.
	 */
	private int downPosition = -1;
	private float downX;
	private float downY;
	private long downTime;
	private boolean onHandle;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	public void setRemoveMode(int mode) {
		removeMode = mode;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Once a drag has started, every event goes to the list until the drag ends.
		if (listView.isDragging()) {
			return listView.onDragTouch(event);
		}
		// Masked, so pointer index bits do not hide the action.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			// The handle test is made only on down; later moves do not recheck it.
			onHandle = downPosition >= 0 && isOnHandle(downPosition, (int) downX, (int) downY);
			if (onHandle && dragInitMode == ON_DOWN) {
				// In ON_DOWN the event is consumed only if the drag really started.
				return startDrag();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
			if (downPosition < 0) {
				break;
			}
			// A swipe removes the row once it passes half the list width and is more sideways than
			// vertical. For example, a width of 720 needs more than 360 px.
			if (removeMode == FLING_REMOVE && Math.abs(dx) > listView.getWidth() / 2 && Math.abs(dx) > Math.abs(dy)) {
				int position = downPosition;
				// Cleared first, so the rest of the same gesture cannot remove again.
				downPosition = -1;
				listView.removeItem(position);
				return true;
			}
			// ON_DRAG and ON_LONG_PRESS need vertical movement beyond the touch slop.
			// ON_LONG_PRESS also needs the press held for the long-press timeout.
			if (onHandle && Math.abs(dy) > slop
					&& (dragInitMode == ON_DRAG
					|| (dragInitMode == ON_LONG_PRESS && event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()))) {
				if (startDrag()) {
					// The starting move is passed on, so the drop target updates at once.
					return listView.onDragTouch(event);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downPosition = -1;
			break;
		}
		return false;
	}

	private boolean startDrag() {
		return dragEnabled && sortEnabled && listView.startDrag(downPosition);
	}

	private boolean isOnHandle(int position, int x, int y) {
		// Id 0 means there is no handle, so the whole row starts drags.
		if (dragHandleId == 0) {
			return true;
		}
		// Children are only the visible rows, so the adapter position is offset by the first
		// visible one.
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		View handle = row == null ? null : row.findViewById(dragHandleId);
		if (handle == null) {
			return false;
		}
		int left = handle.getLeft();
		int top = handle.getTop();
		// Handle bounds are relative to its parent. Adding up the parents' offsets gives list
		// coordinates.
		for (View parent = (View) handle.getParent(); parent != null && parent != listView; parent = (View) parent.getParent()) {
			left += parent.getLeft();
			top += parent.getTop();
		}
		return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
	}
}
