/*
 * Stand-in for askerov's org.askerov.dynamicgrid.DynamicGridView (not served; the app calls it
 * partly under obfuscated names), written from its callers: a GridView with an edit mode in which
 * an item is dragged under the finger to a new place; the adapter's items are reordered as it
 * passes over other items, and the drop listener is told when it is let go.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean inEditMode);
    }

    private boolean editMode;
    private OnDropListener onDropListener;
    private OnEditModeChangeListener onEditModeChangeListener;
    private int draggedPosition = INVALID_POSITION;
    private Bitmap hoverBitmap;
    private float touchX;
    private float touchY;
    private float grabX;
    private float grabY;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        onEditModeChangeListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        setEditMode(true);
    }

    public void stopEditMode() {
        endDrag();
        setEditMode(false);
    }

    private void setEditMode(boolean editMode) {
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        if (onEditModeChangeListener != null) {
            onEditModeChangeListener.onEditModeChanged(editMode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Edit mode often starts from a long click in the middle of this very gesture.
                if (editMode && draggedPosition == INVALID_POSITION) {
                    startDrag();
                }
                touchX = event.getX();
                touchY = event.getY();
                if (draggedPosition != INVALID_POSITION) {
                    moveDrag();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedPosition != INVALID_POSITION) {
                    endDrag();
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag() {
        int position = pointToPosition((int) touchX, (int) touchY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
            return;
        }
        hoverBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(hoverBitmap));
        grabX = touchX - child.getLeft();
        grabY = touchY - child.getTop();
        draggedPosition = position;
        updateChildVisibility();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void moveDrag() {
        int target = pointToPosition((int) touchX, (int) touchY);
        // Cells jump to their new places in this stub and the grid never scrolls; askerov's grid
        // animates the shift and scrolls while the dragged item nears an edge.
        if (target != INVALID_POSITION && target != draggedPosition
                && getAdapter() instanceof BaseDynamicGridAdapter) {
            ((BaseDynamicGridAdapter) getAdapter()).reorderItems(draggedPosition, target);
            draggedPosition = target;
        }
        invalidate();
    }

    private void endDrag() {
        draggedPosition = INVALID_POSITION;
        hoverBitmap = null;
        updateChildVisibility();
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateChildVisibility();
    }

    /** The dragged item's own cell stays empty while its picture follows the finger. */
    private void updateChildVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean dragged = getFirstVisiblePosition() + i == draggedPosition;
            getChildAt(i).setVisibility(dragged ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            canvas.drawBitmap(hoverBitmap, touchX - grabX, touchY - grabY, null);
        }
    }
}
