/*
 * Scatters up to ten keywords as TextViews over an area as wide as the view and half its height,
 * and animates them in and out. animateOut first checks that animationDuration has passed since
 * the last layout, flies the existing items into the center, then calls layoutKeywords.
 * layoutKeywords gives each keyword a distinct random column and row and enlarges the
 * highest-count keyword from keywordCounts. It splits items by side of the center line, and
 * placeRow pulls each one toward the center until it sits a row away from an overlapping
 * neighbour. onGlobalLayout records the size and runs a layout left pending while the size was
 * zero.
 */
package com.sydarix.businesslogicproject.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The animation objects are static: shared by all instances and reassigned whenever any
     * instance runs init.
     */
    private static Interpolator interpolator;
    private static AlphaAnimation fadeInAnimation;
    private static AlphaAnimation fadeOutAnimation;
    private static ScaleAnimation shrinkAnimation;
    private static ScaleAnimation enlargeAnimation;
    private static ScaleAnimation popInAnimation;
    private static ScaleAnimation popOutAnimation;
    /**
     * Maps keyword to count; the keyword with the highest count is drawn larger in layoutKeywords.
     */
    public Map<String, Integer> keywordCounts = new HashMap();
    private Set<String> keywords;
    private int layoutWidth;
    private int layoutHeight;
    private long lastLayoutTime;
    private long animationDuration;
    /**
     * Set by animateOut and cleared only when a layout actually runs. A request made before the
     * size is known is therefore carried out later by onGlobalLayout.
     */
    private boolean pendingLayout;
    private Random random;
    /**
     * animationType is the enter animation for new items and exitType the leave animation for old
     * ones; buildAnimation gives the meaning of 1 to 4.
     */
    private int animationType;
    private int exitType;
    private View.OnClickListener clickListener;

    public KeywordsFlow(Context context) {
        super(context);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void setKeywordCounts(Map<String, Integer> keywordCounts) {
        this.keywordCounts = keywordCounts;
    }

    private void init() {
        lastLayoutTime = 0;
        animationDuration = 800;

        random = new Random();
        keywords = new HashSet<>(10);

        // Global layout callbacks are how the view learns its size. layoutWidth/layoutHeight stay
        // 0 until then, and layoutKeywords does nothing.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        shrinkAnimation = new ScaleAnimation(2, 1, 2, 1);
        enlargeAnimation = new ScaleAnimation(1, 2, 1, 2);
        popInAnimation = new ScaleAnimation(0, 1, 0, 1);
        popOutAnimation = new ScaleAnimation(1, 0, 1, 0);
    }

    public final void setDuration(long duration) {
        animationDuration = 800;
    }

    public final boolean addKeyword(String keyword) {
        // Returns false once ten keywords are held, or when the keyword is already present, since
        // the set rejects duplicates.
        return keywords.size() < 10 && keywords.add(keyword);
    }

    public final boolean animateOut(int animation) {
        // Calls made within animationDuration (800 ms) of the last layout are ignored and return
        // false, so a running animation is not interrupted.
        if (System.currentTimeMillis() - lastLayoutTime > animationDuration) {
            pendingLayout = true;
            animationType = 1;
            exitType = 4;

            // Walking backwards keeps indexes valid while removeView shortens the child list.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                TextView item = (TextView) getChildAt(i);
                if (item.getVisibility() == GONE) {
                    removeView(item);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.getLayoutParams();
                    // Passes the item's left, top and width in the same order layoutKeywords
                    // stores in its tag; exitType 4 shrinks the item into the center.
                    AnimationSet animSet = buildAnimation(new int[]{lp.leftMargin, lp.topMargin, item.getWidth()}, layoutWidth >> 1, layoutHeight >> 1, exitType);
                    item.startAnimation(animSet);
                    animSet.setAnimationListener(new ExitAnimationListener(this, item));
                }
            }

            // New items are added while old ones are still animating out. The result is true only
            // if a layout actually ran.
            return layoutKeywords();
        }

        return false;
    }

    @SuppressLint("ResourceAsColor")
    private boolean layoutKeywords() {
        // Every condition must hold; e.g. an empty keyword set or an unsized view returns false
        // and leaves pendingLayout set.
        if (layoutWidth > 0 && layoutHeight > 0 && keywords != null && keywords.size() > 0 && pendingLayout) {
            pendingLayout = false;
            lastLayoutTime = System.currentTimeMillis();

            int centerX = layoutWidth >> 1;
            int centerY = layoutHeight >> 1;
            int size = keywords.size();
            // One slot per keyword on each axis. E.g. 1000 x 600 with 5 keywords gives columns 0,
            // 200, 400, 600, 800 and rows 30, 150, 270, 390, 510, each row shifted a quarter slot
            // down.
            int marginX = layoutWidth / size;
            int marginY = layoutHeight / size;

            LinkedList<Integer> xRange = new LinkedList<>();
            LinkedList<Integer> yRange = new LinkedList<>();

            for (int i = 0; i < size; i++) {
                xRange.add(i * marginX);
                yRange.add(i * marginY + (marginY >> 2));
            }

            LinkedList<TextView> topLine = new LinkedList<>();
            LinkedList<TextView> bottomLine = new LinkedList<>();
            for (String text : keywords) {
                // Removing the chosen slot means no two keywords share a column or a row.
                int left = xRange.remove(random.nextInt(xRange.size()));
                int top = yRange.remove(random.nextInt(yRange.size()));
                // Ordinary keywords get 13 to 20 sp.
                int textSize = 13 + random.nextInt(8);

                TextView item = new TextView(getContext());
                item.setOnClickListener(clickListener);
                item.setText(text);
                int count = 0;
                // Keywords missing from keywordCounts keep a count of 0.
                for (Map.Entry<String, Integer> entry : keywordCounts.entrySet()) {
                    String firstKeyword = entry.getKey();
                    if (text.equals(firstKeyword)) {
                        count = entry.getValue();
                    }
                }
                int size2 = keywordCounts.size();
                Object[] values = keywordCounts.values().toArray();
                Arrays.sort(values);
                // After sorting, the values are in ascending order, so the last is the highest
                // count. Every keyword with that count, ties included, gets order1 at size 28; the
                // others get one of five colors at random.
                if (count == (int) values[size2 - 1]) {
                    item.setTextColor(getResources().getColor(R.color.order1));
                    item.setTextSize(28);
                } else {
                    int i = (int) (Math.random() * 5);
                    int order = R.color.order2;
                    if (i == 0) {
                        order = R.color.order2;
                    } else if (i == 1) {
                        order = R.color.order3;
                    } else if (i == 2) {
                        order = R.color.order4;
                    } else if (i == 3) {
                        order = R.color.order5;
                    } else if (i == 4) {
                        order = R.color.order6;
                    }
                    item.setTextColor(getResources().getColor(order));
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
                item.setShadowLayer(1, 1f, 1f, 0xDD696969);
                item.setGravity(Gravity.CENTER);

                // Width is measured from the paint before the view is laid out, so it can drive
                // the edge clamp and the overlap checks in placeRow.
                int width = (int) Math.ceil(item.getPaint().measureText(text));

                // Pulls words in from the edges. E.g. width 1000, marginX 200: a 150-pixel word at
                // column 800 would end at 950, past 900, so left becomes 650 plus 0 to 99. A word
                // at column 0 moves to between 66 and 199.
                if (left + width > layoutWidth - (marginX >> 1)) {
                    left = layoutWidth - width - marginX + random.nextInt(marginX >> 1);
                } else if (left == 0) {
                    left = Math.max(random.nextInt(marginX), marginX / 3);
                }

                // Tag layout used by placeRow, sortByOffset and buildAnimation: left, top, width,
                // and the distance of top from centerY.
                int[] rules = new int[]{left, top, width, Math.abs(top - centerY)};
                item.setTag(rules);

                // Items exactly on centerY go to topLine.
                if (top > centerY) {
                    bottomLine.add(item);
                } else {
                    topLine.add(item);
                }
            }

            placeRow(topLine, centerX, centerY, marginY);
            placeRow(bottomLine, centerX, centerY, marginY);

            return true;
        }

        return false;
    }

    private void placeRow(LinkedList<TextView> itemList, int centerX, int centerY, int marginY) {
        // Items are handled nearest to centerY first, so each is checked only against items
        // already placed closer to the center.
        int total = itemList.size();
        sortByOffset(itemList, total);

        for (int index = 0; index < total; index++) {
            TextView item = itemList.get(index);
            int[] rules = (int[]) item.getTag();

            int halfDistance = rules[1] - centerY;
            int currDistance = Math.abs(halfDistance);

            // check overlapping with previous items
            for (int j = index - 1; j >= 0; j--) {
                TextView prevItem = itemList.get(j);
                int[] prevRules = (int[]) prevItem.getTag();

                int prevStart = prevRules[0];
                int prevEnd = prevRules[0] + prevRules[2];

                // both must at the same side
                if ((prevRules[1] - centerY) * halfDistance <= 0) {
                    continue;
                }

                int start = rules[0];
                int end = rules[0] + rules[2];

                boolean overlapping = false;
                // These four endpoint tests catch any horizontal overlap of the two spans,
                // including one span containing the other.
                if (start >= prevStart && start <= prevEnd) {
                    overlapping = true;
                } else if (end >= prevStart && end <= prevEnd) {
                    overlapping = true;
                } else if (prevStart >= start && prevStart <= end) {
                    overlapping = true;
                } else if (prevEnd >= start && prevEnd <= end) {
                    overlapping = true;
                }

                if (!overlapping) {
                    continue;
                }

                // the nearest overlapping item decides the distance
                currDistance = Math.abs(rules[1] - prevRules[1]);

                if (currDistance <= marginY) {
                    currDistance = 0;
                }
                break;
            }

            // Without an overlap, currDistance is the distance to centerY, so an isolated item is
            // also drawn inward. E.g. top 510, centerY 300, marginY 120: distance 210, diff 90, so
            // the item moves 45 to 89 pixels toward the center.
            if (currDistance > marginY) {
                int diff = currDistance - marginY;
                diff = Math.max(random.nextInt(diff), diff >> 1) * halfDistance / Math.abs(halfDistance);
                rules[1] -= diff;
                rules[3] = Math.abs(rules[1] - centerY);
                // This item's distance changed, so the part already handled is sorted again before
                // the next item compares against it.
                sortByOffset(itemList, index + 1);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = rules[0];
            lp.topMargin = rules[1];
            addView(item, lp);

            // With animationType 1, the item flies in from twice its offset while shrinking from
            // double size.
            item.startAnimation(buildAnimation(rules, centerX, centerY, animationType));
        }
    }

    private AnimationSet buildAnimation(int[] rules, int centerX, int centerY, int type) {
        // Passing true shares the decelerate interpolator across every animation in the set.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(interpolator);
        // Type 1 enters from outside, type 2 leaves outward, type 3 pops in from the center and
        // type 4 shrinks into the center. Any other type returns a set with no animations.
        if (type == 1) {
            animSet.addAnimation(fadeInAnimation);
            animSet.addAnimation(shrinkAnimation);
            // The item center's offset from the layout center, doubled to give the start point.
            // E.g. left 600, width 100, centerX 500 gives 150, so the item starts 300 pixels to
            // the right.
            int xOrigin = rules[0] + (rules[2] >> 1) - centerX;
            int yOrigin = rules[1] - centerY;
            animSet.addAnimation(new TranslateAnimation(xOrigin << 1, 0, yOrigin << 1, 0));
        } else if (type == 2) {
            animSet.addAnimation(fadeOutAnimation);
            animSet.addAnimation(enlargeAnimation);
            int xOrigin = rules[0] + (rules[2] >> 1) - centerX;
            int yOrigin = rules[1] - centerY;
            animSet.addAnimation(new TranslateAnimation(0, xOrigin << 1, 0, yOrigin << 1));
        } else if (type == 4) {
            animSet.addAnimation(fadeOutAnimation);
            animSet.addAnimation(popOutAnimation);
            // Moves the item's top-left corner onto the center; its width is not used here.
            int xOrigin = -rules[0] + centerX;
            int yOrigin = -rules[1] + centerY;
            animSet.addAnimation(new TranslateAnimation(0, xOrigin, 0, yOrigin));
        } else if (type == 3) {
            animSet.addAnimation(fadeInAnimation);
            animSet.addAnimation(popInAnimation);
            int xOrigin = -rules[0] + centerX;
            int yOrigin = -rules[1] + centerY;
            animSet.addAnimation(new TranslateAnimation(xOrigin, 0, yOrigin, 0));
        }
        animSet.setDuration(animationDuration);
        return animSet;
    }

    private static void sortByOffset(LinkedList<TextView> input, int length) {
        // Exchange sort of the first length items by the distance in tag slot 3, ascending. There
        // are at most ten items, so the quadratic cost stays small.
        for (int i = 0; i < length; i++) {
            for (int j = i + 1; j < length; j++) {
                if (((int[]) input.get(j).getTag())[3] < ((int[]) input.get(i).getTag())[3]) {
                    TextView temp = input.get(i);
                    input.set(i, input.get(j));
                    input.set(j, temp);
                }
            }
        }
    }

    public void onGlobalLayout() {
        int w = getWidth();
        // Only the top half of the height is used as the layout area.
        int h = getHeight() / 2;
        // Runs only when the size changes, and layoutKeywords still does nothing unless a layout
        // is pending.
        if (layoutWidth != w || layoutHeight != h) {
            layoutWidth = w;
            layoutHeight = h;
            layoutKeywords();
        }
    }

    public final void clearKeywords() {
        // Only the keyword set is emptied; views already on screen stay until the next animateOut.
        keywords.clear();
    }

    public final void setClickListener(View.OnClickListener listener) {
        // Read when items are created, so it applies only to keywords laid out after this call.
        clickListener = listener;
    }
}
