/*
 * Shows an explanatory tip for the today's traffic figure, choosing between two fixed messages by
 * the traffic source's connection state, and anchors the tip at the clicked view.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.service.TrafficSource;

final class TrafficInfoClickListener2 implements View.OnClickListener {
    final TrafficFragment owner;

    TrafficInfoClickListener2(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        TrafficSource monitor = TrafficSource.getInstance(owner.context);
        String message;
        // The state is read on every click, so the tip follows the connection at that moment.
        if (monitor.isConnected()) {
            message = "未查询到移动官方流量接口的数据，暂以本机今日流量统计代替显示。"
                    + "不出现“本机”时代表已更新为移动官方数据流量接口统计数值。";
        } else {
            message = "今日流量，统计自今日0时起到最近一次查询到的当日流量使用数据，"
                    + "包含各种流量类型，如国内/省内流量、闲时流量、定向流量等。";
        }
        TrafficFragment.showTip(owner, view, message);
    }
}
