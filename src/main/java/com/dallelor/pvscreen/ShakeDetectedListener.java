/*
 * Responds to a shake reported to the main service. With the screen on, it swaps the main service
 * for the exit-button service. With the screen off, it starts the TurnScreenOn activity in a new
 * task, as a service context requires.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.util.Log;

final class ShakeDetectedListener implements ShakeListener{
    final MainPowerAndVolumeService service;
    ShakeDetectedListener(MainPowerAndVolumeService service){
        this.service = service;
    }
    @Override
    public final void onShake() {
        Log.d("tok", "shake detected");
        if (service.screenOn) {
            service.startExitButtonService();
            service.stopSelf();
        } else {
            Intent screenOnIntent = new Intent(service, TurnScreenOn.class);
            screenOnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(screenOnIntent);
        }
    }

}
