/*
 * Shows hot search words, read from the hotword table for the current search type, as an animated
 * keyword cloud whose words open URLs. loadHotWords fills the shared lists and the map that
 * HotWordClickListener later reads. fillKeywords then puts random picks from hotWords into the
 * KeywordsFlow, and animateOut starts the display. The same clear, fill and animate sequence runs
 * on view creation, on the refresh button, and in setSearchType once the view exists. onCreate
 * must run first, because it stores the activity that the database and settings lookups use.
 */
package com.sydarix.businesslogicproject.app.home;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.KeywordsFlow;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.repository.RecordStore;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public final class HotWordFragment extends Fragment implements OnClickListener {
	private RelativeLayout rootLayout;
	private ImageButton refreshButton;
	private KeywordsFlow keywordsFlow;
	Activity activity;
	/**
	 * Matched against one entry of the comma-separated searchtype column; defaults to 0.
	 */
	private int searchType = 0;

	public List<String> hotWords = new ArrayList<String>();
	public List<Integer> hotLevels = new ArrayList<Integer>();
	/**
	 * Word-to-URL pairs read by HotWordClickListener; loadHotWords appends to this list and does
	 * not clear it.
	 */
	public List<BasicNameValuePair> hotWordPairs = new ArrayList<BasicNameValuePair>();
	public BasicNameValuePair pair;
	/**
	 * Word to hot level, handed to keywordsFlow as its keyword counts.
	 */
	public Map<String, Integer> hotLevelMap = new HashMap<String, Integer>();
	/**
	 * URL of a clicked word, set by HotWordClickListener; null until a clicked word matches a
	 * pair.
	 */
	String targetUrl;

	public static HotWordFragment newInstance() {
		return new HotWordFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.hotword, null);
		rootLayout.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		refreshButton = (ImageButton) rootLayout.findViewById(R.id.repeat);
		keywordsFlow = (KeywordsFlow) rootLayout.findViewById(R.id.frameLayout1);
		keywordsFlow.setDuration(800L);
		refreshButton.setOnClickListener(this);
		keywordsFlow.setClickListener(new HotWordClickListener(this));
		loadHotWords();
		this.keywordsFlow.clearKeywords();
		this.fillKeywords(keywordsFlow, hotWords);// 展现数据
		keywordsFlow.animateOut(1);
		return rootLayout;
	}

	Handler handler = new Handler();

	/**
	 * Makes ten draws with replacement, so a word can appear more than once. With 3 words, each
	 * draw is index 0, 1 or 2. An empty list adds nothing.
	 */
	private static void fillKeywords(KeywordsFlow keywordsFlow, List<String> rs) {
		Random random = new Random();
		for (int i = 0; i < 10; i++) {
			if (rs.size() != 0)
				keywordsFlow.addKeyword(rs.get(random.nextInt(rs.size())));
		}
	}

	private void loadHotWords() {
		Cursor cursor = null;
		try {
			// The four conditions match searchType as the whole value, the last, a middle or the
			// first item of a comma list. For type 2, '2', '1,2', '1,2,3' and '2,3' all match.
			// Rows come hottest first, then by releasedate.
			cursor = TrafficDbHelper.getDatabase(activity)
					.rawQuery(
							"select * from hotword where searchtype ='" + searchType
									+ "' or searchtype like '%," + searchType
									+ "' or searchtype like '%," + searchType + ",%' or searchtype like '"
									+ searchType + ",%' order by hotlevel desc,releasedate", null);
			// Cleared so that a reload replaces the shown words and levels.
			hotWords.clear();
			hotLevels.clear();
			hotLevelMap.clear();
			// Counts only rows that pass the type checks.
			int cnt = 0;
			// A row whose hottype condition is not met is skipped; its URL and level stay known.
			while (cursor.moveToNext()) {
				pair = new BasicNameValuePair(cursor.getString(cursor.getColumnIndex("hotword")),
						cursor.getString(cursor.getColumnIndex("url")));
				hotWordPairs.add(pair);
				pair = new BasicNameValuePair(cursor.getString(cursor.getColumnIndex("hotword")),
						cursor.getString(cursor.getColumnIndex("hotlevel")));
				hotLevelMap.put(cursor.getString(cursor.getColumnIndex("hotword")),
						cursor.getInt(cursor.getColumnIndex("hotlevel")));
				// Called with the growing map on every row, so keywordsFlow ends up with levels
				// for skipped rows too.
				keywordsFlow.setKeywordCounts(hotLevelMap);

				int hotType = cursor.getInt(cursor.getColumnIndex("hottype"));
				if (hotType == 1) {
					// 话费
					BalanceInfo info = RecordStore.getInstance(activity).find(
							PhoneNumberStore.getInstance(activity).getPhoneNum());
					int remain = UserSettings.getReminderValue(activity);
					// Type 1 rows are skipped while no balance is stored or the stored remaining
					// balance is above the reminder value.
					if (info == null || Float.parseFloat(info.getRemain()) > remain) {
						continue;
					}
				} else if (hotType == 2) {
					// 流量
					int flow[] = UserSettings.getFlow(activity);
					TrafficInfoAfterCorrection info = TrafficMonitor.getInstance(activity)
							.getRemainingTraffic(true);
					// flow[0] selects the mode. When it is 0, the remaining traffic from
					// getDifference, truncated to int, is compared with flow[1]. Otherwise 100
					// minus getCorrectedPercent is compared: a corrected value of 30 gives 70,
					// which is skipped when flow[1] is 60.
					if (flow[0] == 0) {
						int remain = (int) info.getDifference();
						if (remain > flow[1]) {
							continue;
						}
					} else {
						int percent = 100 - info.getCorrectedPercent();
						if (percent > flow[1]) {
							continue;
						}
					}
				} else if (hotType == 3) {
					float allUse = TrafficMonitor.getInstance(activity).getRemainingTraffic(true)
							.getAllUse();
					// Type 3 rows are shown only while getAllUse is at most 500.
					if (allUse > 500) {
						continue;
					}
				}

				// Only rows that passed the checks are shown, and loading stops after 20 of them.
				hotWords.add(cursor.getString(cursor.getColumnIndex("hotword")));
				hotLevels.add(cursor.getInt(cursor.getColumnIndex("hotlevel")));
				if (++cnt >= 20)
					break;
			}
		} catch (Exception ex) {
			// An exception ends loading early; words already collected stay in the lists.
			ex.printStackTrace();
		} finally {
			// Closed in finally so the cursor is released on both success and error.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reshuffles the already loaded words without querying the database again.
		if (v == refreshButton) {
			this.keywordsFlow.clearKeywords();
			this.fillKeywords(keywordsFlow, hotWords);// 展现数据
			keywordsFlow.animateOut(1);
		}
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
		// Before onCreateView, keywordsFlow does not exist, so only the type is stored; the load
		// in onCreateView then uses it.
		if (rootLayout != null) {
			loadHotWords();
			this.keywordsFlow.clearKeywords();
			this.fillKeywords(keywordsFlow, hotWords);// 展现数据
			keywordsFlow.animateOut(1);
		}
	}

}
