/*
 * Saves the radio popup's choice for networkRow. The checked button's index, 0, 1 or 2, is stored
 * through setClearHistorySelf, and the row's option text is set from windowModeOptions at that
 * index. A matching HistoryStore clear then runs: today's entries for 0, a date range for 1, or
 * everything for 2. Finally the listener dismisses the activity's popup and sets popupWindow to
 * null.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;

final class RadioConfirmListener implements View.OnClickListener {
    final NetSettingActivity activity;
    private final View popupView;
    RadioConfirmListener(NetSettingActivity activity, View radioPopupView) {
        this.activity = activity;
        this.popupView = radioPopupView;
    }
    @Override
    public final void onClick(View v) {
        // popupView is the tapped row, not the popup, so this finds the row's own option label.
        TextView descriptionView = (TextView)popupView.findViewById(R.id.row_option);
        // The checks are independent ifs. The radio listeners leave one button checked, and if
        // none is checked, nothing is saved and the popup still closes.
        if(activity.radioFirst.isChecked()) {
            UserSettings.setClearHistorySelf(activity.getApplicationContext(), 0);
            descriptionView.setText(activity.windowModeOptions[0]);
            // getInstance is called before each HistoryStore call.
            HistoryStore.getInstance(activity.getApplicationContext());
            HistoryStore.deleteToday();
        }
        if(activity.radioSecond.isChecked()) {
            UserSettings.setClearHistorySelf(activity.getApplicationContext(), 1);
            descriptionView.setText(activity.windowModeOptions[1]);
            HistoryStore.getInstance(activity.getApplicationContext());
            HistoryStore.deleteInDateRange();
        }
        if(activity.radioThird.isChecked()) {
            UserSettings.setClearHistorySelf(activity.getApplicationContext(), 2);
            descriptionView.setText(activity.windowModeOptions[2]);
            HistoryStore.getInstance(activity.getApplicationContext());
            HistoryStore.deleteAll();
        }
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
