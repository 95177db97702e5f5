/*
 * On a long press, opens the main activity in a new task, as a service context requires, and stops
 * PowerVolumeExitButtonService.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.View;

final class OpenMainLongClickListener implements android.view.View.OnLongClickListener {
    final PowerVolumeExitButtonService service;

    OpenMainLongClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View view) {
        Intent openApp = new Intent(service, MainActivityPowerandVolume.class);
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(openApp);
        service.stopSelf();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
