/*
 * On a tap, swaps the main service for the exit-button service by calling startExitButtonService
 * before stopping the main service.
 */
package com.dallelor.pvscreen;

import android.view.View;

final class ServiceStopClickListener implements View.OnClickListener {
    final MainPowerAndVolumeService service;

    ServiceStopClickListener(MainPowerAndVolumeService service) {
        this.service = service;
    }
    @Override
    public final void onClick(View v) {

        service.startExitButtonService();
        service.stopSelf();
    }

}
