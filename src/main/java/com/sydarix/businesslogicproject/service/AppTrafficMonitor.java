/*
 * Turns per-uid byte counters into traffic deltas, one set per call, for the installed apps listed
 * by AppInfoStore. The first two getTrafficMap calls only store baseline readings and return null.
 * Each later call subtracts the stored baseline from fresh tx and rx readings and records nonzero
 * changes keyed by uid and direction. It then makes the fresh readings the new baseline, so each
 * result covers the time since the previous call. buildAppRecord links records across calls
 * through lastRecords, and getApplications returns the list of apps found with positive traffic.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.CountFlag;
import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;
import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.data.AppInfoStore;
import com.sydarix.storetraffic.db.TrafficStatsHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link TrafficStore} 的应用流量监视器实现类代理
 */
public final class AppTrafficMonitor extends TrafficStore {
	/**
	 * Together with secondLoad, keeps the first two calls to getTrafficMap baseline-only.
	 */
	private boolean firstLoad = true;
	private boolean secondLoad=true;
	/**
	 * Per-uid baselines: this one holds tx readings and baseWifiBytes holds rx readings. Every
	 * counting pass overwrites both with that pass's readings.
	 */
	private HashMap<Integer, Long> baseMobileBytes;
	private HashMap<Integer, Long> baseWifiBytes;
	private CountFlag key;
	private HashMap<CountFlag, RealTimeTrafficInfo> lastRecords;
	private HashMap<CountFlag, RealTimeTrafficInfo> changeRecords;
	private ArrayList<ApplicationInfo> changedApps = new ArrayList<ApplicationInfo>();
	private HashMap<Integer, Long> mobileBytes;
	private HashMap<Integer, Long> uidRxBytes;
	private ArrayList<ApplicationInfo> appList;
	private boolean stoped;
	private ArrayList<ApplicationInfo> fchangedApps;
	/**
	 * Set to true for a uid once it has gone into changedApps. Nothing here sets it back, so an
	 * app enters the list only the first time it shows positive traffic.
	 */
	private HashMap<Integer, Boolean> reportedUids;
	
	protected AppTrafficMonitor(Context context) {
		super(context);
		if (fchangedApps == null) {
			fchangedApps = new ArrayList<ApplicationInfo>();
		}

		if (reportedUids == null) {
			reportedUids = new HashMap<Integer, Boolean>();
		}
		stoped = false;
		firstLoad = true;
		baseMobileBytes = new HashMap<Integer, Long>();
		baseWifiBytes = new HashMap<Integer, Long>();
		mobileBytes = new HashMap<Integer, Long>();
		uidRxBytes = new HashMap<Integer, Long>();
	}
	
	@Override
	final public HashMap<CountFlag, RealTimeTrafficInfo> getTrafficMap(){	
		if(baseMobileBytes == null || baseWifiBytes == null
				|| mobileBytes == null || uidRxBytes == null){
			return null;
		}
		try {
			appList = AppInfoStore.getInstance(appContext).getAppInfos();
			changeRecords = new HashMap<CountFlag, RealTimeTrafficInfo>();
			// 前两次调用只记录基准值
			if (firstLoad || secondLoad) {
				if (baseMobileBytes != null && baseWifiBytes != null) {
					for (int i = 0; i < appList.size(); i++) {
						int uid = appList.get(i).getUid();

						// A reading that is not positive is stored as 0, so no baseline ever holds
						// a negative value.
						baseMobileBytes.put(uid,
								TrafficStatsHelper.getTxBytes(appContext, uid) > 0 ? TrafficStatsHelper.getTxBytes(appContext, uid) : 0L);
						baseWifiBytes.put(uid,
								TrafficStatsHelper.getRxBytes(appContext, uid) > 0 ? TrafficStatsHelper.getRxBytes(appContext, uid) : 0L);
					}
				}
				// The first and second calls both overwrite the baselines and return null, so
				// counting starts on the third call.
				if(firstLoad==true){
					firstLoad=false;
					return null;
				}else{
					secondLoad=false;
					return null;
				}
			}
			if (changedApps == null) {
				changedApps = new ArrayList<ApplicationInfo>();
			} else {
				// The same list object is reused, and fchangedApps points to it, so a list that
				// getApplications returned earlier is emptied here on the next counting call.
				changedApps.clear();
			}
			for (int i = 0; i < appList.size(); i++) {

				if (mobileBytes != null && uidRxBytes != null) {
					int uid = appList.get(i).getUid();
					Long traffic;

					// Handle mobileBytes
					mobileBytes.put(uid, TrafficStatsHelper.getTxBytes(appContext, uid) > 0 ? TrafficStatsHelper.getTxBytes(appContext, uid) : 0L);
					// Example: a baseline of 1000 and a reading of 1500 give a tx delta of 500,
					// stored under a key with count = uid and enabled = true. Any nonzero tx delta
					// is recorded, while the rx branch below needs a positive one.
					traffic = (mobileBytes.get(uid) == null ? 0
							: mobileBytes.get(uid))
							- (baseMobileBytes.get(uid) == null ? 0
									: baseMobileBytes.get(uid));
					if (traffic != 0L) {
						RealTimeTrafficInfo record = buildAppRecord(appList, i,
								traffic, true);
						key = new CountFlag();
						key.setCount(uid);
						key.setEnabled(true);
						changeRecords.put(key, record);
					}

					// Handle uidRxBytes
					uidRxBytes.put(uid, TrafficStatsHelper.getUidRxBytes(uid) > 0 ? TrafficStatsHelper.getUidRxBytes(uid) : 0L);
					Long rxTraffic = (uidRxBytes.get(uid) == null ? 0 : uidRxBytes
							.get(uid))
							- (baseWifiBytes.get(uid) == null ? 0
									: baseWifiBytes.get(uid));
					if (rxTraffic  > 0L) {
						RealTimeTrafficInfo record = buildAppRecord(appList, i,
								rxTraffic, false);
						key = new CountFlag();
						key.setCount(uid);
						key.setEnabled(false);
						changeRecords.put(key, record);
					}
					// 产生实时发生流量的应用列表
					if (traffic > 0L || rxTraffic > 0L) {
						if (reportedUids.get(uid) == null
								|| (reportedUids.get(uid) != null && reportedUids
										.get(uid) == false)) {// 还没有报告过的
							changedApps.add(appList.get(i));
						}
						reportedUids.put(uid, true);//置真表示已经添加到了列表中
					}
					fchangedApps = changedApps;
					// Moving the baseline to the current reading makes the next call report only
					// traffic since this one.
					baseMobileBytes.put(uid, mobileBytes.get(uid));
					baseWifiBytes.put(uid, uidRxBytes.get(uid));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs even when an exception was caught, so the next call links to whatever this
			// call had collected. When stoped is set, the method returns null.
			lastRecords = changeRecords;
			if (stoped) {
				return null;
			}
		}
		return changeRecords;
	}
	
	/**
	 * Builds one record for element i and links it to the previous call's result. If
	 * lastRecords.get finds an entry for the key, the start time is kept and the consume count
	 * grows by one; otherwise a new run starts now with count 1. Example: traffic in three calls
	 * in a row gives counts 1, 2 and 3. A quiet call leaves the key out of lastRecords, so the
	 * next run restarts at 1.
	 */
	private RealTimeTrafficInfo buildAppRecord(ArrayList<ApplicationInfo> list, int i,
			Long difTraffic, boolean isTx) {
		int uid = list.get(i).getUid();
		CountFlag key = new CountFlag(uid, isTx);
		Long traffic;
		RealTimeTrafficInfo record = new RealTimeTrafficInfo();
		record.setApplicationInfo(list.get(i));
		traffic = difTraffic;
		record.setTraffic(traffic);

		if ((lastRecords == null || lastRecords.get(key) != null)
				&& lastRecords != null) {
			lastRecords.get(key);
		}

		if (lastRecords == null || lastRecords.get(key) == null) {
			// 流量记录开始时间
			record.sortStartTime = System.currentTimeMillis();
			// 流量记录持续的时间
			record.setConsumeTime(1);
		} else {
			if (lastRecords != null && lastRecords.get(key) != null) {
				record.sortStartTime = lastRecords.get(key).sortStartTime;
				record.setConsumeTime(lastRecords.get(key).getConsumeTime() + 1);
			}
		}
		// 流量记录当期时间
		record.setCurrentTime(System.currentTimeMillis());
		// 发生额类型：发送？接受？
		record.setTx(isTx);
		return record;
	}

	/**
	 * Returns the list shared with the latest counting pass, or the empty list from the
	 * constructor before any pass over a non-empty app list.
	 */
	@Override
	final public ArrayList<ApplicationInfo> getApplications(){
		return fchangedApps;
	}
}
