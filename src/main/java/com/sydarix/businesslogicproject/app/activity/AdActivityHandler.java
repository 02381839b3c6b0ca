/*
 * Reacts to progress messages from an ad scan and updates AdActivity by switching on msg.what.
 * Codes 1, 4, 7 and 8 only log. Code 5 reads a ServiceDataBundle and reports through
 * showScanResult whether any item group came back. Codes 6 and 9 set the activity's scanDone and
 * analysisDone flags, and 6 also stops the background animation. Code 3 ends file setup: it sets
 * both flags, starts the rotate animation on scanBackground and then calls startAdScan with the
 * activity's packageInfo. Any other code, such as 2, matches no case and is ignored.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle.ItemGroup;

import java.util.List;

/**
 * 广告大师的文件更新的消息处理类
 */
final class AdActivityHandler extends Handler {

    /**
     * The activity whose views, flags and scan method the cases read and write directly.
     */
    final AdActivity activity;

    AdActivityHandler(final AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                Log.d("KvDemo", "VIRUSSCAN_START");
                break;
            case 5:
                Log.d("KvDemo", "VIRUSSCAN_MID");
                // A null bundle leaves the shown result untouched, while a bundle with a null
                // group list reports false.
                final ServiceDataBundle serDataBundle = (ServiceDataBundle) msg.obj;
                if (serDataBundle != null) {
                    final List<ItemGroup> itemGroup = serDataBundle
                            .getItemGroups();
                    if (itemGroup != null) {

                        // Only the first group is logged; an empty list counts as no version
                        // being present.
                        if (itemGroup.size() > 0) {
                            Log.d("KvDemo", "mid:"
                                    + itemGroup.get(0).getTags());
                            Log.d("KvDemo", "vid:"
                                    + itemGroup.get(0).getKeywords());
                            Log.d("KvDemo", "name:"
                                    + itemGroup.get(0).getSubtitle());
                            Log.d("KvDemo", "level:"
                                    + itemGroup.get(0).getTitle());

                        }
                        // Only a non-empty group list marks the ad version as
                        // available.
                        activity.showScanResult(!itemGroup.isEmpty());
                    } else {
                        activity.showScanResult(false);
                    }
                }
                break;
            case 6:
                Log.d("KvDemo", "VIRUSSCAN_END");
                // This clears the rotation begun under code 3, so the background stops turning
                // once the scan reports its end.
                activity.scanDone = true;
                activity.scanBackground.clearAnimation();
                break;
            case 7:
                Log.d("KvDemo", "VERCHECK_START");
                break;
            case 8:
                Log.d("KvDemo", "VERCHECK_MID");
                final Object result = msg.obj;

                break;
            case 9:
                Log.d("KvDemo", "VERCHECK_END");
                // Only the flag is set here; no view changes when the version check ends.
                activity.analysisDone = true;
                break;
            case 1:
                Log.d("KvDemo", "FILEINIT_START");

                break;
            case 3:
                Log.d("KvDemo", "FILEINIT_END");

                // Both flags are set before the scan starts, so the rotating background and
                // startAdScan run with them already true.
                activity.scanDone = true;
                activity.analysisDone = true;
                final Animation animation = AnimationUtils.loadAnimation(
                        activity.getApplicationContext(), R.anim.rotate);
                // A linear interpolator keeps the rotation speed even instead of letting it ease
                // in and out.
                animation.setInterpolator(new LinearInterpolator());
                activity.scanBackground.startAnimation(animation);
                // A failure in startAdScan is only printed, so the animation keeps running.
                try {
                    activity.startAdScan(activity.packageInfo);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
