/*
 * Performs the SSO registration request for the traffic fragment on the thread started by
 * MobileSsoClickListener and reports the outcome through the fragment's refresh handler. It
 * encrypts the stored SSO id, builds a timestamp and an MD5 signature, and sends client id,
 * encrypted id, timestamp and signature as query parameters in a GET to the configured register
 * URL. The reply body is read as one string; a reply containing SSOSID yields a what=3 message
 * with the extracted value, while any other reply or any exception yields what=4.
 */
package com.sydarix.businesslogicproject.app.home;

import android.os.Bundle;
import android.os.Message;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.dialog.DesEncryptor;
import com.sydarix.businesslogicproject.dialog.Md5Util;
import com.sydarix.businesslogicproject.service.AppTextProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class SsoLoginRunnable implements Runnable {
    final MobileSsoClickListener owner;

    SsoLoginRunnable(
            MobileSsoClickListener mobileSsoClickListener) {
        owner = mobileSsoClickListener;
    }

    @Override
    public final void run() {
        String msisdn = owner.owner.ssoSid;
        String key = "YOUR_SSO_KEY";
        // Encrypts the fragment's stored SSO id with the key; the result is sent as the MSISDN
        // parameter and also feeds the signature.
        String sid = (new DesEncryptor()).encrypt(key, msisdn);

        Date date1 = null;
        SimpleDateFormat simpledateformat = new SimpleDateFormat(
                "yyyy-MM-dd HH-mm-ss");
        String stamp = null;
        try {
            date1 = simpledateformat.parse("2000-1-1 00-00-00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Seconds elapsed since 2000-01-01, plus 100
        Date date2 = new Date();
        long l = date2.getTime() - date1.getTime();
        long drift = l / 1000 + 100;
        stamp = String.valueOf(drift);

        // Skey is the MD5 hex of client id, encrypted id, timestamp and key joined in that order,
        // so the same stamp string has to appear in both the hash and the URL.
        String skey = Md5Util.md5Hex((new StringBuilder(
                String.valueOf("YOUR_CLIENT_ID"))).append(sid).append(
                        stamp).append(key).toString());

        String url = AppTextProvider.getInstance(owner.owner.context).getText(ConfigKey.SSO_REGISTER_URL);
        url = (new StringBuilder(String.valueOf(url))).append("?ClientID=")
                .append("YOUR_CLIENT_ID").append("&MSISDN=")
                .append(sid).append("&TimeStamp=").append(stamp)
                .append("&Skey=").append(skey).toString();
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse res = client.execute(get);
            HttpEntity entity = res.getEntity();
            InputStream in = entity.getContent();
            InputStreamReader fis = new InputStreamReader(in);
            BufferedReader read = new BufferedReader(fis);
            String line = "";
            String result = "";
            // Lines are joined with no separator, so line breaks in the reply are dropped before
            // the marker search.
            while ((line = read.readLine()) != null) {
                result = result + line;
            }
            Message message = new Message();
            if (result.contains("SSOSID")) {
                message.what = 3;
                Bundle bundle = new Bundle();
                // Colons are stripped before splitting, so a reply like SSOSID:abc becomes
                // SSOSIDabc and element 1 is abc; if nothing follows the marker the split has one
                // element, the index throws and the catch sends what=4.
                String sid2 = result.replaceAll(":",
                        "").split("SSOSID")[1];
                bundle.putString("SSOSID", sid2);
                message.setData(bundle);
                owner.owner.refreshHandler.sendMessage(message);
            } else {
                message.what = 4;
                owner.owner.refreshHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message failure = new Message();
            failure.what = 4;
            owner.owner.refreshHandler.sendMessage(failure);
        }
    }

}
