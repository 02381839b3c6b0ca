/*
 * Builds the common-problem list for MoreCommonProblemActivity from PackageQueryService's package
 * list wrapped in a CommonProblemAdapter. It then hands the adapter to the activity's list through
 * its handler. If anything throws, the exception message goes to the same handler with code 1, and
 * MoreCommonProblemHandler shows it as a toast.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.adapter.CommonProblemAdapter;
import com.sydarix.businesslogicproject.service.PackageQueryService;
import com.sydarix.common.CommonUtils;

final class MoreCommonProblemLoadTask implements Runnable {
    final MoreCommonProblemActivity activity;

    MoreCommonProblemLoadTask(MoreCommonProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The package query runs on whatever thread runs this task; only the adapter
            // assignment is posted.
            final CommonProblemAdapter adapter = new CommonProblemAdapter(activity, PackageQueryService.getInstance(activity.getApplicationContext()).getPackageList());
            // setAdapter adds the rows as views, so it runs on the UI thread.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.listSetting.setAdapter(adapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(activity.handler, e.getMessage(), 1);
        }
    }
}
