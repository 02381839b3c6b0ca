/*
 * Builds traffic views for the saved phone number from ItemStore records. refresh turns four raw
 * records (province, package, country, total) into TrafficInfoAfterCorrection objects, or into
 * ZeroMetricsBean placeholders for records that report isCorrectable. The getters combine these
 * according to LocationTracker's area, the static connected flag and the province resolved from
 * the package name, either merging allowance, usage and correction offsets or listing the parts.
 * getAvailableTraffic runs refresh itself until one refresh has found data, while the other
 * getters read what the last refresh left. One TrafficUsageTracker is shared through getInstance.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.ZeroMetricsBean;
import com.sydarix.businesslogicproject.bean.ZeroValueBean;
import com.sydarix.businesslogicproject.repository.ItemStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.data.TrafficTotalReader;

import java.util.ArrayList;

public abstract class TrafficMonitor {

    /**
     * Static, and reassigned by each constructor run.
     */
    protected static ItemStore trafficStore;
    protected Context context;
    /**
     * Raw records, starting as ZeroValueBean so that getters called before the first refresh see
     * empty data.
     */
    protected TrafficInfo packageInfo = new ZeroValueBean(),
            provinceInfo = new ZeroValueBean(),
            countryInfo = new ZeroValueBean(),
            totalInfo = new ZeroValueBean();
    /**
     * Public, and returned as-is by several getters, so a caller that changes a returned object
     * changes the monitor's own state until the next refresh replaces it.
     */
    public TrafficInfoAfterCorrection sywPackage = new ZeroMetricsBean(),
            provinceTraffic = new ZeroMetricsBean(),
            countryTraffic = new ZeroMetricsBean(),
            totalTraffic = new ZeroMetricsBean();
    /**
     * Reused by getTrafficList: each call clears and refills this same list, so a list held from
     * an earlier call changes with it.
     */
    private ArrayList<TrafficInfoAfterCorrection> pendingList = new ArrayList<TrafficInfoAfterCorrection>();
    ArrayList<TrafficInfoAfterCorrection> displayList = new ArrayList<TrafficInfoAfterCorrection>();

    /**
     * Decides whether sywPackage counts in the area-0 totals; getInstance updates it from
     * AppTextProvider.isSupported.
     */
    protected static boolean connected;
    /**
     * Set to true by refresh once any part has data, and never reset here, so getAvailableTraffic
     * stops refreshing after that.
     */
    private boolean incomplete;
    private static TrafficMonitor instance;

    protected TrafficMonitor(Context context) {
        this.context = context;
        trafficStore = ItemStore.getInstance(context);
    }

    /**
     * The first call only creates TrafficUsageTracker. Every later call also updates connected, so
     * connected is not set by this method until the second call.
     */
    public static TrafficMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficUsageTracker(context);
        } else {
            connected = AppTextProvider.getInstance(context).isSupported();
        }
        return instance;
    }

    public abstract void onTrafficUpdated(NetSpeedInfo netSpeedInfo);

    public void refresh() {
        // The phone number comes from the preference file named by R.string.netmonitor under
        // "phoneNum", with an empty default.
        String phoneNum = PreferenceUtils.getString(context, context.getString(R.string.netmonitor), "phoneNum", "");

        // Each of the four records comes from its own ItemStore lookup: findByName for province,
        // findByKey for package, findFirst for country and findByCode for total.
        provinceInfo = trafficStore.findByName(phoneNum);
        // A record that reports isCorrectable becomes a fresh ZeroMetricsBean. Otherwise its
        // allowance, usage and update time are copied into a new TrafficInfoAfterCorrection with a
        // name and a type.
        if (provinceInfo.isCorrectable()) {
            provinceTraffic = new ZeroMetricsBean();
        } else {
            provinceTraffic = new TrafficInfoAfterCorrection();
            provinceTraffic.setAllUse(Float.valueOf(provinceInfo.getAllUse()));
            provinceTraffic.setHasUse(Float.valueOf(provinceInfo.getHasUse()));
            provinceTraffic.setName("省内流量");
            provinceTraffic.setUpdateTime(provinceInfo.getUpdateDate());
            provinceTraffic.setType(TrafficInfoAfterCorrection.CorrectionType.PROVINCE);
        }

        packageInfo = trafficStore.findByKey(phoneNum);

        if (packageInfo.isCorrectable()) {
            sywPackage = new ZeroMetricsBean();
        } else {
            sywPackage = new TrafficInfoAfterCorrection();
            sywPackage.setAllUse(Float.valueOf(packageInfo.getAllUse()));
            sywPackage.setHasUse(Float.valueOf(packageInfo.getHasUse()));
            // Unlike the other parts, the package's name comes from configurable app text.
            sywPackage.setName(AppTextProvider.getInstance(context).getText(ConfigKey.IDLE_TRAFFIC_NAME_OF_DETAIL));
            sywPackage.setUpdateTime(packageInfo.getUpdateDate());
            sywPackage.setType(TrafficInfoAfterCorrection.CorrectionType.SYWPACKAGE);
        }

        countryInfo = trafficStore.findFirst(phoneNum);
        if (countryInfo.isCorrectable()) {
            countryTraffic = new ZeroMetricsBean();
        } else {
            countryTraffic = new TrafficInfoAfterCorrection();
            countryTraffic.setAllUse(Float.valueOf(countryInfo.getAllUse()));
            countryTraffic.setHasUse(Float.valueOf(countryInfo.getHasUse()));
            countryTraffic.setName("国内流量");
            countryTraffic.setUpdateTime(countryInfo.getUpdateDate());
            countryTraffic.setType(TrafficInfoAfterCorrection.CorrectionType.COUNTRY);

        }

        totalInfo = trafficStore.findByCode(phoneNum);
        if (totalInfo.isCorrectable()) {
            totalTraffic = new ZeroMetricsBean();
        } else {
            // The total part gets no type, so it keeps the default type of a new
            // TrafficInfoAfterCorrection.
            totalTraffic = new TrafficInfoAfterCorrection();
            totalTraffic.setAllUse(Float.valueOf(totalInfo.getAllUse()));
            totalTraffic.setHasUse(Float.valueOf(totalInfo.getHasUse()));
            totalTraffic.setName("总量");
            totalTraffic.setUpdateTime(totalInfo.getUpdateDate());
        }

        // One part with data is enough to set incomplete.
        if (!totalTraffic.isCorrectable() ||
                !provinceTraffic.isCorrectable() ||
                !countryTraffic.isCorrectable() ||
                !sywPackage.isCorrectable())
            incomplete = true;
    }

    // 区域: 1 为省外, 0 为省内
    public final TrafficInfoAfterCorrection getRemainingTraffic(boolean discardSyw) {
        TrafficInfoAfterCorrection traffic;
        if (LocationTracker.getInstance(context).getArea() == 1) {
            traffic = countryTraffic;
        } else if (LocationTracker.getInstance(context).getArea() == 0) {
            if (sywPackage.isCorrectable() || !connected || discardSyw) {
                if (provinceTraffic.isCorrectable() && countryTraffic.isCorrectable())
                    traffic = new ZeroMetricsBean();
                else {
                    traffic = new TrafficInfoAfterCorrection();
                    traffic.setAllUse(countryTraffic.getAllUse() + provinceTraffic.getAllUse());
                    traffic.setHasUse(countryTraffic.getHasUse() + provinceTraffic.getHasUse());
                    // Example: country 1000 allowed, 300 used, 320 corrected, plus province 500
                    // allowed, 100 used, 100 corrected gives 1500 allowed and 400 used, with a
                    // correction offset of 20 + 0 = 20.
                    traffic.addInstrument(countryTraffic.getCorrectedUse() - countryTraffic.getHasUse() + provinceTraffic.getCorrectedUse() - provinceTraffic.getHasUse());
                    // In that example the province's corrected 100 is below its 500 allowance, so
                    // the merged type is PROVINCE; once the province is used up, the type becomes
                    // COUNTRY.
                    if (provinceTraffic.getCorrectedUse() < provinceTraffic.getAllUse())
                        traffic.setType(TrafficInfoAfterCorrection.CorrectionType.PROVINCE);
                    else
                        traffic.setType(TrafficInfoAfterCorrection.CorrectionType.COUNTRY);
                }
            } else
                traffic = sywPackage;
        } else
            traffic = new ZeroMetricsBean();
        return traffic;
    }

    /**
     * Sums every usable part into one object. Country always counts. In area 0, sywPackage also
     * counts if it has data and connected is true, and province counts if it has data. With
     * nothing usable, a ZeroMetricsBean comes back.
     */
    public final TrafficInfoAfterCorrection getAvailableTraffic() {
        if (!incomplete)
            refresh();

        TrafficInfoAfterCorrection traffic = new ZeroMetricsBean();
        // Country is tested through the raw countryInfo record, which refresh has turned into
        // countryTraffic.
        if (countryInfo.isCorrectable()) {
        } else {
            // While the result is still the zero placeholder, it is swapped for a fresh
            // TrafficInfoAfterCorrection, so the merge writes to a new object.
            if (traffic.isCorrectable())
                traffic = new TrafficInfoAfterCorrection();
            mergeTraffic(traffic, countryTraffic);
        }

        if (LocationTracker.getInstance(context).getArea() == 0) {
            // Same gate as in getTrafficList, but without the discardSyw option that
            // getRemainingTraffic offers.
            if (sywPackage.isCorrectable() || !connected) {
            } else {
                if (traffic.isCorrectable())
                    traffic = new TrafficInfoAfterCorrection();
                mergeTraffic(traffic, sywPackage);
            }
            if (provinceTraffic.isCorrectable()) {
            } else {
                if (traffic.isCorrectable())
                    traffic = new TrafficInfoAfterCorrection();
                mergeTraffic(traffic, provinceTraffic);
            }
        }

        return traffic;
    }

    /**
     * Adds source's allowance and usage to target and adds source's correction offset (corrected
     * minus used) to target's instrument. The type is kept. Example: an empty target merged with
     * 1000 allowed, 300 used and 320 corrected ends at 1000 and 300 with an offset of 20.
     */
    private static void mergeTraffic(TrafficInfoAfterCorrection target, TrafficInfoAfterCorrection source) {
        target.setAllUse(target.getAllUse() + source.getAllUse());
        target.setHasUse(target.getHasUse() + source.getHasUse());
        target.setType(target.getType());
        target.addInstrument((source.getCorrectedUse() - source.getHasUse()));
    }

    /**
     * Lists usable parts in a fixed order: country, then, in area 0 only, sywPackage (which needs
     * connected) and province. With justUsable set, the special part is added last.
     */
    public final ArrayList<TrafficInfoAfterCorrection> getTrafficList(boolean justUsable) {
        pendingList.clear();

        if (countryTraffic.isCorrectable()) {
        } else
            pendingList.add(countryTraffic);
        if (LocationTracker.getInstance(context).getArea() == 0) {
            if (sywPackage.isCorrectable() || !connected) {
            } else
                pendingList.add(sywPackage);
            if (provinceTraffic.isCorrectable()) {
            } else
                pendingList.add(provinceTraffic);
        }
        if (justUsable) {
            TrafficInfoAfterCorrection
                    traffic = getSpecialTraffic();

                if (traffic.isCorrectable()) {
                } else
                    pendingList.add(traffic);

        }
        return pendingList;
    }

    /**
     * Lists every part with data for display, in the order total (SHAN_XI only), country,
     * province, package, special and roaming (SHAN_XI only). Unlike getTrafficList, it ignores
     * area and connected, and it reuses displayList in the same way.
     */
    public final ArrayList<TrafficInfoAfterCorrection> getDisplayList() {
        displayList.clear();
        if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI &&
                !totalTraffic.isCorrectable())
            displayList.add(totalTraffic);

        if (countryTraffic.isCorrectable()) {
        } else
            displayList.add(countryTraffic);

        if (provinceTraffic.isCorrectable()) {
        } else
            displayList.add(provinceTraffic);

        if (sywPackage.isCorrectable()) {
        } else
            displayList.add(sywPackage);

        TrafficInfoAfterCorrection traffic = getSpecialTraffic();
        if (traffic.isCorrectable()) {
        } else
            displayList.add(traffic);

        if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI) {
            TrafficInfoAfterCorrection
                    item = new ZeroMetricsBean();
            // Key "10" is looked up in TrafficSource on each call; the item built from it gets a
            // name but no type.
            TrafficInfo info = TrafficSource.getInstance(context).getTrafficInfo("10");

            if (info.isCorrectable()) {
            } else {
                item = new TrafficInfoAfterCorrection();
                item.setAllUse(Float.valueOf(info.getAllUse()));
                item.setHasUse(Float.valueOf(info.getHasUse()));
                item.setName("漫游流量");
                displayList.add(item);
            }
        }
        return displayList;
    }

    /**
     * Builds a new object on each call from TrafficSource key "9", or returns a ZeroMetricsBean
     * when that record reports isCorrectable.
     */
    public final TrafficInfoAfterCorrection getSpecialTraffic() {
        TrafficInfoAfterCorrection
                traffic = new ZeroMetricsBean();
            TrafficInfo info = TrafficSource.getInstance(context).getTrafficInfo("9");
            if (info.isCorrectable()) {
            } else {
                traffic = new TrafficInfoAfterCorrection();
                traffic.setAllUse(Float.valueOf(info.getAllUse()));
                traffic.setHasUse(Float.valueOf(info.getHasUse()));
                traffic.setName("定向流量");
                traffic.setType(TrafficInfoAfterCorrection.CorrectionType.DIAN_XIANG);
            }
        return traffic;
    }

    /**
     * Uses the country record's update date, or the province record's when the country record is
     * empty. TrafficTotalReader.parseTime turns that date into a value, which is divided by 1024
     * twice and passed through formatDecimal, so 5,242,880 becomes 5.0. With both records empty
     * the result is 0.
     */
    protected final float getUsedFlow() {
        TrafficInfo info = countryInfo;
        if (!info.isCorrectable())
        ;
        else
            info = provinceInfo;
        float flow;
        if (!info.isCorrectable())
            flow = Float.valueOf(CommonUtils.formatDecimal(1.0F * TrafficTotalReader.getInstance(context).parseTime(info.getUpdateDate()) / 1024F / 1024F));
        else
            flow = 0.0F;
        return flow;
    }

    protected final float getUsedFlowFiltered(boolean filter2) {
        TrafficInfo info = countryInfo;
        if (!info.isCorrectable())
        ;
        else
            info = provinceInfo;
        float flow;
        // The first argument is true when sywPackage has data; filter2 and the update date are
        // passed through to TrafficTotalReader.computeTimeMillis.
        if (!info.isCorrectable())
            flow = Float.valueOf(CommonUtils.formatDecimal(1.0F * TrafficTotalReader.getInstance(context).computeTimeMillis(sywPackage.isCorrectable() ^ true, filter2, info.getUpdateDate()) / 1024F / 1024F));
        else
            flow = 0.0F;
        return flow;
    }
}
