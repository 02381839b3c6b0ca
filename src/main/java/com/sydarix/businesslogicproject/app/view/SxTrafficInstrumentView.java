/*
 * Draws a circular usage gauge: a scaled dial bitmap, a faint full-circle track, a gradient
 * progress arc swept in proportion to a 0–100 percentage, the number with a "%" sign coloured by
 * level, status icons, and a centred row of icons, one per entry in a traffic list.
 * setInstrumentData sets the target percentage and either jumps to it or lets onDraw count up by
 * one per frame, calling invalidate until the target is reached. drawTypeIcons records a hit
 * rectangle for each icon it places, and onTouchEvent uses those rectangles to show a popup with a
 * balance string from TrafficSource. Every position and size comes from the width and height
 * cached in onMeasure, so drawing relies on a measure pass having run first.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.service.TrafficSource;

import java.util.ArrayList;

public class SxTrafficInstrumentView extends AbsView {

    /** 百分比。 */
    private int percent;

    /** 目标百分比。 */
    private int targetPercent;

    /** 是否动画结束了。 */
    private boolean finished;

    /** 是否隐藏仪表盘。 */
    private boolean hidden;

    /** 流量仪表盘比例。 */
    private float scale;

    /** 流量仪表盘大小。 */
    private float dialSize;

    /** 内部类，存放用到的所有颜色参数域。 */
    static final class ColorPalette extends Color {
        /** 浅灰色。 */
        static final int lightGray = rgb(195, 195, 195);

        /** 深灰色。 */
        static final int darkGray = rgb(79, 81, 82);

        /** 灰色。 */
        static final int textGray = rgb(79, 81, 82);

        /** 红色。 */
        static final int redLevel = rgb(245, 72, 54);

        /** 橙色。 */
        static final int orangeLevel = rgb(245, 145, 54);

        /** 绿色。 */
        static final int greenLevel = rgb(49, 212, 57);

        // 仪表盘颜色/////////////////////////////////////////////////////////////

        /** 绿色进度。 */
        static final int greenProgress = rgb(49, 212, 57);

        /** 黄色进度。 */
        static final int yellowProgress = rgb(233, 212, 54);

        /** 红色进度。 */
        static final int redProgress = rgb(245, 72, 54);

        /** 绿色轨道。 */
        static final int greenTrack = argb(26, 49, 212, 57);

        /** 黄色轨道。 */
        static final int yellowTrack = argb(26, 233, 212, 54);

        /** 红色轨道。 */
        static final int redTrack = argb(26, 245, 72, 54);
    }

    /** 画笔组：画弧形。 */
    private Paint arcPaint;

    /** 画笔组：画中心文字"百分比"。 */
    private Paint centerTextPaint;

    /** 画笔组：画文字"%"。 */
    private Paint leftTextPaint;

    /** 画笔组：红色。 */
    private Paint redPaint;

    /** 画笔组：白色。 */
    private Paint whitePaint;

    /** 画笔组：画普通。 */
    private Paint plainPaint;

    /** 渐变器：轨道渐变色。 */
    private SweepGradient trackGradient;

    /** 渐变器：进度渐变色。 */
    private SweepGradient progressGradient;

    /** 资源图。 */
    private Bitmap dialBitmap;
    /**
     * countryIcon is decoded in the constructor, while the other three type icons are decoded on
     * first use in drawTypeIcons and then kept.
     */
    private Bitmap countryIcon;
    private Bitmap idleIcon;
    private Bitmap provinceIcon;
    private Bitmap dianxingIcon;
    /** 资源图。 */
    private Bitmap greenIcon;

    /** 资源图。 */
    private Bitmap yellowIcon;

    /** 资源图。 */
    private Bitmap redIcon;

    /** 资源图：标记。 */
    private Bitmap signIcon;

    /** 资源图：加流量。 */
    private Bitmap addTrafficIcon;

    /** 资源图。 */
    private Bitmap grayLineIcon;

    /**
     * Rebuilt on every draw with one rectangle per list entry, in left-to-right order;
     * onTouchEvent reads only the first and last.
     */
    private ArrayList<RectF> hitRects = new ArrayList<RectF>();
    /**
     * Kept for resource decoding, the TrafficSource lookup and popup inflation.
     */
    private Context context3;
    /**
     * Measured width and height cached by onMeasure; before the first measure they are 0, which
     * makes scale 0 and draws everything at zero size.
     */
    private int viewWidth2;
    private int viewHeight2;
    /**
     * The caller's list is stored as given, so later changes to it show on the next draw; null
     * means no type icons.
     */
    private ArrayList<TrafficInfoAfterCorrection> trafficList;

    /**
     * 构造函数。
     * 
     * @param context 上下文。
     * @param attrs 属性集。
     */
    public SxTrafficInstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context3 = context;
        // Decoded once here; the dial bitmap's height is what scale is derived from in onDraw.
        dialBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.traffic_instrument);
        greenIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_use_green);
        yellowIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_use_yellow);
        redIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_use_red);
        signIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.traffic_instrument_sign);
        addTrafficIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.traffic_instrument_add_traffic);
        // Decoded eagerly because its width and height size every type-icon slot and hit
        // rectangle, whatever the type.
        countryIcon = BitmapFactory.decodeResource(context3.getResources(), R.drawable.icon_country);
        grayLineIcon = BitmapFactory.decodeResource(context3.getResources(), R.drawable.icon_gray_line);

        arcPaint = new Paint();
        // STROKE makes drawArc paint a ring of the stroke width rather than a filled shape.
        arcPaint.setStyle(Paint.Style.STROKE);

        centerTextPaint = new Paint();
        // Centre alignment lets the number be drawn at the view's horizontal centre.
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        leftTextPaint = new Paint();
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        redPaint = new Paint();
        redPaint.setColor(Color.rgb(203, 56, 36));

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);

        plainPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 算出仪表盘的中心位置和缩放尺寸/////////////////////////////////////////////
        scale = (viewHeight2 * 3f / 4f) / dialBitmap.getHeight();
        dialSize = dialBitmap.getWidth() * scale;
        // Text sizes and stroke follow dialSize: for dialSize 300, the number is 75 px, the "%" is
        // about 33 px and the stroke is 10 px.
        centerTextPaint.setTextSize(dialSize / 4f);
        arcPaint.setStrokeWidth(dialSize / 30f);
        leftTextPaint.setTextSize(dialSize / 9f);
        if (!hidden) {
            // Square of side dialSize centred in the view: width 500 and dialSize 300 give left
            // 100 and right 400.
            float left = ((float) viewWidth2 - dialSize) / 2;
            float top = ((float) viewHeight2 - dialSize) / 2;
            float right = ((float) viewWidth2 + dialSize) / 2;
            float bottom = ((float) viewHeight2 + dialSize) / 2;

            Matrix mat = new Matrix();
            // 渐变起点旋转到顶部/////////////////////////////////////////////////
            mat.setRotate(-90f, viewWidth2 / 2, viewHeight2 / 2);
            // The ring is pulled in by a tenth of dialSize on every side so it sits inside the
            // dial artwork.
            float inset = dialSize / 10f;
            RectF arc = new RectF(left + inset, top + inset, right - inset,
                    bottom - inset);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, scale, scale);
            matrix.postTranslate(left, top);
            // The dial is drawn first so the arcs, text and icons are painted over it.
            canvas.drawBitmap(dialBitmap, matrix, null);

            // 轨道
            int[] colors = new int[] {
                    ColorPalette.greenTrack, ColorPalette.yellowTrack, ColorPalette.redTrack
            };
            // Both gradients are built on the first draw and reused on every later frame,
            // including each animation step.
            if (trackGradient == null) {
                trackGradient = new SweepGradient(viewWidth2 / 2, viewHeight2 / 2, colors, null);
            }
            trackGradient.setLocalMatrix(mat);
            arcPaint.setShader(trackGradient);
            // The track is a full 360° circle drawn under the progress arc.
            canvas.drawArc(arc, -90f, 360f, false, arcPaint);

            // 圆弧
            int[] progressColors = new int[] {
                    ColorPalette.greenProgress, ColorPalette.yellowProgress,
                            ColorPalette.redProgress
            };
            if (progressGradient == null) {
                progressGradient = new SweepGradient(viewWidth2 / 2, viewHeight2 / 2, progressColors,
                        null);
            }
            progressGradient.setLocalMatrix(mat);
            arcPaint.setShader(progressGradient);
            // The sweep is 3.6° per percent, so 50 draws a half circle from the top and 100 closes
            // the ring.
            canvas.drawArc(arc, -90f, 3.6f * percent, false, arcPaint);

            // 文字和角标////////////////////////////////////////////////////////
            if (percent >= 80) {
                centerTextPaint.setColor(ColorPalette.redLevel);
                leftTextPaint.setColor(ColorPalette.redLevel);
            } else if (percent >= 45) {
                centerTextPaint.setColor(ColorPalette.orangeLevel);
                leftTextPaint.setColor(ColorPalette.orangeLevel);
            } else {
                centerTextPaint.setColor(ColorPalette.greenLevel);
                leftTextPaint.setColor(ColorPalette.greenLevel);
            }
            // 百分比////////////////////////////
            float percentageSymbolWidth = centerTextPaint.measureText(percent + "");
            // A baseline at (height + text size) / 2 puts the digits roughly at the vertical
            // centre.
            canvas.drawText(percent + "", viewWidth2 / 2,
                    (viewHeight2 + centerTextPaint.getTextSize()) / 2, centerTextPaint);
            // %///////////////////////////////
            canvas.drawText("%", (viewWidth2 + percentageSymbolWidth) / 2,
                    (viewHeight2 + centerTextPaint.getTextSize()) / 2, leftTextPaint);
            // 标记图标//////////////////////////
            Matrix mtx = new Matrix();
            mtx.postScale(scale, scale, scale, scale);
            // The icon's right edge sits a quarter of its scaled width left of the number, and its
            // bottom rests on the text baseline.
            mtx.postTranslate(
                    (viewWidth2 - percentageSymbolWidth) / 2 - signIcon.getWidth() * scale * 5f / 4f,
                    (viewHeight2 + centerTextPaint.getTextSize()) / 2 - signIcon.getHeight()
            * scale);
            // At 100 the add-traffic icon replaces the sign icon; setInstrumentData caps the
            // target at 100.
            if (percent >= 100) {
                canvas.drawBitmap(addTrafficIcon, mtx, null);
            } else {
                canvas.drawBitmap(signIcon, mtx, null);
            }

            Matrix mtxGrayLine = new Matrix();
            mtxGrayLine.postScale(scale, scale, scale, scale);
            // Grey line centred horizontally, 0.15 × dialSize below the view centre.
            mtxGrayLine.postTranslate((viewWidth2 - grayLineIcon.getWidth() * scale) / 2,
                    viewHeight2 / 2 + dialSize / 20f * 3);
            mtxGrayLine.postTranslate(0, 0);
            canvas.drawBitmap(grayLineIcon, mtxGrayLine, null);
            // 用量图标////////////////
            Matrix mtx1 = new Matrix();
            mtx1.postScale(scale, scale, scale, scale);
            // Usage icon centred horizontally, a fifth of dialSize above the view centre.
            mtx1.postTranslate((viewWidth2 - greenIcon.getWidth() * scale) / 2,
                    viewHeight2 / 2 - dialSize / 5f);
            if (percent >= 80) {
                canvas.drawBitmap(redIcon, mtx1, null);
            } else if (percent >= 45) {
                canvas.drawBitmap(yellowIcon, mtx1, null);
            } else {
                canvas.drawBitmap(greenIcon, mtx1, null);
            }

            drawTypeIcons(canvas);
            // 动画标识////////////////////////////////////////////////////////////////
            finished = (percent >= targetPercent ? true : false);
            // 未到目标值则继续动画////////////////////////////////////////////////////
            if (!finished) {
                // Each frame adds one percent and invalidate schedules the next onDraw, so
                // animating from 0 to 60 takes 60 frames.
                percent++;
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached here so onDraw and drawTypeIcons can compute every position from the measured
        // size.
        viewWidth2 = getMeasuredWidth();
        viewHeight2 = getMeasuredHeight();
        setMeasuredDimension(viewWidth2, viewHeight2);
    }

    /**
     * Lays the type icons out in a row centred horizontally below the dial centre, and refills
     * hitRects in the same order.
     */
    private void drawTypeIcons(Canvas canvas) {
        hitRects.clear();
        if (trafficList != null)
            for (int i = 0; i < trafficList.size(); i++) {
                // Example: scaled icon width 40, margin 10, three entries, view width 500 gives
                // lefts 180, 230 and 280, so the middle icon is centred.
                float margin = dialSize / 30f; // 图标间隔
                // 图标位置。
                float left = ((float) viewWidth2 - countryIcon.getWidth() * scale) / 2 
                        - (countryIcon.getWidth() * scale + margin) / 2 * (trafficList.size() - 1)
                        + (countryIcon.getWidth() * scale + margin) * i;
                // Icons sit a fifth of dialSize below the centre, mirroring the usage icon above
                // it.
                float top = viewHeight2 / 2 + dialSize / 5f;

                Matrix mtx = new Matrix();

                mtx.postScale(scale, scale, scale, scale);
                mtx.postTranslate(left, top);
                // Types outside the four mapped constants give 0, match no case and draw nothing,
                // yet still receive a hit rectangle below.
                switch (getTypeOrdinalMap()[trafficList.get(i).getType().ordinal()]) {
                case 1:
                    canvas.drawBitmap(countryIcon, mtx, null);
                    break;
                case 2:
                    // Decoded on first need and kept for later draws.
                    if (provinceIcon == null) {
                        provinceIcon = BitmapFactory.decodeResource(context3.getResources(),
                                R.drawable.icon_province);
                    }
                    canvas.drawBitmap(provinceIcon, mtx, null);
                    break;
                case 3:
                    if (idleIcon == null) {
                        idleIcon = BitmapFactory.decodeResource(context3.getResources(),
                                R.drawable.icon_idle);
                    }
                    canvas.drawBitmap(idleIcon, mtx, null);
                    break;
                case 4:
                    if (dianxingIcon == null) {
                        dianxingIcon = BitmapFactory.decodeResource(context3.getResources(),
                                R.drawable.icon_dianxing);
                    }
                    canvas.drawBitmap(dianxingIcon, mtx, null);
                    break;
                }
                // Every rectangle uses countryIcon's scaled size, whichever icon was drawn.
                hitRects.add(new RectF(left, top, left + countryIcon.getWidth() * scale, top
                        + countryIcon.getHeight() * scale));
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no icons drawn (null or empty list, or no draw yet), touches get the default
        // handling.
        if (hitRects.size() <= 0) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area spans from the first icon's left to the last icon's right within the
            // first icon's vertical bounds, so gaps between icons also count; points exactly on an
            // edge do not.
            if (event.getX() > hitRects.get(0).left
                    && event.getX() < hitRects.get(hitRects.size() - 1).right
                    && event.getY() < hitRects.get(0).bottom
                    && event.getY() > hitRects.get(0).top
                    ) {

                // A null or empty balance shows nothing, but the touch is still consumed.
                String string = TrafficSource.getInstance(context3).getBalance();
                if (!TextUtils.isEmpty(string)) {
                    if (!TextUtils.isEmpty(string)) {
                        LayoutInflater inflater = LayoutInflater.from(context3);
                        View popupView = inflater.inflate(R.layout.new_toast, null);
                        TextView textView = (TextView) popupView.findViewById(R.id.text0);
                        textView.setText(string);

                        // The popup is full width and as tall as its content.
                        PopupWindow popWindow = new PopupWindow(popupView,
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A background drawable together with outside-touchable lets a touch
                        // outside the popup dismiss it.
                        popWindow.setBackgroundDrawable(context3.getResources().getDrawable(
                                R.color.transparents));
                        popWindow.setOutsideTouchable(true);
                        popWindow.setAnimationStyle(android.R.style.Animation);
                        popWindow.update();

                        popWindow.setTouchable(true);
                        popWindow.setFocusable(true);

                        // Shown centred in the window, 80 px below the centre.
                        popWindow.showAtLocation(this, Gravity.CENTER, 0, 80);
                    }
                }
            }
            // Every ACTION_DOWN is consumed once icons exist, on the icons or not, so this view
            // receives the rest of that gesture.
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Lazily built table from a CorrectionType ordinal to the switch case in drawTypeIcons (1–4);
     * unlisted ordinals stay 0.
     */
    private static int[] typeOrdinalMap;
    private static int[] getTypeOrdinalMap() {
        if (typeOrdinalMap == null) {
            // One slot per enum constant, all starting at 0.
            int[] nullptr = new int[TrafficInfoAfterCorrection.CorrectionType.values().length];
            // Each assignment is guarded separately, so a constant that raises NoSuchFieldError
            // leaves its slot at 0 instead of aborting the table.
            try {
                nullptr[TrafficInfoAfterCorrection.CorrectionType.COUNTRY.ordinal()] = 1;
            } catch (NoSuchFieldError notUsed) {}
            try {
                nullptr[TrafficInfoAfterCorrection.CorrectionType.PROVINCE.ordinal()] = 2;
            } catch (NoSuchFieldError notUsed) {}
            try {
                nullptr[TrafficInfoAfterCorrection.CorrectionType.SYWPACKAGE.ordinal()] = 3;
            } catch (NoSuchFieldError notUsed) {}
            try {
                nullptr[TrafficInfoAfterCorrection.CorrectionType.DIAN_XIANG.ordinal()] = 4;
            } catch (NoSuchFieldError notUsed) {}
            typeOrdinalMap = nullptr;
        }
        return typeOrdinalMap;
    }


    // SETTERS///////////////////////////////////////////////////////////////////////////
    /**
     * 设置仪表盘的数据。
     * 
     * @param trafficInfoAfterCorrection 流量信息，取其百分比作为目标值。
     * @param needsMergeAnimation 是否需要动画，否则直接显示目标值。
     */
    public final void setInstrumentData(TrafficInfoAfterCorrection trafficInfoAfterCorrection,
            boolean needsMergeAnimation) {
        // Values above 100 are clamped to 100 (130 becomes 100); lower values are kept as given.
        this.targetPercent = trafficInfoAfterCorrection.getUncorrectedPercent();
        // Reset to 0 so an animated update counts up from empty; without animation it jumps
        // straight to the target.
        percent = 0;
        if (targetPercent >= 100) {
            targetPercent = 100;
        }

        if (!needsMergeAnimation) {
            percent = targetPercent;
        }

        // Cleared so onDraw paints the gauge.
        hidden = false;

        invalidate();
    }

    public final void setTrafficList(ArrayList<TrafficInfoAfterCorrection> trafficList) {
        // Redraws so drawTypeIcons rebuilds the icon row and hitRects for the new list.
        this.trafficList = trafficList;
        invalidate();
    }
}
