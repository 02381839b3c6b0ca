/*
 * List view with a pull-down header at row 0, kept scrolled above the top with setSelection(1)
 * until the user drags past it. onScroll moves the state from idle to pulling to armed while a
 * finger drags. onTouchEvent stretches the header with top padding while armed, and on release
 * either starts a refresh and calls the RefreshListener or snaps back. The caller must call
 * finishRefresh when its work ends, since only that returns the state from refreshing to idle.
 * Scroll events come here first and are then passed to any listener given to setOnScrollListener.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final class HeaderClickListener implements View.OnClickListener {

        private HeaderClickListener() {

        }

        @Override
        public final void onClick(View v) {
            // A tap on the header starts a refresh unless one is already running (4 is
            // REFRESHING).
            if (pullState != 4) {
                startRefreshing();
                notifyRefresh();
            }
        }
    }

    public static interface RefreshListener {
        public abstract void onRefresh();
    }

    /**
     * States: 1 idle, 2 pulling but short of the threshold with the pull label, 3 armed with the
     * release label, 4 refreshing.
     */
    private static final int	PULL_TO_REFRESH			= Integer.parseInt("1");
    private static final int	RELEASE_TO_REFRESH		= Integer.parseInt("2");
    private static final int	PULL_TO_REFRESHING	= Integer.parseInt("3");
    private static final int	REFRESHING	= Integer.parseInt("4");
    private AbsListView.OnScrollListener	scrollListener;
    private ImageView				arrowImage;
    private TextView				headerText;
    private ProgressBar			progressBar;
    private TextView				updatedAtText;
    private int						pullState;
    private LayoutInflater 	inflater;
    private RotateAnimation	flipUpAnimation;
    private RotateAnimation	flipDownAnimation;
    private int						scrollState;
    private RelativeLayout	headerView;
    private int						headerHeight;
    private int						headerPaddingTop;
    private RefreshListener	refreshListener;
    private int						touchStartY;
    /**
     * Set when a fling lands on the header so later fling frames keep jumping back to row 1;
     * cleared on every touch event and when scrolling goes idle.
     */
    private boolean                 keepAtTop;
 
    public PullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Load all of the animations we need in code rather than through XML
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250L);
        flipUpAnimation.setFillAfter(true);
        // Reverse of flipUp; fillAfter keeps the arrow at its end angle between the two
        // animations.
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250L);
        flipDownAnimation.setFillAfter(true);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (RelativeLayout)inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        headerText = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView)headerView.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);
        updatedAtText = (TextView)headerView.findViewById(R.id.pull_to_refresh_updated_at);
        arrowImage.setMinimumHeight(50);
        headerView.setOnClickListener(new HeaderClickListener());
        // The header's declared top padding, restored by resetPadding after a drag has stretched
        // it.
        headerPaddingTop = headerView.getPaddingTop();
        pullState = PULL_TO_REFRESH;
        addHeaderView(headerView);
        // Registered on the superclass directly because the override below only stores the
        // client's listener; without this no scroll callbacks would reach this class.
        super.setOnScrollListener(this);
       
        // Measure the header once, unconstrained, to learn its natural height before any layout.
        ViewGroup.LayoutParams layoutparams = headerView.getLayoutParams();
        if(layoutparams == null)
        {
            layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        android.view.View myview = headerView;
        // Width is unconstrained unless the params give a fixed size, and height is exact only for
        // a positive declared height; the measured result becomes headerHeight, the reference for
        // every threshold below.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
        int lpHeight = layoutparams.height;
        int heightSpec;
        if(lpHeight > 0)
            heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        else
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        myview.measure(widthSpec, heightSpec);
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Row 0 is the header, so selecting row 1 starts with it hidden above the top edge;
        // setAdapter repeats this after each new adapter.
        setSelection(1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setSelection(1);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the client listener; onScroll and onScrollStateChanged forward to it after
        // updating the header.
        scrollListener = l;
    }

    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        int rawY = (int)motionevent.getY();
        // Any touch ends fling snapping, so a user gesture can reach the header again.
        keepAtTop = false;
        switch(motionevent.getAction()) {
        case MotionEvent.ACTION_UP:
            if(!isVerticalScrollBarEnabled())
                setVerticalScrollBarEnabled(true);
            // Release with the header row showing and no refresh running: an armed header that is
            // full height or has its top at the list top starts a refresh; otherwise the header
            // resets and hides again.
            if(getFirstVisiblePosition() == 0 && pullState != 4)
            {
                if((headerView.getBottom() >= headerHeight || headerView.getTop() >= 0)
                	&& pullState == PULL_TO_REFRESHING) {
                    pullState = REFRESHING;
                    startRefreshing();
                    notifyRefresh();
                } else if(headerView.getBottom() < headerHeight || headerView.getTop() <= 0) {
                    resetHeader();
                    setSelection(1);
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            touchStartY = rawY;
            break;
        case MotionEvent.ACTION_MOVE:
            int historySize = motionevent.getHistorySize();
            for(int j = 0; j < historySize; j++)
                if(pullState == PULL_TO_REFRESHING)
                {
                    // While armed, the scroll bar is turned off if the fading edge is enabled;
                    // ACTION_UP turns it back on.
                    if(isVerticalFadingEdgeEnabled())
                        setVerticalScrollBarEnabled(false);
                    // Padding grows at 1/1.7 of the finger travel beyond one header height, e.g.
                    // historical y 300, start 100 and header 60 give (300-100-60)/1.7, about 82
                    // px; only historical samples are read, so a move with no history changes
                    // nothing.
                    int topPadding = (int)(((double)((int)motionevent.getHistoricalY(j) - touchStartY - headerHeight) / 1.7D));
                    headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
                }
            break;
        }
        return super.onTouchEvent(motionevent);
    }

    private void resetPadding() {
        headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

  
    private void resetHeader() {
        // Does nothing when already idle; otherwise clears drag padding, arrow animation and
        // progress so the header shows the tap prompt.
        if(pullState != PULL_TO_REFRESH)
        {
            pullState = PULL_TO_REFRESH;
            resetPadding();
            headerText.setText(R.string.pull_to_refresh_tap_label);
            arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a finger drag can arm a refresh.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && pullState != REFRESHING)
        {
            // With the header row showing, reaching 20 px past its height (bottom at least 80 for
            // a 60 px header) or having its top at the list top arms the refresh and flips the
            // arrow up. Falling back below that shows the pull label, flipping the arrow down only
            // if it had been armed.
            if(firstVisibleItem == 0)
            {
                arrowImage.setVisibility(View.VISIBLE);
                if((headerView.getBottom() >= headerHeight + 20 || headerView.getTop() >= 0)
                	&& pullState != PULL_TO_REFRESHING) {
                    headerText.setText(R.string.pull_to_refresh_release_label);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipUpAnimation);
                    pullState = PULL_TO_REFRESHING;
                } else if(headerView.getBottom() < headerHeight + 20 && pullState != RELEASE_TO_REFRESH) {
                    headerText.setText(R.string.pull_to_refresh_pull_label);
                    if(pullState != PULL_TO_REFRESH) {
                        arrowImage.clearAnimation();
                        arrowImage.startAnimation(flipDownAnimation);
                    }
                    pullState = RELEASE_TO_REFRESH;
                }
            } else {
                // The header left the screen during the drag, so the arrow is hidden and the state
                // returns to idle.
                arrowImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if(scrollState == 2 && firstVisibleItem == 0
        		&& pullState != REFRESHING) {
            // Scroll state 2 is a fling; a fling that reaches the header jumps back to row 1 so
            // only a drag can expose it, and keepAtTop holds that for the rest of the fling.
            setSelection(1);
            keepAtTop = true;
        } else if(keepAtTop && scrollState == 2) {
            setSelection(1);
        }
        if(scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
        scrollState = i;
        // Going idle ends fling snapping.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            keepAtTop = false;
        if(scrollListener != null)
            scrollListener.onScrollStateChanged(view, i);
    }

   
    public final void startRefreshing() {
        // Drops any drag padding so the header shows at natural height with the spinner; a header
        // tap comes straight here, skipping the drag states.
        resetPadding();
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        pullState = REFRESHING;
    }

    public final void notifyRefresh() {
        // With no listener set the header still shows refreshing, but nothing is notified.
        if(refreshListener != null)
            refreshListener.onRefresh();
    }

    public final void finishRefresh() {
        // Returns to idle, then hides the header again only if part of it is still on screen.
        resetHeader();
        if(headerView.getBottom() > 0)
        {
            invalidateViews();
            setSelection(1);
        }
    }

}
