package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gesture password: a 3x3 grid of points joined by a drawn line. The drawn points make a password
 * such as "0,4,8"; the saved one is kept in the "lock" preferences.
 */
public class LocusPassWordView extends View {

	/** Called when the finger leaves the grid after touching at least one point. */
	public interface PasswordListener {
		void onComplete(String password);
	}

	private static final long CLEAR_DELAY = 500;

	/**
	 * These are the centres of the nine points: index i is at row i / 3 and column i % 3. They are
	 * filled in by onSizeChanged.
	 */
	private final float[][] points = new float[9][2];
	private float radius;
	/**
	 * Point indices in the order they were touched, each at most once. Every read and write of the
	 * list locks on the list itself.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private float touchX, touchY;
	private boolean drawing;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PasswordListener listener;
	private Timer timer;
	private TimerTask pendingClear;

	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCompleteListener(PasswordListener listener) {
		this.listener = listener;
	}

	private SharedPreferences preferences() {
		return getContext().getSharedPreferences("lock", Context.MODE_PRIVATE);
	}

	public boolean isPasswordEmpty() {
		// A missing or empty key means no password is saved.
		return TextUtils.isEmpty(preferences().getString("lock_key", ""));
	}

	public boolean verifyPassword(String password) {
		// With no saved password nothing verifies, not even an empty input.
		return !isPasswordEmpty() && preferences().getString("lock_key", "").equals(password);
	}

	public void savePassword(String password) {
		// commit() writes synchronously, so the password is stored when this returns.
		preferences().edit().putString("lock_key", password).commit();
	}

	/** Clears the drawn pattern (not the saved password) after a short pause, so it is seen first. */
	public synchronized void clearPassword() {
		if (timer == null) {
			// A daemon timer, so a pending clear does not keep the process alive.
			timer = new Timer(true);
		}
		// A newer call replaces a pending clear, so only one clear runs, CLEAR_DELAY after the
		// last call.
		cancelClear();
		pendingClear = new LocusRepaintTask(this);
		timer.schedule(pendingClear, CLEAR_DELAY);
	}

	private synchronized void cancelClear() {
		if (pendingClear != null) {
			pendingClear.cancel();
			pendingClear = null;
		}
	}

	public void reset() {
		synchronized (selected) {
			selected.clear();
		}
		drawing = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// With no height limit the view is square at the full width. Otherwise the height is the
		// smaller of the two sides, and the width is always the given width.
		int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
		setMeasuredDimension(width, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The grid is the largest square, centred. For example, w 600 and h 900 give side 600,
		// cell 200, top 150, radius 50, and point 4 at (300, 450).
		float side = Math.min(w, h);
		float cell = side / 3;
		float left = (w - side) / 2;
		float top = (h - side) / 2;
		radius = cell / 4;
		for (int i = 0; i < 9; i++) {
			points[i][0] = left + cell * (i % 3) + cell / 2;
			points[i][1] = top + cell * (i / 3) + cell / 2;
		}
	}

	private int pointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = points[i][0] - x;
			float dy = points[i][1] - y;
			// A touch hits a point only inside its circle. The first hit wins, and -1 means
			// between points.
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		int point = pointAt(touchX, touchY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// a new drawing replaces the old one at once
			cancelClear();
			reset();
			drawing = true;
			// fall through: the first point may be under the finger
		case MotionEvent.ACTION_MOVE:
			synchronized (selected) {
				if (point >= 0 && !selected.contains(point)) {
					selected.add(point);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The lift position may still add a last point before the password is passed on.
			drawing = false;
			synchronized (selected) {
				if (point >= 0 && !selected.contains(point)) {
					selected.add(point);
				}
			}
			// A gesture that touched no point reports nothing. Otherwise the listener gets indices
			// such as "0,4,8".
			if (!selected.isEmpty() && listener != null) {
				listener.onComplete(TextUtils.join(",", selected));
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<Integer> drawn;
		synchronized (selected) {
			// Paints from a copy, so the lock is not held while drawing.
			drawn = new ArrayList<Integer>(selected);
		}
		paint.setStrokeWidth(radius / 4);
		paint.setColor(Color.rgb(0, 145, 230));
		for (int i = 1; i < drawn.size(); i++) {
			float[] from = points[drawn.get(i - 1)];
			float[] to = points[drawn.get(i)];
			canvas.drawLine(from[0], from[1], to[0], to[1], paint);
		}
		// While the finger is down, a loose line runs from the last point to the finger.
		if (drawing && !drawn.isEmpty()) {
			float[] last = points[drawn.get(drawn.size() - 1)];
			canvas.drawLine(last[0], last[1], touchX, touchY, paint);
		}
		for (int i = 0; i < 9; i++) {
			paint.setStyle(drawn.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(drawn.contains(i) ? Color.rgb(0, 145, 230) : Color.GRAY);
			canvas.drawCircle(points[i][0], points[i][1], radius, paint);
		}
		paint.setStyle(Paint.Style.FILL);
	}
}
