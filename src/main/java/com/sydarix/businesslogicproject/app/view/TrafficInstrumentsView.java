/*
 * Draws a semicircular traffic gauge anchored at the bottom-left and three right-aligned usage
 * figures at the right edge, and animates the gauge percentage. setTrafficData stores the traffic
 * bean and a target percent capped at 100, then invalidates. onDraw paints the dial bitmap, a
 * swept arc, the percentage text, the sign and colour icons and the figures. It then steps percent
 * toward targetPercent and invalidates again until they match. Every vertical position counts up
 * from viewHeight3, which onMeasure stores, and text sizes derive from the dial bitmap's height,
 * scaled and adjusted by province.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.AppConfig.Province;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.ZeroMetricsBean;
import com.sydarix.common.CommonUtils;

public class TrafficInstrumentsView extends AbsView {

    /** 仪表盘原始图片资源 */
    private Bitmap dialBitmap;

    /** 仪表盘中心图片 */
    private Bitmap centerBitmap;

    /** 标志图片 */
    private Bitmap signBitmap;

    /** 已加量图片标志 */
    private Bitmap addTrafficBitmap;

    /** 绿色：45%以下 */
    private Bitmap greenBitmap;

    /** 黄色：45%-80% */
    private Bitmap yellowBitmap;

    /** 红色：80%及以上 */
    private Bitmap redBitmap;

    /** 视图绘制动画的百分比 */
    private int percent;

    /** 视图绘制动画的终点百分比，由setTrafficData()设置 */
    private int targetPercent;

    /** 文字缩放比例 */
    private float scale = 1f;

    /** 仪表盘宽度 */
    private float dialWidth;

    /** 仪表盘高度 */
    private float dialHeight;

    /** 为true时不绘制 */
    private boolean dirty;

    /**
     * Anti-aliased paint shared by the dial and centre bitmaps; the sign and usage icons are drawn
     * with a null paint.
     */
    private Paint bitmapPaint;

    /** 仪表盘百分比字体样式 */
    private Paint percentPaint;

    /** 仪表盘单位%字体样式 */
    private Paint unitPaint;

    /** 右边标签字体样式 */
    private Paint labelPaint;

    /** 右边数值字体样式 */
    private Paint valuePaint;

    /** 单位字体样式 */
    private Paint smallUnitPaint;

    /** 弧形指针填充 */
    private Paint arcPaint;

    /**
     * Built lazily on the first draw and reused, so its centre keeps the viewHeight3 of that first
     * draw.
     */
    private Shader sweepShader;

    /**
     * Kept so onDraw can read the package name and choose the province-specific figures.
     */
    private Context appContext;

    /** 视图宽度 */
    private int viewWidth3;

    /** 视图高度 */
    private int viewHeight3;

    /** 动画是否已到达终点百分比 */
    private boolean animationFinished;

    /** 文本纵向偏移量 */
    private int textOffset;

    /**
     * 流量信息
     */
    private TrafficInfoAfterCorrection trafficData = new ZeroMetricsBean();

    /**
     * The dial and centre bitmaps come from the first two drawable attributes, which must be
     * BitmapDrawables or the casts fail. The other icons are decoded from resources. Text sizes
     * follow the dial height: a 240 px dial at scale 1 gives percent text 60 px, the unit 40 px
     * and labels about 26.7 px.
     */
    public TrafficInstrumentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.m, 0, 0);
        // textSize is inherited from AbsView; when it equals 1.5, every text size set below is
        // reduced by this scale.
        if (textSize == 1.5) {
            scale = 0.85714287f;
        }
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        arcPaint = new Paint();
        dialBitmap = ((BitmapDrawable) typedArray.getDrawable(0)).getBitmap();
        centerBitmap = ((BitmapDrawable) typedArray.getDrawable(1)).getBitmap();
        signBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.traffic_instrument_sign);
        addTrafficBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.traffic_instrument_add_traffic);
        greenBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.traffic_instrument_use_green);
        yellowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.traffic_instrument_use_yellow);
        redBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.traffic_instrument_use_red);
        // The dial size is fixed from the bitmap, so all dial geometry in onDraw is in bitmap
        // pixels rather than the view's size.
        dialWidth = dialBitmap.getWidth();
        dialHeight = dialBitmap.getHeight();
        percentPaint = new Paint();
        percentPaint.setTextAlign(Align.CENTER);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(dialHeight / 4f * scale);
        percentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        unitPaint = new Paint();
        unitPaint.setTextAlign(Align.LEFT);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(dialHeight / 6f * scale);
        labelPaint = new Paint();
        labelPaint.setColor(ColorPalette.lightGray);
        labelPaint.setTextAlign(Align.RIGHT);
        labelPaint.setTextSize(dialHeight / 9f * scale);
        valuePaint = new Paint();
        valuePaint.setColor(ColorPalette.darkGray);
        valuePaint.setTextAlign(Align.RIGHT);
        smallUnitPaint = new Paint();
        smallUnitPaint.setColor(ColorPalette.darkText);
        smallUnitPaint.setTextAlign(Align.RIGHT);
        // In SHAN_XI, onDraw draws figures through drawDataSize, which can put a GB and an MB part
        // on one line, and values here are smaller: a 240 px dial gives 30 px instead of 40 px.
        if (AppConfig.resolveProvince(context.getPackageName()).equals(Province.SHAN_XI)) {
            valuePaint.setTextSize(dialHeight / 8f * scale);
            smallUnitPaint.setTextSize(dialHeight / 12f * scale);
        } else {
            valuePaint.setTextSize(dialHeight / 6f * scale);
            smallUnitPaint.setTextSize(dialHeight / 9f * scale);
        }
        // Recycled only after both drawable attributes have been read.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While dirty is set, nothing is drawn and the animation step is skipped, so no further
        // frames are requested; setTrafficData clears it.
        if (dirty) {
            return;
        }
        // 绘制仪表盘
        Matrix matrix = new Matrix();
        // 将图片放置在计算过的X，Y位置
        matrix.postTranslate(0, viewHeight3 - dialHeight);
        // The dial's top edge is at viewHeight3 - dialHeight, so the dial sits on the view's
        // bottom edge.
        canvas.drawBitmap(dialBitmap, matrix, bitmapPaint);
        // 绘制弧形指针
        float padding = dialWidth / 15f;
        // The arc's bounds are inset by a fifteenth of the dial width on each side.
        RectF r = new RectF(padding, viewHeight3 - dialHeight + padding, dialWidth - padding, viewHeight3 + (dialHeight * 226f / 248f - padding));
        if (sweepShader == null) {
            int[] colors = { ColorPalette.brightGreen, ColorPalette.brightGreen, ColorPalette.brightGreen, ColorPalette.yellow, ColorPalette.alertRed };
            // With null positions the five colours spread evenly at 0, 90, 180, 270 and 360
            // degrees clockwise from the right. The upper half swept from 180 degrees therefore
            // runs green at the left, yellow at the top and red at the right.
            sweepShader = new SweepGradient(dialWidth / 2, viewHeight3, colors, null);
        }
        arcPaint.setShader(sweepShader);
        // The sweep is percent * 360 / 200 in integer maths, clockwise from the left. 50% gives 90
        // degrees, reaching the top, and 100% gives 180, reaching the right. useCenter true draws
        // a wedge from the centre.
        canvas.drawArc(r, 180f, percent * 360 / 200, true, arcPaint);
        // 绘制仪表中心
        matrix = new Matrix();
        // 将图片放置在计算过的X，Y位置
        matrix.postTranslate((dialWidth - centerBitmap.getWidth()) / 2.0f, (viewHeight3 - centerBitmap.getHeight()));
        canvas.drawBitmap(centerBitmap, matrix, bitmapPaint);
        // 绘制仪表百分比显示
        percentPaint.setTextSize(dialHeight / 3);
        // Colour bands for the number and its %: 80 and above is red, 45 to 79 is orange, below 45
        // is green. For example, 79 is orange and 80 is red.
        if (percent >= 80) {
            percentPaint.setColor(ColorPalette.red);
            unitPaint.setColor(ColorPalette.red);
        } else if (percent >= 45) {
            percentPaint.setColor(ColorPalette.orange);
            unitPaint.setColor(ColorPalette.orange);
        } else {
            percentPaint.setColor(ColorPalette.green);
            unitPaint.setColor(ColorPalette.green);
        }
        // The % is left-aligned just right of the centred number: half the number's width plus a
        // third of the % width past the centre.
        float unit = unitPaint.measureText("%");
        float number = percentPaint.measureText(percent + "");
        canvas.drawText("%", dialWidth / 2 + (unit / 3) + (number / 2)
                , viewHeight3 - ((dialHeight * 1f) / 10f), unitPaint);
        // The number and % share a baseline a tenth of the dial height above the bottom.
        canvas.drawText(percent + "", dialWidth / 2, viewHeight3 - ((dialHeight * 1f) / 10f), percentPaint);
        // The icon sits left of the number by the same offset the % uses on the right, plus 4/3 of
        // the add-traffic icon's width; both icons use this position.
        Matrix matrixSign = new Matrix();
        // 将图片放置在计算过的X，Y位置
        matrixSign.postTranslate(dialWidth / 2 - (unit / 3) - (number / 2) - addTrafficBitmap.getWidth() * 4 / 3, viewHeight3 - signBitmap.getHeight() - 5 * dialHeight / 40);
        // targetPercent is capped at 100, so percent reaches 100 only for usage of 100% or more,
        // and only then does the add-traffic icon replace the sign.
        if (percent >= 100)
            canvas.drawBitmap(addTrafficBitmap, matrixSign, null);
        else
            canvas.drawBitmap(signBitmap, matrixSign, null);
        // 绘制流量使用情况图标
        Matrix matrixIcon = new Matrix();
        // 将图片放置在计算过的X，Y位置
        matrixIcon.postTranslate(dialWidth / 2 - (greenBitmap.getWidth() / 2), viewHeight3 - dialHeight / 2f);
        // The same 45/80 thresholds as the text colours pick the usage icon. Its left edge is set
        // by the green icon's width, so it is centred on the dial, with its top halfway up the
        // dial.
        if (percent >= 80) {
            canvas.drawBitmap(redBitmap, matrixIcon, null);
        } else if (percent >= 45) {
            canvas.drawBitmap(yellowBitmap, matrixIcon, null);
        } else {
            canvas.drawBitmap(greenBitmap, matrixIcon, null);
        }
        // 绘制右方使用情况数据
        canvas.drawText("套餐剩余", viewWidth3, labelPaint.getTextSize(), labelPaint);
        // Labels are right-aligned to the view's right edge: remaining at the top, used near the
        // middle and total near the bottom. Each value is drawn one value-text height below its
        // label.
        canvas.drawText("套餐已用", viewWidth3, viewHeight3 / 2 - valuePaint.getTextSize() / 2, labelPaint);
        canvas.drawText("套餐总量", viewWidth3, viewHeight3 - labelPaint.getTextSize() - valuePaint.getTextSize(), labelPaint);
        // SHAN_XI figures go through drawDataSize with GB/MB units, remaining being total minus
        // used. Other provinces show plain numbers with an M suffix.
        if (AppConfig.resolveProvince(appContext.getPackageName()).equals(Province.SHAN_XI)) {
            drawDataSize(canvas, trafficData.getAllUse() - trafficData.getHasUse(), labelPaint.getTextSize() + valuePaint.getTextSize() + textOffset);
            drawDataSize(canvas, trafficData.getHasUse(), viewHeight3 / 2 + valuePaint.getTextSize() - valuePaint.getTextSize() / 2 + textOffset);
            drawDataSize(canvas, trafficData.getAllUse(), viewHeight3 - labelPaint.getTextSize() + valuePaint.getTextSize() - valuePaint.getTextSize() + textOffset);
        } else {
            // A fiftieth of the view height, for example 4 px for a 200 px view; it is assigned
            // only in this branch.
            this.textOffset = viewHeight3 / 50;
            canvas.drawText("M", viewWidth3, labelPaint.getTextSize() + valuePaint.getTextSize() + textOffset, smallUnitPaint);
            canvas.drawText("M", viewWidth3, viewHeight3 / 2 + valuePaint.getTextSize() - valuePaint.getTextSize() / 2 + textOffset, smallUnitPaint);
            canvas.drawText("M", viewWidth3, viewHeight3 - labelPaint.getTextSize() + valuePaint.getTextSize() - valuePaint.getTextSize() + textOffset, smallUnitPaint);
            // Values end where the right-aligned M suffix begins.
            float suffixMSize = smallUnitPaint.measureText("M");
            // These placeholders stay when the data reports itself as correctable.
            String total = "--";
            String surplus = "--";
            String used = "--";
            if (!trafficData.isCorrectable()) {
                float totalUse = trafficData.getAllUse();
                total = ((int) totalUse) + "";
                // Usage above the total shows the total string instead.
                if (trafficData.getHasUse() <= totalUse) {
                    used = CommonUtils.formatDecimal(trafficData.getHasUse());
                    // Whole amounts drop their decimals, so "300.00" becomes "300".
                    if(used.endsWith(".00")){
                        used = ((int)Float.valueOf(used).floatValue()) +"";
                    }
                } else {
                    used = total;
                }
                // Remaining is the total minus the used value as displayed, rounded to hundredths.
                // A total of 1024 with used "300.25" gives 723.75, and a negative result leaves
                // "0".
                float temp = totalUse - Float.valueOf(used);
                float incrementSource = Math.round(temp * 100);
                float increment = incrementSource / 100f;
                surplus = "0";
                if (increment >= 0) {
                    // 数值保留两位小数输出
                    surplus = new StringBuilder().append(CommonUtils.formatDecimal(increment)).toString();
                }
                if(surplus.endsWith(".00")){
                    surplus = ((int)Float.valueOf(surplus).floatValue())+"";
                }
            }
            canvas.drawText(surplus, viewWidth3 - suffixMSize, labelPaint.getTextSize() + valuePaint.getTextSize() + textOffset, valuePaint);
            canvas.drawText(used, viewWidth3 - suffixMSize, viewHeight3 / 2 + valuePaint.getTextSize() - valuePaint.getTextSize() / 2 + textOffset, valuePaint);
            canvas.drawText(total, viewWidth3 - suffixMSize, viewHeight3 - labelPaint.getTextSize() + valuePaint.getTextSize() - valuePaint.getTextSize() + textOffset, valuePaint);
        }
        // Each frame moves the percent by 1 toward the target and redraws, so the animation takes
        // one frame per percent, whether the target is above or below the current percent.
        animationFinished = percent == targetPercent;
        if (!animationFinished) {
            percent += percent < targetPercent ? 1 : -1;
            invalidate();
        }
    }

    /**
     * <pre>
     * 绘制流量大小<b>已用流量、剩余流量与套餐总量</b>
     * </pre>
     *
     * @param canvas 画布
     * @param view   待绘制的数据流量
     * @param y      流量纵向坐标
     */
    private void drawDataSize(Canvas canvas, float view, float y) {
        // Splits an MB amount into GB and MB parts, drawn right to left from the right edge. 500
        // shows only an MB part, 2048 shows "2" GB, and 1536 shows "1" GB followed by an MB part
        // of 512. MB parts are formatted by CommonUtils.formatDecimal.
        float mSize = smallUnitPaint.measureText("MB");
        float gSize = smallUnitPaint.measureText("GB");
        int temp = (int) (view / 1024f);
        // The MB part is drawn when there is a remainder or the amount is under 1024, including 0.
        if (view % 1024f != 0 || temp == 0) {
            canvas.drawText("MB", viewWidth3, y, smallUnitPaint);
            float mValue = view - temp * 1024f;
            canvas.drawText(CommonUtils.formatDecimal(mValue), viewWidth3 - mSize, y, valuePaint);
        }
        if (temp != 0) {
            // Exact multiples of 1024 show only the GB figure, placed one "MB" width left of the
            // edge.
            if (view / 1024f >= 1 && view % 1024f == 0) {
                canvas.drawText("GB", viewWidth3, y, smallUnitPaint);
                int gValue = (int) (view / 1024f);
                canvas.drawText(gValue + "", viewWidth3 - mSize, y, valuePaint);
            } else {
                // 判断数值长度并绘制
                float valueSize = valuePaint.measureText(CommonUtils.formatDecimal(view % 1024));
                canvas.drawText("GB", viewWidth3 - mSize - valueSize, y, smallUnitPaint);
                int mValue = (int) (view / 1024f);
                canvas.drawText(mValue + "", viewWidth3 - mSize - valueSize - gSize, y, valuePaint);
            }
        }
    }

    /**
     * Caches the measured size that every onDraw coordinate uses, with the dial anchored at the
     * bottom and the figures at the right edge.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth3 = getMeasuredWidth();
        viewHeight3 = getMeasuredHeight();
        setMeasuredDimension(viewWidth3, viewHeight3);
    }

    /**
     * 设置流量信息对象
     *
     * @param scaledFlowInfo 流量信息
     * @param animate        是否以动画方式绘制
     */
    public final void setTrafficData(TrafficInfoAfterCorrection scaledFlowInfo, boolean animate) {
        // The bean feeds onDraw's figures. Targets above 100 are capped, so the arc never sweeps
        // past 180 degrees.
        this.trafficData = scaledFlowInfo;
        this.targetPercent = scaledFlowInfo.getUncorrectedPercent();
        if (targetPercent >= 100) {
            targetPercent = 100;
        }
        // Without animation, percent jumps to the target and the next draw shows the final state.
        // With animation, onDraw steps from the current percent, so going from 30 to 70 takes 40
        // frames.
        if (!animate) {
            percent = targetPercent;
        }
        // Clearing dirty lets onDraw paint again.
        dirty = false;
        invalidate();
    }

    /**
     * Extends Color only to call rgb unqualified; some constants share a value, such as red and
     * alertRed.
     */
    static final class ColorPalette extends Color {
        static final int lightGray = rgb(195, 195, 195);
        static final int darkGray = rgb(79, 81, 82);
        static final int darkText = rgb(79, 81, 82);
        static final int red = rgb(245, 72, 54);
        static final int orange = rgb(245, 145, 54);
        static final int green = rgb(49, 212, 57);
        static final int brightGreen = rgb(49, 212, 57);
        static final int yellow = rgb(233, 212, 54);
        static final int alertRed = rgb(245, 72, 54);
    }
}
