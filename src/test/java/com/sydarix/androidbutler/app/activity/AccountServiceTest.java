package com.sydarix.androidbutler.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sydarix.androidbutler.common.Encdec;
import com.sydarix.common.CommonUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientAwareRunner.class)
public class AccountServiceTest {

	private OperatorServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = OperatorServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void smsCodeLogsIn() throws Exception {
		AccountService service = AccountService.getInstance(context);
		assertEquals("success", service.requestRandomCode("13800000001", "1").getString("message"));

		JSONObject result = service.loginByRandomCode("13800000001", server.sentCode("13800000001"));

		assertEquals("success", result.getString("message"));
		assertEquals("460001234567801", result.getString("imsi"));
	}

	@Test
	public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
		AccountService service = AccountService.getInstance(context);
		service.requestRandomCode("13800000002", "1");
		String wrong = server.sentCode("13800000002").equals("000000") ? "111111" : "000000";

		JSONObject result = service.loginByRandomCode("13800000002", wrong);

		assertEquals("随机密码错误或已过期，请重新获取", result.getString("message"));
	}

	@Test
	public void imsiLoginFindsThePhoneNumber() throws Exception {
		String payload = Encdec.getEncdec(context, "460001234567803", CommonUtils.getDeviceId(context));

		assertEquals("13900000003", AccountService.getInstance(context).login(payload).getUserTel());
	}
}
