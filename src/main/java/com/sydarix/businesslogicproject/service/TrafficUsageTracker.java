/*
 * Splits measured mobile data among the country, province and syw packages inherited from
 * TrafficMonitor, and keeps usage as a combined remaining figure. refresh reloads the packages and
 * today's totals from preferences. onTrafficUpdated converts each byte sample to megabytes and
 * routes it by saved location area and package capacity. recordUsage adds to a package and also
 * accumulates the day's total under the matching preference key. A change of day, detected through
 * the correction_date preference, triggers a refresh and zeroes the daily totals.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;

public final class TrafficUsageTracker extends TrafficMonitor {
    /**
     * Combined figure whose total and used amounts are recomputed by updateRemaining from the
     * province and country packages.
     */
    public TrafficInfoAfterCorrection usage;

    protected TrafficUsageTracker(Context context) {
        super(context);
        usage = new TrafficInfoAfterCorrection();
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (!countryTraffic.isCorrectable()) {
            usage.setUpdateTime(countryTraffic.getUpdateTime());
            countryTraffic.addInstrument(getUsedFlowFiltered(false));
        } else {
            usage.setUpdateTime(provinceTraffic.getUpdateTime());
        }
        countryTraffic.setHasUseOfToday(PreferenceUtils.getFloat(context, "setting", "countryHasUseToday", 0.0F));
        provinceTraffic.setHasUseOfToday(PreferenceUtils.getFloat(context, "setting", "provinceHasUseToday", 0.0F));
        sywPackage.setHasUseOfToday(PreferenceUtils.getFloat(context, "setting", "sywHasUseToday", 0.0F));
        // Fills syw up to its total and sends the overflow to usage. Example: with total 100, used
        // 90 and 15 measured, 10 goes to syw and 5 to usage.
        if (!sywPackage.isCorrectable() && isInProvince()) {
            float currentTraffic = getUsedFlow();
            if (sywPackage.getHasUse() + currentTraffic <= sywPackage.getAllUse()) {
                sywPackage.addInstrument(currentTraffic);
            } else if (sywPackage.getHasUse() < sywPackage.getAllUse() && sywPackage.getHasUse() + currentTraffic > sywPackage.getAllUse()) {
                float fixedFlow = sywPackage.getAllUse() - sywPackage.getHasUse();
                sywPackage.addInstrument(fixedFlow);
                usage.addInstrument(currentTraffic - fixedFlow);
            } else {
                usage.addInstrument(getUsedFlowFiltered(true));
            }
        } else {
            usage.addInstrument(getUsedFlowFiltered(true));
        }
        updateRemaining();
    }

    private boolean isInProvince() {
        // An unset area (-1) is read as 0 by getArea, so an unknown location counts as in
        // province.
        return LocationTracker.getInstance(context).getArea() == 0;
    }

    private void updateRemaining() {
        // When country is at or past its total, usage mirrors province; otherwise country's
        // remaining amount is added. Example: province 100 and country 500 with 200 corrected give
        // a total of 400.
        if (countryTraffic.getHasUse() >= countryTraffic.getAllUse()) {
            usage.setAllUse(provinceTraffic.getAllUse());
            usage.setHasUse(provinceTraffic.getCorrectedUse());
        } else {
            float allUse = provinceTraffic.getAllUse() + countryTraffic.getAllUse() - countryTraffic.getCorrectedUse();
            float hasUse = provinceTraffic.getCorrectedUse();
            usage.setAllUse(allUse);
            usage.setHasUse(hasUse);
        }
        usage.clearInstrument();
    }

    @Override
    public final void onTrafficUpdated(NetSpeedInfo netSpeedInfo) {
        // Converts bytes to megabytes: rx plus tx of 2,097,152 gives 2.0.
        float currentUsage = (netSpeedInfo.getRx() + netSpeedInfo.getTx()) / 1024.0F / 1024.0F;
        updateRemaining();
        // Runs when the saved correction_date differs from today, then stores today so later
        // samples that day skip this step.
        if (!CommonUtils.getToday().equals(PreferenceUtils.getString(context, "setting", "correction_date", ""))) {
            refresh();
            if (!sywPackage.isCorrectable()) {
                sywPackage.setHasUseOfToday(0);
                PreferenceUtils.putFloat(context, "setting", "sywHasUseToday", 0.0F);
            }
            if (!countryTraffic.isCorrectable()) {
                countryTraffic.setHasUseOfToday(0);
                PreferenceUtils.putFloat(context, "setting", "countryHasUseToday", 0.0F);
            }
            if (!provinceTraffic.isCorrectable()) {
                provinceTraffic.setHasUseOfToday(0);
                PreferenceUtils.putFloat(context, "setting", "provinceHasUseToday", 0.0F);
            }
            PreferenceUtils.putString(context, "setting", "correction_date", CommonUtils.getToday());
        }
        if (isInProvince()) {
            if (sywPackage.isCorrectable()) {
                usage.addInstrument(currentUsage);
                recordProvinceUsage(currentUsage);
            } else if (connected) {
                // The part of the sample past syw's total, capped at the sample. Example: total
                // 100, corrected 98 and sample 5 give 3, so 2 goes to syw and 3 to usage and
                // province.
                float exceeded = Math.min(currentUsage, sywPackage.getCorrectedUse() + currentUsage - sywPackage.getAllUse());
                if (exceeded <= 0) {
                    recordUsage(sywPackage, currentUsage, "sywHasUseToday");
                } else {
                    usage.addInstrument(exceeded);
                    recordUsage(sywPackage, currentUsage - exceeded, "sywHasUseToday");
                    recordProvinceUsage(exceeded);
                }
            } else {
                usage.addInstrument(currentUsage);
                recordProvinceUsage(currentUsage);
            }
        } else {
            // Outside the province, every sample counts against the country package.
            recordUsage(countryTraffic, currentUsage, "countryHasUseToday");
        }
    }

    private void recordProvinceUsage(float currentUsage) {
        // While usage is within its total, province takes the sample up to its own total and
        // country takes the rest. Example: province total 50, corrected 48 and sample 5 send 2 to
        // province and 3 to country.
        if (usage.getCorrectedUse() <= usage.getAllUse()) {
            float exceeded = provinceTraffic.getCorrectedUse() + currentUsage;
            if (exceeded <= provinceTraffic.getAllUse()) {
                recordUsage(provinceTraffic, currentUsage, "provinceHasUseToday");
            } else {
                exceeded = Math.min(currentUsage, exceeded - provinceTraffic.getAllUse());
                float fixedUse = currentUsage - exceeded;
                recordUsage(provinceTraffic, fixedUse, "provinceHasUseToday");
                recordUsage(countryTraffic, exceeded, "countryHasUseToday");
            }
        } else {
            if (!countryTraffic.isCorrectable()) {
                if (provinceTraffic.isCorrectable()) {
                    recordUsage(countryTraffic, currentUsage, "countryHasUseToday");
                    return;
                }
                // A negative value means province is still below usage's total, so that gap,
                // capped at the sample, goes to country and the rest to province.
                float exceeded = provinceTraffic.getCorrectedUse() - usage.getAllUse();
                if (exceeded < 0) {
                    exceeded = Math.min(currentUsage, Math.abs(exceeded));
                    float fixedUse = currentUsage - exceeded;
                    recordUsage(provinceTraffic, fixedUse, "provinceHasUseToday");
                    recordUsage(countryTraffic, exceeded, "countryHasUseToday");
                    return;
                }
            }
            recordUsage(provinceTraffic, currentUsage, "provinceHasUseToday");
        }
    }

    private void recordUsage(TrafficInfoAfterCorrection trafficInfo, float currentUsage, String key) {
        trafficInfo.addInstrument(currentUsage);
        // Daily totals default to 0 and are reset by onTrafficUpdated when the day changes.
        float todayUsage = PreferenceUtils.getFloat(context, "setting", key, 0.0F);
        PreferenceUtils.putFloat(context, "setting", key, todayUsage + currentUsage);
    }
}
