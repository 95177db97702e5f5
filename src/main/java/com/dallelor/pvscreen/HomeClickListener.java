/*
 * Sends the user to the home screen when a row button is tapped, then hands control back through
 * the service's launchMainService.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.view.View;

final class HomeClickListener implements android.view.View.OnClickListener {
    final PowerVolumeExitButtonService service;

    HomeClickListener(PowerVolumeExitButtonService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(home);
        service.launchMainService();
    }
}
