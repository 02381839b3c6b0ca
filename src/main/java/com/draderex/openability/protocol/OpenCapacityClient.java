package com.draderex.openability.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draderex.openability.net.client.BaseHttpClient;
import com.draderex.openability.net.client.SimpleHttpClient;
import com.draderex.openability.net.exception.ResponseException;
import com.draderex.openability.net.handler.ParsedResult;
import com.draderex.openability.net.handler.ResponseParser;
import com.draderex.openability.storage.AssetCopier;
import com.draderex.openability.storage.KeyValueFacade;
import com.draderex.openability.storage.KeyValueStore;

/**
 * Client of the open capability server: prepares the engine files and reports how often the
 * virus and ad scans are used, once a day.
 */
public final class OpenCapacityClient {

    private final Context context;

    public OpenCapacityClient(final Context context) {
        this.context = context;
    }

    /**
     * The server address comes from the manifest's meta-data com.draderex.openability.SERVER.
     */
    public static String getServerUrl(final Context context) throws IOException {
        // Without the meta-data, or when the package cannot be found, this ends in the IOException
        // below.
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("com.draderex.openability.SERVER") != null) {
                return info.metaData.getString("com.draderex.openability.SERVER");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        throw new IOException("no open capability server");
    }

    /**
     * Copies the certificate (assets/kvcore) and the signature data (assets/kvlib) to the folders
     * the engine reads: kvcore and kvcore/kvlib in the app's data folder.
     */
    public final void initFiles() {
        final String dataDir = context.getFilesDir().getParent();
        AssetCopier.copyAssetDir(context, "kvcore", dataDir + "/kvcore");
        // kvlib lands inside the kvcore folder copied just before it.
        AssetCopier.copyAssetDir(context, "kvlib", dataDir + "/kvcore/kvlib");
    }

    /**
     * Sends the counts still pending, then counts a virus scan.
     */
    public final void uploadClicks() {
        // Sending first keeps this scan out of the batch and out of the reset that follows it.
        sendPending();
        KeyValueFacade.increment(context, KeyValueStore.kvKey);
    }

    /**
     * Sends the counts still pending, then counts an ad scan.
     */
    public final void retryUploadClicks() {
        // As in uploadClicks, the send comes first so this count stays for the next day.
        sendPending();
        KeyValueFacade.increment(context, KeyValueStore.adKey);
    }

    /**
     * The counts of earlier days go up on the first scan of a day and are cleared once the server
     * takes them; a failed send is tried again on the next scan.
     */
    private void sendPending() {
        // Nothing is sent or reset while isNewDay is false.
        if (!KeyValueFacade.isNewDay(context, KeyValueStore.kvLastTimeKey)) {
            return;
        }
        final List<HashMap<String, String>> clicks =
                KeyValueFacade.getSummaries(context, KeyValueStore.kvLastTimeKey);
        try {
            // With no counts the request is skipped, but the day is still reset.
            if (clicks != null && !clicks.isEmpty()) {
                final JSONObject body = new JSONObject();
                body.put("package", context.getPackageName());
                body.put("clicks", new JSONArray(clicks));
                final HttpPost post = new HttpPost(getServerUrl(context) + "/clicks");
                post.setEntity(new StringEntity(body.toString(), "UTF-8"));
                post.setHeader("Content-Type", "application/json; charset=UTF-8");
                // The body is consumed and dropped; nothing the server answers is read.
                new SimpleHttpClient(BaseHttpClient.createClient(null)).execute(post,
                        new ResponseParser<ParsedResult>() {
                            @Override
                            public ParsedResult parse(final HttpResponse response) {
                                EntityUtils.consumeQuietly(response.getEntity());
                                return new ParsedResult();
                            }
                        });
            }
            // Reached only when nothing was pending or the send did not throw; a throw skips the
            // reset, so the counts stay for the next try.
            KeyValueFacade.resetDaily(context, KeyValueStore.kvLastTimeKey);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResponseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
