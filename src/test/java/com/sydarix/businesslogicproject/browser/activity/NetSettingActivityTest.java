package com.sydarix.businesslogicproject.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetSettingActivityTest {

    @Test
    public void textSizeChosenInTheSettingsIsUsedByTheWebView() {
        NetSettingActivity settings = Robolectric.buildActivity(NetSettingActivity.class).setup().get();
        TextView option = (TextView) settings.findViewById(R.id.page_mode_row).findViewById(R.id.row_option);
        // The page mode row starts at the standard size.
        assertEquals("标准", option.getText().toString());

        settings.findViewById(R.id.page_mode_row).performClick();
        PopupWindow popup = shadowOf(settings.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.option_list);
        // Picks the third choice, position 2, which maps to LARGEST.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);

        assertEquals("特大", option.getText().toString());
        // A new web view is built after the choice, so the size must have been stored, not only
        // set on a live view.
        MyWebView page = new MyWebView(settings);
        assertEquals(WebSettings.TextSize.LARGEST, page.getSettings().getTextSize());
    }
}
