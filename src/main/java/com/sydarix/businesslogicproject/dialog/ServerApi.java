/*
 * Calls a remote SOAP service through ServiceClient and returns each response as an array of
 * strings. Parameters are always sent in the order in0, in1, in2, in3. A static key is shared by
 * every instance: invoke stores the first element of each reply in it, and a "getKey" call fetches
 * it again when it is missing or rejected. Download requests encrypt their payload with that key,
 * and their replies have element 2 decrypted when element 1 is 1. Downloads retry once when the
 * code is 21, while uploads are sent once as plain text.
 */
package com.sydarix.businesslogicproject.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.network.ConnectionLostException;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.CryptoUtil;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.b.a.h;

public final class ServerApi {
    /**
     * Static, so all instances share it; invoke overwrites it with element 0 of every reply it
     * reads, not only replies to getKey.
     */
    public static String key;
    public static String cachedValue;
    /**
     * 客户端
     */
    private ServiceClient client;

    /**
     * @param mContext   上下文
     * @param methodName 方法名
     * @param strXML     xml字符串
     * @return 返回消息
     * @throws SocketException
     * @throws SocketTimeoutException
     */
    public final String[] callService(Context mContext, String soapAction,
                                      String methodName, String strXML, String action) throws SocketTimeoutException, SocketException {
        // Passes an empty item3, so invoke leaves out in3.
        return invoke(mContext, soapAction, methodName, strXML, "", action);
    }

    /**
     * @param context    上下文
     * @param methodName 方法名
     * @param strXML     xml字符串
     * @return String[] 请求结果
     * @throws SocketException
     * @throws SocketTimeoutException
     */
    public final String[] invoke(Context context, String soapAction,
                                 String methodName, String strXML, String item3, String action) throws SocketTimeoutException, SocketException {
        // The shared client is created on first use against SERVER_URL and then reused.
        if (client == null) {
            client = new ServiceClient(AppTextProvider.getInstance(context)
                    .getText(ConfigKey.SERVER_NAMESPACE), AppTextProvider
                    .getInstance(context).getText(ConfigKey.SERVER_URL));
        }
        // in0 and in1 are always added, while in2 and in3 are added only when non-empty; for
        // example, callService(ctx, "getKey", deviceId, "", "login") sends just in0="getKey" and
        // in1=deviceId.
        ArrayList<h> params = new ArrayList<h>();
        h param = new h();
        param.a("in0");
        param.b((Object) soapAction);
        params.add(param);
        param = new h();
        param.a("in1");
        param.b((Object) methodName);
        params.add(param);
        if (!TextUtils.isEmpty(strXML)) {
            param = new h();
            param.a("in2");
            param.b((Object) strXML);
            params.add(param);
        }
        if (!TextUtils.isEmpty(item3)) {
            param = new h();
            param.a("in3");
            param.b((Object) item3);
            params.add(param);
        }
        org.b.a.i result = client.invoke(action, params);
        // A null result is reported to callers as a SocketException.
        if (result == null)
            throw new SocketException();
        int count = result.g_();
        String[] res = new String[count];
        try {
            for (int i = 0; i < count; i++) {
                res[i] = result.b(i);
                // Any error while reading an element is turned into a SocketException; with zero
                // elements the key keeps its old value.
                key = res[0];
            }
        } catch (Exception e) {
            throw new SocketException();
        }
        return res;
    }

    /**
     * 将字符串转换byte数组后再通过字符串加密方法加密
     *
     * @param context  上下文
     * @param strValue 需要加密的字符串
     * @return 返回加密后的字符串
     * @throws SocketException
     * @throws SocketTimeoutException
     */
    private String encryptWithKey(Context context, String strValue)
            throws SocketTimeoutException, SocketException {
        try {
            // The key is used only when it has exactly 16 characters; otherwise getKey is called,
            // and through invoke the first element of that reply becomes the key used below.
            if (key != null && key.length() == 16) {
                return CryptoUtil.encrypt(key, strValue.getBytes("utf-8"));
            } else {
                callService(context, "getKey", CommonUtils.getDeviceId(context), "", "login");
                return CryptoUtil.encrypt(key, strValue.getBytes("utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // 一般不可能会发生
            e.printStackTrace();
            // Falls back to returning strValue unchanged.
            return strValue;
        }
    }

    /**
     * @param mContext    上下文
     * @param methodName  方法名
     * @param strValue    服务端参数
     * @param requestType 请求类型
     * @return
     * @throws SocketException
     * @throws SocketTimeoutException
     */
    private org.b.a.i requestSoap(Context mContext, String soapAciton,
                                  String methodName, final String strValue, String requestType)
            throws SocketTimeoutException, SocketException {
        // 下行请求时key为空则重新获取key
        if ("down".equals(requestType) && this.key == null) {
            // Sends the device id as in1 and the channel id as in2, and the reply's element 0
            // becomes key through invoke.
            this.callService(mContext, "getKey",
                    CommonUtils.getDeviceId(mContext), CommonUtils.getChannelId(mContext), "login");
        }

        ServiceClient client = this.client;
        if (client == null || methodName.equals("getNewVersion")) {
            // The version check uses its own client on the update URL; all other methods share
            // the client on the server URL.
            if (methodName.equals("getNewVersion")) {
                // This client is built afresh on every getNewVersion call and never stored in the
                // field.
                client = new ServiceClient(
                        AppTextProvider.getInstance(mContext).getText(
                                ConfigKey.SERVER_NAMESPACE),
                        AppTextProvider.getInstance(mContext).getText(
                                ConfigKey.UPDATE_VERSION_URL));
            } else {
                this.client = new ServiceClient(
                        AppTextProvider.getInstance(mContext).getText(
                                ConfigKey.SERVER_NAMESPACE),
                        AppTextProvider.getInstance(mContext).getText(
                                ConfigKey.SERVER_URL));
                client = this.client;
            }
        }
        System.out.println("版本更新------地址:" + client.getUrl());
        // Unlike invoke, all four parameters are always sent: in2 is the device id and in3 is the
        // payload.
        ArrayList<h> params = new ArrayList<h>();
        h param;
        param = new h();
        param.a("in0");
        param.b((Object) soapAciton);
        params.add(param);

        // 参数二(服务操作名)
        param = new h();
        param.a("in1");
        param.b((Object) methodName);
        params.add(param);

        // 参数三(终端信息)
        param = new h();
        param.a("in2");
        param.b((Object) CommonUtils.getDeviceId(mContext));
        params.add(param);

        // 参数四(请求参数)
        param = new h();
        param.a("in3");
        // "down" payloads are encrypted with the key and "up" payloads are sent as given;
        // requestType is also passed to client.invoke as the action.
        if ("down".equals(requestType)) {
            param.b((Object) this.encryptWithKey(mContext, strValue));
        } else {
            param.b((Object) strValue);
        }
        params.add(param);
        return client.invoke(requestType, params);
    }

    /**
     * 解析请求结果
     *
     * @param result     请求结果
     * @param needDecode 是否需要解码
     * @return
     */
    private static String[] parseResponse(org.b.a.i result,
                                          boolean needDecode) {
        // Each element is read separately, and a failed read leaves null in that slot.
        int count = result.g_();
        String[] result_string = new String[count];
        for (int i = 0; i < count; i++) {
            try {
                result_string[i] = result.b(i);
            } catch (Exception e) {
                result_string[i] = null;
            }

            if (needDecode) {
                if (i == 2 && result_string[i] != null) {
                    // When decoding, element 1 must hold an integer string, or valueOf throws; for
                    // example ["a","1","x"] has "x" decrypted with key, while ["a","0","x"] is
                    // returned unchanged.
                    if (Integer.valueOf(result_string[1]) == 1) {
                        result_string[i] = CryptoUtil.decrypt(key,
                                result_string[i]);
                    }
                }
            }
        }
        return result_string;
    }

    /**
     * 下行请求
     *
     * @param mContext    上下文环境
     * @param methodName  方法名字
     * @param strEncodeed 参数
     * @return
     * @throws SocketTimeoutException
     * @throws SocketException
     * @throws ConnectionLostException
     */
    public final String[] downloadWithRetry(Context mContext,
                                            String soapAciton, String methodName, final String strEncodeed)
            throws SocketTimeoutException, SocketException,
            ConnectionLostException {
        // 最多尝试2次数
        String[] result_string = null;
        int i = 0;
        org.b.a.i result = null;
        // At most two attempts; the network is checked before sending and again after the reply.
        for (; i < 2; i++) {
            if (!CommonUtils.isNetworkAvailable(mContext)) {
                throw new ConnectionLostException();
            }
            result = requestSoap(mContext, soapAciton, methodName, strEncodeed,
                    "down");
            if (result == null
                    || !CommonUtils.isNetworkAvailable(mContext))
                throw new ConnectionLostException();
            result_string = parseResponse(result, true);

            // 响应码为21时重新获取key
            int mark = Integer.valueOf(result_string[1]);
            if (21 == mark) {
                this.encryptWithKey(mContext, strEncodeed);
                String[] keyResult = this.callService(mContext, "getKey",
                        CommonUtils.getDeviceId(mContext), CommonUtils.getChannelId(mContext),
                        "login");
                // If getKey answers "1", the loop sends again with the new key; any other answer
                // stops it and returns the code-21 reply. If the second attempt is also 21, the
                // key is fetched again and that reply is returned.
                key = keyResult[0];
                if (!"1".equals(keyResult[1])) {
                    break;
                }
            } else {
                break;
            }
        }
        return result_string;
    }

    /**
     * 上行请求
     *
     * @param mContext    上下文
     * @param methodName  方法名
     * @param strEncodeed 请求参数
     * @return
     * @throws SocketException
     * @throws SocketTimeoutException
     * @throws ConnectionLostException
     * @throws Exception
     */
    public final String[] uploadData(Context mContext, String soapAciton,
                                     String methodName, String strEncodeed) throws SocketTimeoutException,
            SocketException, ConnectionLostException, Exception {
        // Sent once with "up", so the payload is not encrypted, no key is fetched first and the
        // reply is not decoded.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            throw new ConnectionLostException();
        }
        org.b.a.i result = requestSoap(mContext, soapAciton, methodName,
                strEncodeed, "up");
        if (result == null || !CommonUtils.isNetworkAvailable(mContext))
            throw new ConnectionLostException();
        return parseResponse(result, false);
    }
}
