/*
 * Starts the traffic package detail activity when its view is clicked, using the fragment's
 * activity as the intent context; the intent carries no extras.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.app.activity.TrafficPackageDetailActivity1;

final class PackageDetailClickListener implements View.OnClickListener {
    final TrafficFragment owner;

    PackageDetailClickListener(TrafficFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(),
                TrafficPackageDetailActivity1.class);
        owner.startActivity(intent);
    }
}
