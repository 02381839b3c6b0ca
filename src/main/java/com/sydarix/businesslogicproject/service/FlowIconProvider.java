/*
 * Base for province-specific traffic presenters that turn corrected traffic data into warning
 * text, detail text, a WarningLevel and notification configs. One shared subclass instance is
 * picked by the province resolved from the package name. The only concrete logic is
 * getFlowDrawableRes, which picks a progress icon from the uncorrected usage percentage.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.NotificationInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.storetraffic.bean.AppsTrafficLockedInfos;

public abstract class FlowIconProvider {

    protected Context context;
    protected static FlowIconProvider
            instance;

    protected FlowIconProvider(Context context) {
        this.context = context;
    }

    /**
     * Chooses the subclass once: HE_NAN gets TrafficReminder and SHAN_XI gets
     * RemainingTrafficFormatter. For any other province the instance stays null, so null is
     * returned and the lookup runs again on the next call.
     */
    public static FlowIconProvider getInstance(Context context) {
        if (instance == null) {
            if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.HE_NAN)
                instance = new TrafficReminder(context);
            else if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI)
                instance = new RemainingTrafficFormatter(context);
        }
        return instance;
    }

    public abstract String getWarningText(TrafficInfoAfterCorrection trafficInfodata);

    public abstract String getDetailText(TrafficInfoAfterCorrection trafficInfodata);

    public static enum WarningLevel {
        VALUE_ADEQUACY, VALUE_WARNING, PERSENT_ADEQUACY, PERSENT_WARNING, OVERAGE
    }

    public abstract WarningLevel getWarningLevel(TrafficInfoAfterCorrection trafficInfodata);

    public abstract NotificationInfo getConfig(AppsTrafficLockedInfos trafficPackageInfo);

    /**
     * 根据使用百分比获取流量图标资源 id
     *
     * @param isAppBg    为 true 时使用 flow_light 系列图标, 否则使用 flow_blue 系列图标
     * @param appsTrafficLockedInfo 流量信息
     * @return flowIcon
     */
    public final int getFlowDrawableRes(TrafficInfoAfterCorrection appsTrafficLockedInfo, boolean isAppBg) {
        // The base icon is flow_light00 when isAppBg is true and flow_blue00 otherwise; the
        // percentage is then added to that id.
        int redId2 = 0;
        if (isAppBg) {
            redId2 = R.drawable.flow_light00;
            if (TrafficMonitor.getInstance(context).getAvailableTraffic().getType() != appsTrafficLockedInfo.getType()) {
                redId2 = R.drawable.flow_light00;
            }
        } else {
            redId2 = R.drawable.flow_blue00;
            if (TrafficMonitor.getInstance(context).getAvailableTraffic().getType() != appsTrafficLockedInfo.getType()) {
                redId2 = R.drawable.flow_blue00;
            }
        }

        // The percentage is capped at 100 and added only when it is not negative. So 37 gives base
        // + 37, 150 gives base + 100 and a negative value keeps the 00 icon. This works only while
        // the icons of each series have consecutive resource ids.
        int percent = appsTrafficLockedInfo.getUncorrectedPercent();
        if (percent >= 100) {
            percent = 100;
        }
        if (percent >= 0 && percent != -1) {
            redId2 += percent;
        }
        return redId2;
    }

    public abstract NotificationInfo getPackageConfig();

    public abstract NotificationInfo getCurrentConfig();
}
