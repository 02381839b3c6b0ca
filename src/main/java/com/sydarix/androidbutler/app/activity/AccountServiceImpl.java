package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.sydarix.androidbutler.common.Encdec;
import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.SpreadCodeEncoder;
import com.sydarix.businesslogicproject.network.BusinessException;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with server calls and turns socket failures into BusinessException with a user-facing
 * message.
 */
public final class AccountServiceImpl extends AccountService {

	protected AccountServiceImpl(Context context) {
		super(context);
	}

	@Override
	public final UserInfo login(String encdecString) throws BusinessException,
			Exception {
		UserInfo userInfo = null;
		try {
			userInfo = userLoginService.login(encdecString);
			return userInfo;
		} catch (SocketTimeoutException e2) {
			e2.printStackTrace();
			throw new BusinessException("\u767b\u5165\u8d85\u65f6!");
		} catch (SocketException e3) {
			e3.printStackTrace();
			throw new BusinessException("\u767b\u5165\u5931\u8d25!");
		}
	}

	@Override
	public final void requestAsync(String phoneNum) {
		new Thread(new AsyncRequestTask(this, phoneNum)).start();
	}

	@Override
	public final JSONObject loginByRandomCode(String phoneNum, String passwd)
			throws JSONException, SocketTimeoutException, SocketException {
		return requestLogin(phoneNum, passwd, 1);
	}

	/**
	 * codeType 1 sends "randomcode" to "toRandomCode"; 0 sends "password" to "toPassWord". The
	 * JSON parameters are encoded with the device ID before sending.
	 */
	private static JSONObject requestLogin(String phoneNum, String passwd,
			int codeType) throws JSONException, SocketTimeoutException,
			SocketException {
		JSONObject param = new JSONObject();
		param.put("usertel", phoneNum);
		String methodName = "toRandomCode";
		if (codeType == 1) {
			param.put("randomcode", passwd);
		} else if (codeType == 0) {
			param.put("password", passwd);
			methodName = "toPassWord";
		}
		String deviceId = CommonUtils.getDeviceId(context);
		String encdec = Encdec.getEncdec(context, param.toString(),
				deviceId);
		String[] response = new ServerApi()
				.invoke(context, methodName,
						CommonUtils.getDeviceId(context),
						"", encdec,
						"login");
		JSONObject jsonObject = null;
		// response[1] equal to "1" means success, and response[2] is then the JSON result.
		// Otherwise response[2] becomes the "message".
		if (response == null || !response[1].equals("1")) {
			jsonObject = new JSONObject();
			jsonObject.put("message", response[2]);
		} else {
			jsonObject = new JSONObject(response[2]);
		}
		return jsonObject;
	}

	@Override
	public final JSONObject loginByPassword(String phoneNum, String passwd)
			throws JSONException, SocketTimeoutException, SocketException {
		return requestLogin(phoneNum, passwd, 0);
	}

	@Override
	public final JSONObject requestCode(String phone, String code)
			throws JSONException, SocketTimeoutException, SocketException {
		return requestLogin(phone, code, 1);
	}

	/**
	 * Asks the server to send a random code by SMS; mode "1" is the login code.
	 */
	@Override
	public final JSONObject requestRandomCode(String phone, String mode)
			throws JSONException, SocketTimeoutException, SocketException {
		JSONObject param = new JSONObject();
		param.put("usertel", phone);
		param.put("mode", mode);
		String deviceId = CommonUtils.getDeviceId(context);
		String[] response = new ServerApi().invoke(context, "sendRandomCode",
				deviceId, "", Encdec.getEncdec(context, param.toString(), deviceId),
				"login");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("message", "1".equals(response[1]) ? "success" : response[2]);
		return jsonObject;
	}

	@Override
	public final void logout(String userPhone) {
		PreferenceUtils.putString(context, "property_name", "imsi_store_key", "");
		ServerApi.key = null;
		ServerApi.cachedValue = null;
	}

	@Override
	public final UserInfo getUserInfo(String targetPhone) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserTel(targetPhone);
		userInfo.setInvitation(SpreadCodeEncoder.encode(targetPhone));
		return userInfo;
	}

	/**
	 * Fills the code field from the newest unread inbox SMS sent from 10086.
	 */
	@Override
	public final void fillSmsCode(Activity activity, EditText codeInput) {
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = activity.getContentResolver();
			Uri uri = Uri.parse("content://sms/inbox");
			String[] columns = { "_id", "address", "read", "body" };
			String selection = " address=? and read=?";
			String[] selectionArgs = { "10086", "0" };
			cursor = contentResolver.query(uri, columns, selection,
					selectionArgs, "_id desc");
			// Only the first row, the highest _id, is used because of the "_id desc" order.
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("read", "1");
				String body = cursor.getString(cursor
						.getColumnIndex("body"));
				body = CommonUtils.extractCode(body);
				codeInput.setText(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
