/*
 * On a tap, starts MainPowerAndVolumeService and then stops PowerVolumeExitButtonService, so the
 * two services swap places.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.View;

final class ReturnToAppClickListener implements android.view.View.OnClickListener {
    final PowerVolumeExitButtonService service;

    ReturnToAppClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        Intent restartMainService = new Intent(service, MainPowerAndVolumeService.class);
        service.startService(restartMainService);
        service.stopSelf();
    }
}
