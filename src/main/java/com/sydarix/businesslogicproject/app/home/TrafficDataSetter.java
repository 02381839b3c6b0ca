/*
 * Shows the used-traffic figure on the owning fragment. It formats getHasUse through the summary
 * provider, writes that into the out-of-package text, and reveals the out-of-package layout only
 * when the amount is positive.
 */
package com.sydarix.businesslogicproject.app.home;

import android.view.View;

import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.businesslogicproject.service.TrafficSummaryProvider;

final class TrafficDataSetter implements Runnable {
  private final TrafficInfo bean;
  final TrafficDataLoader owner;
  
  TrafficDataSetter(TrafficDataLoader loader, TrafficInfo bean) {
    this.owner = loader;
    this.bean = bean;
  }
  
  public final void run()
  {
    TrafficSource provider = TrafficSummaryProvider.getInstance(owner.owner.context);
    String formatted = provider.formatFlowValue(Float.valueOf(bean.getHasUse()).floatValue());

    owner.owner.outOfPackageText.setText(formatted);

    // For example, "12.5" shows the layout, while "0" returns and leaves its visibility as it was.
    // A non-numeric value makes Float.valueOf throw before this point.
    if (Float.valueOf(bean.getHasUse()) <= 0)
      return;

    owner.owner.outOfPackageLayout.setVisibility(View.VISIBLE);
    return;
  }
}
