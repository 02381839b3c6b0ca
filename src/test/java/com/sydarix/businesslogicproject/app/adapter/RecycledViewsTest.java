package com.sydarix.businesslogicproject.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A list hands a row it has scrolled away back to the adapter for another position. */
@RunWith(RobolectricTestRunner.class)
public class RecycledViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRecycledReportRowShowsTheIconOfItsNewPosition() {
        FlowReportAdapter adapter = new FlowReportAdapter(context, new TrafficThisMonthDetailInfo());
        ListView list = new ListView(context);
        View row = adapter.getView(1, adapter.getView(0, null, list), list);

        ImageView icon = (ImageView) row.findViewById(R.id.img);
        assertEquals(R.drawable.sus_message, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecycledPackageCellShowsItsNewPackage() {
        ArrayList<SettingsInfo> packages = new ArrayList<SettingsInfo>();
        for (String[] traffic : new String[][] { { "30", "5" }, { "100", "10" } }) {
            SettingsInfo info = new SettingsInfo();
            info.setLabel(traffic[0]);
            info.setContent(traffic[1]);
            packages.add(info);
        }
        TrafficPackageAdapter adapter = new TrafficPackageAdapter(context, packages, 0);
        ListView grid = new ListView(context);
        View cell = adapter.getView(1, adapter.getView(0, null, grid), grid);

        assertEquals("100M", ReflectionHelpers.getField(cell, "dataText"));
        assertEquals("10", ReflectionHelpers.getField(cell, "priceText"));
    }
}
