/*
 * Samples device and per-app traffic and tells observers how much moved since the previous sample.
 * Each update reads the mobile counters (mode 0) or the wifi counters, taken as total minus mobile
 * (mode 1). It records the change through TrafficStore and notifies observers with a NetSpeedInfo.
 * Every saveEvery-th update, saveSnapshot stores each app's growth over uidBaseline and, while
 * locked, adds lock-time traffic to LockedTrafficStore. It then writes the raw counters to the
 * "traffics" file and makes them the new baseline, which the first update loads from that file.
 * Setters change lock state, wifi inclusion, mode and period for later updates.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;
import android.net.TrafficStats;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;
import com.sydarix.storetraffic.bean.Subject;
import com.sydarix.storetraffic.data.AppInfoStore;
import com.sydarix.storetraffic.data.TrafficStore;
import com.sydarix.storetraffic.db.TrafficStatsHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class TrafficMonitor extends Subject<NetSpeedInfo> {

	protected Context context;
	private static TrafficMonitor instance;
	/**
	 * Readings from the previous sample; when both values of a pair are 0 or less, the next sample
	 * only takes a base reading.
	 */
	private long mobileRxLast;
	private long mobileTxLast;
	private long totalRxLast;
	private long totalTxLast;
	private long mobileRxNow;
	private long mobileTxNow;
	private long totalRxNow;
	private long totalTxNow;

	/**
	 * Passed to TrafficStore to choose and update the period record.
	 */
	private int period = 1;

	/**
	 * Per-uid cumulative {rx, tx} from the last saved snapshot; saveSnapshot and computeDelta take
	 * their deltas against it.
	 */
	public HashMap<Integer, long[]> uidBaseline;

	protected TrafficStore store;
	protected ArrayList<ApplicationInfo> apps;
	protected boolean locked;
	protected boolean includeWifi;
	protected int mode;

	/**
	 * Counts updates that get past the early returns. A save happens on each multiple of
	 * saveEvery, so with the default 10 the first save is on the 10th counted update.
	 */
	private int counter;

	private int saveEvery = 10;

	private String label = "流量";

	protected boolean stopped;

	static final long SNAPSHOPT_PERIOD = 5000L;

	/**
	 * The mobile pair is read here, so in mode 0 the first update already measures from
	 * construction.
	 */
	protected TrafficMonitor(Context context) {
		this.context = context;
		store = TrafficStore.getInstance(context);
		// 初始化移动网络的上行和下行流量
		mobileRxLast = TrafficStatsHelper.getMobileRxBytes();
		mobileTxLast = TrafficStatsHelper.getMobileTxBytes();
	}

	/**
	 * Created lazily with the first caller's context; later contexts are ignored.
	 */
	public static TrafficMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new TrafficMonitor(context);
		}
		return instance;
	}

	/**
	 * Per-uid deltas from the latest saveSnapshot, leaving out uids with no baseline or no growth.
	 */
	private HashMap<Integer, long[]> lastSnapshot = null;

	/**
	 * Holds at most two of those delta maps, oldest first.
	 */
	private LinkedList<HashMap<Integer, long[]>> history = new LinkedList<HashMap<Integer, long[]>>();

	public final void update(boolean locked, boolean includeWifi, int mode,
			int period) {

		this.locked = locked;
		this.includeWifi = includeWifi;
		this.mode = mode;
		this.period = period;
		try {
			// 加载上次保存的各uid流量基线
			if (uidBaseline == null) {
				// If the file is missing or unreadable, uidBaseline stays null and loading is
				// retried on each update until the first save sets it.
				loadSnapshot();
			}
			// While the app list is syncing, nothing is sampled, counted or notified.
			if (AppInfoStore.getInstance(context).isSyncing())
				return;
			// The list is loaded only while it is null or empty; if it is still empty, the call
			// ends with no notification.
			if (apps == null || apps.size() == 0) {
				apps = AppInfoStore.getInstance(context).getAppInfos();
				if (apps.size() == 0) {
					return;
				} else {
					// 其他应用已有uid流量时，改用系统的流量统计
					for (ApplicationInfo temp : apps) {
						// Runs only on the call that loads the list. If any other package's uid
						// shows traffic, the preference is set and this call ends; the next call
						// finds the list loaded and samples normally.
						if ((TrafficStats.getUidRxBytes(temp.getUid()) + TrafficStats
								.getUidTxBytes(temp.getUid()) > 0)
								&& !temp.getPackageName().equals(
										context.getPackageName())) {
							PreferenceUtils.putBoolean(context, "setting",
									"is_use_sys_trafficstats", true);
							return;
						}
					}
				}

			}

			// 每saveEvery次保存一次流量数据
			counter++;
			if (counter % saveEvery == 0) {
				saveSnapshot();
			}
			// 设置初始值
			long txSpeed = 0; // 上行流量
			long rxSpeed = 0; // 下行流量

			// Modes other than 0 and 1 skip sampling, so observers get zero rx and tx.
			switch (mode) {
			// 移动流量
			case 0:
				long _RxBefore = mobileRxLast;
				long _TxBefore = mobileTxLast;
				// Both last values at or below 0, as after resetCounters, mean this call only
				// stores a base reading and reports zero.
				if (_TxBefore <= 0 && _RxBefore <= 0) {
					mobileRxLast = TrafficStatsHelper.getMobileRxBytes();
					mobileTxLast = TrafficStatsHelper.getMobileTxBytes();

				} else {
					// 是否允许记录
					if (store.setRecordEnabled(includeWifi)) {

						// Reached only when setRecordEnabled(includeWifi) returns true.
						mobileRxNow = TrafficStatsHelper.getMobileRxBytes();
						mobileTxNow = TrafficStatsHelper.getMobileTxBytes();
						// 本次时间点间隔内上行流量
						txSpeed = mobileTxNow - mobileTxLast;
						// 本次时间点间隔内下行流量
						rxSpeed = mobileRxNow - mobileRxLast;

						// A counter that dropped gives 0 instead of a negative amount: last 5000
						// and now 3000 record 0.
						if (txSpeed < 0) {
							txSpeed = 0;
						}
						if (rxSpeed < 0) {
							rxSpeed = 0;
						}
						// Deltas are recorded when either one is non-zero and the raw combined
						// change is below 60 MB.
						if ((txSpeed != 0
								|| rxSpeed != 0)
								&& (mobileTxNow - mobileTxLast + mobileRxNow - mobileRxLast) < 60 * 1024 * 1024) {
							recordDelta(rxSpeed, txSpeed);
						}
						// Updated even when the delta was skipped as too large, so a jump is
						// counted only once.
						mobileRxLast = mobileRxNow;
						mobileTxLast = mobileTxNow;

					} else {
						// The last values stay unchanged here, so the next allowed sample covers
						// the whole gap.
						store.setNetworkFlags(locked, includeWifi);
					}
				}
				break;
			// wifi流量
			case 1:
				long _RxBefore2 = totalRxLast;
				long _TxBefore2 = totalTxLast;
				if (_TxBefore2 <= 0 && _RxBefore2 <= 0) {
					// Wifi bytes are total minus mobile: a total rx of 9000 with a mobile rx of
					// 4000 gives a wifi rx of 5000.
					totalRxLast = TrafficStatsHelper.getTotalRxBytes()
							- TrafficStatsHelper.getMobileRxBytes(); // wifi
																		// 下流量数据计算方法
					totalTxLast = TrafficStatsHelper.getTotalTxBytes()
							- TrafficStatsHelper.getMobileTxBytes();
				} else {
					// 是否允许记录
					if (store.setRecordEnabled(includeWifi)) {

						totalRxNow = TrafficStatsHelper.getTotalRxBytes()
								- TrafficStatsHelper.getMobileRxBytes();
						totalTxNow = TrafficStatsHelper.getTotalTxBytes()
								- TrafficStatsHelper.getMobileTxBytes();

						txSpeed = totalTxNow - totalTxLast;
						rxSpeed = totalRxNow - totalRxLast;

						if (txSpeed < 0) {
							txSpeed = 0;
						}
						if (rxSpeed < 0) {
							rxSpeed = 0;
						}

						if ((txSpeed != 0
								|| rxSpeed != 0)
								&& (totalTxNow - totalTxLast + totalRxNow - totalRxLast) < 60 * 1024 * 1024) {
							recordDelta(rxSpeed, txSpeed);
						}

						totalRxLast = totalRxNow;
						totalTxLast = totalTxNow;
					} else {
						store.setNetworkFlags(locked, includeWifi);
					}

				}
				break;
			}

			boolean t0 = (txSpeed > 0);
			boolean r0 = (rxSpeed > 0);

			final NetSpeedInfo info = new NetSpeedInfo();
			info.setNetType(mode);
			info.setIsRx(r0); // 是否有下行流量
			info.setIsTx(t0); // 是否有上行流量
			info.setRx(rxSpeed); // 显示用下行流量
			info.setTx(txSpeed); // 显示用上行流量
			// Total bytes for this sample as a decimal string: rx 300 and tx 200 give "500".
			info.setSpeed(String.valueOf(rxSpeed + txSpeed)); // 本次的总流量

			// Sent on every update that gets this far, including samples with zero traffic.
			notifyObservers(info);

		} catch (Exception e) {
			// Any exception ends the call without notifying observers.
			e.printStackTrace();
		}
	}

	/**
	 * Values of 0 or below become 1, so every counted update saves.
	 */
	public final void setSaveEvery(int value) {
		if (value <= 0)
			value = 1;
		// counter starts at value, so with 10 the following updates bring it to 11 through 20 and
		// the next save is on the 10th of them.
		this.counter = value;
		this.saveEvery = value;

	}

	public final int getSaveEvery() {
		return saveEvery;
	}

	/**
	 * While locked, adds the sample to the lock total kept in preferences. It then adds the sample
	 * to the wifi traffic, and to the period record if one exists or to app traffic otherwise.
	 */
	private void recordDelta(long rxSpeed, long txSpeed) {
		if (locked) {
			// The stored total grows by rx plus tx: 1000 stored plus 300 and 200 gives 1500.
			long lockedTraffic = PreferenceUtils.getLong(context,
					"setting", "screamLockedTraffic", 0L);
			PreferenceUtils
					.putLong(context, "setting",
							"screamLockedTraffic",
							lockedTraffic + (rxSpeed + txSpeed));
		}

		store.updateWifiTraffic(mode, includeWifi, rxSpeed, txSpeed);

		if (store.hasTrafficRecord(period)) {
			store.updateDailyTraffic(mode, period, rxSpeed, txSpeed);
		} else {
			store.updateAppTraffic(mode, rxSpeed, txSpeed, period);
		}
	}

	public void saveSnapshot() {
		// Assigned to uidBaseline in the finally block, so even a failed run replaces the baseline
		// with whatever was gathered.
		HashMap<Integer, long[]> snapshot = new HashMap<Integer, long[]>();
		try {
			lastSnapshot = new HashMap<Integer, long[]>();

			for (int i = 0; i < apps.size(); i++) {
				long rx = TrafficStatsHelper.getRxBytes(context,
						apps.get(i).getUid());
				long tx = TrafficStatsHelper.getTxBytes(context,
						apps.get(i).getUid());
				long[] delta = null;
				boolean flag = false;
				ApplicationInfo info = apps.get(i);
				Integer uid = info.getUid();
				// The returned flag makes computeDelta choose saveDailyTraffic when true and
				// saveAppTraffic when false.
				flag = store.setAppFlags(uid, false, includeWifi);

				// app的流量
				delta = computeDelta(rx, tx, info, flag, false);

				// 锁定流量
				if (locked) {

					// Lock-time traffic is saved through a second computeDelta with isLockScreen
					// set; the delta it returns is not kept.
					flag = store.setAppFlags(uid, true, includeWifi);
					computeDelta(rx, tx, info, flag, true);
					// Tests the raw cumulative counters, not growth; a uid whose totals are zero
					// loses its delta below.
					if (rx + tx > 0) {

						// 判断锁定表中是否存在该uid
						boolean appLocked1 = com.sydarix.storetraffic.data.LockedTrafficStore
								.getInstance(context).containsUid(uid);
						// A uid not yet in LockedTrafficStore is added with its growth since the
						// baseline; a uid already there has that growth added.
						if (appLocked1 == false) {

							if (uidBaseline != null
									&& uidBaseline.get(uid) != null) {

								// 如果锁定的上行或下行流量大于0，则保存应用的流量
								if (rx - uidBaseline.get(uid)[0] > 0
										|| tx - uidBaseline.get(uid)[1] > 0) {
									// Rx and tx are stored as decimal strings: baseline {1000,
									// 200} with counters 1500 and 200 stores "500" and "0".
									SingleAppTrafficLockedInfo lockedTrafficInfo = new SingleAppTrafficLockedInfo();

									lockedTrafficInfo.setUid(String.valueOf(uid));
									lockedTrafficInfo.setRx(String
											.valueOf(rx - uidBaseline.get(uid)[0]));
									lockedTrafficInfo.setTx(String
											.valueOf(tx - uidBaseline.get(uid)[1]));
									lockedTrafficInfo.setAppName(info
											.getApplicationName());
									lockedTrafficInfo.setPackageName(info
											.getPackageName());
									com.sydarix.storetraffic.data.LockedTrafficStore
											.getInstance(context).addApp(
													lockedTrafficInfo);
								}
							}
						} else {
							if (uidBaseline != null
									&& uidBaseline.get(uid) != null
									&& (rx - uidBaseline.get(uid)[0] > 0
									|| tx - uidBaseline.get(uid)[1] > 0)) {
								com.sydarix.storetraffic.data.LockedTrafficStore
										.getInstance(context).addTraffic(uid,
												rx - uidBaseline.get(uid)[0],
												tx - uidBaseline.get(uid)[1]);
							}

						}

					} else {
						delta = null;
					}

				}

				if (delta != null) {
					lastSnapshot.put(apps.get(i).getUid(), delta);
				}

				// Every app's raw counters are stored whether it grew or not, and they form the
				// next baseline.
				snapshot.put(apps.get(i).getUid(),
						(new long[] { rx, tx }));

			}

			// 保存每个uid的 rx和tx到file中
			ObjectOutputStream fos = null;
			try {
				// Must match the path that loadSnapshot reads.
				FileOutputStream fos2 = new FileOutputStream(
						context.getFilesDir() + "/traffics");
				fos = new ObjectOutputStream(fos2);
				fos.writeObject(snapshot);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// close can throw, which skips the history update below.
				if (fos != null)
					fos.close();
			}

			// 将lastSnapshot保存到历史记录中
			// The history keeps at most the last two snapshots.
			history.offer(lastSnapshot);
			// 如果历史记录中存在3个快照，则将第一个快照移除掉
			if (history.size() > 2)
				history.poll();

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// 更新流量基线信息
			this.uidBaseline = snapshot;
		}
	}

	/**
	 * Reads the map that saveSnapshot wrote; on failure uidBaseline is left unchanged.
	 */
	public final void loadSnapshot() {
		ObjectInputStream fis = null;
		try {
			FileInputStream fis2 = new FileInputStream(
					context.getFilesDir() + "/traffics");

			// 获取uid的所有流量信息
			fis = new ObjectInputStream(fis2);
			uidBaseline = (HashMap<Integer, long[]>) fis.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Returns the newest delta map; before the first save, history is empty and getLast throws
	 * NoSuchElementException.
	 */
	public final HashMap<Integer, long[]> getLastSnapshot() {
		return history.getLast();
	}

	/**
	 * 保存app相对基线的流量，并返回增量
	 */
	private long[] computeDelta(Long rx, Long tx, ApplicationInfo info,
			boolean flag, boolean isLockScreen) {

		// Returns {rx growth, tx growth} over uidBaseline when either is positive, after saving
		// the reading through saveAppTraffic (flag false) or saveDailyTraffic (flag true). A
		// missing baseline or no growth returns null. One side can be negative: baseline {1000,
		// 200} with rx 900 and tx 250 gives {-100, 50}.
		Integer uid = info.getUid();
		if (!flag && uidBaseline != null && uidBaseline.get(uid) != null) {
			// rx,tx 当前的流量，如果该应用在当前流量下的上下行流量大于原有流量，则需要保存
			if (rx - uidBaseline.get(uid)[0] > 0
					|| tx - uidBaseline.get(uid)[1] > 0) {
				store.saveAppTraffic(mode, uid, info.getApplicationName(),info.getPackageName(), rx,
						tx, uidBaseline, isLockScreen);
				return new long[] { rx - uidBaseline.get(uid)[0],
						tx - uidBaseline.get(uid)[1] };
			}
		} else if (flag && uidBaseline != null
				&& uidBaseline.get(uid) != null) {
			if (rx - uidBaseline.get(uid)[0] > 0
					|| tx - uidBaseline.get(uid)[1] > 0) {
				store.saveDailyTraffic(mode, uid, rx, tx, uidBaseline,
						isLockScreen);
				return new long[] { rx - uidBaseline.get(uid)[0],
						tx - uidBaseline.get(uid)[1] };
			}
		}
		return null;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void resetCounters() {
		// Zeroed counters make the next update only take new readings as the base.
		mobileRxLast = 0;
		mobileTxLast = 0;
		totalRxLast = 0;
		totalTxLast = 0;
	}

	public final void setIncludeWifi(boolean includeWifi) {
		this.includeWifi = includeWifi;
	}

	public final void setPeriod(int period) {
		this.period = period;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}


}
