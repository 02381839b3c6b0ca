package com.sydarix.businesslogicproject.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.ShadowWebIconDatabase;
import com.sydarix.testing.TrafficTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HttpClientAwareRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class DownloadManager2Test {

    private HttpServer files;
    private final byte[] report = new byte[300 * 1024];

    @Before
    public void setUp() throws Exception {
        TrafficTestSupport.resetSingletons();
        for (int i = 0; i < report.length; i++) {
            report[i] = (byte) (i * 31);
        }
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/files/report.txt", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, report.length);
                OutputStream out = exchange.getResponseBody();
                out.write(report);
                out.close();
            }
        });
        files.start();
        OperatorServer.start();
    }

    @After
    public void tearDown() {
        files.stop(0);
    }

    @Test
    public void fileAPageOffersIsDownloadedAndRecorded() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/report.txt";
        activity.onResult("http://127.0.0.1:" + files.getAddress().getPort() + "/files/");
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView page = (MyWebView) activity.getWebFragment().webViews.get(0);

        shadowOf(page).getDownloadListener().onDownloadStart(url, "test", "attachment; filename=report.txt",
                "text/plain", report.length);
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText name = (EditText) confirm.findViewById(R.id.file_name);
        assertEquals("report.txt", name.getText().toString());
        name.setText("renamed.txt");
        confirm.findViewById(R.id.enter).performClick();

        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Cursor row = TrafficDbHelper.getDatabase(activity).rawQuery(
                    "select name, url, total, downloaded, path from " + TrafficDbHelper.downloadMissionTable, null);
            try {
                if (row.moveToFirst() && row.getLong(3) == report.length) {
                    assertEquals("renamed.txt", row.getString(0));
                    assertEquals(url, row.getString(1));
                    assertEquals(report.length, row.getLong(2));
                    File file = new File(row.getString(4));
                    assertEquals("renamed.txt", file.getName());
                    byte[] saved = new byte[(int) file.length()];
                    FileInputStream in = new FileInputStream(file);
                    in.read(saved);
                    in.close();
                    assertArrayEquals(report, saved);
                    return;
                }
            } finally {
                row.close();
            }
            Thread.sleep(50);
        }
        fail("The download was not recorded as complete");
    }

    @Test
    public void aDownloadConfirmedUnderItsListedIdIsRecordedOnceUnderThatId() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/report.txt";
        DownloadManager2.getInstance(activity).startDownload(activity, url, "listed.txt", report.length, 7, null, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();

        String query = "select id, downloaded from " + TrafficDbHelper.downloadMissionTable + " where name=?";
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Cursor rows = TrafficDbHelper.getDatabase(activity).rawQuery(query, new String[] { "listed.txt" });
            try {
                if (rows.moveToLast() && rows.getLong(1) == report.length) {
                    assertEquals(1, rows.getCount());
                    assertEquals(7, rows.getInt(0));
                    return;
                }
            } finally {
                rows.close();
            }
            Thread.sleep(50);
        }
        fail("The download was not recorded as complete");
    }
}
