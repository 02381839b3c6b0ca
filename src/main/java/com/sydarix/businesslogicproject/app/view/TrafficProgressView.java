/*
 * Shows one traffic package as a row: a type icon, name, validity period, remark, used and total
 * figures, and a two-part progress bar. The constructor inflates the row layout into this view and
 * looks up the child views once. bindData fills them from a TrafficInfo and sets the bar's two
 * weights from the usage percent. toggleDateLayout swaps the date area and the down arrow between
 * shown and hidden.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;

public class TrafficProgressView extends LinearLayout {

    private Context context;

    private LinearLayout rootLayout;

    /** 流量使用情况，用百分比格式表示 */
    private int percentage;

    private ImageView typeIcon;

    private TextView validityText;

    private TextView packageNameText;

    private TextView trafficText;

    private TextView remarkText;

    private LinearLayout dateLayout;

    private ImageView arrowIcon;

    private ImageView disabledIcon;

    private int progressBarHeight;

    private View usedProgressView;

    private View emptyProgressView;


    public TrafficProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The bar height is a thirtieth of the screen height, for example 64 px on a 1920 px
        // screen.
        progressBarHeight = CommonUtils.getScreenHeight(this.context) / 30;
        // Inflated with attachToRoot false and then added by hand, so the row is this layout's
        // child, and lookups through this view find views inside it.
        rootLayout = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.traffic_progress_view, this, false);
        addView(rootLayout);
        typeIcon = (ImageView) rootLayout
                .findViewById(R.id.txtTrafficPackageNameType);
        packageNameText = (TextView) rootLayout
                .findViewById(R.id.txtTrafficPackageName);
        validityText = (TextView) rootLayout.findViewById(R.id.txtTime);
        remarkText = (TextView) rootLayout.findViewById(R.id.txtRemark);
        usedProgressView = rootLayout.findViewById(R.id.viewHasUseProgress);

        emptyProgressView = rootLayout.findViewById(R.id.viewEmpty);
        arrowIcon = (ImageView) findViewById(R.id.imageView_pull_down_arrows);
        dateLayout = (LinearLayout) findViewById(R.id.LinearLayout_date);
        trafficText = (TextView) findViewById(R.id.TextView_traffic);
        disabledIcon = (ImageView) findViewById(R.id.imageView_unenable);
    }

    /** 绑定交易信息 */
    public final void bindData(TrafficInfo flowDetail) {

        // Empty or unlisted type codes leave resID at 0.
        int resID = 0;
        String typeCode = flowDetail.getType();
        if (!TextUtils.isEmpty(typeCode)) {
            if (typeCode.equals("tc")) {
                resID = R.drawable.icon_tc;
            } else if (typeCode.equals("by")) {
                resID = R.drawable.icon_by;
            } else if (typeCode.equals("jyb")) {
                resID = R.drawable.icon_jyb;
            } else if (typeCode.equals("cc")) {
                resID = R.drawable.icon_cc;
            } else if (typeCode.equals("syw")) {
                AppTextProvider.getInstance(this.context).getText(
                        ConfigKey.IDLE_TRAFFIC_NAME_OF_PACKAGE);
                resID = R.drawable.icon_syw;
            } else if (typeCode.equals("jtfxb")) {
                resID = R.drawable.icon_jtfxb;
            } else if (typeCode.equals("jdb")) {
                resID = R.drawable.icon_jdb;
            } else if (typeCode.equals("zs")) {
                resID = R.drawable.icon_zs;
            } else if (typeCode.equals("bz")) {
                // bz reuses the cc icon.
                resID = R.drawable.icon_cc;
            } else if (typeCode.equals("9")) {
                resID = R.drawable.icon_dxb;
            } else if (typeCode.equals("10")) {
                resID = R.drawable.icon_gx;
            }
        }
        typeIcon.setImageResource(resID);
        packageNameText.setText(flowDetail.getName());
        if (!TextUtils.isEmpty(flowDetail.getStarttime())) {
            // Whole-day ranges, a start at 00:00:00 and an end at 23:59:59, show only the first 10
            // characters of each time. getEndTime must be non-null whenever a start time is
            // present.
            if (flowDetail.getStarttime().indexOf("00:00:00") >= 0
                    && flowDetail.getEndTime().indexOf("23:59:59") >= 0) {
                validityText.setText("有效期："
                        + flowDetail.getStarttime().substring(0, 10) + " — "
                        + flowDetail.getEndTime().substring(0, 10));
            } else {
                validityText.setText("有效期：" + flowDetail.getStarttime() + " — "
                        + flowDetail.getEndTime());
            }
        }
        // Hyphens in the dates become slashes; the separator is an em dash, so it is left
        // untouched.
        if (!TextUtils.isEmpty(validityText.getText().toString())) {
            String time = validityText.getText().toString().replaceAll("-", "/");
            validityText.setText(time);
        }
        // 备注
        remarkText.setText(flowDetail.getRemark());
        // 填充流量交易详细信息：进度控件与交易数值
        percentage = flowDetail.getUsagePercent();
        // The text reads the used amount formatted by TrafficSource, then "MB/", the total and
        // "MB".
        String hasUse = TrafficSource.getInstance(this.context)
                .formatFlow(Double.valueOf(flowDetail.getHasUse()));
        trafficText.setText(new StringBuilder().append(hasUse).append("MB/")
                .append(flowDetail.getAllUse()).append("MB").toString());
        // The disabled icon is hidden only when count is exactly 1.
        if (flowDetail.getCount() == 1) {
            disabledIcon.setVisibility(View.GONE);
        } else {
            disabledIcon.setVisibility(View.VISIBLE);
        }
        // 用户百分比使用情况数据
        LayoutParams usedProgressParams = new LayoutParams(0, progressBarHeight);
        // Two zero-width views split the row by weight: a percentage of 30 gives 30:70, and 100
        // gives the whole bar to the used part and turns it orange.
        usedProgressParams.weight = percentage;
        this.usedProgressView.setLayoutParams(usedProgressParams);
        LayoutParams emptyProgressParams = new LayoutParams(0, progressBarHeight);
        emptyProgressParams.weight = 100 - percentage;
        this.emptyProgressView.setLayoutParams(emptyProgressParams);
        if (percentage == 100) {
            usedProgressView.setBackgroundColor(Color.rgb(255, 102, 0));
        } else {
            usedProgressView.setBackgroundColor(Color.rgb(30, 123, 173));
        }
    }

    /** 切换日期区域的显示与隐藏 */
    public final void toggleDateLayout() {
        // Only VISIBLE and GONE are toggled, so an INVISIBLE date area is left as it is. The arrow
        // shows exactly when the dates are hidden.
        if (dateLayout.getVisibility() == View.VISIBLE) {
            dateLayout.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.VISIBLE);
        } else if (dateLayout.getVisibility() == View.GONE) {
            dateLayout.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
        }
    }
}
