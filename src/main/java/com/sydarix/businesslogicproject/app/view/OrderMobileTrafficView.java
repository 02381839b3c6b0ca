/*
 * A fixed-size product tile that shows a background bitmap, an optional hot badge, an optional 4G
 * badge, a product icon, a data amount and a price. setTraffic fills in the texts, the status, the
 * badge flag and the background from a SettingsInfo and then redraws. Measuring ignores the
 * parent's specs: the width is a quarter of the screen width and the height is five quarters of
 * the background bitmap's height.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;

public class OrderMobileTrafficView extends View {
    
    private int viewWidth;
    private int viewHeight;
    
    /**
     * 1 for 4g
     * */
    private int status;
    
    /** 底色 */
    private Bitmap mainBitmap;
    
    /** 火爆图标  */
    private Bitmap redHotBitmap;
    
    /** 套餐图标 */
    private Bitmap productIconBitmap;
    
    /** 4G图标 */
    private Bitmap fourGBitmap;
    
    /** 流量文字 */
    private String dataText = "0M";
    
    /** 流量文字画笔 */
    private Paint dataPaint;
    
    /** 价格文字 */
    private String priceText = "0";
    
    /** 价格文字画笔 */
    private Paint pricePaint;
    
    /** 是否显示火爆图标 */
    private boolean showRedHot;
    
    /**
     * Decodes the default bitmaps once. The text sizes scale with the product icon height; an icon
     * 60 px tall gives data text 40 and price text 30.
     */
    public OrderMobileTrafficView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one);
        redHotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hn_redhot);
        productIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hn_product_icon);
        fourGBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.order_traffic_four_g);
        dataPaint = new Paint();
        dataPaint.setColor(Color.WHITE);
        dataPaint.setTextAlign(Paint.Align.CENTER);
        dataPaint.setTextSize(productIconBitmap.getHeight() / 3 * 2);
        pricePaint = new Paint();
        pricePaint.setColor(Color.GRAY);
        pricePaint.setTextAlign(Paint.Align.CENTER);
        pricePaint.setTextSize(productIconBitmap.getHeight() / 2);
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        viewWidth = CommonUtils.getScreenWidth(getContext()) / 4;
        // Example: a background 200 px tall gives a view height of 250, which leaves room below
        // the bitmap.
        viewHeight = mainBitmap.getHeight() * 5 / 4;
        setMeasuredDimension(viewWidth, viewHeight);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        
        //底色
        matrix.postTranslate((viewWidth - mainBitmap.getWidth()) / 2, 0);
        // The background is centred horizontally at the top of the view.
        canvas.drawBitmap(mainBitmap, matrix, null);
        
        //火爆
        if (showRedHot) {
        	// The hot badge reuses the background's matrix, so both share the same top-left
        	// corner.
        	canvas.drawBitmap(redHotBitmap, matrix, null);
        }
        
        if (status == 1) {
        	//4G
            matrix = new Matrix();
            // Places the 4G badge at the bottom-right corner of the background.
            matrix.postTranslate((viewWidth + mainBitmap.getWidth()) / 2 - fourGBitmap.getWidth(), mainBitmap.getHeight() - fourGBitmap.getHeight());
            canvas.drawBitmap(fourGBitmap, matrix, null);
        }
        
        //流量图标
        matrix = new Matrix();
        // The icon is centred and sits just above a strip as tall as the 4G badge, even when the
        // badge is not drawn.
        matrix.postTranslate((viewWidth - productIconBitmap.getWidth()) / 2, mainBitmap.getHeight() - fourGBitmap.getHeight() 
        		- productIconBitmap.getHeight());
        canvas.drawBitmap(productIconBitmap, matrix, null);
        
        //流量
        canvas.drawText(dataText, viewWidth / 2, mainBitmap.getWidth() * 0.4f, dataPaint);
        
        //价格
        canvas.drawText("￥" + priceText, viewWidth / 2, mainBitmap.getWidth() * 0.78f, pricePaint);
    }
    
    public final void setTraffic(SettingsInfo service, final int mainResId) {
        // The label must parse as an integer number of megabytes; Integer.valueOf throws
        // NumberFormatException otherwise.
        int intValue = Integer.valueOf(service.getLabel());
        // Shanxi uses MB/GB and switches at 1024 inclusive, showing GB only for whole multiples:
        // 2048 gives "2GB", 1536 gives "1536MB". Other provinces use M/G and switch only above
        // 1024: 1024 gives "1024M", 1536 gives formatDecimal(1.5) followed by "G".
        if (AppConfig.resolveProvince(getContext().getPackageName()) == AppConfig.Province.SHAN_XI) {
        	if (intValue >= 1024) {
        		if (intValue % 1024 == 0) {
        			dataText = intValue / 1024 + "GB";
        		} else {
        			dataText = intValue + "MB";
        		}
        	} else {
        		dataText = intValue + "MB";
        	}
        } else {
        	if (intValue > 1024) {
        		if (intValue % 1024 == 0) {
        			dataText = intValue / 1024 + "G";
        			
        		} else {
        			dataText = CommonUtils.formatDecimal((double) (Float.valueOf(intValue) / (float)1024)) + "G";
        		}
        	} else {
        		dataText = intValue + "M";
        	}
        }
        
        priceText = service.getContent();
        // The page count acts as the network status; only the value 1 draws the 4G badge.
        status = service.getPageCount();
        
        mainBitmap = BitmapFactory.decodeResource(getResources(), mainResId);
        
        // The badge is shown when the source name is neither empty nor "0". The flag is only ever
        // set to true, so a later call cannot clear it.
        if (!TextUtils.isEmpty(service.getSourceName()) && !"0".equals(service.getSourceName())) {
        	showRedHot = true;
        }
        
        // Only triggers a redraw; the measured size is not recomputed here.
        invalidate();
    }
    
}
