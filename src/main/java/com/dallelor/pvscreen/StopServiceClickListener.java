/*
 * Shuts everything down from the main activity: stops both services, cancels the restart alarm
 * kept by EnsureServiceAlarmHandler, finishes the activity and clears its requested orientation.
 */
package com.dallelor.pvscreen;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

final class StopServiceClickListener implements View.OnClickListener {
    final MainActivityPowerandVolume activity;

    StopServiceClickListener(MainActivityPowerandVolume activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.stopService(new Intent(activity, MainPowerAndVolumeService.class));
        activity.stopService(new Intent(activity, PowerVolumeExitButtonService.class));

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // restartIntent is static and is set by EnsureServiceAlarmHandler, so it must exist before
        // this click; the PendingIntent is cancelled and is also removed from the AlarmManager.
        MainPowerAndVolumeService.restartIntent.cancel();
        alarmManager.cancel(MainPowerAndVolumeService.restartIntent);
        Log.d("toks", "cancelling alarm manager. not yet working");
        activity.finish();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
