/*
 * Shows a list inside a LinearLayout without ListView scrolling or recycling: one child view per
 * adapter item, with a divider view between neighbours. setAdapter asks the adapter for every view
 * once. It wires each view to an ItemClickListener that reports the item position to the listener
 * set by setOnItemClickListener. Any touch passing through the layout also hides the soft
 * keyboard.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Only the attribute constructor reads it; with the one-argument constructor, dividers have no
     * background.
     */
    private Drawable divider;
    private float dividerSize;
    /**
     * Screen width relative to 320, e.g. 2.25 when getScreenWidth returns 720; it only sizes the
     * blank spacer.
     */
    private float scale;
    private int itemCount;
    private int viewCount = 0;
    private Context context;
    private ArrayList<View> views;

    public LinearLayoutForListView(Context context) {
        super(context);
        this.context = context;
        views = new ArrayList();
        scale = CommonUtils.getScreenWidth(context) / 320.0f;
        // Divider thickness comes from the textsizeDip dimension and is rounded when each divider
        // is added.
        dividerSize = context.getResources().getDimension(R.dimen.textsizeDip);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 0 of the styleable is read as the divider drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.g, 0, 0);
        divider = a.getDrawable(0);
        a.recycle();
        views = new ArrayList();
        scale = CommonUtils.getScreenWidth(context) / 320.0f;
        dividerSize = context.getResources().getDimension(R.dimen.textsizeDip);
    }

    public final void setAdapter(BaseAdapter adapter) {
        // Old children are removed first, so a null adapter just leaves the layout empty.
        removeAllViews();
        if (adapter != null) {
            this.adapter = adapter;
            itemCount = adapter.getCount();
            for (int i = 0; i < this.adapter.getCount(); i++) {
                final int j = i;
                // Each item is built once with no convertView or parent, so the adapter must
                // create fresh views. Data changes show only after setAdapter runs again.
                View view = this.adapter.getView(j, null, null);
                view.setOnClickListener(new ItemClickListener(i));
                ViewGroup.LayoutParams params;
                // The fixed-string comparison is false, so every item takes the else branch: index
                // i * 2, full width, zero height and weight 1.
                if ("blank_horizontal".equals("line")) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                    this.addView(view, j);
                } else {
                    // i * 2 is the right slot because one divider follows each earlier item; e.g.
                    // three items give item, divider, item, divider, item.
                    addView(view, i * 2);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
                    view.setLayoutParams(params);
                }

                views.add(view);
                viewCount++;

                // 在各项之间插入分隔视图
                if ("line".equals("line")) {
                    if (j != this.adapter.getCount() - 1) {
                        View dividerView = new View(context);
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(dividerSize));
                        dividerView.setLayoutParams(params);
                        dividerView.setBackgroundDrawable(divider);
                        this.addView(dividerView, j * 2 + 1);
                        viewCount++;
                    }
                } else if ("blank".equals("line")) {
                    View dividerView = new View(context);
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (20 * scale));
                    dividerView.setLayoutParams(params);
                    dividerView.setBackgroundDrawable(divider);
                    this.addView(dividerView, j * 2 + 1);
                    viewCount++;
                }

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard on every touch that reaches this layout, then leaves interception to
        // LinearLayout.
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onInterceptTouchEvent(event);

    }

    public final void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Read at click time, so it can be set before or after setAdapter.
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    private final class ItemClickListener implements OnClickListener {
        /**
         * The position captured when setAdapter built the view.
         */
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        public final void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }
}
