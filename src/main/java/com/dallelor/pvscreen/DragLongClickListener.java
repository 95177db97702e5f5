/*
 * Reacts to a long press on the floating button in one of two modes read from the service's flags.
 * In dragging mode it hands over to DragDropButtonMainService and stops the main service; in hold
 * mode it moves the stored position to the next corner and asks for MainPowerAndVolumeService to
 * be started again. When both flags are set, both branches run in that order.
 */
package com.dallelor.pvscreen;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class DragLongClickListener implements View.OnLongClickListener {
    final MainPowerAndVolumeService service;

    DragLongClickListener(MainPowerAndVolumeService service) {
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View v) {

        if (service.dragging) {
            Toast.makeText(this.service, "Please touch the button again to drag to the 4 corners of your phone.", Toast.LENGTH_SHORT).show();
            service.startService(new Intent(service, DragDropButtonMainService.class));
            Log.d("tok", "activity launched");
            this.service.stopSelf();
        }

        if (this.service.hold) {
            // move the button clockwise to the next corner
            switch (service.gravityHelper.getPosition(service.getApplicationContext())) {
                case 85:
                    service.gravityHelper.setPosition(83, service.getApplicationContext());
                    break;
                case 83:
                    service.gravityHelper.setPosition(51, service.getApplicationContext());
                    break;
                case 51:
                    service.gravityHelper.setPosition(53, service.getApplicationContext());
                    break;
                case 53:
                    service.gravityHelper.setPosition(85, service.getApplicationContext());
            }
            service.stopSelf();
            service.startService(new Intent(service, MainPowerAndVolumeService.class));
        }
        return true;
    }
}
