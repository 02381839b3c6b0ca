package com.sydarix.businesslogicproject.app.service;

import com.sydarix.businesslogicproject.service.BackgroundUpdater;

import java.util.TimerTask;

/**
 * 每天一次：按时查询套餐余量，并上传上月各应用流量
 */
final class PeriodicQueryTask extends TimerTask {

    final HzydService service;

    PeriodicQueryTask(HzydService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.updateTrafficIfDue(service.getApplicationContext());
        BackgroundUpdater.getInstance(service.getApplicationContext()).update();
    }
}
