/*
 * Draws a round percentage badge. A white disc is covered by an orange pie wedge for percent of
 * the circle, then an inner disc in the background color leaves the wedge showing as a ring.
 * Centered text and the percentage are written inside. viewWidth, viewHeight and textSize come
 * from AbsView, and onMeasure derives the radius and height from the measured width.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.sydarix.businesslogicproject.R;

/**
 * 显示排名战胜用户百分比的圆形视图
 */
public class TrafficBigGunView extends AbsView {
    private Paint paint;
    private float percent = 0;
    private float radius;
    @Override
    protected void onDraw(Canvas canvas) {      
        super.onDraw(canvas);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);

        paint.setColor(Color.rgb(255, 138, 87));

        // Android measures angles clockwise from 3 o'clock, so 270 is 12 o'clock and the negative
        // sweep runs counter-clockwise; percent 25 sweeps -90 degrees, from 12 to 9 o'clock, and
        // useCenter makes it a wedge.
        canvas.drawArc(new RectF(viewWidth / 2 - radius, 0, viewWidth / 2 + radius, viewHeight), 270f,
                -360 * percent / 100, true, paint);  
        
        // The ring is 15 * textSize thick, and the inner disc and every text size below scale with
        // radius2.
        float radius2 = radius - 15 * textSize;

        paint.setColor(getContext().getResources().getColor(R.color.main_background_color));
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius2 / 6);
        paint.setTypeface(Typeface.DEFAULT_BOLD); 
        paint.setTextAlign(Paint.Align.CENTER);     
        canvas.drawText("您的排名战胜", viewWidth / 2	, (viewHeight - radius2) / 2, paint);
        Math.sqrt(3);
        paint.getTextSize();

        canvas.drawText("的用户", viewWidth / 2 , (viewHeight + radius2) / 2, paint);

        paint.measureText("的用户");

        paint.setColor(Color.rgb(255, 138, 87));
        paint.setTextSize(radius2 / 2);
        // percent is concatenated as a float, so 25 shows as "25.0".
        canvas.drawText(percent + "", viewWidth / 2 , (viewHeight + radius2 / 6) / 2, paint);
        
        paint.setColor(Color.rgb(255, 138, 87));
        paint.setTextSize(radius2 / 3);
        canvas.drawText("%", (float) (viewWidth / 1.4), (radius2 / 6 + viewHeight) / 2, paint);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The circle spans 60% of the width and the height is its diameter plus 2 pixels; width
        // 1000 gives radius 300 and height 602.
        radius = 0.6f * viewWidth / 2;
        viewHeight = (int) ((radius + 1) * 2);
        setMeasuredDimension(viewWidth, viewHeight);
    }
    
    public TrafficBigGunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
