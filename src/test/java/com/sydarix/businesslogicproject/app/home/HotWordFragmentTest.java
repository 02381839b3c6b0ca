package com.sydarix.businesslogicproject.app.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.repository.RecordStore;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.testing.TrafficTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotWordFragmentTest {

	@Test
	public void aBalanceWordIsShownOnlyWhenTheStoredBalanceIsLow() throws Exception {
		TrafficTestSupport.resetSingletons();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PreferenceUtils.putString(activity, activity.getString(R.string.netmonitor), "phoneNum", "13800000001");
		String insert = "insert into hotword (hotword, url, hotlevel, hottype, searchtype) values (?, ?, ?, ?, '0')";
		TrafficDbHelper.getDatabase(activity).execSQL(insert, new Object[] { "话费", "http://127.0.0.1/1", 2, 1 });
		TrafficDbHelper.getDatabase(activity).execSQL(insert, new Object[] { "天气", "http://127.0.0.1/2", 1, 0 });
		HotWordFragment fragment = HotWordFragment.newInstance();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		// No balance stored yet: the balance word waits, the words after it still come.
		assertEquals(Arrays.asList("天气"), fragment.hotWords);

		BalanceInfo balance = new BalanceInfo();
		balance.setTelnum("13800000001");
		balance.setHasUse("33.68");
		balance.setRemain("66.32");
		RecordStore.getInstance(activity).save(balance);
		fragment.setSearchType(0);
		assertEquals(Arrays.asList("天气"), fragment.hotWords);

		balance.setRemain("5");
		RecordStore.getInstance(activity).update(balance);
		fragment.setSearchType(0);
		assertEquals(Arrays.asList("话费", "天气"), fragment.hotWords);
	}
}
