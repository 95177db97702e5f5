/*
 * Handles a tap by opening the BrightnesstoZero activity and then calling the service's
 * launchMainService.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class BrightnessZeroClickListener implements android.view.View.OnClickListener {
    final PowerVolumeExitButtonService service;

    BrightnessZeroClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        Intent openactivity = new Intent(service, BrightnesstoZero.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context rather than from an activity.
        openactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(openactivity);
        Log.d("tok", "activity launched");
        service.launchMainService();
    }
}
