package com.draderex.openability.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.draderex.openability.storage.KeyValueStore;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientAwareRunner.class)
public class OpenCapacityClientTest {
	private Application app;
	private SharedPreferences counts;

	@Before
	public void countsOfAnEarlierDay() throws Exception {
		// The store keeps the first context it is given for the life of the process.
		Field instance = KeyValueStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing it makes the next use bind to this test's application and preferences.
		instance.set(null, null);
		app = RuntimeEnvironment.getApplication();
		counts = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// A last-send stamp from an earlier day makes the client send these stored counts as the
		// earlier day's.
		counts.edit().putString(KeyValueStore.kvLastTimeKey, "20000101").putInt(KeyValueStore.kvKey, 3)
				.putInt(KeyValueStore.adKey, 1).commit();
	}

	@Test
	public void firstScanOfADaySendsTheEarlierCountsThenCountsItself() throws Exception {
		OperatorServer server = OperatorServer.start();
		new OpenCapacityClient(app).uploadClicks();

		String received = server.received();
		// The JSON follows "clicks {". Adding 7 skips "clicks " and keeps the brace, and the
		// record's final character is cut off.
		JSONObject sent = new JSONObject(received.substring(received.lastIndexOf("clicks {") + 7, received.length() - 1));
		JSONArray clicks = sent.getJSONArray("clicks");
		assertEquals("com.sydarix.androidbutler", sent.getString("package"));
		assertEquals("1", clicks.getJSONObject(0).getString("type"));
		assertEquals("3", clicks.getJSONObject(0).getString("num"));
		assertEquals("8", clicks.getJSONObject(1).getString("type"));
		assertEquals("1", clicks.getJSONObject(1).getString("num"));
		// After the send, kvKey holds only this scan and adKey starts again at 0.
		assertEquals(1, counts.getInt(KeyValueStore.kvKey, 0));
		assertEquals(0, counts.getInt(KeyValueStore.adKey, 0));
	}

	@Test
	public void countsStayWhenTheServerIsNotReached() throws Exception {
		// With no server to reach, nothing is sent.
		OperatorServer.stop();
		new OpenCapacityClient(app).retryUploadClicks();

		// The stored kvKey count and the stamp stay as they were. adKey rises from 1 to 2.
		assertEquals(3, counts.getInt(KeyValueStore.kvKey, 0));
		assertEquals(2, counts.getInt(KeyValueStore.adKey, 0));
		assertEquals("20000101", counts.getString(KeyValueStore.kvLastTimeKey, ""));
	}
}
