/*
 * Builds user-facing traffic summaries for the phone number saved in preferences. It lists and
 * looks up items from ItemStore, formats flow figures per province, and composes a numbered
 * Chinese tip text. getBalance reads the correctable flags of the country, province, syw and
 * special packages, plus the uncorrected list, from TrafficMonitor. It picks a template by flag
 * pattern and list size, then fills the template's %1$s with an empty string.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;
import android.util.Log;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.repository.ItemStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.data.ScreenTimeConfig;

import java.util.ArrayList;

public final class TrafficSummaryProvider extends TrafficSource {
	protected TrafficSummaryProvider(Context context) {
		super(context);
	}

	@Override
	public final ArrayList<TrafficInfo> getAllTraffic() {
		// An unset number reads as the empty string, which is passed on to ItemStore as it is.
		String phoneNum = PreferenceUtils.getString(context,
				context.getString(R.string.netmonitor), "phoneNum", "");
		ArrayList<TrafficInfo> allInfo = ItemStore.getInstance(context).listItems(phoneNum);
		for (int i = 0; i < allInfo.size(); i++) {
			// Items of type "bz" have their total overwritten with their used amount, so the list
			// entries themselves are changed.
			if ("bz".equals(allInfo.get(i).getType())) {
				allInfo.get(i).setAllUse(allInfo.get(i).getHasUse());
			}
		}
		return allInfo;
	}

	@Override
	public final TrafficInfo getTrafficInfo(String traffic_total) {
		String phoneNum = PreferenceUtils.getString(context,
				context.getString(R.string.netmonitor), "phoneNum", "");
		return ItemStore.getInstance(context).findByPair(phoneNum, traffic_total);
	}

	@Override
	public final String formatFlow(double flow) {
		String remain = CommonUtils.formatDecimal(flow);
		// Strings ending in "00" are cut to an integer: if formatDecimal gives "12.00", the result
		// is "12", while "12.50" is returned as it is.
		return remain.endsWith("00") ? Float.valueOf(remain).intValue() + "" : remain;
	}

	@Override
	public final String getCarrierName() {
		String rate_remain;
		TrafficInfo info = TrafficSource.getInstance(context).getTrafficInfo(
				"total");
		// A rate of -1 sets connected and takes the number from ScreenTimeConfig.getDateKey
		// instead, which must parse as a double.
		if (info.getRate() == -1) {
			connected = true;
			rate_remain = formatFlow(Double.valueOf(ScreenTimeConfig.getInstance(context).getDateKey()));
		} else {
			connected = false;
			rate_remain = formatFlow(info.getRate());
		}
		return rate_remain;
	}

	@Override
	public final String formatFlowValue(double flow){
		// Henan output gets an "M" suffix, Shanxi uses formatDecimal with no unit, and any other
		// province logs an error and returns "--M".
		if(AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.HE_NAN){
			return formatFlow(flow)+"M";
		}else if(AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI){
			return CommonUtils.formatDecimal((float) flow);
		}else{
			Log.e("流量", "省份判断有问题！");
			return "--M";
		}
	}

	@Override
	public final String getBalance() {
        boolean hasAll = TrafficMonitor.getInstance(context).countryTraffic.isCorrectable();
        boolean hasSome = TrafficMonitor.getInstance(context).provinceTraffic.isCorrectable();
        boolean hasNone = TrafficMonitor.getInstance(context).sywPackage.isCorrectable();
        boolean isSpecial = TrafficMonitor.getInstance(context).getSpecialTraffic().isCorrectable();

        // Only the list size is used below, as the count of available packages when choosing the
        // template.
        ArrayList<TrafficInfoAfterCorrection> list = TrafficMonitor.getInstance(
                context).getTrafficList(false);

        // 剩余流量提示语
        String greeting_first;
        String greeting_second;

        // Templates are picked by which of the four correctable flags are false. Example: hasAll
        // false, hasSome false, hasNone true and two list entries give the
        // national-plus-provincial text, with "3. " numbering the closing line.
        if (!hasAll && hasSome && hasNone) {
            greeting_first = "1. 当前可用流量为国内流量%1$s;";
            greeting_second = "2. ";
        } else if (!hasAll && !hasSome && hasNone) {
            if (list.size() == 2) {
                greeting_first = "1. 当前可用流量为：国内流量+省内流量%1$s;\n2. 在省内时,省内流量和国内流量均可使用,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
                greeting_second = "3. ";
            } else if (list.size() == 1) {
                greeting_first = "1. 当前可用流量为国内流量%1$s;\n2. 在省外时,省内流量无法使用;";
                greeting_second = "3. ";
            } else {
                greeting_second = "3. ";
                greeting_first = "";
            }
        } else if (!hasAll && !hasSome && !hasNone) {
            if (list.size() == 1) {
                greeting_first = "1. 当前可用流量为国内流量%1$s;\n2. 在省外时,省内流量和闲时流量无法使用;";
                greeting_second = "3. ";
            } else if (list.size() == 2) {
                greeting_first = "1. 当前可用流量为：国内流量+省内流量%1$s;\n2. 闲时流量仅在省内闲时段方可使用;";
                greeting_second = "3. ";
            } else if (list.size() == 3) {
                greeting_first = "1. 当前可用流量为：国内流量+省内流量+闲时流量%1$s;\n2. 闲时段优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
                greeting_second = "3. ";
            } else {
                greeting_second = "3. ";
                greeting_first = "";
            }
        } else if (!hasAll && hasSome && !hasNone) {
            if (list.size() == 1) {
                greeting_first = "1. 当前可用流量为国内流量%1$s;\n2. 在省外时,闲时流量无法使用;";
                greeting_second = "3. ";
            } else if (list.size() == 2) {
                greeting_first = "1. 当前可用流量为：国内流量+闲时流量%1$s;\n2. 在省内闲时段时优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
                greeting_second = "3. ";
            } else {
                greeting_second = "3. ";
                greeting_first = "";
            }
        } else if (!hasSome && hasAll && hasNone) {
            // An area of 1 (saved by LocationTracker after a repeated province mismatch) selects
            // the no-national-package text. An area of 0 or unset gives the provincial text, which
            // closes with "2. ".
            if (LocationTracker.getInstance(context).getArea() == 1) {
                greeting_first = "1. 当前无可用国内流量套餐%1$s;\n2. 在省外时,省内流量无法使用;";
                greeting_second = "3. ";
            } else {
                greeting_first = "1. 当前可用流量为省内流量%1$s;";
                greeting_second = "2. ";
            }
        } else if (!hasSome && !hasNone && hasAll) {
            if (list.size() == 1) {
                if (LocationTracker.getInstance(context).getArea() == 1) {
                    if (!isSpecial) {
                        greeting_first = "1. 当前可用流量为：定向流量;\n2. 在省外时,省内流量无法使用;";
                        greeting_second = "3. ";
                    } else {
                        greeting_first = "1. 当前无可用国内流量套餐;\n2. 在省外时,省内流量无法使用;";
                        greeting_second = "3. ";
                    }
                } else if (!isSpecial) {
                    greeting_first = "1. 当前无可用国内流量套餐;\n2. 闲时套餐仅在省内闲时段方可使用";
                    greeting_second = "3. ";
                } else {
                    greeting_first = "1. 当前可用流量为省内流量;\n2. 闲时套餐仅在省内闲时段方可使用";
                    greeting_second = "3. ";
                }
            } else if (list.size() == 2) {
                greeting_first = "1. 当前可用流量为：省内流量+闲时流量%1$s;\n2. 闲时段优先使用闲时流量,具体使用的顺序请参照<套餐使用>页流量套餐使用说明;";
                greeting_second = "3. ";
            } else {
                greeting_second = "3. ";
                greeting_first = "";
            }
        } else {
            greeting_second = "3. ";
            greeting_first = "";
        }
        // 拼接定向流量说明，%1$s 以空串填充
        return String.format(!isSpecial
                ? greeting_first + "\n" + greeting_second + "定向流量仅限于约定应用或网站使用,不计入当前已用;"
                : greeting_first, "");
     }
}
