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
            MainPowerAndVolumeService localService = this.service;
            Intent intent2 = new Intent(localService, DragDropButtonMainService.class);
            localService.startService(intent2);
            Log.d("tok", "activity launched");
            this.service.stopSelf();
        }

        if (this.service.hold) {
            MainPowerAndVolumeService localService = this.service;
            int i = this.service.gravityHelper.getPosition(this.service.getApplicationContext());
            // move the button clockwise to the next corner
            switch (i) {
                case 85:
                    localService.gravityHelper.setPosition(83, localService.getApplicationContext());
                    break;
                case 83:
                    localService.gravityHelper.setPosition(51, localService.getApplicationContext());
                    break;
                case 51:
                    localService.gravityHelper.setPosition(53, localService.getApplicationContext());
                    break;
                case 53:
                    localService.gravityHelper.setPosition(85, localService.getApplicationContext());
            }
            localService.stopSelf();
            Intent intent2 = new Intent(localService, MainPowerAndVolumeService.class);
            localService.startService(intent2);
        }
        return true;
    }
}
