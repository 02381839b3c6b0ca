package com.sydarix.businesslogicproject.repository;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.UserSpread;
import com.sydarix.businesslogicproject.browser.model.NetRecordInfo;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.WebServiceErrors;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.AppTrafficInfo;
import com.sydarix.storetraffic.bean.SettingsInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's data from the operator's server through ServerApi ("down" calls, encrypted with
 * the session key and retried once after an expired key) and stores it in traffic.db and the
 * preferences; uploads ("up" calls) send what the callers pass. Every call names the user by the
 * stored phone number.
 */
public final class SyncManager {

    private static final String TRAFFIC = "TrafficAction";
    private static final String BUSINESS = "BusinessAction";
    private static final String USER = "UserAction";
    private static final String NAVIGATION = "NavigationAction";

    private SyncManager() {
    }

    /** One call; null when it failed to reach the server. */
    private static String[] request(Context context, String action, String method, JSONObject params,
            boolean upload) {
        try {
            // Added only when the caller did not set it, so requestRandomCode can name another
            // phone.
            if (!params.has("usertel")) {
                params.put("usertel", PhoneNumberStore.getInstance(context).getPhoneNum());
            }
            ServerApi api = new ServerApi();
            if (upload) {
                return api.uploadData(context, action, method, params.toString());
            }
            // Downloads go through the retrying call; uploads are sent once.
            return api.downloadWithRetry(context, action, method, params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, JSON included, gives null, the same as an unreachable server.
            return null;
        }
    }

    /** The data of a successful reply, else null. */
    private static String fetch(Context context, String action, String method, JSONObject params) {
        String[] result = request(context, action, method, params, false);
        if (result == null) {
            return null;
        }
        // result[1] is the status, where "1" means success, and result[2] holds the data.
        if ("1".equals(result[1])) {
            return result[2];
        }
        try {
            // Other statuses are reported and give null. A NumberFormatException from the report
            // is only logged.
            WebServiceErrors.reportError(result[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, which is not
     * caught here. A null value leaves the key out, because JSONObject.put removes it.
     */
    private static JSONObject params(Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** Stores the rows of a JSON array, whose keys are the table's columns, into a traffic.db table. */
    private static boolean saveRows(Context context, String table, String data, boolean clear, int conflict) {
        // A failed fetch arrives as null, stores nothing and returns false.
        if (data == null) {
            return false;
        }
        SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
        try {
            // Parsed before the transaction, so malformed JSON leaves the table untouched, clear
            // included.
            JSONArray rows = new JSONArray(data);
            database.beginTransaction();
            try {
                if (clear) {
                    // The clear shares the transaction with the inserts. A bad row rolls the clear
                    // back, so the old rows stay.
                    database.delete(table, null, null);
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    Iterator<String> columns = row.keys();
                    while (columns.hasNext()) {
                        String column = columns.next();
                        // Every value is stored as text. JSON keys must match the table's column
                        // names.
                        values.put(column, row.getString(column));
                    }
                    // REPLACE overwrites a row with the same key; IGNORE keeps the existing one.
                    database.insertWithOnConflict(table, null, values, conflict);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---- package, balance and traffic ----

    /**
     * Replaces the stored package usage of the user (trafficDataSet) and the package period;
     * tells the handler (what 1) when done. Calls run one at a time, and the rows are replaced in one
     * transaction.
     */
    public static synchronized boolean syncPackageBalance(Context context, Handler handler) {
        String data = fetch(context, TRAFFIC, "getPackageUsage", new JSONObject());
        if (data == null) {
            return false;
        }
        TrafficInfo[] items = new Gson().fromJson(data, TrafficInfo[].class);
        ItemStore store = ItemStore.getInstance(context);
        SQLiteDatabase database = TrafficDbHelper.getDatabase(context);
        // If a save throws, the transaction rolls back and the previous usage rows stay.
        database.beginTransaction();
        try {
            store.clear();
            for (TrafficInfo item : items) {
                store.save(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The period comes from the first item only. An empty reply still empties the usage rows
        // but keeps the old period.
        if (items.length > 0) {
            PreferenceUtils.putString(context, "property_name", "paybegintime", items[0].getStarttime());
            PreferenceUtils.putString(context, "property_name", "payendtime", items[0].getEndTime());
        }
        // Written on every successful fetch, even when there are no items.
        PreferenceUtils.putString(context, "property_name", "time_update", CommonUtils.getToday());
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        return true;
    }

    public static void refreshPackageBalance(Context context) {
        syncPackageBalance(context, null);
    }

    /** The phone bill: used and remaining fees (balanceInfo). */
    public static void syncFees(Context context) {
        String data = fetch(context, TRAFFIC, "getBalance", new JSONObject());
        if (data == null) {
            return;
        }
        BalanceInfo balance = new Gson().fromJson(data, BalanceInfo.class);
        RecordStore store = RecordStore.getInstance(context);
        // Updates when a record for the phone number exists, otherwise inserts.
        if (store.find(balance.getTelnum()) == null) {
            store.save(balance);
        } else {
            store.update(balance);
        }
    }

    /** This month's use per day (flow_day_history). */
    public static void syncDailyFlow(Context context) {
        // Not cleared, so rows with the same key are replaced and other days stay.
        saveRows(context, TrafficDbHelper.flowDayHistoryTable,
                fetch(context, TRAFFIC, "getDailyFlow", new JSONObject()), false,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The use of the past months (flow_history). */
    public static void syncTrafficHistory(Context context) {
        // The history is cleared and fully replaced.
        saveRows(context, TrafficDbHelper.flowHistoryTable,
                fetch(context, TRAFFIC, "getFlowHistory", new JSONObject()), true,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void refreshTrafficData(Context context) {
        syncPackageBalance(context, null);
        syncFees(context);
    }

    /** Reports a use of the app's services: a charge, an order, or neither. */
    public static void reportUsage(Context context, int charge, int order, int flag) {
        // Sent as an upload; the reply is not checked.
        request(context, TRAFFIC, "reportUsage", params("charge", charge, "order", order, "flag", flag), true);
    }

    /** Uploads last month's traffic per app, once a month. */
    public static void uploadAppTraffic(Context context, ArrayList<AppTrafficInfo> list, int month) {
        JSONArray apps = new JSONArray();
        for (AppTrafficInfo app : list) {
            apps.put(params("packagename", app.getPackageName(), "appname", app.getAppName(), "grx", app.getGRx(),
                    "gtx", app.getGTx(), "wifirx", app.getWifiRx(), "wifitx", app.getWifiTx()));
        }
        String[] result = request(context, TRAFFIC, "uploadAppTraffic", params("month", month, "apps", apps), true);
        if (result != null && "1".equals(result[1])) {
            // The month is stored only on status "1", so after a failed upload the previous month
            // stays.
            PreferenceUtils.putInt(context, "property_name", "is_have_load", month);
        }
    }

    /** Sends the queued marketing logs (DialTrafficSyncTask) in the background. */
    public static void scheduleSync(Context context) {
        CommonUtils.execute(new DialTrafficSyncTask(context));
    }

    /** Sends one marketing log row and removes it once the server has it. */
    public static void sendOperateLog(Context context, NewActivityInfo activity, String operateTime, int id,
            String logType) {
        String[] result = request(context, "LogAction", "sendOperateLog", params("servnumber",
                PhoneNumberStore.getInstance(context).getPhoneNum(), "pcode", activity.getPcode(), "operatetime",
                operateTime, "acttype", activity.getRemark(), "stateflag", activity.getPrice(), "hotlevel",
                activity.getHotlevel(), "logtype", logType), true);
        if (result != null && "1".equals(result[1])) {
            // Deleted only once the server answers status "1"; otherwise the row stays queued.
            TrafficDbHelper.getDatabase(context).delete(TrafficDbHelper.sendMarketingLogTable, "id=?",
                    new String[] { String.valueOf(id) });
        }
    }

    // ---- products and orders ----

    /** Replaces the products on sale (trafficProduct). */
    public static void syncBusinessList(Context context) {
        String data = fetch(context, BUSINESS, "getBusinessList", new JSONObject());
        if (data == null) {
            return;
        }
        SettingsInfo[] products = new Gson().fromJson(data, SettingsInfo[].class);
        ProductStore store = ProductStore.getInstance(context);
        // Cleared only after a successful fetch, so a failed call keeps the old products.
        store.clear();
        for (SettingsInfo product : products) {
            store.insert2(product);
        }
    }

    /** Replaces the product groups (order_business_group). */
    public static void syncBusinessGroups(Context context) {
        saveRows(context, TrafficDbHelper.orderBusinessGroupTable,
                fetch(context, BUSINESS, "getBusinessGroups", new JSONObject()), true,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Asks the server to send a random code by SMS to the phone. */
    public static void requestRandomCode(String phone, Context context) {
        // Sent as a download call. The given phone replaces the stored number, while a null phone
        // leaves the key out, so the stored number is used.
        request(context, BUSINESS, "sendRandomCode", params("usertel", phone), false);
    }

    /** Orders a product with the SMS random code or the service password: {key, status, data}. */
    public static String[] orderBusiness(String productId, String randomCode, String servicePassword,
            Activity activity) {
        // The caller reads result[1] for the status. The result is null when the server could not
        // be reached.
        return request(activity, BUSINESS, "orderBusiness", params("productid", productId, "randomcode",
                randomCode, "password", servicePassword), false);
    }

    public static void syncOrderData(Context context) {
        syncBusinessList(context);
        syncBusinessGroups(context);
    }

    public static void syncPackageData(Context context) {
        syncPackageBalance(context, null);
    }

    // ---- promotions ----

    /**
     * Fetches the promotions of a type ("" for all) released since the last sync of that type;
     * kind 0 goes to the promotion table, any other to the marketing table.
     */
    public static void syncPromotionsByType(Context context, int kind, String type) {
        String action = kind == 0 ? "GetEventActionNew" : "GetMarketingActionNew";
        // Each type has its own key. The "" type of syncPromotions uses the plain
        // "promotion_releasetime".
        String releaseKey = "promotion_releasetime" + type;
        String released = PreferenceUtils.getString(context, "mytask", releaseKey, "");
        // The first sync of a type sends "" as the date.
        String data = fetch(context, "PromotionAction", action, params("type", type, "releasedate", released));
        if (data == null) {
            return;
        }
        NewActivityInfo[] promotions = new Gson().fromJson(data, NewActivityInfo[].class);
        NameStore.getInstance(context).saveAll(Arrays.asList(promotions), action);
        for (NewActivityInfo promotion : promotions) {
            // Dates are compared as text, so they must share one fixed-width format for the latest
            // to win.
            if (promotion.getReleasedate() != null && promotion.getReleasedate().compareTo(released) > 0) {
                released = promotion.getReleasedate();
            }
        }
        // Saved even when nothing newer arrived, so the next call asks only for later releases.
        PreferenceUtils.putString(context, "mytask", releaseKey, released);
    }

    public static void syncPromotions(Context context) {
        syncPromotionsByType(context, 0, "");
    }

    // ---- the user: sign-in, modules, face, invitations ----

    private static boolean saveSignInfo(Context context, String data) {
        if (data == null) {
            return false;
        }
        try {
            JSONObject sign = new JSONObject(data);
            // Keys are written one by one, so a missing key stops with the earlier ones already
            // stored.
            PreferenceUtils.putInt(context, "property_name", "is_sign", sign.getInt("issign"));
            PreferenceUtils.putInt(context, "property_name", "sign_num", sign.getInt("signnum"));
            PreferenceUtils.putString(context, "property_name", "sign_time", sign.getString("signtime"));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Signs the user in for today; stores the sign-in count. */
    public static boolean signIn(Context context, Handler handler) {
        return saveSignInfo(context, fetch(context, USER, "signIn", new JSONObject()));
    }

    public static void syncSignInfo(Context context) {
        saveSignInfo(context, fetch(context, USER, "getSignInfo", new JSONObject()));
    }

    /** Which home modules show ("1,1": the sign-in module first). */
    public static void syncModuleStates(Context context) {
        String data = fetch(context, USER, "getModuleState", new JSONObject());
        try {
            if (data != null) {
                PreferenceUtils.putString(context, "property_name", "module_state",
                        new JSONObject(data).getString("modulestate"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void syncAccountData(Context context) {
        syncFees(context);
        syncSignInfo(context);
        syncModuleStates(context);
    }

    /** The URL of the user's face image on the server ("" when none), also kept in the preferences. */
    public static String downloadFaceUrl(Context context) {
        String phone = PhoneNumberStore.getInstance(context).getPhoneNum();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppTextProvider.getInstance(context)
                    .getText(ConfigKey.DOWNLOAD_FACE_URL) + "?usertel=" + URLEncoder.encode(phone, "UTF-8"))
                    .openConnection();
            // 30 seconds each to connect and to read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // A non-200 reply returns "" and leaves the stored URL as it was.
            if (connection.getResponseCode() != 200) {
                return "";
            }
            String url = new String(readAll(connection.getInputStream()), "UTF-8").trim();
            // The key includes the phone, so each number keeps its own face URL.
            PreferenceUtils.putString(context, "property_name", "face_download_url" + phone, url);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Uploads the face image that PicActivity saved for the user. */
    public static void uploadFaceImage(Context context) {
        String phone = PhoneNumberStore.getInstance(context).getPhoneNum();
        File face = new File(new File(Environment.getExternalStorageDirectory(), "swgj"), phone + ".png");
        // With no phone or no saved image, nothing is sent.
        if (TextUtils.isEmpty(phone) || !face.exists()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppTextProvider.getInstance(context)
                    .getText(ConfigKey.UPLOAD_FACE_URL) + "?usertel=" + URLEncoder.encode(phone, "UTF-8"))
                    .openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "image/png");
            InputStream in = new FileInputStream(face);
            OutputStream out = connection.getOutputStream();
            out.write(readAll(in));
            out.close();
            in.close();
            // getResponseCode sends the request. On 200 the stored face URL is fetched again.
            if (connection.getResponseCode() == 200) {
                downloadFaceUrl(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops at end of stream (-1).
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        // Closes the stream it was given.
        in.close();
        return bytes.toByteArray();
    }

    /** Enters a friend's invitation code: {key, status, data}; data holds "tips" on success. */
    public static String[] confirmInvitation(Activity activity, String code) {
        return request(activity, USER, "confirmInvitation", params("code", code), false);
    }

    private static ArrayList<UserSpread> spreads(Context context, String method, int start, int end) {
        String data = fetch(context, USER, method, params("start", start, "end", end));
        ArrayList<UserSpread> list = new ArrayList<UserSpread>();
        if (data != null) {
            // A failed fetch gives an empty list, not null.
            list.addAll(Arrays.asList(new Gson().fromJson(data, UserSpread[].class)));
        }
        return list;
    }

    /** The users who invited most, ranks start to end. */
    public static ArrayList<UserSpread> getSpreadRanks(Context context, int start, int end) {
        return spreads(context, "getSpreadRanks", start, end);
    }

    /** The user's own rank; null when unknown. */
    public static UserSpread getMyRank(Context context) {
        String data = fetch(context, USER, "getMyRank", new JSONObject());
        return data == null ? null : new Gson().fromJson(data, UserSpread.class);
    }

    /** The friends the user invited, start to end. */
    public static ArrayList<UserSpread> getSpreadRecords(Context context, int start, int end) {
        return spreads(context, "getSpreadRecords", start, end);
    }

    // ---- navigation: cards, sites, search, app ranks ----

    public static void syncCardModules(Context context) {
        saveRows(context, TrafficDbHelper.cardModuleTable,
                fetch(context, NAVIGATION, "getCardModules", new JSONObject()), true,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void syncWebsiteList(Context context) {
        if (saveRows(context, TrafficDbHelper.webSiteTable,
                fetch(context, NAVIGATION, "getWebsiteList", new JSONObject()), true,
                SQLiteDatabase.CONFLICT_REPLACE)) {
            // The update time is stored only when the rows were saved.
            PreferenceUtils.putLong(context, "property_name", "navi_update_time", System.currentTimeMillis());
        }
    }

    /** Adds new home cards to card_sequence; the user's order and visibility of known cards stay. */
    public static void syncCardSequence(Context context) {
        // Rows whose key already exists are skipped, not overwritten.
        saveRows(context, TrafficDbHelper.cardSequenceTable,
                fetch(context, NAVIGATION, "getCardSequence", new JSONObject()), false,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void syncSearchModes(Context context) {
        saveRows(context, TrafficDbHelper.searchBarTable,
                fetch(context, NAVIGATION, "getSearchModes", new JSONObject()), true,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void syncAppRankList(Context context, int start, int end) {
        // Not cleared, so ranks outside the fetched range stay.
        saveRows(context, TrafficDbHelper.appRankTable,
                fetch(context, NAVIGATION, "getAppRankList", params("start", start, "end", end)), false,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** App ranks start to end, not stored; the fields as StoreQueries reads app_rank rows. */
    public static ArrayList<NetRecordInfo> fetchAppRankList(Context context, int start, int end) {
        ArrayList<NetRecordInfo> list = new ArrayList<NetRecordInfo>();
        String data = fetch(context, NAVIGATION, "getAppRankList", params("start", start, "end", end));
        try {
            // A failed fetch parses as an empty array. A malformed row stops the loop and keeps
            // the rows read so far.
            JSONArray rows = new JSONArray(data == null ? "[]" : data);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                NetRecordInfo record = new NetRecordInfo();
                // Each column goes to the setter that StoreQueries uses for it, not the one its
                // name suggests. Change both together.
                record.setCount(row.getInt("id"));
                record.setTitle(row.getString("appname"));
                record.setImageUrl(row.getString("downurl"));
                record.setUrl(row.getString("imageurl"));
                record.setIndex(row.getInt("installnum"));
                record.setDomain(row.getString("lastversioncode"));
                record.setDate(row.getString("packagename"));
                record.setSubject(row.getString("releasedate"));
                record.setFlag(row.getInt("sequence"));
                list.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void syncBaseData(Context context) {
        // Each step fetches and stores on its own, so one failing does not stop the others.
        syncWebsiteList(context);
        syncCardModules(context);
        syncCardSequence(context);
    }

    public static void syncExtraData(Context context) {
        syncSearchModes(context);
        // Hot words are cleared and fully replaced.
        saveRows(context, TrafficDbHelper.hotwordTable, fetch(context, NAVIGATION, "getHotWords", new JSONObject()),
                true, SQLiteDatabase.CONFLICT_REPLACE);
        // Stores ranks 0 to 10 and keeps any others.
        syncAppRankList(context, 0, 10);
    }
}
