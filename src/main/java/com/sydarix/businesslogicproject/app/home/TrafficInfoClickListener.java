/*
 * A tap shows one of two explanatory tips, anchored on the tapped view. Which tip appears depends
 * on whether TrafficSource reports isConnected.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.service.TrafficSource;

final class TrafficInfoClickListener implements View.OnClickListener {
  final TrafficFragment2 owner;
  
  TrafficInfoClickListener(TrafficFragment2 fragment2) {
    this.owner = fragment2;
  }
  
  public final void onClick(View paramView)
  {
    if (TrafficSource.getInstance(this.owner.context).isConnected())
    {
      this.owner.showTip(paramView, "未查询到移动官方流量接口的数据，暂以本机今日流量统计代替显示。不出现“本机”时代表已更新为移动官方数据流量接口统计数值。");
      return;
    }
    this.owner.showTip(paramView, "今日流量，统计自今日0时起到最近一次查询到的当日流量使用数据，包含各种流量类型，如国内/省内流量、闲时流量、定向流量等。");
  }
}
