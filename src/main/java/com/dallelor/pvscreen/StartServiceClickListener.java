/*
 * Starts MainPowerAndVolumeService from the main activity, finishes that activity and hides the
 * tapped button.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class StartServiceClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    StartServiceClickListener(final MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startService(new Intent(activity, MainPowerAndVolumeService.class));
        Log.d("tok", "activity launched");
        activity.finish();
        v.setVisibility(View.GONE);

    }
}
