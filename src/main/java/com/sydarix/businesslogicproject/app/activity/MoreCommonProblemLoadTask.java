package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.adapter.CommonProblemAdapter;
import com.sydarix.businesslogicproject.service.PackageQueryService;
import com.sydarix.common.CommonUtils;

/**
 * Builds the problem list adapter from the package query service.
 */
final class MoreCommonProblemLoadTask implements Runnable {
    final MoreCommonProblemActivity activity;

    MoreCommonProblemLoadTask(MoreCommonProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.listSetting.setAdapter(new CommonProblemAdapter(activity, PackageQueryService.getInstance(activity.getApplicationContext()).getPackageList()));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(activity.handler, e.getMessage(), 1);
        }
    }
}
